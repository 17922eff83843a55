/*
 * Shows the notes in a RecyclerView and lets the user pick several of them. Two optional header
 * panels ("what's new" and "help us") sit above the notes: a ConcatAdapter with shared stable ids
 * joins them with the long-lived note adapter, and a SelectionTracker works on top of that.
 * onCreate builds the note adapter once per fragment instance. Every onCreateView then wires a
 * fresh view, headers, menus, FAB and tracker around that adapter, and starts collecting settings,
 * view-model and back-stack result flows while the view is STARTED. onDestroyView takes the note
 * adapter out of the old view tree again.
 */
package com.wellenex.notemev3n.ui.notes

import app.notes.adapter.NoteListAdapter
import app.notes.adapter.NoteItemDetailsLookup
import app.notes.adapter.HeaderAdapter
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StableIdKeyProvider
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.quicknotes.views.R
import com.wellenex.notemev3n.ui.MainActivity
import common.ActivityUi
import com.quicknotes.views.databinding.FragmentNoteListBinding
import kotlinx.coroutines.launch
import app.constraints.SwitchCollector
import app.settings.PreferenceSyncJob
import kotlinx.coroutines.flow.callbackFlow
import app.notes.ui2.HiltFragmentBase2
import app.notes.ui2.FragmentMenuProvider
import app.notes.ui2.NoteListActionModeCallback
import app.notes.ui2.NoteListClickListener
import app.ui.listeners.CheckedChangeHandler
import app.notes.ui2.NoteListStateObserver
import app.notes.ui2.NoteEditViewModel2
import app.notes.ui2.NoteListMenuProvider
import app.notes.ui2.NoteListSelectionObserver
import app.notes.ui2.NoteListSelectionPredicate
import app.notes.ui2.NoteListToNoteEditDirections
import app.notes.ui2.NoteSearchCoroutine
import app.notes.ui2.ViewerDataObserver
import com.quicknotes.views.databinding.NoteListHelpUsPanelBinding
import kotlinx.coroutines.CoroutineScope

class NoteListFragment : HiltFragmentBase2() {

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation and
     * configuration changes, unlike everything built in onCreateView.
     */
    private val m_viewModel: NoteEditViewModel2 by viewModels()

    companion object {
        const val TAG = "NoteListFragment"

        @JvmStatic
        fun createActionMode(fragment: NoteListFragment): ActionMode? {
            Log.d("NoteListFragment", "Creating Action Mode")

            val callback = NoteListActionModeCallback(fragment)
            val mainActivity = fragment.requireActivity() as? MainActivity
            if (mainActivity != null) {
                ActivityUi.setBarsVisibility(mainActivity, false, false)
            }
            return (fragment.requireActivity() as AppCompatActivity).delegate.startSupportActionMode(callback)
        }

        @JvmField
        val s_FQCNTagSelectionChangedResultKey =
            NoteListFragment::class.java.canonicalName.toString() + "_" + "RESULT_KEY_TAG_SELECTION_CHANGED"

        @JvmField
        val s_FQCNDeletionConfirmationResultKey =
            NoteListFragment::class.java.canonicalName.toString() + "_" + "RESULT_KEY_DELETION_CONFIRMATION"
    }

    /**
     * Created once in onCreate and reused by every view, while the two header adapters are rebuilt
     * on each onCreateView.
     */
    lateinit var noteAdapter: NoteListAdapter
    lateinit var whatsNewAdapter: HeaderAdapter
    lateinit var helpUsAdapter: HeaderAdapter

    var m_customActionMode: ActionMode? = null

    var m_deleteMenuItem: MenuItem? = null

    /**
     * Non-null only from the assignment in onCreateView until onDestroyView clears it.
     */
    var _binding: FragmentNoteListBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Each required view is looked up by hand. The dividers and the filter image are fetched
        // only so that a layout lacking them fails at once with the resource name.
        val view = inflater.inflate(R.layout.fragment_note_list, container, false)
        val filterBar = requireChildView(view, R.id.filterBar) as LinearLayout
        requireChildView(view, R.id.filterBarDivider)
        val filterClearButton = requireChildView(view, R.id.filterClearButton) as ImageButton
        requireChildView(view, R.id.filterImageView)
        val filterTextView = requireChildView(view, R.id.filterTextView) as TextView
        val noteListView = requireChildView(view, R.id.noteListRecyclerView) as RecyclerView
        requireChildView(view, R.id.searchBarDivider)
        val searchTextBar = requireChildView(view, R.id.searchTextBar) as LinearLayout
        val searchTextClearButton = requireChildView(view, R.id.searchTextClearButton) as ImageButton
        val searchTextView = requireChildView(view, R.id.searchTextView) as TextView

        // The binding is built directly from the looked-up views. The cast throws if the layout
        // root is not a FrameLayout.
        _binding = FragmentNoteListBinding(
            view as FrameLayout,
            filterBar,
            filterClearButton,
            filterTextView,
            noteListView,
            searchTextBar,
            searchTextClearButton,
            searchTextView
        )

        //------ MENU HEADER ---------
        //----------------------------

        requireActivity().addMenuProvider(FragmentMenuProvider(this, 1), viewLifecycleOwner)

        //------ FAB ---------
        //----------------------------

        val activity = requireActivity()
        // Both menu providers are tied to viewLifecycleOwner, so they are removed with the view
        // and a recreated view does not stack duplicates.
        activity.addMenuProvider(NoteListMenuProvider(this, activity), viewLifecycleOwner)
        // The FAB opens the edit screen with three empty strings and this fragment's name as the
        // fourth argument.
        ActivityUi.setupFab(
            requireActivity(),
            R.drawable.ic_add_24,
            R.string.cd_add_note
        ) {
            val action = NoteListToNoteEditDirections("", "", "", "NoteListFragment")
            findNavController().navigate(action)
        }

        //----------------------------------------------------
        //---------- CUSTOM PANEL FOR WHATS_NEW -------------
        val whatsNewPanel = inflater.inflate(
            R.layout.note_list_whats_new_panel,
            binding.noteListRecyclerView,
            false
        )
        // Passing the RecyclerView as parent with attachToRoot false gives the panel proper layout
        // params without adding it to the list.
        requireChildView(whatsNewPanel, R.id.cardInnerLayout)
        requireChildView(whatsNewPanel, R.id.textView)
        requireChildView(whatsNewPanel, R.id.whatsNewCardView)
        val dismissButton = requireChildView(whatsNewPanel, R.id.whatsNewDismissButton) as Button

        // With SHARED_STABLE_IDS every item id must be unique across all three adapters. So -10
        // and -11 must stay distinct from each other and from any note id.
        whatsNewAdapter = HeaderAdapter(-10L, whatsNewPanel as LinearLayout)

        dismissButton.setOnClickListener(NoteListClickListener(this, 0))
        //----------------------------------------------------

        //----------------------------------------------------
        //---------- CUSTOM PANEL FOR HELP_US ----------------
        val helpUsPanel = inflater.inflate(
            R.layout.note_list_help_us_panel,
            binding.noteListRecyclerView,
            false
        )
        requireChildView(helpUsPanel, R.id.cardInnerLayout)
        requireChildView(helpUsPanel, R.id.card_view)
        val helpUsDismissButton = requireChildView(helpUsPanel, R.id.helpUsDismissButton) as Button
        val helpUsImproveSwitch = requireChildView(helpUsPanel, R.id.helpUsImproveSwitch) as Switch

        val helpUsLayout = helpUsPanel as LinearLayout
        // This binding is only referenced in the dismiss log line below.
        val helpUsBinding = NoteListHelpUsPanelBinding(helpUsLayout, helpUsDismissButton, helpUsImproveSwitch)

        helpUsAdapter = HeaderAdapter(-11L, helpUsLayout)

        // The switch turns the sharing of usage data (app_analytics_enabled) on or off.
        helpUsImproveSwitch.setOnCheckedChangeListener(CheckedChangeHandler(0, this))

        // commit() writes the flag synchronously on the main thread and its boolean result is
        // ignored. The header is hidden directly instead of waiting for any settings flow.
        helpUsDismissButton.setOnClickListener {
            Log.d("NoteListFragment", "onClick: helpUsBinding = $helpUsBinding")
            getAppSettings().prefs.edit().putBoolean("app_show_help_us", false).commit()
            helpUsAdapter.setVisible(false)
        }
        //----------------------------------------------------

        //----------------------------------------------------
        //---------- DEFAULT PANEL --------------------------

        val concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS).build(),
            whatsNewAdapter,
            helpUsAdapter,
            noteAdapter
        )
        // The layout must already give the RecyclerView a LinearLayoutManager, or this cast
        // throws. Its orientation decides the direction of the dividers.
        val noteListRecyclerView = binding.noteListRecyclerView
        (noteListRecyclerView.layoutManager as LinearLayoutManager).apply {
            noteListRecyclerView.addItemDecoration(
                DividerItemDecoration(binding.root.context, orientation)
            )
        }

        with(binding.noteListRecyclerView) {
            adapter = concatAdapter
        }

        //-------------------------------------
        //--- Hide the search/filter UI ---
        binding.filterBar.isVisible = false
        binding.filterTextView.text = ""
        binding.searchTextBar.isVisible = false
        //--------------------------------

        //--------- Filter view clear the selected tag list ---
        binding.filterClearButton.setOnClickListener(NoteListClickListener(this, 2))

        binding.searchTextClearButton.setOnClickListener(NoteListClickListener(this, 1))
        //------------------------------------------------------

        // Handle the selection.
        val recyclerView = binding.noteListRecyclerView
        // StableIdKeyProvider turns the adapter's stable ids into Long selection keys, which is
        // why StorageStrategy.createLongStorage() is used.
        val itemKeyProvider = StableIdKeyProvider(recyclerView)

        val itemDetailsLookup = NoteItemDetailsLookup(
            recyclerView,
            listOf(whatsNewAdapter, helpUsAdapter)
        )

        // "mySelection" also names the tracker's entry in the saved instance state.
        // onSaveInstanceState and the restore observer depend on it staying the same.
        val selectionTrackerBuilder =
            SelectionTracker.Builder(
                "mySelection",
                recyclerView,
                itemKeyProvider,
                itemDetailsLookup,
                StorageStrategy.createLongStorage()
            )
        selectionTrackerBuilder.withSelectionPredicate(NoteListSelectionPredicate(this))
        // A separate NoteListActionModeCallback instance handles item activation; createActionMode
        // makes yet another one for the action mode itself.
        selectionTrackerBuilder.withOnItemActivatedListener(NoteListActionModeCallback(this))

        // Each new view builds a new tracker and replaces the one left on the long-lived adapter
        // by the previous view.
        noteAdapter.selectionTracker = selectionTrackerBuilder.build()

        //------------------------------------------------------

        // Restore the selection once the restored notes arrive in the adapter.
        savedInstanceState?.let {
            // Restoring needs the items present. If the adapter already holds items, no observer
            // is registered here.
            if (noteAdapter.itemCount == 0) {
                noteAdapter.registerAdapterDataObserver(
                    ViewerDataObserver(this, it, 0)
                )
            }
        }

        noteAdapter.selectionTracker?.addObserver(NoteListSelectionObserver(this))

        // While the view is started, the header rows and the help-us switch follow their settings,
        // the search and tag bars follow the filter (also on a new view), and the tag selector's
        // choice and the deletion confirmation come back through this entry's saved state.
        val entry = findNavController().currentBackStackEntry!!
        // repeatOnLifecycle cancels every child collector when the view drops below STARTED and
        // relaunches them on the next start. The state flows among them then deliver their current
        // value again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { callbackFlow(PreferenceSyncJob(getAppSettings(), null, 6)).collect(NoteListStateObserver(this@NoteListFragment, 0)) }
                launch { callbackFlow(PreferenceSyncJob(getAppSettings(), null, 5)).collect(NoteListStateObserver(this@NoteListFragment, 1)) }
                // The cast throws if this setting flow ever emits something other than a Boolean.
                launch { callbackFlow(PreferenceSyncJob(getAppSettings(), null, 0)).collect { helpUsImproveSwitch.isChecked = it as Boolean } }
                launch { m_viewModel.uiState.collect(NoteListStateObserver(this@NoteListFragment, 3)) }
                launch { m_viewModel.uiStateOut.collect(NoteListStateObserver(this@NoteListFragment, 2)) }
                // Both result flows start at null until the other screen stores a value under the
                // key.
                launch { entry.savedStateHandle.getStateFlow<Any?>(s_FQCNTagSelectionChangedResultKey, null).collect(NoteListStateObserver(this@NoteListFragment, 4)) }
                launch { entry.savedStateHandle.getStateFlow<String?>(s_FQCNDeletionConfirmationResultKey, null).collect(SwitchCollector(2, entry, this@NoteListFragment)) }
            }
        }

        Log.d("NoteListFragment", "onCreateView: called")
        // Each new view shows the bars again, undoing the hide done by createActionMode.
        ActivityUi.setBarsVisibility(
            requireActivity(),
            true,
            true
        )

        return binding.root
    }

    /**
     * The ConcatAdapter is read before the RecyclerView's adapter is cleared, since that reference
     * is lost afterwards. The long-lived note adapter is then removed from it, so the adapter
     * keeps no link to the old view tree.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val concat = _binding?.noteListRecyclerView?.adapter as? ConcatAdapter
        _binding?.noteListRecyclerView?.adapter = null
        concat?.removeAdapter(noteAdapter)
        // After this, binding throws, so only _binding may be touched from code that can run without a view.
        _binding = null
    }

    /**
     * The bars are shown on every resume as well, e.g. when coming back from another screen that
     * hid them.
     */
    override fun onResume() {
        super.onResume()
        Log.d("NoteListFragment", "OnResume is called============")
        ActivityUi.setBarsVisibility(requireActivity(), true, true)
    }

    /**
     * The selection goes into the bundle under the tracker's "mySelection" id. ViewerDataObserver
     * gets that bundle back in the next onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        noteAdapter.selectionTracker?.onSaveInstanceState(outState)
        Log.d("NoteListFragment", "onSaveInstanceState: $outState")
    }

    /**
     * Gives the helper classes that receive this fragment access to its view model.
     */
    fun getViewModel(): NoteEditViewModel2 = m_viewModel

    //----------------------- HELPER FUNCTIONS -------------------------------
    //------------------------------------------------------------------------

    // Looks up a view the layout must contain and fails with its resource name when it is missing.
    private fun requireChildView(root: View, id: Int): View =
        ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    /**
     * Runs before onCreateView, which needs noteAdapter already set. The 24-hour flag is read only
     * here, so a change to the system setting reaches the list only with a new fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext() throws IllegalStateException if the fragment is not attached. That
        // holds here, so the context passed to the adapter below is non-null.
        requireContext()
        noteAdapter =
            NoteListAdapter(
                requireContext(), DateFormat.is24HourFormat(
                    context
                )
            )

        // -----------------------
        /** Do not put stuff here that is dependent upon the view.
         * This will introduce memory leaks */

    }
}
