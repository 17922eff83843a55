/*
 * Shows either an HTML string or a URL in a WebView, choosing by whether the html argument is
 * empty. It sets the activity title from the navigation arguments and applies the bar visibility
 * on each resume.
 */
package com.wellenex.ui.fragment;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgsLazy;

import java.nio.charset.StandardCharsets;

import com.quicknotes.views.databinding.FragmentHtmlViewerBinding;

import fragments.HtmlViewerArgs;

import kotlin.jvm.internal.Reflection;

import common.ActivityUi;

public final class HtmlViewerFragment extends Fragment {
    public FragmentHtmlViewerBinding binding;
    /**
     * Arguments are read on first access, and a fragment without an arguments bundle fails there
     * with IllegalStateException.
     */
    public final NavArgsLazy argsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(HtmlViewerArgs.class), () -> {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " has null arguments");
        }
        return arguments;
    });

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(com.quicknotes.views.R.layout.fragment_html_viewer, viewGroup, false);
        // bind throws when the ScrollView or the WebView is missing from the layout.
        this.binding = FragmentHtmlViewerBinding.bind(view);
        FragmentActivity activity = requireActivity();
        ActivityUi.setTitle(activity, ((HtmlViewerArgs) this.argsLazy.getValue()).title);
        // For example, html "" falls through to loadUrl with the url argument, while any non-empty
        // html is shown and the url is ignored.
        if (((HtmlViewerArgs) this.argsLazy.getValue()).html.length() > 0) {
            // Base64 keeps characters such as '#' and '%' in the markup from being read as URL
            // syntax by loadData, and the charset in the MIME type makes the WebView decode the
            // bytes as UTF-8.
            String encodedHtml = Base64.encodeToString(((HtmlViewerArgs) this.argsLazy.getValue()).html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING);
            this.binding.webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        } else {
            this.binding.webView.loadUrl(((HtmlViewerArgs) this.argsLazy.getValue()).url);
        }
        return this.binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }
}
