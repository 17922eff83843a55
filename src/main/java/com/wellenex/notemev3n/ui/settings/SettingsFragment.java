package com.wellenex.notemev3n.ui.settings;

import helper.ItemTouchCallback;

import format.ArgsHashUtil;

import app.work.PresetSummaryProvider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;

import summary.SummaryFormatter;

import runtime.Intrinsics;

import text.DefaultKeyExtractor;
import text.NoteIdStore;

import navigation.DialogController;
import navigation.NavActionDirections;

import preference.PreferenceFragmentCompat;
import preference.PreferenceGroupAdapter;

import shortcut.ShortcutInfoCompat;

import buffer.TextAppender;

import utils.AppHelper;

import app.settings.AppSettings;
import app.settings.SettingsPrefListener;
import app.settings.SettingsToConfirmationAction;
import app.settings.SettingsToHtmlViewerAction;

public final class SettingsFragment extends PreferenceFragmentCompat {

    public AppSettings appSettings;
    public DialogController navController;


    @Override
    public final void W(String rootKey) {
        // appSettings is created before the tree is inflated, so it is already set when
        // onPreferenceTreeClick reads it.
        appSettings = new AppSettings(P());
        Y(rootKey, R.xml.root_preferences);
        Preference debugNodeSettings = findPreference("app_debug_settings");

        // Hide the debug settings entry and let the adapter refresh the list
        if (debugNodeSettings != null &&
                debugNodeSettings.mVisible) {
            // Writing mVisible directly bypasses any setter, so the adapter has to be told by hand
            // below.
            debugNodeSettings.mVisible = false;
            PreferenceGroupAdapter xml_manager = debugNodeSettings.mListener;
            if (xml_manager != null) {
                Handler handler = xml_manager.mHandler;
                Runnable task = xml_manager.mSyncRunnable;
                // Removing before posting leaves at most one pending list sync, however often this
                // runs.
                handler.removeCallbacks(task);
                handler.post(task);
            }
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        navController = h4_2.r(this);

        // remind_def_snooze_time is looked up twice, once here for its summary provider and once
        // below for the v listener. Both act on the same preference.
        Preference def_snooze_time = findPreference("remind_def_snooze_time");
        if (def_snooze_time != null) {
            NoteIdStore digits = ReminderPresetFragment.digitsRegex;
            def_snooze_time.s =
                    new PresetSummaryProvider(
                            4,
                            P(), "Snooze Time");
        }
        Preference analyticPreference = findPreference("app_analytics");
        if (analyticPreference != null) {
            analyticPreference.s = new SettingsPrefListener(this);
        }
        ListPreference curr_app_theme = findPreference("current_app_theme");
        if (curr_app_theme != null) {
            curr_app_theme.v(new SummaryFormatter(R.string.summary_themes, this));
        }
        ListPreference note_text_size = findPreference("nv_note_text_size");
        if (note_text_size != null) {
            note_text_size.v(new SummaryFormatter(R.string.summary_note_text_size, this));
        }
        EditTextPreference snooze_time = findPreference("remind_def_snooze_time");
        if (snooze_time != null) {
            snooze_time.v(new SettingsPrefListener(this));
        }
    }

    @Override
    public final void G() {
        mCalled = true;
        ItemTouchCallback.updateActivityUi(O(), false, false);
    }

    /**
     * Returns true only when one of the three sub-screen titles matched. Any other preference
     * gives false.
     */
    public final boolean navigateToSubScreen(PreferenceFragmentCompat fragment, Preference preference) {
        if (Intrinsics.areEqual(preference.mTitle, getString(R.string.title_help))) {
            DialogController dialogController = navController;
            if (dialogController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            dialogController.navigate(new NavActionDirections(
                    R.id.action_settingsFragment_to_helpFragment));
            return true;
        } else if (Intrinsics.areEqual(preference.mTitle, getString(R.string.title_customize_preset))) {
            DialogController dialogController = navController;
            if (dialogController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            dialogController.navigate(new NavActionDirections(
                    R.id.action_settingsFragment_to_reminderPresetFragment));
            return true;
        } else if (Intrinsics.areEqual(preference.mTitle, getString(R.string.title_auto_link_options))) {
            DialogController dialogController = navController;
            if (dialogController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            dialogController.navigate(new NavActionDirections(
                    R.id.action_settingsFragment_to_autoLinkFragment));
            return true;
        }
        return false;
    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {

        if (Intrinsics.areEqual(preference.mTitle, getString(R.string.title_mail_us))) {
            AppSettings settings = appSettings;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appSettings");
                throw null;
            }
            AppHelper.sendMail(this, settings, "");
        }

        if (Intrinsics.areEqual(preference.mTitle, getString(R.string.title_about))) {
            DialogController dialogController = navController;
            if (dialogController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            String title = getString(R.string.title_about);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String verTitle = getString(R.string.title_version);
            Intrinsics.checkNotNullExpressionValue(verTitle, "getString(...)");
            String verNumber = AppHelper.getVersionName(P());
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

            // A null version name throws here, before any text is built.
            Intrinsics.checkNotNullParameter(verNumber, "versionName");

            String contributionMessage = "";
            // The contributions block is added only when the contributors string is non-empty.
            // With "Special" and "A, B", trimIndent strips the common eight spaces and leaves
            // "Special:\n  A, B", with the names indented two spaces.
            if (contributors.length() > 0) {
                contributionMessage = DefaultKeyExtractor.trimIndent("\n" +
                        "        " + specialContribution + ":\n" +
                        "          " + contributors + "\n" +
                        "        ");
            }

            // The six-space padding lets trimIndent remove the indent and the blank first and last
            // lines. With "Version", "2.1", "C", "Mail" and "m@x", the raw text "\n      Version:
            // 2.1\n      C\n\n      Mail: m@x\n      " becomes "Version: 2.1\nC\n\nMail: m@x".
            StringBuilder aboutBuilder = ArgsHashUtil.joinAll("\n      ",
                    verTitle, ": ", verNumber, "\n      ");
            TextAppender.appendAll(aboutBuilder, copyright, "\n\n      ", mailTitle, ": ");
            String result = DefaultKeyExtractor.trimIndent(
                    aboutBuilder.append(mail).append("\n      ").toString());

            // A blank line separates the mail line from the contributions block.
            if (contributionMessage.length() > 0) {
                result = result + "\n\n" + contributionMessage;
            }

            String okButtonTitle = getString(R.string.button_ok);
            Intrinsics.checkNotNullExpressionValue(okButtonTitle, "getString(...)");

            Intrinsics.checkNotNullParameter(result, "message");

            dialogController.navigate(new SettingsToConfirmationAction(
                    title, result, okButtonTitle, "", "AboutDialog"));
        }

        if (Intrinsics.areEqual(preference.mTitle, getString(R.string.title_privacy_policy))) {
            DialogController dialogController = navController;
            if (dialogController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            String title = getString(R.string.title_privacy_policy);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            dialogController.navigate(new SettingsToHtmlViewerAction(
                    title,"",
                    "file:///android_asset/privacy/privacy.html","PrivacyPolicy"));
        }

        if (Intrinsics.areEqual(preference.mTitle, getString(R.string.title_leave_a_review))) {
            Context context = O();
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse("market://details?id=com.example.memoapp"));
            context.startActivity(goToMarket);
        }

        if (Intrinsics.areEqual(preference.mTitle, getString(R.string.title_create_new_note_shortcut))) {
            Context context = P();

            // Pinning needs launcher support. Without it only a long toast is shown and nothing is
            // requested.
            if (!context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported()) {
                String textNotSupported = context.getString(R.string.info_shortcut_not_supported);
                Toast.makeText(context, textNotSupported, Toast.LENGTH_LONG).show();
            } else {
                // The id is fixed, so every request refers to the same shortcut rather than adding
                // a new one each time.
                String id = "new-note";

                Intent[] intents = new Intent[1];

                Intent intentNew = new Intent(context, MainActivity.class);
                intents[0] = intentNew;
                // MainActivity receives this custom action and data URI when the pinned shortcut
                // is used.
                intentNew.setAction("android.intent.action.NEW_NOTE_ACTION");
                String u = "app://memo.example/newnote?action=android.intent.action.INSERT";
                intentNew.setData(Uri.parse(u));
                // The builder keeps the application context instead of the fragment's own context.
                Context applicationContext = context.getApplicationContext();

                ShortcutInfoCompat shortcutBuilder = new ShortcutInfoCompat();
                shortcutBuilder.mContext = applicationContext;
                shortcutBuilder.mId = id;
                String shortLabel = context.getString(R.string.new_note);
                shortcutBuilder.mLabel = shortLabel;
                PorterDuff.Mode mode = IconCompat.DEFAULT_TINT_MODE;
                shortcutBuilder.mIcon = IconCompat.createWithResource(context.getResources(), context.getPackageName(),
                        R.drawable.ic_launcher_new_note);
                shortcutBuilder.mIntents = intents;

                // These checks run before a4_2.y, so an empty label resource or an empty intent
                // array fails with IllegalArgumentException instead of being requested.
                if (TextUtils.isEmpty((String) shortcutBuilder.mLabel)) {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                }
                Intent[] intentsSingle = (Intent[]) shortcutBuilder.mIntents;
                if (intentsSingle == null || intentsSingle.length == 0) {
                    throw new IllegalArgumentException("Shortcut must have an intent");
                }

                boolean result = a4_2.y(context, shortcutBuilder);
                // A false result shows the same not-supported text as the unsupported-launcher
                // branch above.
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

        return super.onPreferenceTreeClick(preference);
    }


}
