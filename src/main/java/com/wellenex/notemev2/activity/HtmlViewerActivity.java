/*
 * Shows a titled WebView built in code, with no layout resource. start packs the title, html and
 * url as extras; onCreate reads them back and loads the html if it is present, otherwise the url.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellenex.notemev2.content.NoteMeSettings;

/**
 * Shows a help page: the given html text, or else the page at the given url.
 */
public class HtmlViewerActivity extends AppCompatActivity {

    /**
     * Extra keys shared by start and onCreate; both must use the same names for the values to
     * arrive.
     */
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_HTML = "html";
    static final String EXTRA_URL = "url";

    public static void start(Activity activity, String title, String html, String url) {
        Intent intent = new Intent(activity, HtmlViewerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HTML, html);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the WebView is created and set as content, so the views built afterwards
        // use the chosen theme.
        setTheme(NoteMeSettings.getInstance(this).getCurrentAppTheme());
        WebView webView = new WebView(this);
        setContentView(webView);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        String html = intent.getStringExtra(EXTRA_HTML);
        // Html takes precedence: when both extras are set, the url is ignored.
        if (html != null) {
            // With a null base url, relative links in the html have no base to resolve against;
            // the text is read as UTF-8 html.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(intent.getStringExtra(EXTRA_URL));
        }
    }
}
