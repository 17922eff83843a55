package com.wellenex.notemev3n.ui.notes;

import util.ArgsHashUtil;

import app.work.ImportContext;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.u0_2;

import navigation.ArgumentsProducer;

import c.p_2;

import app.prefs.PreferencesFileSupplier;

import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.material.datepicker.m_2;
import com.quicknotes.views.R;
import com.wellenex.ui.widget.UnderlineTextView;

import timezone.q_2;
import timezone.v_2;
import timezone.w_2;

import extensions.ActivityExtensions;

import format.TagColorProvider;

import app.notes.model.b1_2;

import java.time.LocalDate;

import k8.Intrinsics;
import k8.Reflection;
import k8.e_2;

import databinding.FragmentBinding;

import app.di2.Lazy;
import app.di2.LazyThreadSafetyMode;

import viewmodel.ViewModelFactory;

import app.notes.ui2.LazyStateValue;
import app.notes.ui2.NoteDetailFragmentArgs;
import app.notes.ui2.NoteDetailHiltFragment;
import app.notes.ui2.NoteDetailMenuProvider;
import app.notes.ui2.NoteDetailViewModel;
import app.notes.ui2.FragmentObserverTask;

import reminders.edit.ReminderStyleProvider;

/**
 * Fragment showing a single note. The binding and both formatters are rebuilt in every
 * onCreateView, and C() clears the binding, so they are only usable while a view exists.
 */
public final class NoteDetailFragment extends NoteDetailHiltFragment {
    public FragmentBinding binding;
    public TagColorProvider dateTimeFormatter;
    public ReminderStyleProvider dateLabelFormatter;

    public final ViewModelLazy viewModel;
    public final ImportContext navArgs;

    /**
     * Result keys are derived from this class's canonical name plus a fixed suffix, so moving or
     * renaming the class changes their values. Senders and listeners must both use these constants
     * rather than rebuilding the strings.
     */
    public static final String TAG_SELECTION_CHANGED_KEY =
        ArgsHashUtil.y(NoteDetailFragment.class.getCanonicalName(), "_RESULT_KEY_TAG_SELECTION_CHANGED");

    public static final String REMINDER_SELECTION_CHANGED_KEY =
            ArgsHashUtil.y(NoteDetailFragment.class.getCanonicalName(), "_RESULT_KEY_REMINDER_SELECTION_CHANGED");

    public static final String REMINDER_DELETED_KEY =
            ArgsHashUtil.y(NoteDetailFragment.class.getCanonicalName(), "_RESULT_KEY_REMINDER_DELETED");

    public static final String DELETION_CONFIRMATION_KEY =
            ArgsHashUtil.y(NoteDetailFragment.class.getCanonicalName(), "_RESULT_KEY_DELETION_CONFIRMATION");

    public NoteDetailFragment() {
        super();
        // Lazily resolves the view model and the navigation arguments.
        PreferencesFileSupplier ownerSupplier = new PreferencesFileSupplier(5, this);
        Lazy lazyOwner = x3_2.F(LazyThreadSafetyMode.NONE, new PreferencesFileSupplier(6, ownerSupplier));
        e_2 viewModelClass = Reflection.a(NoteDetailViewModel.class);
        LazyStateValue factoryProducer = new LazyStateValue(lazyOwner, 4);
        LazyStateValue storeProducer = new LazyStateValue(lazyOwner, 5);
        ViewModelFactory factory = new ViewModelFactory(4, this, lazyOwner);
        // Nothing is built here. ViewModelLazy creates the view model on the first
        // viewModel.getValue().
        viewModel = new ViewModelLazy(viewModelClass, factoryProducer, factory, storeProducer);

        navArgs = new ImportContext(18, Reflection.a(NoteDetailFragmentArgs.class),
                new ArgumentsProducer(6, this));

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.e(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_note_detail, group, false);

        // Looks up every required view; the first missing one is reported below.
        int id = R.id.createdOnLabel;

        if ((TextView) a_2.o(inflate, R.id.createdOnLabel) != null) {

            id = R.id.createdOnTextView;

            TextView createdOnTextView = (TextView) a_2.o(inflate, R.id.createdOnTextView);

            if (createdOnTextView != null) {

                id = R.id.detailTextView;

                UnderlineTextView detailTextView = (UnderlineTextView) a_2.o(inflate, R.id.detailTextView);

                if (detailTextView != null) {

                    id = R.id.modifiedOnLabel;

                    if ((TextView) a_2.o(inflate, R.id.modifiedOnLabel) != null) {

                        id = R.id.modifiedOnTextView;

                        TextView modifiedOnTextView = (TextView) a_2.o(inflate, R.id.modifiedOnTextView);

                        if (modifiedOnTextView != null) {
                            // The layout's root must be a CoordinatorLayout, or this cast throws
                            // ClassCastException.
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;

                            id = R.id.reminderImageView;

                            ImageView reminderImageView = (ImageView) a_2.o(inflate, R.id.reminderImageView);

                            if (reminderImageView != null) {

                                id = R.id.reminderLayout;

                                RelativeLayout reminderLayout = (RelativeLayout) a_2.o(inflate, R.id.reminderLayout);

                                if (reminderLayout != null) {

                                    id = R.id.reminderTimeTextView;

                                    TextView reminderTimeTextView = (TextView) a_2.o(inflate,
                                            R.id.reminderTimeTextView);

                                    if (reminderTimeTextView != null) {

                                        id = R.id.scrollView;

                                        if ((ScrollView) a_2.o(inflate, R.id.scrollView) != null) {

                                            id = R.id.tagListTextView;

                                            TextView tagListTextView = (TextView) a_2.o(inflate, R.id.tagListTextView);

                                            if (tagListTextView != null) {

                                                id = R.id.titleTextView;

                                                TextView titleTextView = (TextView) a_2.o(inflate, R.id.titleTextView);

                                                if (titleTextView != null) {
                                                    // The same CoordinatorLayout fills two binding
                                                    // slots: the root returned below and the mainView
                                                    // container passed to showSnackbar.
                                                    binding = new FragmentBinding(coordinatorLayout, createdOnTextView,
                                                            detailTextView, modifiedOnTextView, coordinatorLayout,
                                                            reminderImageView, reminderLayout, reminderTimeTextView,
                                                            tagListTextView, titleTextView);
                                                    p_2 activity = O();
                                                    NoteDetailMenuProvider menuProvider = new NoteDetailMenuProvider(this, 1);
                                                    b1_2 viewLifecycleOwner = q();
                                                    Lifecycle.State state = Lifecycle.State.DESTROYED;
                                                    activity.j(menuProvider, viewLifecycleOwner);
                                                    ActivityExtensions.attachHandler(
                                                            O(), new NoteDetailMenuProvider(this, 0), q()
                                                    );
                                                    // Today's date, the system zone and the 24-hour
                                                    // setting are captured once per view creation. A
                                                    // change to any of them afterwards, such as midnight
                                                    // passing or the clock format being switched, is not
                                                    // picked up until the view is recreated.
                                                    LocalDate date = LocalDate.now();
                                                    Intrinsics.d(date, "now(...)");
                                                    q_2 today = new q_2(date);
                                                    w_2.Companion.getClass();
                                                    w_2 systemZone = v_2.a();
                                                    boolean is24HourFormat = DateFormat.is24HourFormat(k());
                                                    dateTimeFormatter = new TagColorProvider(today, systemZone, is24HourFormat);
                                                    Context context = P();
                                                    dateLabelFormatter = new ReminderStyleProvider(context);

                                                    FragmentBinding binding1 = binding;
                                                    Intrinsics.checkNotNull(binding1);
                                                    CoordinatorLayout noteDetailContainer = (CoordinatorLayout) binding1.mainView;
                                                    Intrinsics.d(noteDetailContainer, "noteDetailContainer");
                                                    showSnackbar(noteDetailContainer);

                                                    Log.d("NoteDetailFragment", "onCreateView: called");

                                                    FragmentBinding binding2 = binding;
                                                    Intrinsics.checkNotNull(binding2);
                                                    CoordinatorLayout rootView = (CoordinatorLayout) binding2.root;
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

        }

        // id still holds the last view looked up, which is the one that came back null.
        // getResourceName turns it into a readable name for the message.
        String s = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id));
        throw new NullPointerException(s);

    }

    @Override
    public final void C() {
        // After the binding is cleared, every read of it goes through checkNotNull. Touching it at
        // that point therefore throws instead of reaching views that are gone.
        T = true;
        this.binding = null;
    }

    @Override
    public final void G() {
        this.T = true;
        // The edit button and action bar state are installed again on every call. They are not set
        // up once in onCreateView.
        ActivityExtensions.showActionButton(
                O(),
                R.drawable.ic_edit_24,
                R.string.cd_edit_note,
                new m_2(
                        4,
                        this));

        ActivityExtensions.setActionBarState(O(), true, true);
    }

    @Override
    public final void z(Bundle bundle) {
        super.z(bundle);
        u8.v_2.p(u0_2.d(this), null, null, new FragmentObserverTask(this, null, 1), 3);
    }

}
