/*
 * Builds the HTML viewer's three string arguments from a navigation Bundle, each read under its
 * own key. A key that is absent becomes an empty string, while a key that is present with a null
 * value throws IllegalArgumentException, so every field of the result is non-null.
 */
package fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Arguments of the HTML viewer: a title and either inline HTML (htmlText) or a URL (htmlUri).
 */
public final class HtmlViewerArgs implements NavArgs {
    public final String title;
    public final String html;
    public final String url;

    public HtmlViewerArgs(String title, String html, String url) {
        this.title = title;
        this.html = html;
        this.url = url;
    }

    public static HtmlViewerArgs fromBundle(Bundle bundle) {
        // Set before any read so that unparcelling the Bundle uses this class's loader.
        bundle.setClassLoader(HtmlViewerArgs.class.getClassLoader());
        // Example: a Bundle holding only htmlUri yields title "" and html "", the same values as
        // keys passed explicitly as empty strings.
        String title = bundle.containsKey("title") ? bundle.getString("title") : "";
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        String html = bundle.containsKey("htmlText") ? bundle.getString("htmlText") : "";
        if (html == null) {
            throw new IllegalArgumentException("Argument \"htmlText\" is marked as non-null but was passed a null value.");
        }
        String url = bundle.containsKey("htmlUri") ? bundle.getString("htmlUri") : "";
        if (url == null) {
            throw new IllegalArgumentException("Argument \"htmlUri\" is marked as non-null but was passed a null value.");
        }
        return new HtmlViewerArgs(title, html, url);
    }
}
