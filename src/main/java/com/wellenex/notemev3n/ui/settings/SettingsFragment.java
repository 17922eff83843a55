/*
 * Builds the main settings screen and routes its clicks. onCreatePreferences makes the AppSettings
 * and inflates the root XML; onViewCreated then fetches the NavController and attaches listeners
 * and summary providers to preferences found by key. Entries that open sub-screens come through
 * onPreferenceStartFragment, which navigates by action id; other clicks reach
 * onPreferenceTreeClick, which sends mail, shows the about dialog, opens the privacy page or the
 * store listing, or asks to pin a new-note shortcut. Every entry is told apart by comparing its
 * title with a localized string.
 */
package com.wellenex.notemev3n.ui.settings;

import common.ActivityUi;

import app.work.PresetSummaryProvider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;

import summary.SummaryFormatter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import utils.AppHelper;

import app.settings.AppSettings;
import app.settings.SettingsPrefListener;
import app.settings.SettingsToConfirmationAction;
import app.settings.SettingsToHtmlViewerAction;

public final class SettingsFragment extends PreferenceFragmentCompat implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Created in onCreatePreferences and read by the mail click, which throws if reached before
     * creation.
     */
    public AppSettings appSettings;
    /**
     * Null until onViewCreated; each navigating branch throws UninitializedPropertyAccessException
     * while it is unset.
     */
    public NavController navController;


    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        appSettings = new AppSettings(requireContext());
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
        // findPreference returns null when the key is absent from the inflated XML, so the entry
        // is only hidden when it exists and is still visible.
        Preference debugNodeSettings = findPreference("app_debug_settings");

        // Hide the debug settings entry and let the adapter refresh the list
        if (debugNodeSettings != null &&
                debugNodeSettings.isVisible()) {
            // setVisible tells the adapter, which then syncs the list.
            debugNodeSettings.setVisible(false);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        navController = NavHostFragment.findNavController(this);

        // This key is looked up again below as an EditTextPreference, so the same preference gets
        // both this change listener and a summary provider.
        Preference def_snooze_time = findPreference("remind_def_snooze_time");
        if (def_snooze_time != null) {
            def_snooze_time.setOnPreferenceChangeListener(
                    new PresetSummaryProvider(
                            4,
                            requireContext(), "Snooze Time"));
        }
        Preference analyticPreference = findPreference("app_analytics_enabled");
        if (analyticPreference != null) {
            // SettingsPrefListener serves here as a change listener and below as a summary
            // provider, built each time from this fragment.
            analyticPreference.setOnPreferenceChangeListener(new SettingsPrefListener(this));
        }
        ListPreference curr_app_theme = findPreference("current_app_theme");
        if (curr_app_theme != null) {
            // The summary comes from SummaryFormatter given the summary_themes string resource and
            // this fragment; text size below uses the same pattern.
            curr_app_theme.setSummaryProvider(new SummaryFormatter(R.string.summary_themes, this));
        }
        ListPreference note_text_size = findPreference("nv_note_text_size");
        if (note_text_size != null) {
            note_text_size.setSummaryProvider(new SummaryFormatter(R.string.summary_note_text_size, this));
        }
        EditTextPreference snooze_time = findPreference("remind_def_snooze_time");
        if (snooze_time != null) {
            // findPreference is generic, so if the XML declared this key as another preference
            // type the assignment would throw ClassCastException.
            snooze_time.setSummaryProvider(new SettingsPrefListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume, so returning from a sub-screen restores the same bar state.
        ActivityUi.setBarsVisibility(requireActivity(), false, false);
    }

    @Override
    public final Fragment getCallbackFragment() {
        // Returning this makes the preference library send fragment-start clicks to
        // onPreferenceStartFragment below.
        return this;
    }

    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat fragment, Preference preference) {
        // Only entries that declare a fragment arrive here; the title picks one of three
        // navigation action ids, and returning true tells the library the click is handled.
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_help))) {
            NavController controller = navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            controller.navigate(new ActionOnlyNavDirections(
                    R.id.action_settingsFragment_to_helpFragment));
            return true;
        } else if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_customize_preset))) {
            NavController controller = navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            controller.navigate(new ActionOnlyNavDirections(
                    R.id.action_settingsFragment_to_reminderPresetFragment));
            return true;
        } else if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_auto_link_options))) {
            NavController controller = navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            controller.navigate(new ActionOnlyNavDirections(
                    R.id.action_settingsFragment_to_autoLinkFragment));
            return true;
        }
        // Any other title is left to the library's own handling.
        return false;
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {

        // Independent ifs, so the click is checked against every title in turn; the method always
        // returns the base class result.
        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_mail_us))) {
            AppSettings settings = appSettings;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appSettings");
                throw null;
            }
            // Passes this fragment, the settings and an empty string; what gets sent is decided in
            // AppHelper.
            AppHelper.sendMail(this, settings, "");
        }

        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_about))) {
            NavController controller = navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            String title = getString(R.string.title_about);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String verTitle = getString(R.string.title_version);
            Intrinsics.checkNotNullExpressionValue(verTitle, "getString(...)");
            String verNumber = AppHelper.getVersionName(requireContext());
            String copyright = getString(R.string.copyright);
            Intrinsics.checkNotNullExpressionValue(copyright, "getString(...)");
            String mailTitle = getString(R.string.title_mail);
            Intrinsics.checkNotNullExpressionValue(mailTitle, "getString(...)");
            String mail = getString(R.string.company_mail);
            Intrinsics.checkNotNullExpressionValue(mail, "getString(...)");
            String specialContribution = getString(R.string.title_special_contributions);
            Intrinsics.checkNotNullExpressionValue(specialContribution, "getString(...)");
            String contributors = getString(R.string.contributors);
            Intrinsics.checkNotNullExpressionValue(contributors, "getString(...)");

            // Throws if getVersionName returned null, before any dialog text is built.
            Intrinsics.checkNotNullParameter(verNumber, "versionName");

            String contributionMessage = "";
            // With an empty contributors string the contribution block is left out entirely.
            if (contributors.length() > 0) {
                // trimIndent drops the blank first and last lines and the common eight-space
                // indent, so "Thanks" and "A, B" give "Thanks:\n  A, B", keeping the extra two
                // spaces on the second line.
                contributionMessage = StringsKt.trimIndent("\n" +
                        "        " + specialContribution + ":\n" +
                        "          " + contributors + "\n" +
                        "        ");
            }

            StringBuilder aboutBuilder = new StringBuilder("\n      ").append(verTitle).append(": ")
                    .append(verNumber).append("\n      ");
            aboutBuilder.append(copyright).append("\n\n      ").append(mailTitle).append(": ");
            String result = StringsKt.trimIndent(
                    aboutBuilder.append(mail).append("\n      ").toString());

            if (contributionMessage.length() > 0) {
                result = result + "\n\n" + contributionMessage;
            }

            String okButtonTitle = getString(R.string.button_ok);
            Intrinsics.checkNotNullExpressionValue(okButtonTitle, "getString(...)");

            Intrinsics.checkNotNullParameter(result, "message");

            // The fourth argument is empty and "AboutDialog" is the tag; the message built above
            // goes to the confirmation screen.
            controller.navigate(new SettingsToConfirmationAction(
                    title, result, okButtonTitle, "", "AboutDialog"));
        }

        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_privacy_policy))) {
            NavController controller = navController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            String title = getString(R.string.title_privacy_policy);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // Opens the bundled privacy page in the HTML viewer with the tag "PrivacyPolicy".
            controller.navigate(new SettingsToHtmlViewerAction(
                    title,"",
                    "file:///android_asset/privacy/privacy.html","PrivacyPolicy"));
        }

        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_leave_a_review))) {
            Context context = requireActivity();
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // No app on the device can open the store page; the click does nothing.
            }
        }

        if (Intrinsics.areEqual(preference.getTitle(), getString(R.string.title_create_new_note_shortcut))) {
            Context context = requireContext();

            // Asks whether the default launcher accepts pin requests; if not, a long toast is
            // shown and no shortcut is built.
            if (!context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported()) {
                String textNotSupported = context.getString(R.string.info_shortcut_not_supported);
                Toast.makeText(context, textNotSupported, Toast.LENGTH_LONG).show();
            } else {
                // A fixed id means every request names the same shortcut instead of adding a new
                // one each time.
                String id = "new-note";

                Intent[] intents = new Intent[1];

                Intent intentNew = new Intent(context, MainActivity.class);
                intents[0] = intentNew;
                // The action and data URI are what MainActivity receives when the pinned shortcut
                // is tapped.
                intentNew.setAction("android.intent.action.NEW_NOTE_ACTION");
                String dataUri = "app://memo.example/newnote?action=android.intent.action.INSERT";
                intentNew.setData(Uri.parse(dataUri));
                Context applicationContext = context.getApplicationContext();

                ShortcutInfoCompat.Builder shortcutBuilder = new ShortcutInfoCompat.Builder(applicationContext, id);
                String shortLabel = context.getString(R.string.new_note);
                shortcutBuilder.setShortLabel(shortLabel);
                shortcutBuilder.setIcon(IconCompat.createWithResource(context.getResources(), context.getPackageName(),
                        R.drawable.ic_launcher_new_note));
                shortcutBuilder.setIntents(intents);

                // build() checks the label and the intents, so an empty label resource or an empty
                // intent array fails with IllegalArgumentException instead of being requested.
                boolean result = ShortcutManagerCompat.requestPinShortcut(context, shortcutBuilder.build(), null);
                // True means the request reached the launcher, not that the user placed the
                // shortcut, so the created toast can show even if the user then declines.
                if (result) {
                    String textCreated = context.getString(R.string.info_new_note_shortcut_created);
                    Toast.makeText(context, textCreated, Toast.LENGTH_SHORT).show();
                } else {
                    String textNotSupported =
                            context.getString(R.string.info_shortcut_not_supported);
                    Toast.makeText(context, textNotSupported, Toast.LENGTH_LONG).show();
                }

            }

        }

        // Delegates last so the base class still sees clicks on every entry, including those
        // handled above.
        return super.onPreferenceTreeClick(preference);
    }


}
