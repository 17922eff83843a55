/*
 * Shows the detail screen for one note. onCreateView inflates the layout, checks that every
 * required view is present and builds the binding. It then registers two menu providers on the
 * host activity and prepares a date formatter and reminder label styles for the current day, the
 * system zone and the user's clock format. onResume sets the activity's floating button to open
 * the edit screen for the note id from the navigation arguments. onCreate starts a coroutine
 * observer in the fragment's lifecycle scope. The binding exists only between onCreateView and
 * onDestroyView, so any code that uses it must run while the view is alive.
 */
package com.wellenex.notemev3n.ui.notes;

import android.content.Context;
import android.os.Bundle;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;
import androidx.viewbinding.ViewBindings;

import com.quicknotes.views.R;
import com.quicknotes.views.databinding.FragmentNoteDetailBinding;
import com.wellenex.ui.widget.UnderlineTextView;

import datetime.DateTimeDisplayFormatter;

import common.ActivityUi;

import java.time.LocalDate;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.TimeZone;

import app.notes.ui2.NoteDetailFragmentArgs;
import app.notes.ui2.NoteDetailHiltFragment;
import app.notes.ui2.NoteDetailMenuProvider;
import app.notes.ui2.NoteDetailToNoteEditAction;
import app.notes.ui2.NoteDetailViewModel;
import app.notes.ui2.FragmentObserverTask;

import reminders.edit.ReminderStyleProvider;

public final class NoteDetailFragment extends NoteDetailHiltFragment {
    /**
     * Null before onCreateView and after onDestroyView; readers check it with
     * Intrinsics.checkNotNull, which throws when it is null.
     */
    public FragmentNoteDetailBinding binding;
    /**
     * Rebuilt on every onCreateView with that moment's date, so its idea of today stays fixed for
     * the life of the view.
     */
    public DateTimeDisplayFormatter dateTimeFormatter;
    public ReminderStyleProvider dateLabelFormatter;

    public final ViewModelLazy viewModel;
    public final NavArgsLazy navArgs;

    /**
     * Each result key is the canonical class name plus a suffix, for example the class name
     * followed by "_RESULT_KEY_TAG_SELECTION_CHANGED". Keys built this way in other classes
     * therefore cannot collide with these.
     */
    public static final String TAG_SELECTION_CHANGED_KEY =
        (NoteDetailFragment.class.getCanonicalName() + "_RESULT_KEY_TAG_SELECTION_CHANGED");

    public static final String REMINDER_SELECTION_CHANGED_KEY =
            (NoteDetailFragment.class.getCanonicalName() + "_RESULT_KEY_REMINDER_SELECTION_CHANGED");

    public static final String REMINDER_DELETED_KEY =
            (NoteDetailFragment.class.getCanonicalName() + "_RESULT_KEY_REMINDER_DELETED");

    public static final String DELETION_CONFIRMATION_KEY =
            (NoteDetailFragment.class.getCanonicalName() + "_RESULT_KEY_DELETION_CONFIRMATION");

    public NoteDetailFragment() {
        super();
        // Lazily resolves the view model and the navigation arguments.
        // Nothing is built here. ViewModelLazy creates the view model on the first
        // viewModel.getValue().
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteDetailViewModel.class),
                () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras());

        // requireArguments runs only on the first navArgs.getValue, and it throws if the fragment
        // was created without an arguments bundle.
        navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(NoteDetailFragmentArgs.class),
                () -> requireArguments());

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_note_detail, group, false);

        // Looks up every required view; the first missing one is reported below.
        int id = R.id.createdOnLabel;

        // The label views and the scroll view are only checked for presence; the binding does not
        // keep them.
        if ((TextView) ViewBindings.findChildViewById(inflate, R.id.createdOnLabel) != null) {

            id = R.id.createdOnTextView;

            TextView createdOnTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.createdOnTextView);

            if (createdOnTextView != null) {

                id = R.id.detailTextView;

                UnderlineTextView detailTextView = (UnderlineTextView) ViewBindings.findChildViewById(inflate, R.id.detailTextView);

                if (detailTextView != null) {

                    id = R.id.modifiedOnLabel;

                    if ((TextView) ViewBindings.findChildViewById(inflate, R.id.modifiedOnLabel) != null) {

                        id = R.id.modifiedOnTextView;

                        TextView modifiedOnTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.modifiedOnTextView);

                        if (modifiedOnTextView != null) {
                            // The layout root must be a CoordinatorLayout or this cast throws. It
                            // is passed to the binding twice, as the root and as the mainView
                            // handed to showSnackbar below.
                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;

                            id = R.id.reminderImageView;

                            ImageView reminderImageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.reminderImageView);

                            if (reminderImageView != null) {

                                id = R.id.reminderLayout;

                                RelativeLayout reminderLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.reminderLayout);

                                if (reminderLayout != null) {

                                    id = R.id.reminderTimeTextView;

                                    TextView reminderTimeTextView = (TextView) ViewBindings.findChildViewById(inflate,
                                            R.id.reminderTimeTextView);

                                    if (reminderTimeTextView != null) {

                                        id = R.id.scrollView;

                                        if ((ScrollView) ViewBindings.findChildViewById(inflate, R.id.scrollView) != null) {

                                            id = R.id.tagListTextView;

                                            TextView tagListTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tagListTextView);

                                            if (tagListTextView != null) {

                                                id = R.id.titleTextView;

                                                TextView titleTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleTextView);

                                                if (titleTextView != null) {
                                                    binding = new FragmentNoteDetailBinding(coordinatorLayout, createdOnTextView,
                                                            detailTextView, modifiedOnTextView, coordinatorLayout,
                                                            reminderImageView, reminderLayout, reminderTimeTextView,
                                                            tagListTextView, titleTextView);
                                                    FragmentActivity activity = requireActivity();
                                                    NoteDetailMenuProvider menuProvider = new NoteDetailMenuProvider(this, 1);
                                                    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                                                    // Tying each provider to the view lifecycle owner
                                                    // removes it when the view is destroyed, so
                                                    // recreating the view does not stack duplicate menu
                                                    // entries.
                                                    activity.addMenuProvider(menuProvider, viewLifecycleOwner);
                                                    requireActivity().addMenuProvider(
                                                            new NoteDetailMenuProvider(this, 0), getViewLifecycleOwner()
                                                    );
                                                    // java.time's LocalDate is converted to the kotlinx
                                                    // type that the formatter takes, together with the
                                                    // system zone and whether the user chose 24-hour
                                                    // time.
                                                    LocalDate date = LocalDate.now();
                                                    Intrinsics.checkNotNullExpressionValue(date, "now(...)");
                                                    kotlinx.datetime.LocalDate today = ConvertersKt.toKotlinLocalDate(date);
                                                    TimeZone systemZone = TimeZone.Companion.currentSystemDefault();
                                                    boolean is24HourFormat = DateFormat.is24HourFormat(getContext());
                                                    dateTimeFormatter = new DateTimeDisplayFormatter(today, systemZone, is24HourFormat);
                                                    Context context = requireContext();
                                                    dateLabelFormatter = new ReminderStyleProvider(context);

                                                    FragmentNoteDetailBinding containerBinding = binding;
                                                    Intrinsics.checkNotNull(containerBinding);
                                                    CoordinatorLayout noteDetailContainer = containerBinding.mainView;
                                                    Intrinsics.checkNotNullExpressionValue(noteDetailContainer, "noteDetailContainer");
                                                    // Receives the mainView from the binding, which is
                                                    // the same CoordinatorLayout that is returned as the
                                                    // root below.
                                                    showSnackbar(noteDetailContainer);

                                                    Log.d("NoteDetailFragment", "onCreateView: called");

                                                    FragmentNoteDetailBinding rootBinding = binding;
                                                    Intrinsics.checkNotNull(rootBinding);
                                                    CoordinatorLayout rootView = rootBinding.getRoot();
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

        }

        // Reaching here means one lookup returned null, and id still holds that view's id. For
        // example, a missing reminderLayout yields a message ending with the full resource name of
        // reminderLayout.
        String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id));
        throw new NullPointerException(message);

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself stays on the back stack.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The click handler reads navArgs only at click time, then navigates to the edit screen
        // with this note's id and the fixed arguments "", "" and "EditNote".
        ActivityUi.setupFab(
                requireActivity(),
                R.drawable.ic_edit_24,
                R.string.cd_edit_note,
                view -> getNavController().navigate(new NoteDetailToNoteEditAction(
                        ((NoteDetailFragmentArgs) navArgs.getValue()).noteId, "", "", "EditNote")));

        // Both visibility flags are true here, while the reminder edit screen passes false for the
        // first one.
        ActivityUi.setBarsVisibility(requireActivity(), true, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // lifecycleScope cancels the coroutine when the fragment is destroyed. Because it starts
        // in onCreate, it keeps running while the view is destroyed and recreated.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new FragmentObserverTask(this, 1).run(continuation));
    }

}
