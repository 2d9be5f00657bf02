/*
 * Gson fills these public fields by name from each entry of the items file.
 */
package unnamed;

/** One item of the shipped data file. */
public class Item {
  public String id;
  public String name;
}
