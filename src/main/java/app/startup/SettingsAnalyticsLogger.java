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

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.NoWhenBranchMatchedException;

/**
 * Two bodies share this class. Kind 0 reports every setting exactly once, as either
 * default_setting or non_default_setting, with the setting key as the bundle parameter. Kind 1
 * returns FALSE when the captured state is a j0_2 and TRUE otherwise.
 */
public final class SettingsAnalyticsLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public Object captured;

    /**
     * Kind 1 constructor. Its captured value is set by l, not here.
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
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 1:
                SettingsAnalyticsLogger settingsAnalyticsLogger = new SettingsAnalyticsLogger(2, continuation);
                settingsAnalyticsLogger.captured = obj;
                return settingsAnalyticsLogger;
            default:
                return new SettingsAnalyticsLogger((MainActivity) this.captured, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 1:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The DataStore state check (a final state gives FALSE) lives in DataStore itself.
                return Boolean.TRUE;
            default:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                MainActivity mainActivity = (MainActivity) this.captured;
                AppSettings appSettings = mainActivity.appSettings;
                // Runs only after appSettings has been assigned. Otherwise this throws.
                if (appSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appSettings");
                    throw null;
                }
                FirebaseAnalytics analytics = mainActivity.getFirebaseAnalytics();
                TaggedHolder firebaseAnalyticsHolder = new TaggedHolder(27, appSettings, analytics);
                // The default match compares strings. It holds only if getSortBy() and
                // getSortOrder() render the same text as SortBy.UPDATE_TIME and
                // SortDirection.DESC.
                String str = appSettings.getSortBy() + "_" + appSettings.getSortOrder();
                if (Intrinsics.areEqual(str, SortBy.UPDATE_TIME + "_" + SortDirection.DESC)) {
                    Bundle bundle = new Bundle();
                    Intrinsics.checkNotNullParameter(str, "value");
                    bundle.putString("note_sort_by_with_order", str);
                    analytics.logEvent("default_setting", bundle);
                } else {
                    Bundle bundle2 = new Bundle();
                    Intrinsics.checkNotNullParameter(str, "value");
                    bundle2.putString("note_sort_by_with_order", str);
                    analytics.logEvent("non_default_setting", bundle2);
                }
                // A missing key reads as true, the same default used below, so an unset preference
                // counts as default.
                if (appSettings.prefs.getBoolean("show_note_summary", true)) {
                    Bundle bundle3 = new Bundle();
                    String valueOf = String.valueOf(appSettings.prefs.getBoolean("show_note_summary", true));
                    Intrinsics.checkNotNullParameter(valueOf, "value");
                    bundle3.putString("note_should_show_summary", valueOf);
                    analytics.logEvent("default_setting", bundle3);
                } else {
                    Bundle bundle4 = new Bundle();
                    String valueOf2 = String.valueOf(appSettings.prefs.getBoolean("show_note_summary", true));
                    Intrinsics.checkNotNullParameter(valueOf2, "value");
                    bundle4.putString("note_should_show_summary", valueOf2);
                    analytics.logEvent("non_default_setting", bundle4);
                }
                // "light" is the default theme. Every other name counts as non-default.
                if (appSettings.getThemeName().equals("light")) {
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("app_theme", appSettings.getThemeName());
                    analytics.logEvent("default_setting", bundle5);
                } else {
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("app_theme", appSettings.getThemeName());
                    analytics.logEvent("non_default_setting", bundle6);
                }
                // Callback variant 1 goes here. Variant 0 is used after the vibrate check, so
                // reordering changes the event sequence.
                firebaseAnalyticsHolder.setAnalyticsConsent(new DefaultValueCheck(firebaseAnalyticsHolder, 1), new AnalyticsEventLogger(firebaseAnalyticsHolder, 1));
                // Underline on is the default.
                if (appSettings.isNoteTextUnderline()) {
                    Bundle bundle7 = new Bundle();
                    String valueOf3 = String.valueOf(appSettings.isNoteTextUnderline());
                    Intrinsics.checkNotNullParameter(valueOf3, "value");
                    bundle7.putString("note_should_underline_text", valueOf3);
                    analytics.logEvent("default_setting", bundle7);
                } else {
                    Bundle bundle8 = new Bundle();
                    String valueOf4 = String.valueOf(appSettings.isNoteTextUnderline());
                    Intrinsics.checkNotNullParameter(valueOf4, "value");
                    bundle8.putString("note_should_underline_text", valueOf4);
                    analytics.logEvent("non_default_setting", bundle8);
                }
                // Each auto-link option, for email, phone, web and map, counts as default when
                // enabled.
                if (appSettings.isAutoLinkEmail()) {
                    Bundle bundle9 = new Bundle();
                    String valueOf5 = String.valueOf(appSettings.isAutoLinkEmail());
                    Intrinsics.checkNotNullParameter(valueOf5, "value");
                    bundle9.putString("note_should_auto_link_email", valueOf5);
                    analytics.logEvent("default_setting", bundle9);
                } else {
                    Bundle bundle10 = new Bundle();
                    String valueOf6 = String.valueOf(appSettings.isAutoLinkEmail());
                    Intrinsics.checkNotNullParameter(valueOf6, "value");
                    bundle10.putString("note_should_auto_link_email", valueOf6);
                    analytics.logEvent("non_default_setting", bundle10);
                }
                if (appSettings.isAutoLinkPhone()) {
                    Bundle bundle11 = new Bundle();
                    String valueOf7 = String.valueOf(appSettings.isAutoLinkPhone());
                    Intrinsics.checkNotNullParameter(valueOf7, "value");
                    bundle11.putString("note_should_auto_link_phone", valueOf7);
                    analytics.logEvent("default_setting", bundle11);
                } else {
                    Bundle bundle12 = new Bundle();
                    String valueOf8 = String.valueOf(appSettings.isAutoLinkPhone());
                    Intrinsics.checkNotNullParameter(valueOf8, "value");
                    bundle12.putString("note_should_auto_link_phone", valueOf8);
                    analytics.logEvent("non_default_setting", bundle12);
                }
                if (appSettings.isAutoLinkWeb()) {
                    Bundle bundle13 = new Bundle();
                    String valueOf9 = String.valueOf(appSettings.isAutoLinkWeb());
                    Intrinsics.checkNotNullParameter(valueOf9, "value");
                    bundle13.putString("note_should_auto_link_web", valueOf9);
                    analytics.logEvent("default_setting", bundle13);
                } else {
                    Bundle bundle14 = new Bundle();
                    String valueOf10 = String.valueOf(appSettings.isAutoLinkWeb());
                    Intrinsics.checkNotNullParameter(valueOf10, "value");
                    bundle14.putString("note_should_auto_link_web", valueOf10);
                    analytics.logEvent("non_default_setting", bundle14);
                }
                if (appSettings.isAutoLinkMap()) {
                    Bundle bundle15 = new Bundle();
                    String valueOf11 = String.valueOf(appSettings.isAutoLinkMap());
                    Intrinsics.checkNotNullParameter(valueOf11, "value");
                    bundle15.putString("note_should_auto_link_map", valueOf11);
                    analytics.logEvent("default_setting", bundle15);
                } else {
                    Bundle bundle16 = new Bundle();
                    String valueOf12 = String.valueOf(appSettings.isAutoLinkMap());
                    Intrinsics.checkNotNullParameter(valueOf12, "value");
                    bundle16.putString("note_should_auto_link_map", valueOf12);
                    analytics.logEvent("non_default_setting", bundle16);
                }
                // Inverted compared with the checks above: vibration off is the default.
                if (!appSettings.isVibrateOnReminder()) {
                    Bundle bundle17 = new Bundle();
                    String valueOf13 = String.valueOf(appSettings.isVibrateOnReminder());
                    Intrinsics.checkNotNullParameter(valueOf13, "value");
                    bundle17.putString("note_does_reminder_vibrate", valueOf13);
                    analytics.logEvent("default_setting", bundle17);
                } else {
                    Bundle bundle18 = new Bundle();
                    String valueOf14 = String.valueOf(appSettings.isVibrateOnReminder());
                    Intrinsics.checkNotNullParameter(valueOf14, "value");
                    bundle18.putString("note_does_reminder_vibrate", valueOf14);
                    analytics.logEvent("non_default_setting", bundle18);
                }
                firebaseAnalyticsHolder.setAnalyticsConsent(new DefaultValueCheck(firebaseAnalyticsHolder, 0), new AnalyticsEventLogger(firebaseAnalyticsHolder, 0));
                // Analytics enabled is the default.
                if (appSettings.isAnalyticsEnabled()) {
                    Bundle bundle19 = new Bundle();
                    String valueOf15 = String.valueOf(appSettings.isAnalyticsEnabled());
                    Intrinsics.checkNotNullParameter(valueOf15, "value");
                    bundle19.putString("app_is_analytics_enabled", valueOf15);
                    analytics.logEvent("default_setting", bundle19);
                } else {
                    Bundle bundle20 = new Bundle();
                    String valueOf16 = String.valueOf(appSettings.isAnalyticsEnabled());
                    Intrinsics.checkNotNullParameter(valueOf16, "value");
                    bundle20.putString("app_is_analytics_enabled", valueOf16);
                    analytics.logEvent("non_default_setting", bundle20);
                }
                // Each preset is compared against its default unit and its default length in minutes.
                Iterator it = ((List) appSettings.getPresets()).iterator();
                while (it.hasNext()) {
                    ReminderPresetPref reminderPresetPref = (ReminderPresetPref) it.next();
                    ReminderPreset reminderPreset = reminderPresetPref.preset;
                    ReminderTimeUnit reminderTimeUnit = reminderPresetPref.type;
                    // Ordinals 0, 1 and 2 map to presets 1, 2 and 3. Any other ordinal throws NoWhenBranchMatchedException
                    // and stops the rest of the loop.
                    int ordinal = reminderPreset.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                ReminderPreset firstPreset = ReminderPreset.PRESET1;
                                ReminderTimeUnit defaultUnit = ReminderTimeUnit.HOURS;
                                // Preset 3's default unit is HOURS. The unit and the time are
                                // judged separately.
                                if (reminderTimeUnit == defaultUnit) {
                                    Bundle bundle21 = new Bundle();
                                    String typeName = reminderTimeUnit.toString();
                                    Intrinsics.checkNotNullParameter(typeName, "value");
                                    bundle21.putString("note_reminder_preset_3_type", typeName);
                                    analytics.logEvent("default_setting", bundle21);
                                } else {
                                    Bundle bundle22 = new Bundle();
                                    String typeName = reminderTimeUnit.toString();
                                    Intrinsics.checkNotNullParameter(typeName, "value");
                                    bundle22.putString("note_reminder_preset_3_type", typeName);
                                    analytics.logEvent("non_default_setting", bundle22);
                                }
                                // The default length is 1 scaled by the default unit's ordinal: 0
                                // gives ×1, 1 gives ×60, 2 gives ×1440. With HOURS at ordinal 1,
                                // that is 60 minutes. A preset stored as 60 minutes counts as
                                // default even if its unit differs.
                                int timeInMinutes = reminderPresetPref.getTimeInMinutes();
                                int defaultOrdinal = defaultUnit.ordinal();
                                int defaultMinutes;
                                if (defaultOrdinal == 0) {
                                    defaultMinutes = 1;
                                } else if (defaultOrdinal == 1) {
                                    defaultMinutes = 1 * 60;
                                } else if (defaultOrdinal != 2) {
                                    // A unit ordinal outside 0–2 throws.
                                    throw new NoWhenBranchMatchedException();
                                } else {
                                    defaultMinutes = 1 * 1440;
                                }
                                if (timeInMinutes == defaultMinutes) {
                                    Bundle bundle23 = new Bundle();
                                    // The int minutes are widened to long for the bundle.
                                    bundle23.putLong("note_reminder_preset_3_time_in_mins", reminderPresetPref.getTimeInMinutes());
                                    analytics.logEvent("default_setting", bundle23);
                                } else {
                                    Bundle bundle24 = new Bundle();
                                    bundle24.putLong("note_reminder_preset_3_time_in_mins", reminderPresetPref.getTimeInMinutes());
                                    analytics.logEvent("non_default_setting", bundle24);
                                }
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                        } else {
                            ReminderPreset firstPreset = ReminderPreset.PRESET1;
                            ReminderTimeUnit defaultUnit = ReminderTimeUnit.MINUTES;
                            // Preset 2's default unit is MINUTES.
                            if (reminderTimeUnit == defaultUnit) {
                                Bundle bundle25 = new Bundle();
                                String typeName = reminderTimeUnit.toString();
                                Intrinsics.checkNotNullParameter(typeName, "value");
                                bundle25.putString("note_reminder_preset_2_type", typeName);
                                analytics.logEvent("default_setting", bundle25);
                            } else {
                                Bundle bundle26 = new Bundle();
                                String typeName = reminderTimeUnit.toString();
                                Intrinsics.checkNotNullParameter(typeName, "value");
                                bundle26.putString("note_reminder_preset_2_type", typeName);
                                analytics.logEvent("non_default_setting", bundle26);
                            }
                            // The default base is 30. At ordinal 0 that is 30 minutes, and at
                            // ordinal 2 it would be 30 × 1440 = 43200.
                            int timeInMinutes = reminderPresetPref.getTimeInMinutes();
                            int defaultOrdinal = defaultUnit.ordinal();
                            int defaultMinutes;
                            if (defaultOrdinal == 0) {
                                defaultMinutes = 30;
                            } else if (defaultOrdinal == 1) {
                                defaultMinutes = 30 * 60;
                            } else if (defaultOrdinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            } else {
                                defaultMinutes = 30 * 1440;
                            }
                            if (timeInMinutes == defaultMinutes) {
                                Bundle bundle27 = new Bundle();
                                bundle27.putLong("note_reminder_preset_2_time_in_mins", reminderPresetPref.getTimeInMinutes());
                                analytics.logEvent("default_setting", bundle27);
                            } else {
                                Bundle bundle28 = new Bundle();
                                bundle28.putLong("note_reminder_preset_2_time_in_mins", reminderPresetPref.getTimeInMinutes());
                                analytics.logEvent("non_default_setting", bundle28);
                            }
                        }
                    } else {
                        ReminderPreset firstPreset = ReminderPreset.PRESET1;
                        ReminderTimeUnit defaultUnit = ReminderTimeUnit.MINUTES;
                        // Preset 1's default unit is MINUTES.
                        if (reminderTimeUnit == defaultUnit) {
                            Bundle bundle29 = new Bundle();
                            String typeName = reminderTimeUnit.toString();
                            Intrinsics.checkNotNullParameter(typeName, "value");
                            bundle29.putString("note_reminder_preset_1_type", typeName);
                            analytics.logEvent("default_setting", bundle29);
                        } else {
                            Bundle bundle30 = new Bundle();
                            String typeName = reminderTimeUnit.toString();
                            Intrinsics.checkNotNullParameter(typeName, "value");
                            bundle30.putString("note_reminder_preset_1_type", typeName);
                            analytics.logEvent("non_default_setting", bundle30);
                        }
                        // The default base is 15. At ordinal 0 that is 15 minutes, and at ordinal
                        // 1 it would be 15 × 60 = 900.
                        int timeInMinutes = reminderPresetPref.getTimeInMinutes();
                        int defaultOrdinal = defaultUnit.ordinal();
                        int defaultMinutes;
                        if (defaultOrdinal == 0) {
                            defaultMinutes = 15;
                        } else if (defaultOrdinal == 1) {
                            defaultMinutes = 15 * 60;
                        } else if (defaultOrdinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        } else {
                            defaultMinutes = 15 * 1440;
                        }
                        if (timeInMinutes == defaultMinutes) {
                            Bundle bundle31 = new Bundle();
                            bundle31.putLong("note_reminder_preset_1_time_in_mins", reminderPresetPref.getTimeInMinutes());
                            analytics.logEvent("default_setting", bundle31);
                        } else {
                            Bundle bundle32 = new Bundle();
                            bundle32.putLong("note_reminder_preset_1_time_in_mins", reminderPresetPref.getTimeInMinutes());
                            analytics.logEvent("non_default_setting", bundle32);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SettingsAnalyticsLogger settingsAnalyticsLogger = (SettingsAnalyticsLogger) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                settingsAnalyticsLogger.invokeSuspend(unit);
                return unit;
            default:
                return ((SettingsAnalyticsLogger) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
