package app.data;

import app.navigation.ImportExportHelper;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

public abstract class ImportFormats {

  public static final ImportExportHelper sharedCache;

  public static final Pattern hexColorTagPattern;

  public static final DateTimeFormatter timestampFormatter;

  static {
    sharedCache = new ImportExportHelper(10);
    // Group 1 is the lazily matched name and group 2 the six or eight hex digits that writeNote
    // puts after a colon: "WORK:ffff0000" yields "WORK" and "ffff0000".
    hexColorTagPattern = Pattern.compile("(.+?):([0-9a-fA-F]{6,8})");
    timestampFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  }
}
