package com.wellenex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import fragments.BaseFragment;
import fragments.FragmentArgsSupplier;
import fragments.HtmlViewerArgs;

import kotlin.jvm.internal.Reflection;

import navargs.ArgsLazy;

import toolbar.ToolbarUtils;

import viewholders.BindingHolder;

/**
 * Shows either inline HTML or a URL in a WebView, with the title taken from the args.
 */
public final class HtmlViewerFragment extends BaseFragment {
    public BindingHolder binding;
    public final ArgsLazy args$delegate = new ArgsLazy(18, Reflection.getOrCreateKotlinClass(HtmlViewerArgs.class), new FragmentArgsSupplier(0, this));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(com.quicknotes.views.R.layout.fragment_html_viewer, viewGroup, false);
        int missingId = com.quicknotes.views.R.id.ScrollView01;
        // The ScrollView is only checked for presence and is not kept in the binding.
        if ((ScrollView) android.support.v4.media.session.a_2.o(view, com.quicknotes.views.R.id.ScrollView01) != null) {
            missingId = com.quicknotes.views.R.id.webView;
            WebView webView = (WebView) android.support.v4.media.session.a_2.o(view, com.quicknotes.views.R.id.webView);
            if (webView != null) {
                this.binding = new BindingHolder(22, (FrameLayout) view, webView);
                FragmentActivity requireActivity = requireActivity();
                ToolbarUtils.setTitle(requireActivity, ((HtmlViewerArgs) this.args$delegate.getValue()).title);
                // Non-empty inline HTML takes precedence. The URL is loaded only when the html
                // argument is empty.
                if (((HtmlViewerArgs) this.args$delegate.getValue()).html.length() > 0) {
                    BindingHolder currentBinding = this.binding;
                    ((WebView) currentBinding.content).loadData(((HtmlViewerArgs) this.args$delegate.getValue()).html, "text/html", null);
                } else {
                    BindingHolder currentBinding = this.binding;
                    ((WebView) currentBinding.content).loadUrl(((HtmlViewerArgs) this.args$delegate.getValue()).url);
                }
                BindingHolder currentBinding = this.binding;
                return (FrameLayout) currentBinding.root;
            }
        }
        // Reached only when the ScrollView or the WebView is missing from the layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume, not only when the view is created.
        ToolbarUtils.setToolbarOptions(requireActivity(), false, false);
    }
}
