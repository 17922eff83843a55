package app.data;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public abstract class RegexPatterns {

  public static final Regex invalidCharPattern;

  public static final Regex SEARCH_TEXT_REGEX;

  static {
    // Matches any one character outside letters, 0-9, underscore and hyphen. Tag names are
    // upper-cased, so the letters are matched in either case.
    invalidCharPattern = new Regex("[^a-z0-9_-]", RegexOption.IGNORE_CASE);
    SEARCH_TEXT_REGEX = new Regex("-");
  }
}
