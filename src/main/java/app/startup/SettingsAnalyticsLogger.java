/*
 * Runs as a Kotlin suspend lambda in one of two modes chosen by kind. In mode 0 it captures
 * MainActivity, reads AppSettings and logs one Firebase event per setting: default_setting when
 * the value matches the app default and non_default_setting otherwise, each carrying a single
 * parameter that names the setting and holds its current value. Mode 1 keeps whatever value create
 * receives and just yields TRUE. invoke builds a fresh copy through create and runs invokeSuspend
 * at once; invokeSuspend has no suspension points, so the whole body finishes inside that call.
 */
package app.startup;

import android.os.Bundle;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wellenex.notemev3n.ui.MainActivity;

import app.notes.model.TaggedHolder;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;


import app.settings.AppSettings;
import app.settings.AnalyticsEventLogger;
import app.settings.DefaultValueCheck;
import app.settings.ReminderPreset;
import app.settings.ReminderPresetPref;
import app.settings.ReminderTimeUnit;

import app.notes.model.SortBy;
import app.notes.model.SortDirection;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.NoWhenBranchMatchedException;

public final class SettingsAnalyticsLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 for the settings logger built around an activity, 1 for the form made through the arity
     * constructor; every switch below branches on it.
     */
    public final int kind;
    /**
     * Holds the MainActivity in mode 0 and the value passed to create in mode 1; mode 1 never
     * reads it afterward.
     */
    public Object captured;

    /**
     * Leaves captured null until create fills it in.
     */
    public SettingsAnalyticsLogger(int arity, Continuation continuation) {
        super(arity, continuation);
        this.kind = 1;
    }

    public SettingsAnalyticsLogger(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.captured = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 1:
                SettingsAnalyticsLogger logger = new SettingsAnalyticsLogger(2, continuation);
                // In invoke this value is the receiver; invokeSuspend in mode 1 does not read it.
                logger.captured = value;
                return logger;
            default:
                // A mode 0 copy keeps the same activity and ignores value, so every run reads that
                // activity's current settings.
                return new SettingsAnalyticsLogger((MainActivity) this.captured, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 1:
                // Rethrows if the incoming result carries a failure; otherwise the result is
                // ignored.
                ResultKt.throwOnFailure(result);
                // The DataStore state check (a final state gives FALSE) lives in DataStore itself.
                return Boolean.TRUE;
            default:
                ResultKt.throwOnFailure(result);
                MainActivity mainActivity = (MainActivity) this.captured;
                AppSettings appSettings = mainActivity.appSettings;
                // appSettings is assigned elsewhere on the activity; reading it before then throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (appSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appSettings");
                    throw null;
                }
                // The client is fetched once and reused for every event in this run.
                FirebaseAnalytics analytics = mainActivity.getFirebaseAnalytics();
                // The holder wraps the settings and the analytics client and is passed to both
                // setAnalyticsConsent calls below, first with helpers built with 1, later with
                // helpers built with 0.
                TaggedHolder firebaseAnalyticsHolder = new TaggedHolder(27, appSettings, analytics);
                // Both sides are built by the same concatenation, so the sort setting counts as
                // default only for update time in descending order; the combined string, for
                // example UPDATE_TIME_DESC if both parts print their constant names, is the logged
                // value.
                String sortByWithOrder = appSettings.getSortBy() + "_" + appSettings.getSortOrder();
                if (Intrinsics.areEqual(sortByWithOrder, SortBy.UPDATE_TIME + "_" + SortDirection.DESC)) {
                    Bundle bundle = new Bundle();
                    Intrinsics.checkNotNullParameter(sortByWithOrder, "value");
                    bundle.putString("note_sort_by_with_order", sortByWithOrder);
                    // Each event here carries one parameter, so a run logs ten setting events plus
                    // two per preset directly; with three presets that makes sixteen.
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    Intrinsics.checkNotNullParameter(sortByWithOrder, "value");
                    bundle.putString("note_sort_by_with_order", sortByWithOrder);
                    analytics.logEvent("non_default_setting", bundle);
                }
                // The lookup defaults to true, so a device with no stored value logs as default;
                // the same default applies when the value is read again for the parameter.
                if (appSettings.prefs.getBoolean("show_note_summary", true)) {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.prefs.getBoolean("show_note_summary", true));
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_show_summary", value);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.prefs.getBoolean("show_note_summary", true));
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_show_summary", value);
                    analytics.logEvent("non_default_setting", bundle);
                }
                // Only the exact name light counts as default; equals is case-sensitive, so any
                // other spelling or casing logs as non-default.
                if (appSettings.getThemeName().equals("light")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("app_theme", appSettings.getThemeName());
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("app_theme", appSettings.getThemeName());
                    analytics.logEvent("non_default_setting", bundle);
                }
                // Called between the theme and underline checks with helpers built from the same
                // holder and 1.
                firebaseAnalyticsHolder.setAnalyticsConsent(new DefaultValueCheck(firebaseAnalyticsHolder, 1), new AnalyticsEventLogger(firebaseAnalyticsHolder, 1));
                // For underline and the four auto-link options the enabled state is the default,
                // so true logs as default_setting and false as non_default_setting.
                if (appSettings.isNoteTextUnderline()) {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isNoteTextUnderline());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_underline_text", value);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isNoteTextUnderline());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_underline_text", value);
                    analytics.logEvent("non_default_setting", bundle);
                }
                if (appSettings.isAutoLinkEmail()) {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAutoLinkEmail());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_auto_link_email", value);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAutoLinkEmail());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_auto_link_email", value);
                    analytics.logEvent("non_default_setting", bundle);
                }
                if (appSettings.isAutoLinkPhone()) {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAutoLinkPhone());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_auto_link_phone", value);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAutoLinkPhone());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_auto_link_phone", value);
                    analytics.logEvent("non_default_setting", bundle);
                }
                if (appSettings.isAutoLinkWeb()) {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAutoLinkWeb());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_auto_link_web", value);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAutoLinkWeb());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_auto_link_web", value);
                    analytics.logEvent("non_default_setting", bundle);
                }
                if (appSettings.isAutoLinkMap()) {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAutoLinkMap());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_auto_link_map", value);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAutoLinkMap());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_should_auto_link_map", value);
                    analytics.logEvent("non_default_setting", bundle);
                }
                // The condition is negated: vibration off is the default, so false logs as
                // default_setting.
                if (!appSettings.isVibrateOnReminder()) {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isVibrateOnReminder());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_does_reminder_vibrate", value);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isVibrateOnReminder());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("note_does_reminder_vibrate", value);
                    analytics.logEvent("non_default_setting", bundle);
                }
                // Second call on the same holder, now with helpers built with 0, placed after the
                // vibration check and before the analytics-enabled check.
                firebaseAnalyticsHolder.setAnalyticsConsent(new DefaultValueCheck(firebaseAnalyticsHolder, 0), new AnalyticsEventLogger(firebaseAnalyticsHolder, 0));
                // Analytics collection switched on is the default.
                if (appSettings.isAnalyticsEnabled()) {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAnalyticsEnabled());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("app_is_analytics_enabled", value);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    String value = String.valueOf(appSettings.isAnalyticsEnabled());
                    Intrinsics.checkNotNullParameter(value, "value");
                    bundle.putString("app_is_analytics_enabled", value);
                    analytics.logEvent("non_default_setting", bundle);
                }
                // Each preset is compared against its default unit and its default length in minutes.
                Iterator it = ((List) appSettings.getPresets()).iterator();
                while (it.hasNext()) {
                    // Each entry supplies a preset slot and a time unit; the unit and the length
                    // in minutes are logged as two events, each judged separately against the
                    // slot's default.
                    ReminderPresetPref reminderPresetPref = (ReminderPresetPref) it.next();
                    ReminderPreset reminderPreset = reminderPresetPref.preset;
                    // The unit is logged through its toString, so whatever text ReminderTimeUnit
                    // prints becomes the parameter value.
                    ReminderTimeUnit reminderTimeUnit = reminderPresetPref.type;
                    // Ordinals 0, 1 and 2 map to presets 1, 2 and 3. Any other ordinal throws NoWhenBranchMatchedException
                    // and stops the rest of the loop.
                    int ordinal = reminderPreset.ordinal();
                    // Ordinal 0 falls through to the final else for preset 1; ordinal 1 reaches
                    // preset 2 and ordinal 2 reaches preset 3.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                // Preset 3 defaults to HOURS with a length of 1 unit.
                                ReminderTimeUnit defaultUnit = ReminderTimeUnit.HOURS;
                                // Enum constants are compared by identity, which here means the
                                // same constant.
                                if (reminderTimeUnit == defaultUnit) {
                                    Bundle bundle = new Bundle();
                                    String typeName = reminderTimeUnit.toString();
                                    Intrinsics.checkNotNullParameter(typeName, "value");
                                    bundle.putString("note_reminder_preset_3_type", typeName);
                                    analytics.logEvent("default_setting", bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    String typeName = reminderTimeUnit.toString();
                                    Intrinsics.checkNotNullParameter(typeName, "value");
                                    bundle.putString("note_reminder_preset_3_type", typeName);
                                    analytics.logEvent("non_default_setting", bundle);
                                }
                                // The stored length is compared with the default length converted
                                // to minutes, not with the unit the user chose.
                                int timeInMinutes = reminderPresetPref.getTimeInMinutes();
                                int defaultOrdinal = defaultUnit.ordinal();
                                int defaultMinutes;
                                // The multiplier follows the default unit's ordinal: 1 for ordinal
                                // 0, 60 for ordinal 1, 1440 for ordinal 2; so if HOURS sits at
                                // ordinal 1 the default is 60 minutes, and a stored 60 logs as
                                // default while 120 does not.
                                if (defaultOrdinal == 0) {
                                    defaultMinutes = 1;
                                } else if (defaultOrdinal == 1) {
                                    defaultMinutes = 1 * 60;
                                } else if (defaultOrdinal != 2) {
                                    // Thrown only if the fixed default unit has an ordinal above
                                    // 2, which would abort the remaining presets.
                                    throw new NoWhenBranchMatchedException();
                                } else {
                                    defaultMinutes = 1 * 1440;
                                }
                                if (timeInMinutes == defaultMinutes) {
                                    Bundle bundle = new Bundle();
                                    // The int length is widened to a long parameter and read again
                                    // rather than reusing timeInMinutes.
                                    bundle.putLong("note_reminder_preset_3_time_in_mins", reminderPresetPref.getTimeInMinutes());
                                    analytics.logEvent("default_setting", bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("note_reminder_preset_3_time_in_mins", reminderPresetPref.getTimeInMinutes());
                                    analytics.logEvent("non_default_setting", bundle);
                                }
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                        } else {
                            // Preset 2 defaults to MINUTES with a length of 30 units.
                            ReminderTimeUnit defaultUnit = ReminderTimeUnit.MINUTES;
                            if (reminderTimeUnit == defaultUnit) {
                                Bundle bundle = new Bundle();
                                String typeName = reminderTimeUnit.toString();
                                Intrinsics.checkNotNullParameter(typeName, "value");
                                bundle.putString("note_reminder_preset_2_type", typeName);
                                analytics.logEvent("default_setting", bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                String typeName = reminderTimeUnit.toString();
                                Intrinsics.checkNotNullParameter(typeName, "value");
                                bundle.putString("note_reminder_preset_2_type", typeName);
                                analytics.logEvent("non_default_setting", bundle);
                            }
                            int timeInMinutes = reminderPresetPref.getTimeInMinutes();
                            int defaultOrdinal = defaultUnit.ordinal();
                            int defaultMinutes;
                            if (defaultOrdinal == 0) {
                                // With the default unit at ordinal 0 this is 30 minutes; ordinal 1
                                // would give 1800 and ordinal 2 would give 43200.
                                defaultMinutes = 30;
                            } else if (defaultOrdinal == 1) {
                                defaultMinutes = 30 * 60;
                            } else if (defaultOrdinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            } else {
                                defaultMinutes = 30 * 1440;
                            }
                            // Equal lengths log as default even when the unit differs, since the
                            // unit was judged separately above.
                            if (timeInMinutes == defaultMinutes) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("note_reminder_preset_2_time_in_mins", reminderPresetPref.getTimeInMinutes());
                                analytics.logEvent("default_setting", bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putLong("note_reminder_preset_2_time_in_mins", reminderPresetPref.getTimeInMinutes());
                                analytics.logEvent("non_default_setting", bundle);
                            }
                        }
                    } else {
                        // Preset 1 defaults to MINUTES with a length of 15 units.
                        ReminderTimeUnit defaultUnit = ReminderTimeUnit.MINUTES;
                        if (reminderTimeUnit == defaultUnit) {
                            Bundle bundle = new Bundle();
                            String typeName = reminderTimeUnit.toString();
                            Intrinsics.checkNotNullParameter(typeName, "value");
                            bundle.putString("note_reminder_preset_1_type", typeName);
                            analytics.logEvent("default_setting", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            String typeName = reminderTimeUnit.toString();
                            Intrinsics.checkNotNullParameter(typeName, "value");
                            bundle.putString("note_reminder_preset_1_type", typeName);
                            analytics.logEvent("non_default_setting", bundle);
                        }
                        int timeInMinutes = reminderPresetPref.getTimeInMinutes();
                        int defaultOrdinal = defaultUnit.ordinal();
                        int defaultMinutes;
                        if (defaultOrdinal == 0) {
                            // Likewise 15 at ordinal 0, 900 at ordinal 1 and 21600 at ordinal 2; a
                            // stored 15 logs as default only in the first case.
                            defaultMinutes = 15;
                        } else if (defaultOrdinal == 1) {
                            defaultMinutes = 15 * 60;
                        } else if (defaultOrdinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        } else {
                            defaultMinutes = 15 * 1440;
                        }
                        if (timeInMinutes == defaultMinutes) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("note_reminder_preset_1_time_in_mins", reminderPresetPref.getTimeInMinutes());
                            analytics.logEvent("default_setting", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("note_reminder_preset_1_time_in_mins", reminderPresetPref.getTimeInMinutes());
                            analytics.logEvent("non_default_setting", bundle);
                        }
                    }
                }
                // Reached once every setting and preset is logged; an empty preset list comes
                // straight here after the analytics-enabled event.
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        switch (this.kind) {
            case 0:
                // Mode 0 needs a CoroutineScope receiver, else ClassCastException, and returns
                // Unit whatever invokeSuspend yields.
                SettingsAnalyticsLogger logger = (SettingsAnalyticsLogger) create((CoroutineScope) receiver, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                logger.invokeSuspend(unit);
                return unit;
            default:
                // Mode 1 returns invokeSuspend's own result, which is TRUE.
                return ((SettingsAnalyticsLogger) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
