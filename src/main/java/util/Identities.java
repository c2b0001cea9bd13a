package util;

/**
 * Returns its argument as is, as the same reference.
 */
public class Identities {

  /**
   * Indicate identity function.
   * */
  public static <T> T identity(T value) {
    return value;
  }

}
