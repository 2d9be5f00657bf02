/*
 * Declares a type parameter and no members.
 */
package unnamed;

public class Wrapper<T> {
}
