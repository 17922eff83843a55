/*
 * View binding for the HTML viewer layout: it inflates the layout, looks up a required ScrollView
 * and WebView, and keeps them with the FrameLayout root. bind throws at the first view it cannot
 * find.
 */
package com.quicknotes.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;

/** View binding of layout/fragment_html_viewer, written as the view binding generator would write it. */
public final class FragmentHtmlViewerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ScrollView ScrollView01;

    @NonNull
    public final WebView webView;

    /**
     * The constructor is private, so instances come only from inflate or bind, and both fields are
     * always non-null.
     */
    private FragmentHtmlViewerBinding(@NonNull FrameLayout rootView, @NonNull ScrollView ScrollView01, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ScrollView01 = ScrollView01;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHtmlViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_html_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHtmlViewerBinding bind(@NonNull View rootView) {
        // id always holds the id of the view currently being looked up, so after a failed lookup
        // it names the missing view. For example, if ScrollView01 is found but webView is not, id
        // is R.id.webView when the exception is built.
        int id = R.id.ScrollView01;
        ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
        if (ScrollView01 != null) {
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                // The root has to be a FrameLayout for this cast to succeed.
                return new FragmentHtmlViewerBinding((FrameLayout) rootView, ScrollView01, webView);
            }
        }
        // The resource name of the missing id, not its number, is put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
