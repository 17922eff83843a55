/*
 * Shows reminders in a selectable list and keeps the current selection across view recreation. The
 * CompactNoteAdapter is created once in onCreate and outlives the fragment's views. The same call
 * starts collecting the view model's UI state for as long as the fragment lives. Each onCreateView
 * attaches that adapter to a fresh RecyclerView and builds a new SelectionTracker, which is stored
 * on the adapter. onDestroyView detaches both again. The tracker's selection is written to the
 * saved-state bundle and read back in onViewStateRestored, which runs after onCreateView has built
 * it.
 */
package com.wellenex.notemev3n.ui.reminders

import app.notes.adapter.CompactNoteAdapter
import app.notes.ui2.UiStateCollector
import adapters.ReminderItemDetailsLookup
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StableIdKeyProvider
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.quicknotes.views.R
import com.quicknotes.views.databinding.FragmentReminderListBinding
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import common.ActivityUi
import datetime.DateTimeDisplayFormatter
import reminders.edit.ReminderListActionModeCallback
import reminders.edit.ReminderListFragmentBase
import reminders.edit.ReminderListViewModel

class ReminderListFragment: ReminderListFragmentBase() {

    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onCreateView; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CompactNoteAdapter
    @JvmField var launcher: ActionMode? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentReminderListBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment and created on first access, which happens in the coroutine launched
     * from onCreate.
     */
    val viewModel by viewModels<ReminderListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReminderListBinding.bind(
            inflater.inflate(
                R.layout.fragment_reminder_list, container,
                false
            )
        )
        val layoutManager = binding.reminderListRecyclerView.layoutManager
        // Casts the layout manager from the layout; this throws ClassCastException if it is not a
        // LinearLayoutManager, and the divider needs its orientation.
        layoutManager as LinearLayoutManager
        binding.reminderListRecyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.root.context, layoutManager.orientation
            )
        )
        // SelectionTracker.Builder takes the adapter from the RecyclerView, so the adapter must be
        // attached before the builder is created.
        binding.reminderListRecyclerView.adapter = adapter
        // Keys are stable item ids, so Long storage matches the key type, and "mySelection" names
        // the entry in saved state; any item may be selected.
        val tracker = SelectionTracker.Builder(
            "mySelection",
            binding.reminderListRecyclerView,
            StableIdKeyProvider(binding.reminderListRecyclerView),
            ReminderItemDetailsLookup(binding.reminderListRecyclerView),
            StorageStrategy.createLongStorage()
        ).withSelectionPredicate(SelectionPredicates.createSelectAnything())
            .withOnItemActivatedListener(ReminderListActionModeCallback(this)).build()
        // The tracker is rebuilt for every new view, and the previous one is dropped in
        // onDestroyView.
        adapter.selectionTracker = tracker
        adapter.selectionTracker?.addObserver(ReminderSelectionObserver(this))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks the RecyclerView from the adapter, which survives into the next view, so the
        // adapter stops referring to the destroyed view tree.
        binding.reminderListRecyclerView.adapter = null
        adapter.selectionTracker = null
        _binding = null
    }


    override fun onResume() {
        super.onResume()
        ActivityUi.setBarsVisibility(requireActivity(), false, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The safe call skips saving when no view, and so no tracker, exists.
        adapter.selectionTracker?.onSaveInstanceState(outState)
        Log.d("ReminderListFragment", "onSaveInstanceState: ${adapter.selectionTracker?.selection}")
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The bundle is null on first creation, so only recreated views restore a selection.
        if (savedInstanceState != null) {
            adapter.selectionTracker?.onRestoreInstanceState(savedInstanceState)
            Log.d("ReminderListFragment", "onSaveInstanceState: ${adapter.selectionTracker?.selection}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // Today's date is read once here, so the formatter keeps this date for the fragment's
        // lifetime.
        val today = Clock.System.now()
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .date
        val is24HourFormat = DateFormat.is24HourFormat(this.context)
        adapter = CompactNoteAdapter(
            context, DateTimeDisplayFormatter(
                today, TimeZone.currentSystemDefault(),
                is24HourFormat
            )
        )
        // Bound to the fragment's lifecycle rather than the view's, so collection continues while
        // the view is destroyed and recreated.
        lifecycleScope.launch {
            viewModel.uiState.collect(UiStateCollector(6, this@ReminderListFragment))
        }
    }


}
