/*
 * Lets the user tick tags from a list, seeded from navigation arguments. The adapter is built once
 * in onCreate and fed from the view model's tag flow. onCreateView adds the optional add-tag menu,
 * attaches the adapter and builds a selection tracker. On first creation it selects every tag
 * passed in tagSelectionList. On recreation with an empty adapter, it registers a
 * ViewerDataObserver holding the saved bundle. The selection observer is attached only after this
 * seeding. onViewCreated applies the title argument.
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
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.quicknotes.views.R
import com.quicknotes.views.databinding.FragmentTagSelectorBinding
import app.notes.ui2.ViewerDataObserver
import kotlinx.coroutines.launch
import app.notes.ui.MenuClickHandler
import app.tags.TagSelectorFragmentArgs
import app.tags.HiltTagSelectorFragment
import app.tags.TagListUiState
import app.tags.TagsViewModel
import app.model.Tag
import common.ActivityUi
import java.util.Arrays

class TagSelectorFragment : HiltTagSelectorFragment() {

    private var _binding: FragmentTagSelectorBinding? = null
    private val binding get() = _binding!!

    val viewModel: Lazy<TagsViewModel> = viewModels()

    lateinit var adapter: TagAdapter

    /**
     * navArgs reads the fragment's arguments lazily on first access and throws
     * IllegalStateException if the fragment has none.
     */
    private val argsLazy: TagSelectorFragmentArgs by navArgs()

    val args: TagSelectorFragmentArgs
        get() = argsLazy


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTagSelectorBinding.bind(
            inflater.inflate(
                R.layout.fragment_tag_selector, container,
                false
            )
        )
        Log.d("TagSelectorFragment", "onCreateView: called args=${args}")

        val activity = requireActivity()
        // Added only when the argument asks for it, and tied to viewLifecycleOwner so it goes away
        // with the view.
        if (args.showAddTagMenuItem) {
            activity.addMenuProvider(
                MenuClickHandler(this, 3),
                viewLifecycleOwner
            )
        }


        binding.tagListRecyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.tagListRecyclerView.context,
                (binding.tagListRecyclerView.layoutManager as LinearLayoutManager).orientation
            )
        )

        binding.tagListRecyclerView.adapter = adapter

        Log.d("TagSelectorFragment", "TO REMOVE pre Selected Tags=${Arrays.toString(args.tagSelectionList)}")
        adapter.selection = TagAdapter.createSelectionTracker(
            adapter = adapter,
            parentView = binding.tagListRecyclerView,
            selectionPredicate = SelectionPredicates.createSelectAnything(),
            // A tap on a row ticks or unticks it, also while nothing is ticked yet.
            selectionSelectedItemsPointerField = true
        ).build()
        // Seeding runs only on first creation, so ticks the user cleared before a configuration
        // change are not put back from the arguments.
        if (savedInstanceState == null) {
            Log.d("TagSelectorFragment", "Setting selection for the first time")
            val tracker = adapter.selection
            // Calling select on a key that is already selected leaves the selection unchanged, so
            // duplicates in the list are harmless.
            args.tagSelectionList.forEach {
                tracker?.select(it)
            }
        }
        Log.d("TagSelectorFragment", "REMOVE initial selected items=${adapter.selectedItems}")
        // After recreation the adapter is new and stays empty until the flow delivers, so the
        // saved bundle is handed to an observer registered on the adapter; with items already
        // present no observer is added.
        if (savedInstanceState != null && adapter.itemCount==0) {
            adapter.registerAdapterDataObserver(
                ViewerDataObserver(
                    this,
                    savedInstanceState,
                    1
                )
            )
        }
        // Added after the seeding loop, so the initial select calls happen before this observer is
        // attached.
        adapter.selection?.addObserver(TagSelectorSelectionObserver(this))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is cleared; the adapter keeps its tracker.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        ActivityUi.setBarsVisibility(requireActivity(), false, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        adapter.selection?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title leaves the activity's current title unchanged.
        if (args.title.isNotEmpty()) {
            ActivityUi.setTitle(requireActivity(), args.title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TagAdapter(true)
        lifecycleScope.launch {
            // Each emission is cast to TagListUiState and its tags to List<Tag>; any other type
            // throws ClassCastException in the coroutine.
            viewModel.value.tags.collect { adapter.submitList((it as TagListUiState).tags as List<Tag>) }
        }
    }
}
