/*
 * Lets the user pick a reminder time. onCreateView first fixes a starting moment in the field now,
 * taken from the navigation arguments or the clock. It then binds the date and time buttons and
 * the preset radio group, and chooses which preset starts checked. calculateReminderTime adds a
 * preset's offset to now, and formatOffsetLabel turns the same preset into text made of an amount
 * and a unit. calculateReminderTime throws UninitializedPropertyAccessException if it runs before
 * onCreateView has set now. onCreate starts a coroutine observer tied to the fragment's lifecycle.
 */
package com.wellenex.notemev3n.ui.reminders;

import android.os.Bundle;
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

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;
import com.quicknotes.views.databinding.FragmentReminderEditBinding;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.DateTimeUnit;
import kotlinx.datetime.InstantKt;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

import common.ActivityUi;

import datetime.DateTimeDisplayFormatter;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import app.notes.ui.MenuClickHandler;

import app.notes.ui2.FragmentMenuProvider;

import reminders.edit.ReminderEditFragmentArgs;
import reminders.edit.ReminderEditFragmentBase;
import reminders.edit.ReminderEditViewModel;
import reminders.edit.PickerClickListener;
import reminders.edit.PresetCheckedListener;
import reminders.edit.ReminderObserverTask;

import app.settings.ReminderPresetPref;
import app.settings.ReminderTimeUnit;

public final class ReminderEditFragment extends ReminderEditFragmentBase {
    /**
     * Null until onCreateView builds it; each access goes through Intrinsics.checkNotNull, which
     * throws on null.
     */
    public FragmentReminderEditBinding binding;

    public DateTimeDisplayFormatter dateTimeFormatter;

    /**
     * The reference moment for this screen, which this code sets only in onCreateView. Each read
     * throws UninitializedPropertyAccessException("now") while it is still null.
     * calculateReminderTime adds its offsets to this value rather than to the clock.
     */
    public kotlinx.datetime.LocalDateTime now;

    public final NavArgsLazy navArgs;
    public final ViewModelLazy viewModel;

    /**
     * As on the detail screen, each key is the canonical class name plus a suffix, which keeps it
     * distinct from other fragments' keys.
     */
    public static final String TIME_SELECTED_KEY = ReminderEditFragment.class.getCanonicalName() + "_RESULT_KEY_TIME_SELECTED";

    public static final String DATE_SELECTED_KEY = ReminderEditFragment.class.getCanonicalName() + "_RESULT_KEY_DATE_SELECTED";

    public ReminderEditFragment() {
        super();
        this.navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ReminderEditFragmentArgs.class),
                () -> requireArguments());

        // Lazily resolves the view model.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ReminderEditViewModel.class),
                () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras());

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first flag is false and the second true, unlike the detail screen, which passes true
        // for both.
        ActivityUi.setBarsVisibility(this.requireActivity(), false,
                true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group,
                                   Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Logging the args makes the lazy navArgs parse the arguments bundle before anything else
        // reads it.
        Log.d("ReminderEditFragment",
                "args=" + getNavArgs());

        // Starts from the passed date and time, or from the current moment.
        DateTimeParcelable initial = getNavArgs().now;
        kotlinx.datetime.LocalDateTime current;
        // Each field is forwarded unchanged, so the parcel's month must use the same numbering
        // that LocalDateTime expects.
        if (initial != null) {
            int year = initial.year;
            int month = initial.month;
            int dayOfMonth = initial.dayOfMonth;
            int hourOfDay = initial.hourOfDay;
            int minute = initial.minute;
            // Seconds and nanoseconds are set to zero. The constructor throws if a field is out of
            // range, for example month 13 or minute 60.
            current = new kotlinx.datetime.LocalDateTime(year, month, dayOfMonth, hourOfDay, minute, 0, 0);
        } else {
            // Without a passed moment, the current instant is read in the system zone and keeps
            // its seconds and fraction, unlike the parcel branch.
            Instant instant = Instant.now();
            kotlinx.datetime.Instant currentInstant = new kotlinx.datetime.Instant(instant);
            current = TimeZoneKt.toLocalDateTime(currentInstant, TimeZone.Companion.currentSystemDefault());
        }

        // Stored before inflating, so the listeners attached below and calculateReminderTime see a
        // value.
        now = current;
        View root =
                inflater.inflate(
                        R.layout.fragment_reminder_edit, group, false);

        // Looks up every required view; the first missing one is reported below.
        int id = R.id.dateButton;

        Button dateButton = (Button) ViewBindings.findChildViewById(root, R.id.dateButton);
        if (dateButton != null) {

            id = R.id.dayOfWeekTextView;

            TextView dayOfWeekTextView = (TextView) ViewBindings.findChildViewById(root, R.id.dayOfWeekTextView);
            if (dayOfWeekTextView != null) {

                id = R.id.preset1RadioButton;

                RadioButton preset1RadioButton = (RadioButton) ViewBindings.findChildViewById(root, R.id.preset1RadioButton);
                if (preset1RadioButton != null) {

                    id = R.id.preset2RadioButton;

                    RadioButton preset2RadioButton = (RadioButton) ViewBindings.findChildViewById(root, R.id.preset2RadioButton);
                    if (preset2RadioButton != null) {

                        id = R.id.preset3RadioButton;

                        RadioButton preset3RadioButton = (RadioButton) ViewBindings.findChildViewById(root, R.id.preset3RadioButton);
                        if (preset3RadioButton != null) {

                            id = R.id.presetCustomRadioButton;
                            RadioButton presetCustomRadioButton = (RadioButton) ViewBindings.findChildViewById(root, R.id.presetCustomRadioButton);

                            if (presetCustomRadioButton != null) {

                                id = R.id.presetRadioGroup;
                                RadioGroup presetRadioGroup = (RadioGroup) ViewBindings.findChildViewById(root, R.id.presetRadioGroup);
                                if (presetRadioGroup != null) {

                                    id = R.id.textView2;
                                    // textView2 is only checked for presence; the binding does not
                                    // keep it.
                                    if ((TextView) ViewBindings.findChildViewById(root, R.id.textView2) != null) {

                                        id = R.id.timeButton;
                                        Button timeButton = (Button) ViewBindings.findChildViewById(root, R.id.timeButton);
                                        if (timeButton != null) {

                                            id = R.id.timeTextView;
                                            TextView timeTextView = (TextView) ViewBindings.findChildViewById(root, R.id.timeTextView);

                                            if (timeTextView != null) {
                                                // The layout root must be a ScrollView for this cast
                                                // to succeed; it becomes the binding's root.
                                                ScrollView scrollView = (ScrollView) root;
                                                this.binding = new FragmentReminderEditBinding(
                                                        scrollView,
                                                        dateButton,
                                                        dayOfWeekTextView,
                                                        preset1RadioButton,
                                                        preset2RadioButton,
                                                        preset3RadioButton,
                                                        presetCustomRadioButton,
                                                        presetRadioGroup,
                                                        timeButton,
                                                        timeTextView);
                                                FragmentActivity activity = this.requireActivity();

                                                FragmentMenuProvider menuProvider =
                                                        new FragmentMenuProvider(this, 2);
                                                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
                                                // Tied to the view lifecycle owner, so the provider
                                                // is removed when the view is destroyed. The second
                                                // handler below is registered the same way.
                                                activity.addMenuProvider(
                                                        menuProvider, viewLifecycleOwner);

                                                requireActivity().addMenuProvider(
                                                        new MenuClickHandler(this, 2), getViewLifecycleOwner());
                                                kotlinx.datetime.LocalDate today;

                                                LocalDate date;
                                                // today comes from now rather than from the clock,
                                                // so when a date is passed in, the formatter treats
                                                // that date as today.
                                                kotlinx.datetime.LocalDateTime r = now;
                                                if (r == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("now");
                                                    throw null;
                                                }
                                                int year = r.getYear();
                                                kotlinx.datetime.LocalDateTime r2 = now;
                                                if (r2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("now");
                                                    throw null;
                                                }
                                                int monthValue = r2.getMonthNumber();
                                                kotlinx.datetime.LocalDateTime r3 = now;
                                                if (r3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("now");
                                                    throw null;
                                                }
                                                int dayOfMonth = r3.getDayOfMonth();
                                                // LocalDate.of throws DateTimeException for an
                                                // impossible date, and the catch rethrows it wrapped
                                                // in IllegalArgumentException.
                                                try {
                                                    date = LocalDate.of(year, monthValue, dayOfMonth);
                                                } catch (DateTimeException e) {
                                                    throw new IllegalArgumentException(e);
                                                }
                                                Intrinsics.checkNotNull(date);
                                                today = new kotlinx.datetime.LocalDate(date);

                                                TimeZone systemZone = TimeZone.Companion.currentSystemDefault();
                                                boolean is24HourFormat = DateFormat.is24HourFormat(this.requireContext());
                                                // The formatter is assigned inside the log call, so
                                                // deleting this log line would also delete the
                                                // assignment.
                                                Log.d("ReminderEditFragment", "dateTimeFormatter=" + ((dateTimeFormatter = new DateTimeDisplayFormatter(today, systemZone, is24HourFormat))));
                                                // The same listener class serves both buttons: it is
                                                // built with 0 for the date button and 1 for the
                                                // time button.
                                                FragmentReminderEditBinding binding1 = binding;
                                                Intrinsics.checkNotNull(binding1);
                                                ((Button) binding1.dateButton).setOnClickListener(new PickerClickListener(this, 0));
                                                FragmentReminderEditBinding binding2 = binding;
                                                Intrinsics.checkNotNull(binding2);
                                                ((Button) binding2.timeButton).setOnClickListener(new PickerClickListener(this, 1));
                                                // The checked-change listener is attached before the
                                                // initial setChecked calls below, so checking the
                                                // starting option also fires it.
                                                FragmentReminderEditBinding binding3 = binding;
                                                Intrinsics.checkNotNull(binding3);
                                                ((RadioGroup) binding3.presetRadioGroup).setOnCheckedChangeListener(new PresetCheckedListener(this));
                                                // bundle is null only on first creation. In that
                                                // case, with an initialReminder present, the custom
                                                // option is checked, otherwise the first preset. A
                                                // restore from saved state keeps the restored
                                                // option and the view model's reminder.
                                                if ((bundle == null && getNavArgs().initialReminder != null)) {
                                                    FragmentReminderEditBinding binding5 = binding;
                                                    Intrinsics.checkNotNull(binding5);
                                                    ((RadioButton) binding5.presetCustomRadioButton).setChecked(true);
                                                } else if (bundle == null) {
                                                    FragmentReminderEditBinding binding6 = binding;
                                                    Intrinsics.checkNotNull(binding6);
                                                    ((RadioButton) binding6.preset1RadioButton).setChecked(true);
                                                }
                                                FragmentReminderEditBinding binding7 = binding;
                                                Intrinsics.checkNotNull(binding7);
                                                ScrollView rootView = (ScrollView) binding7.root;
                                                Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");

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

        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        // id names the first view whose lookup returned null; for example, a missing timeButton
        // gives a message ending with the resource name of timeButton.
        throw new NullPointerException(message);
    }

    /**
     * Only delegates to the base class after the null check; all view setup happens in
     * onCreateView.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {

        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

    }

    public final ReminderEditFragmentArgs getNavArgs() {
        // NavArgsLazy parses the arguments bundle into ReminderEditFragmentArgs on first use,
        // which requires the fragment to have arguments.
        return (ReminderEditFragmentArgs) this.navArgs.getValue();
    }

    /**
     * Adds the preset's amount in its unit to now and returns a local date-time truncated to the
     * minute. For example, now at 10:45:30 with a 30-minute preset gives 11:15:30, which is
     * returned as 11:15.
     */
    public final kotlinx.datetime.LocalDateTime calculateReminderTime(ReminderPresetPref reminderPresetPref) {
        kotlinx.datetime.LocalDateTime current = now;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("now");
            throw null;
        }

        // now is read as a local time in the system zone; for a local time skipped or repeated by
        // a daylight-saving change, the library picks one instant for it.
        kotlinx.datetime.Instant nowInstant = TimeZoneKt.toInstant(current, TimeZone.Companion.currentSystemDefault());
        ReminderTimeUnit unit = reminderPresetPref.type;
        int amount = reminderPresetPref.time;
        int ordinal = unit.ordinal();

        // Ordinals: 0 = minutes, 1 = hours, 2 = days.
        kotlinx.datetime.Instant reminderInstant;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                // Days are added as calendar days in the system zone, so the local clock time
                // stays the same across a daylight-saving change, for example 09:00 plus 1 day
                // lands on 09:00.
                Instant plus = ConvertersKt.toJavaInstant(nowInstant).atZone(ZoneId.systemDefault()).plusDays(amount).toInstant();
                Intrinsics.checkNotNullExpressionValue(plus, "plus(...)");
                reminderInstant = new kotlinx.datetime.Instant(plus);
            } else {
                DateTimeUnit.TimeBased hourUnit = DateTimeUnit.Companion.getHOUR();
                Intrinsics.checkNotNullParameter(hourUnit, "unit");
                // Hours are added as an exact duration on the instant line. On a night when 02:00
                // jumps to 03:00, 01:30 plus 1 hour therefore reads 03:30 in local time.
                reminderInstant = InstantKt.plus(nowInstant, amount, hourUnit);
            }
        } else {
            DateTimeUnit.TimeBased minuteUnit = DateTimeUnit.Companion.getMINUTE();
            Intrinsics.checkNotNullParameter(minuteUnit, "unit");
            // Minutes are added the same way, and a negative amount moves the result earlier.
            reminderInstant = InstantKt.plus(nowInstant, amount, minuteUnit);
        }

        // The instant is converted back to local time in the system zone. Seconds and anything
        // finer are dropped, because LocalDateTime is built from year through minute only.
        LocalDateTime local = ConvertersKt.toJavaLocalDateTime(TimeZoneKt.toLocalDateTime(reminderInstant, TimeZone.Companion.currentSystemDefault()));
        return new kotlinx.datetime.LocalDateTime(local.getYear(), local.getMonthValue(), local.getDayOfMonth(), local.getHour(), local.getMinute(), 0, 0);

    }

    public final ReminderEditViewModel getViewModel() {
        // The first call creates or fetches the view model from this fragment's ViewModelStore. It
        // survives configuration changes, and later calls return that instance.
        return (ReminderEditViewModel) this.viewModel.getValue();
    }

    /**
     * Builds the amount, a space and the unit string, then appends "s" when the amount is above 1.
     * For example, 2 with the hour unit gives "2 " plus the hour string plus "s", while 1 or 0
     * keeps the unit string unchanged.
     */
    public final String formatOffsetLabel(ReminderPresetPref reminderPresetPref) {
        String prefix = reminderPresetPref.time + " ";
        int ordinal = reminderPresetPref.type.ordinal();
        String label;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                label = prefix + getString(R.string.day);
            } else {
                label = prefix + getString(R.string.hour);
            }
        } else {
            label = prefix + getString(R.string.minute);
        }
        if (reminderPresetPref.time > 1) {
            return label + "s";
        }
        return label;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs in the fragment's lifecycle scope, so the task is cancelled when the fragment is
        // destroyed and keeps running while the view is recreated.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReminderObserverTask(this, null, 3));
    }


}
