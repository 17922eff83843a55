package app.data;

public abstract class RegexPatterns {

  public static final r8.j_2 decodingRegex;

  public static final r8.j_2 hyphenRegex;

  static {
    // Matches any one character outside a-z, 0-9, underscore and hyphen, including uppercase
    // letters.
    decodingRegex = new r8.j_2("[^a-z0-9_-]", 0);
    hyphenRegex = new r8.j_2("-", 0);
  }
}
