package com.wellenex.notemev3n.ui.tags

import adapters.TagAdapter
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
import logging.Logger
import app.notes.ui.MenuClickHandler
import observer.ManageTagsSelectionObserver
import tags.ManageTagsFragmentBase
import app.tags.TagsViewModel

class ManageTagsFragment : ManageTagsFragmentBase() {

    private var _binding: FragmentManageTagsBinding? = null
    private val binding get() = _binding!!

    private val viewModel by viewModels<TagsViewModel>()

    private lateinit var adapter: TagAdapter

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

        // Tied to viewLifecycleOwner, so the provider is removed with the view and recreating the
        // view does not stack duplicate menu items.
        requireActivity().addMenuProvider(
            FragmentMenuProvider(this),
            viewLifecycleOwner
        )

        MenuClickHandler.addAddMenu(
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
        // The adapter is attached before the tracker is built because the tracker is created
        // against this RecyclerView and adapter.
        binding.tagListRecyclerView.adapter = adapter

        adapter.selectionTracker = TagAdapter.createSelectionTracker(
            adapter = adapter,
            recyclerView = binding.tagListRecyclerView,
            observer = ManageTagsSelectionObserver(this),
        ).build()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy while the fragment may stay on the
        // back stack. Any later read of binding throws until onCreateView runs again.
        _binding = null
    }


    override fun onResume() {
        super.onResume()
        MenuClickHandler.refresh(requireActivity(), true, false)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        adapter.selectionTracker?.onSaveInstanceState(outState)
        Log.d("ManageTagsFragment", "onSaveInstanceState: ${adapter.selectionTracker?.selection}")
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            adapter.selectionTracker?.onRestoreInstanceState(savedInstanceState)
            Log.d("ManageTagsFragment", "onSaveInstanceState: ${adapter.selectionTracker?.selection}")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment instance, so a recreated view reattaches it
        // with its current list.
        adapter = TagAdapter(false)
        // The collector lives as long as the fragment, not the view, and keeps feeding the adapter
        // between onDestroyView and onCreateView.
        lifecycleScope.launch {
            viewModel.tags.collect { adapter.submitList(it) }
        }
    }

    companion object {
        val LOGGER = Logger("ManageTagsFragment", false)
    }
}
