package com.wellenex.notemev3n.ui.reminders;

import util.ArgsHashUtil;

import app.work.ImportContext;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.u0_2;

import c.p_2;

import app.prefs.PreferencesFileSupplier;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.quicknotes.views.R;

import timezone.j_2;
import timezone.k_2;
import timezone.o_2;
import timezone.q_2;
import timezone.u_2;
import timezone.v_2;
import timezone.w_2;

import extensions.ActivityExtensions;

import format.TagColorProvider;

import app.notes.model.b1_2;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import k8.Intrinsics;
import k8.Reflection;
import k8.e_2;

import databinding.FragmentBinding;

import navigation.ArgumentsProducer;

import app.di2.Lazy;
import app.di2.LazyThreadSafetyMode;

import viewmodel.ViewModelFactory;

import app.notes.ui.MenuClickHandler;

import app.notes.ui2.FragmentMenuProvider;
import app.notes.ui2.LazyStateValue;

import reminders.edit.ReminderEditFragmentArgs;
import reminders.edit.ReminderEditFragmentBase;
import reminders.edit.ReminderEditViewModel;
import reminders.edit.PickerClickListener;
import reminders.edit.PresetCheckedListener;
import reminders.edit.ReminderObserverTask;

import app.settings.ReminderPresetPref;
import app.settings.ReminderTimeUnit;

public final class ReminderEditFragment extends ReminderEditFragmentBase {
    public FragmentBinding binding;

    public TagColorProvider dateTimeFormatter;

    /**
     * Base date and time for the editor. It is assigned in onCreateView before any read, and
     * calculateReminderTime throws if it runs before that.
     */
    public u_2 now;

    public final ImportContext navArgs;
    public final ViewModelLazy viewModel;

    /**
     * Result keys are built from the canonical class name, so they change if the class is moved or
     * renamed.
     */
    public static final String TIME_SELECTED_KEY = ArgsHashUtil.y(ReminderEditFragment.class.getCanonicalName(), "_RESULT_KEY_TIME_SELECTED");

    public static final String DATE_SELECTED_KEY = ArgsHashUtil.y(ReminderEditFragment.class.getCanonicalName(), "_RESULT_KEY_DATE_SELECTED");

    public ReminderEditFragment() {
        super();
        // The arguments are resolved on first access through getNavArgs(), which already happens
        // at the start of onCreateView.
        this.navArgs = new ImportContext(18, Reflection.a(ReminderEditFragmentArgs.class),
                new ArgumentsProducer(8, this));

        // Lazily resolves the view model.
        PreferencesFileSupplier ownerSupplier = new PreferencesFileSupplier(11, this);
        Lazy lazyOwner = x3_2.F(LazyThreadSafetyMode.NONE, new PreferencesFileSupplier(12, ownerSupplier));
        e_2 viewModelClass = Reflection.a(ReminderEditViewModel.class);
        LazyStateValue factoryProducer = new LazyStateValue(lazyOwner, 10);
        LazyStateValue storeProducer = new LazyStateValue(lazyOwner, 11);
        ViewModelFactory factory = new ViewModelFactory(7, this, lazyOwner);
        viewModel = new ViewModelLazy(viewModelClass, factoryProducer, factory, storeProducer);

    }

    @Override
    public final void G() {
        this.T = true;
        ActivityExtensions.setActionBarState(this.O(), false,
                true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group,
                                   Bundle bundle) {
        Intrinsics.e(inflater, "inflater");
        Log.d("ReminderEditFragment",
                "args=" + getNavArgs());

        // Starts from the passed date and time, or from the current moment.
        DateTimeParcelable initial = getNavArgs().now;
        u_2 current;
        // Each field is forwarded unchanged, so the parcel's month must use the same numbering
        // that u_2 expects.
        if (initial != null) {
            Object dateTimeCompanion = u_2.Companion;
            int year = initial.year;
            int month = initial.month;
            int dayOfMonth = initial.dayOfMonth;
            int hourOfDay = initial.hourOfDay;
            int minute = initial.minute;
            current = new u_2(year, month, dayOfMonth, hourOfDay, minute);
        } else {
            // With no date passed in, the current instant is turned into local date and time in
            // the system zone.
            o_2.Companion.getClass();
            Instant instant = ArgsHashUtil.s(
                    "instant(...)");
            o_2 currentInstant = new o_2(instant);
            w_2.Companion.getClass();
            current = h4_2.H(currentInstant, v_2.a());
        }

        // This must be set before the reads below and before a preset listener can call
        // calculateReminderTime.
        now = current;
        View inflate =
                inflater.inflate(
                        R.layout.fragment_reminder_edit, group, false);

        // Looks up every required view; the first missing one is reported below.
        int id = R.id.dateButton;

        View view = inflate;
        Button button = (Button) a_2.o(view, R.id.dateButton);
        if (button != null) {

            id = R.id.dayOfWeekTextView;

            TextView dayOfWeekTextView = (TextView) a_2.o(view, R.id.dayOfWeekTextView);
            if (dayOfWeekTextView != null) {

                id = R.id.preset1RadioButton;

                RadioButton radioButton = (RadioButton) a_2.o(view, R.id.preset1RadioButton);
                if (radioButton != null) {

                    id = R.id.preset2RadioButton;

                    RadioButton radioButton2 = (RadioButton) a_2.o(view, R.id.preset2RadioButton);
                    if (radioButton2 != null) {

                        id = R.id.preset3RadioButton;

                        RadioButton radioButton3 = (RadioButton) a_2.o(view, R.id.preset3RadioButton);
                        if (radioButton3 != null) {

                            id = R.id.presetCustomRadioButton;
                            RadioButton radioButton4 = (RadioButton) a_2.o(view, R.id.presetCustomRadioButton);

                            if (radioButton4 != null) {

                                id = R.id.presetRadioGroup;
                                RadioGroup radioGroup = (RadioGroup) a_2.o(view, R.id.presetRadioGroup);
                                if (radioGroup != null) {

                                    id = R.id.textView2;
                                    if ((TextView) a_2.o(view, R.id.textView2) != null) {

                                        id = R.id.timeButton;
                                        Button button2 = (Button) a_2.o(view, R.id.timeButton);
                                        if (button2 != null) {

                                            id = R.id.timeTextView;
                                            TextView timeTextView = (TextView) a_2.o(view, R.id.timeTextView);

                                            if (timeTextView != null) {
                                                ScrollView scrollView = (ScrollView) view;
                                                this.binding = new FragmentBinding(
                                                        scrollView,
                                                        button,
                                                        dayOfWeekTextView,
                                                        radioButton,
                                                        radioButton2,
                                                        radioButton3,
                                                        radioButton4,
                                                        radioGroup,
                                                        button2,
                                                        timeTextView);
                                                p_2 activity = this.O();

                                                FragmentMenuProvider menuProvider =
                                                        new FragmentMenuProvider(this, 2);
                                                b1_2 viewLifecycleOwner = this.q();
                                                Lifecycle.State state = Lifecycle.State.DESTROYED;
                                                activity.j(
                                                        menuProvider, viewLifecycleOwner);

                                                ActivityExtensions.attachHandler(
                                                        O(), new MenuClickHandler(this, 2), q());
                                                // "today" is the date part of now. When the
                                                // arguments supply a date, it is that date and not
                                                // the real current day.
                                                Object localDateCompanion = q_2.Companion;
                                                q_2 today;

                                                LocalDate date;
                                                u_2 r = now;
                                                if (r == null) {
                                                    Intrinsics.k("now");
                                                    throw null;
                                                }
                                                int year = r.o.getYear();
                                                u_2 r2 = now;
                                                if (r2 == null) {
                                                    Intrinsics.k("now");
                                                    throw null;
                                                }
                                                int monthValue = r2.o.getMonthValue();
                                                u_2 r3 = now;
                                                if (r3 == null) {
                                                    Intrinsics.k("now");
                                                    throw null;
                                                }
                                                int dayOfMonth = r3.o.getDayOfMonth();
                                                // LocalDate.of rejects impossible dates, for example
                                                // day 31 of month 4. The resulting DateTimeException
                                                // is rethrown as IllegalArgumentException.
                                                try {
                                                    date = LocalDate.of(year, monthValue, dayOfMonth);
                                                } catch (DateTimeException e) {
                                                    throw new IllegalArgumentException(e);
                                                }
                                                Intrinsics.checkNotNull(date);
                                                today = new q_2(date);

                                                w_2.Companion.getClass();
                                                w_2 systemZone = v_2.a();
                                                boolean is24HourFormat = DateFormat.is24HourFormat(this.P());
                                                // dateTimeFormatter is assigned inside this log
                                                // call. Deleting the log statement would also drop
                                                // the assignment.
                                                Log.d("ReminderEditFragment", "dateTimeFormatter=" + ((dateTimeFormatter = new TagColorProvider(today, systemZone, is24HourFormat))));
                                                // The listeners are attached before a radio button
                                                // is checked below. This way the initial selection
                                                // is delivered to PresetCheckedListener.
                                                FragmentBinding binding1 = binding;
                                                Intrinsics.checkNotNull(binding1);
                                                ((Button) binding1.mainView).setOnClickListener(new PickerClickListener(this, 0));
                                                FragmentBinding binding2 = binding;
                                                Intrinsics.checkNotNull(binding2);
                                                ((Button) binding2.secondaryButton).setOnClickListener(new PickerClickListener(this, 1));
                                                FragmentBinding binding3 = binding;
                                                Intrinsics.checkNotNull(binding3);
                                                ((RadioGroup) binding3.optionGroup).setOnCheckedChangeListener(new PresetCheckedListener(this));
                                                // bundle is null only on first creation. In that
                                                // case, with an initialReminder present, the custom
                                                // option is checked. Otherwise, including every
                                                // restore from saved state, the first preset is
                                                // checked.
                                                if ((bundle == null && getNavArgs().initialReminder != null)) {
                                                    FragmentBinding binding5 = binding;
                                                    Intrinsics.checkNotNull(binding5);
                                                    ((RadioButton) binding5.customOption).setChecked(true);
                                                } else {
                                                    FragmentBinding binding6 = binding;
                                                    Intrinsics.checkNotNull(binding6);
                                                    ((RadioButton) binding6.firstOption).setChecked(true);
                                                }
                                                FragmentBinding binding7 = binding;
                                                Intrinsics.checkNotNull(binding7);
                                                ScrollView rootView = (ScrollView) binding7.root;
                                                Intrinsics.d(rootView, "getRoot(...)");

                                                return rootView;
                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        String s = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {

        Intrinsics.e(view, "view");
        super.onViewCreated(view, bundle);

    }

    public final ReminderEditFragmentArgs getNavArgs() {
        return (ReminderEditFragmentArgs) this.navArgs.getValue();
    }

    /**
     * Adds the preset offset to now and returns the result in local time. Example: now 10:50 with
     * a preset of 15 minutes gives 10:50 + 15 = 11:05 on the same day.
     */
    public final u_2 calculateReminderTime(ReminderPresetPref reminderPresetPref) {
        u_2 r = now;
        if (r == null) {
            Intrinsics.k("now");
            throw null;
        }

        w_2.Companion.getClass();
        // now is converted to an instant using the system zone, so the offset is added on the
        // timeline and not to the clock fields.
        o_2 nowInstant = h4_2.G(r, v_2.a());
        ReminderTimeUnit unit = reminderPresetPref.type;
        int amount = reminderPresetPref.time;
        int ordinal = unit.ordinal();

        // Ordinals: 0 = minutes, 1 = hours, 2 = days.
        o_2 reminderInstant;
        // Ordinal 0 adds minutes, 1 adds hours and 2 adds days. Any other unit ordinal throws.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new a4.b_2();
                }
                // On an Instant, a day is exactly 86,400 seconds. Across a daylight-saving change
                // the local clock time therefore shifts, for example 09:00 plus 1 day lands on
                // 10:00 or 08:00.
                Instant plus = nowInstant.o.plus(amount, ChronoUnit.DAYS);
                Intrinsics.d(plus, "plus(...)");
                reminderInstant = new o_2(plus);
            } else {
                k_2.Companion.getClass();
                j_2 hourUnit = k_2.c;
                Intrinsics.e(hourUnit, "unit");
                reminderInstant = a4_2.x(nowInstant, amount, hourUnit);
            }
        } else {
            k_2.Companion.getClass();
            j_2 minuteUnit = k_2.b;
            Intrinsics.e(minuteUnit, "unit");
            reminderInstant = a4_2.x(nowInstant, amount, minuteUnit);
        }

        // The instant is converted back to local time in the system zone. Seconds and anything
        // finer are dropped, because u_2 is built from year through minute only.
        LocalDateTime local = h4_2.H(reminderInstant, v_2.a()).o;
        return new u_2(local.getYear(), local.getMonthValue(), local.getDayOfMonth(), local.getHour(), local.getMinute());

    }

    public final ReminderEditViewModel getViewModel() {
        return (ReminderEditViewModel) this.viewModel.getValue();
    }

    /**
     * Builds a label such as "2 hours" from the amount and the unit's string resource. An unknown
     * unit ordinal throws.
     */
    public final String formatOffsetLabel(ReminderPresetPref reminderPresetPref) {
        String prefix = ArgsHashUtil.j(reminderPresetPref.time, " ", " ");
        int ordinal = reminderPresetPref.type.ordinal();
        String label;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new a4.b_2();
                }
                label = ArgsHashUtil.y(prefix, o(R.string.day));
            } else {
                label = ArgsHashUtil.y(prefix, o(R.string.hour));
            }
        } else {
            label = ArgsHashUtil.y(prefix, o(R.string.minute));
        }
        // An amount of 0 or 1 keeps the singular form. An amount of 2 or more gets a literal "s"
        // appended after the unit string.
        if (reminderPresetPref.time > 1) {
            return ArgsHashUtil.y(label, "s");
        }
        return label;
    }

    @Override
    public final void z(Bundle bundle) {
        super.z(bundle);
        u8.v_2.p(u0_2.d(this), null, null, new ReminderObserverTask(this, null, 3), 3);
    }


}
