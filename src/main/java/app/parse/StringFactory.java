package app.parse;

import model.Value;

import support.StringValues;

/**
 * Creates {@link Value} instances from strings.
 */
public class StringFactory {

  /**
   * Creates a new {@link Value} from the given string, passing an empty string as the second argument
   *
   * @param input the string value
   * @return the created {@link Value}
   */
  public static Value fromString(String input) {
    // Input is passed through unchecked, so a null reaches StringValues.create as is.
    return StringValues.create(input, "");
  }

}
