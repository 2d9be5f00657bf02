/*
 * The ad callbacks' log calls route each message part through decode.
 */
package unnamed;

/**
 * Gives back the project's hidden strings. They stay hidden: each comes back as it is given.
 */
public final class StringDecoder {
  public static String decode(String value) {
    return value;
  }
}
