/*
 * Shows the edit screen for one note and syncs its title and body fields with NoteEditViewModel.
 * onCreateView builds the binding, the two menu providers, the two text watchers and the date
 * formatters, and onDestroyView removes the watchers and releases the binding. The keyboard is
 * requested for the body field on each view creation. The screen title depends on whether the
 * navigation action is ACTION_INSERT. On back or home, a new note with no title and no body is
 * given an error message and deleted; any other note goes to loadNote(0). The companion's keys
 * name fragment results that other screens send to this one.
 */
package com.wellenex.notemev3n.ui.notes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.navArgs
import app.jobs.DeleteNoteAction
import app.notes.ui.MenuClickHandler
import app.notes.ui2.FragmentMenuProvider
import app.notes.ui2.NoteContentTextWatcher
import app.notes.ui2.NoteEditFragmentArgs
import app.notes.ui2.NoteEditHiltFragment
import app.notes.ui2.NoteEditUiState
import app.notes.ui2.NoteEditViewModel
import app.notes.ui2.noteEditObserveBlock
import app.notes.ui2.noteEditSuspendBlock
import com.quicknotes.views.R
import com.quicknotes.views.databinding.FragmentNoteEditBinding
import common.ActivityUi
import datetime.DateTimeDisplayFormatter
import java.time.LocalDate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinLocalDate
import reminders.edit.ReminderStyleProvider

class NoteEditFragment :
    NoteEditHiltFragment() {

    private var _binding: FragmentNoteEditBinding? = null
    /**
     * Valid only between onCreateView and the end of onDestroyView; any other access throws
     * NullPointerException.
     */
    val binding: FragmentNoteEditBinding get() = _binding!!

    /**
     * Rebuilt on every onCreateView, using the date, time zone and 12/24-hour setting read at that
     * moment.
     */
    var dateTimeFormatter: DateTimeDisplayFormatter? = null
    var dateLabelFormatter: ReminderStyleProvider? = null

    // Note Edit View Model
    val viewModel:NoteEditViewModel by viewModels()
    // Navigation arguments
    val navArgs:NoteEditFragmentArgs by navArgs()

    /**
     * Each watcher is kept in a field so the same instance can be removed in onDestroyView.
     */
    val titleWatcher:NoteContentTextWatcher= NoteContentTextWatcher(this, 1)
    val contentWatcher:NoteContentTextWatcher= NoteContentTextWatcher(this, 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding=FragmentNoteEditBinding.inflate(inflater,container,false)
        // Both menu providers are bound to the view lifecycle. They are dropped when the view is
        // destroyed and are not stacked when it is recreated.
        requireActivity().addMenuProvider(FragmentMenuProvider(this, 0), viewLifecycleOwner)
        requireActivity().addMenuProvider(MenuClickHandler(this, 1), viewLifecycleOwner)
        dateTimeFormatter =
            DateTimeDisplayFormatter(
                LocalDate.now().toKotlinLocalDate(),
                TimeZone.currentSystemDefault(),
                DateFormat.is24HourFormat(context)
            )
        dateLabelFormatter =
            ReminderStyleProvider(requireContext())


        binding.detailEditText.setShowSoftInputOnFocus(true)
        // Focus and the keyboard request are made again in onViewCreated.
        binding.detailEditText.requestFocus()
        showKeyboard(requireActivity())
        binding.titleEditText.addTextChangedListener(titleWatcher)
        binding.detailEditText.addTextChangedListener(contentWatcher)
        showSnackbar(binding.noteEditContainer)
        Log.d("NoteEditFragment", "onCreateView: called")
        return binding.root
    }

    /**
     * The watchers are removed before _binding is cleared; once it is null, binding would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding.titleEditText.removeTextChangedListener(titleWatcher)
        binding.detailEditText.removeTextChangedListener(contentWatcher)
        _binding = null
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bar state is applied again when the user returns from
        // another screen.
        ActivityUi.setBarsVisibility(requireActivity(), false, true)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the fragment's lifecycle, not the view's, so this coroutine keeps running across
        // view re-creation until the fragment is destroyed.
        lifecycleScope.launch {
            noteEditSuspendBlock(1)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.detailEditText.requestFocus()
        showKeyboard(requireActivity())
        val activity = requireActivity()
        // Only ACTION_INSERT gets the new-note title; any other action, null included, gets the
        // edit title.
        if (navArgs.action == Intent.ACTION_INSERT) {
            ActivityUi.setTitle(activity, getString(R.string.label_new_note_fragment))
            return
        }
        ActivityUi.setTitle(activity, getString(R.string.label_edit_note_fragment))
    }
    /**
     * Each key is the class's canonical name plus a suffix, for example
     * com.wellenex.notemev3n.ui.notes.NoteEditFragment_RESULT_KEY_TAG_SELECTION_CHANGED, so it
     * cannot clash with plain keys used by other fragments.
     */
    companion object{
        /** Result key for listening for tag selection updates  */
        @JvmField
        val RESULT_KEY_TAG_SELECTION_CHANGED: String =
            NoteEditFragment::class.java.canonicalName + "_RESULT_KEY_TAG_SELECTION_CHANGED"

        /** Result key for listening for reminders updates  */
        @JvmField
        val RESULT_KEY_REMINDER_SELECTION_CHANGED: String =
            NoteEditFragment::class.java.canonicalName + "_RESULT_KEY_REMINDER_SELECTION_CHANGED"

        /** Result key for listening for reminder deleted  */
        @JvmField
        val RESULT_KEY_REMINDER_DELETED: String =
            NoteEditFragment::class.java.canonicalName + "_RESULT_KEY_REMINDER_DELETED"

        /** Result key for listening for note deletion confirmation  */
        @JvmField
        val RESULT_KEY_DELETION_CONFIRMATION: String =
            NoteEditFragment::class.java.canonicalName + "_RESULT_KEY_DELETION_CONFIRMATION"

        /** Result key for listening for note discard confirmation  */
        @JvmField
        val RESULT_KEY_DISCARD_CONFIRMATION: String =
            NoteEditFragment::class.java.canonicalName + "_RESULT_KEY_DISCARD_CONFIRMATION"
        fun showKeyboard(activity: FragmentActivity) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Falls back to a new View when nothing in the activity has focus; SHOW_IMPLICIT marks
            // the request as not user-initiated.
            val view = activity.currentFocus ?: View(activity)
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // A new note left without title and content is deleted instead of saved
    override fun onBackOrHomePressed() {
        super.onBackOrHomePressed()
        val editViewModel = viewModel
        val uiState = editViewModel.uiState
        // Checks the current state value at the moment back is pressed, not a saved copy.
        if (editViewModel.isInsert &&
            uiState.value.noteTitle.isEmpty() && uiState.value.noteContent.isEmpty()) {
            val inputNoteFullTitle = uiState.value.noteTitle
            val inputNoteFullContent = uiState.value.noteContent
            val inputNoteFullEntity = uiState.value.noteFullEntity
            Log.d(
                "NoteEditViewModel",
                "Deleting as note is empty " +
                        "title=" + inputNoteFullTitle +
                        " content=" +
                        inputNoteFullContent + " " +
                        inputNoteFullEntity
            )

            editViewModel.mutableUiState
                .update { NoteEditUiState.`copy$default`(it, null, null, null, null, null, null, null, R.string.error_msg_cannot_save_empty_note, false, 1023 - 128) }
            // The delete runs asynchronously in the view model's scope, with
            // NoteEditViewModel.logger added to the coroutine context, so this method returns
            // before the delete finishes.
            editViewModel.viewModelScope.launch(NoteEditViewModel.logger) { DeleteNoteAction(editViewModel, false).invoke(this) }
        } else {
            // Any other case goes here: an existing note, or a new note with a title or a body.
            editViewModel.loadNote(0)
        }
    }
}
