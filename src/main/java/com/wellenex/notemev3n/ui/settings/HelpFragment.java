/*
 * Lists help topics and, when one is clicked, opens its bundled HTML manual page in an HTML viewer
 * screen through the NavController. The controller is fetched in onViewCreated and read by
 * openManual, so topic clicks rely on the view having been created. A click is matched to a page
 * by comparing the preference title with each topic's string resource.
 */
package com.wellenex.notemev3n.ui.settings;

import common.ActivityUi;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import com.quicknotes.views.R;

import kotlin.jvm.internal.Intrinsics;

import app.settings.HelpToHtmlViewerAction;

public final class HelpFragment extends PreferenceFragmentCompat {

    /**
     * Null until onViewCreated runs; openManual throws rather than navigate while it is unset.
     */
    public NavController navController;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.help_preferences, rootKey);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // findNavController walks up the fragment's parents to the hosting NavHostFragment and
        // throws IllegalStateException when there is none.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {

        // Each topic is a separate if, not else-if, so every branch whose resource text equals the
        // clicked title runs; if two topic strings had the same text, one click would navigate
        // twice, and a title matching none opens nothing.
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_basic_note_operations))) {
            String title = getString(R.string.title_basic_note_operations);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // The URI points into the app's assets folder; the last argument is a tag handed on to
            // the viewer screen.
            openManual(title,"file:///android_asset/user_manual/BasicNoteOperations.html", "BasicNoteOperationsHelp");
        }
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_more_note_operations))) {
            String title = getString(R.string.title_more_note_operations);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            openManual(title, "file:///android_asset/user_manual/MoreNoteOperations.html", "MoreNoteOperationsHelp");
        }
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_tag_operations))) {
            String title = getString(R.string.title_tag_operations);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            openManual(title, "file:///android_asset/user_manual/TagOperations.html", "TagOperationsHelp");
        }
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_search_n_filter))) {
            String title = getString(R.string.title_search_n_filter);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            openManual(title,"file:///android_asset/user_manual/SearchAndFilter.html", "SearchAndFilterHelp");
        }
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_import_n_export))) {
            String title = getString(R.string.title_import_n_export);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            openManual(title,"file:///android_asset/user_manual/ImportAndExport.html", "ImportAndExportHelp");
        }
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_misc))) {
            String title = getString(R.string.title_misc);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            openManual(title,"file:///android_asset/user_manual/Misc.html", "MiscHelp");
        }
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_tips_n_tricks))) {
            String title = getString(R.string.title_tips_n_tricks);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            openManual(title,"file:///android_asset/user_manual/TipsAndTricks.html", "TipsAndTricksHelp");
        }

        // The result comes from the base class even after a manual was opened, so this method
        // never marks the click as handled itself.
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Builds a HelpToHtmlViewerAction from the title, an empty second argument, the page URI and
     * the tag, and navigates with it.
     */
    public final void openManual(String title, String uriStr, String screenTag) {
        NavController controller = navController;
        if (controller == null) {
            // This call always throws, so the throw null after it is never reached; it only ends
            // the branch for Java's flow rules.
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        controller.navigate(new HelpToHtmlViewerAction(title, "", uriStr, screenTag));
    }
}
