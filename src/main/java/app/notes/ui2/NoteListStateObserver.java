/*
 * One flow collector class serves five flows of the note list screen, chosen by action. 0 and 1
 * show or hide the what's-new and help-us header rows. 2 applies a new note list state: the
 * activity title, the adapter's display settings and the list itself. 3 shows or hides the search
 * and tag filter bars. Any other value takes a tag selection result and writes it into the view
 * model's filter state. Each emit changes views or state and returns Unit.INSTANCE right away,
 * without suspending. All branches read the fragment's adapters or view binding, so they expect
 * its view to exist.
 */
package app.notes.ui2;

import android.util.Log;
import android.view.View;

import app.notes.adapter.HeaderAdapter;
import app.notes.adapter.NoteListAdapter;
import app.notes.model.SortBy;

import com.quicknotes.views.R;
import com.quicknotes.views.databinding.FragmentNoteListBinding;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;
import com.wellenex.notemev3n.ui.tags.TagSelectionParcelable;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;

import common.ActivityUi;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class NoteListStateObserver implements FlowCollector<Object> {

    /**
     * Selects which flow this collector serves and how it casts the emitted value.
     */
    public final int action;
    public final NoteListFragment fragment;

    public NoteListStateObserver(NoteListFragment fragment, int variant) {
        this.action = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (action) {
            case 0: {
                boolean showWhatsNew = (boolean) value;
                NoteListFragment fragment = this.fragment;
                Log.d("NoteListFragment", "onCreate: showWhatsNewAsFlow" + "=" + showWhatsNew);
                HeaderAdapter whatsNewAdapter = fragment.whatsNewAdapter;
                if (whatsNewAdapter == null) {
                    // This call throws, so code below never sees a null adapter.
                    Intrinsics.throwUninitializedPropertyAccessException("whatsNewAdapter");
                }
                // The header has one row at position 0 and is notified only on a change. Going
                // from hidden to true inserts that row, and a second true does nothing. Without
                // this check, repeating a value would announce the row again.
                if (whatsNewAdapter.visible != showWhatsNew) {
                    whatsNewAdapter.visible = showWhatsNew;
                    if (showWhatsNew) {
                        whatsNewAdapter.notifyItemRangeInserted(0, 1);
                    } else {
                        whatsNewAdapter.notifyItemRangeRemoved(0, 1);
                    }
                }
                return Unit.INSTANCE;
            }
                case 1: {
                    boolean showHelpUs = (boolean) value;
                    Log.d("NoteListFragment", "onCreate: showHelpUsAsFlow" + "=" + showHelpUs);
                    HeaderAdapter helpUsAdapter = fragment.helpUsAdapter;
                    if (helpUsAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("helpUsAdapter");
                    }
                    // Same rule as the what's-new header: one row at position 0, notified only
                    // when visibility changes.
                    if (helpUsAdapter.visible != showHelpUs) {
                        helpUsAdapter.visible = showHelpUs;
                        if (showHelpUs) {
                            helpUsAdapter.notifyItemRangeInserted(0, 1);
                        } else {
                            helpUsAdapter.notifyItemRangeRemoved(0, 1);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    NoteListUiState uiUpdate = (NoteListUiState) value;
                    NoteListFragment listFragment = this.fragment;

                    Log.d("NoteListFragment", "onCreate: updated noteList.size" + "=" + uiUpdate.notes.size() + " filterUI" + "=" + uiUpdate.filterUiState);
                    // With 12 notes the title reads "<label> (12)"; an empty list shows the label
                    // alone.
                    if (!uiUpdate.notes.isEmpty()) {
                        FragmentActivity activity = listFragment.requireActivity();
                        String label = listFragment.getString(R.string.label_note_list_fragment);
                        String title = label + " (" + uiUpdate.notes.size() + ")";
                        ActivityUi.setTitle(activity, title);
                    } else {
                        FragmentActivity activity = listFragment.requireActivity();
                        String label = listFragment.getString(R.string.label_note_list_fragment);
                        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                        ActivityUi.setTitle(activity, label);
                    }
                    NoteListAdapter adapter = listFragment.noteAdapter;
                    if(adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                    }
                    // Despite the names, statusChanged holds the adapter's current subtitle flag
                    // and showSubtitleChanged the new one from the filter state.
                    boolean statusChanged = adapter.showSubtitle;
                    boolean showSubtitleChanged = uiUpdate.filterUiState.shouldShowSummary;
                    int itemCount;
                    // Rows already bound used the old flag, so all of them are rebound after the
                    // change.
                    if(statusChanged != showSubtitleChanged) {
                        adapter = listFragment.noteAdapter;
                        if(adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                        }

                        adapter.showSubtitle = showSubtitleChanged;
                        adapter = listFragment.noteAdapter;
                        if(adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                        }

                        itemCount = adapter.getItemCount();
                        adapter.notifyItemRangeChanged(0, itemCount, null);
                    }

                    adapter = listFragment.noteAdapter;
                    if(adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                    }

                    // The first part of the sort option is compared with the adapter's display
                    // mode by reference; a new value sets it and rebinds every row.
                    Object sortOrder = uiUpdate.filterUiState.noteSortOption.getFirst();
                    if(adapter.displayMode != sortOrder) {
                        adapter = listFragment.noteAdapter;
                        if(adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                        }

                        SortBy newSortOrder = (SortBy) sortOrder;
                        Intrinsics.checkNotNullParameter(newSortOrder, "<set-?>");
                        adapter.displayMode = newSortOrder;
                        adapter = listFragment.noteAdapter;
                        if(adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                        }

                        itemCount = adapter.getItemCount();
                        adapter.notifyItemRangeChanged(0, itemCount, null);
                    }

                    NoteListAdapter listAdapter = listFragment.noteAdapter;
                    if(listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteAdapter");
                    }

                    // The new notes are submitted last, after both display settings have been
                    // applied, with no commit callback.
                    listAdapter.submitList(uiUpdate.notes, null);
                    return Unit.INSTANCE;
                }
            case 3: {
                FilterUiState filterUiState = (FilterUiState) value;
                Log.d("NoteListFragment", "onCreate: filter" + "=" + filterUiState);

                // A non-empty query shows the search bar with its text; an empty one hides it.
                if(filterUiState.searchText.length() > 0) {
                    FragmentNoteListBinding searchBinding = fragment.get_binding();
                    // Throws when the binding is null, which happens if the fragment's view is not
                    // there.
                    Intrinsics.checkNotNull(searchBinding);
                    searchBinding.searchTextView.setText(filterUiState.searchText);
                    searchBinding = fragment.get_binding();
                    Intrinsics.checkNotNull(searchBinding);
                    searchBinding.searchTextBar.setVisibility(View.VISIBLE);
                } else {
                    FragmentNoteListBinding searchBinding = fragment.get_binding();
                    Intrinsics.checkNotNull(searchBinding);
                    searchBinding.searchTextBar.setVisibility(View.GONE);
                }

                // A non-empty tag selection shows the filter bar with the tag names joined by ",
                // ": tags "work" and "home" give "work, home". An empty selection hides the bar.
                if (!filterUiState.tagSelectionSet.isEmpty()) {
                    FragmentNoteListBinding filterBinding = fragment.get_binding();
                    Intrinsics.checkNotNull(filterBinding);
                    filterBinding.filterTextView.setText(CollectionsKt.joinToString(filterUiState.tagSelectionSet, ", ", "", "", -1, "...", tag -> ((TagSelectionParcelable) tag).name));
                    filterBinding = fragment.get_binding();
                    Intrinsics.checkNotNull(filterBinding);
                    filterBinding.filterBar.setVisibility(View.VISIBLE);
                } else {
                    FragmentNoteListBinding filterBinding = fragment.get_binding();
                    Intrinsics.checkNotNull(filterBinding);
                    filterBinding.filterBar.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            }

            default: {
                List<TagSelectionParcelable> tagList = (List<TagSelectionParcelable>)value;
                Log.d("NoteListFragment", "Tag selection changed result" + "=" + tagList);
                // A null value means no selection came back, and nothing changes.
                if (tagList != null) {
                    NoteListFragment listFragment = fragment;
                    String key = NoteListFragment.s_FQCNTagSelectionChangedResultKey;
                    NoteEditViewModel2 viewModel = listFragment.getViewModel();
                    Log.d(NoteEditViewModel2.TAG, "addTagToFilter: tagRowId=" + tagList);
                    // The chosen tags become the list's tag filter; the loop retries when another
                    // writer changed the state in between.
                    MutableStateFlow filterState = viewModel.uiState;
                    while (true) {
                        Object current = filterState.getValue();
                        // Writes the chosen tags into a copy of the current filter state;
                        // compareAndSet fails and the loop repeats only when the state changed
                        // since it was read.
                        if (filterState.compareAndSet(current, FilterUiState.copy((FilterUiState) current, null, tagList, null, false, 13))) {
                            break;
                        }
                    }
                    // Removes the consumed selection result from the current back stack entry
                    NavBackStackEntry entry = listFragment.getNavController().getCurrentBackStackEntry();
                    if (entry != null) {
                        SavedStateHandle savedState = entry.getSavedStateHandle();
                        if (savedState != null) {
                            // Once removed, a later read of this key from the entry finds no
                            // result.
                            savedState.remove(key);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
                }
    }
}
