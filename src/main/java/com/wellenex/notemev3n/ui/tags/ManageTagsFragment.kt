/*
 * Lists all tags with multi-selection and offers an add button and an options menu. A TagAdapter
 * is created once in onCreate. It is refilled from the view model's tag flow, with each emission
 * cast to TagListUiState. onCreateView installs the menu and FAB, attaches the adapter and builds
 * a new selection tracker through TagAdapter.createSelectionTracker, with
 * ManageTagsSelectionObserver as its listener. The tracker's selection is saved to the state
 * bundle and restored in onViewStateRestored.
 */
package com.wellenex.notemev3n.ui.tags

import adapter.TagAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.quicknotes.views.R
import com.quicknotes.views.databinding.FragmentManageTagsBinding
import app.notes.ui2.FragmentMenuProvider
import kotlinx.coroutines.launch
import app.logging.Logger
import observer.ManageTagsSelectionObserver
import app.tags.HiltManageTagsFragment
import app.tags.TagListUiState
import app.tags.TagsViewModel
import app.model.Tag
import common.ActivityUi

class ManageTagsFragment : HiltManageTagsFragment() {

    private var _binding: FragmentManageTagsBinding? = null
    private val binding get() = _binding!!

    /**
     * Held as an explicit Lazy, so every use goes through value, and the first use creates the
     * view model.
     */
    val viewModel: Lazy<TagsViewModel> = viewModels()

    lateinit var adapter: TagAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentManageTagsBinding.bind(
            inflater.inflate(
                R.layout.fragment_manage_tags, container,
                false
            )
        )

        // Bound to viewLifecycleOwner, so the provider is removed when the view is destroyed and
        // is not added twice after recreation.
        requireActivity().addMenuProvider(
            FragmentMenuProvider(this, 3),
            viewLifecycleOwner
        )

        // The FAB is configured again on every view creation, and its click is handled by
        // ManageTagsFragmentAdd.
        ActivityUi.setupFab(
            requireActivity(),
            R.drawable.ic_add_24,
            R.string.cd_add_tag,
            ManageTagsFragmentAdd(this)
        )

        binding.tagListRecyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.tagListRecyclerView.context,
                (binding.tagListRecyclerView.layoutManager as LinearLayoutManager).orientation
            )
        )
        // The adapter is attached before the tracker is built against this RecyclerView.
        binding.tagListRecyclerView.adapter = adapter

        // A fresh tracker per view replaces the one built for any previous view.
        adapter.selection = TagAdapter.createSelectionTracker(
            adapter = adapter,
            parentView = binding.tagListRecyclerView,
            selectionChangeListener = ManageTagsSelectionObserver(this),
        ).build()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is cleared; the adapter and its selection tracker are kept.
        _binding = null
    }


    override fun onResume() {
        super.onResume()
        ActivityUi.setBarsVisibility(requireActivity(), true, false)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Skipped through the safe call while the adapter has no tracker.
        adapter.selection?.onSaveInstanceState(outState)
        Log.d("ManageTagsFragment", "onSaveInstanceState: ${adapter.selection?.selection}")
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            adapter.selection?.onRestoreInstanceState(savedInstanceState)
            Log.d("ManageTagsFragment", "onSaveInstanceState: ${adapter.selection?.selection}")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TagAdapter(false)
        lifecycleScope.launch {
            // Each emission is cast to TagListUiState, and its tags to List<Tag>; any other type
            // throws ClassCastException inside the coroutine.
            viewModel.value.tags.collect { adapter.submitList((it as TagListUiState).tags as List<Tag>) }
        }
    }

    companion object {
        @JvmField
        val LOGGER = Logger("ManageTagsFragment", false)
    }
}
