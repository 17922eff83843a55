package app.notes.ui2;

import android.util.Log;
import android.widget.LinearLayout;

import app.notes.adapter.HeaderAdapter;
import app.notes.adapter.NoteListAdapter;
import app.notes.databinding.FragmentBinding;
import app.notes.model.SortBy;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.NoteListFragment;

import java.util.List;

/**
 * One collector class for several flows; action fixes which value type arrives and which part of
 * the list screen it updates.
 */
public final class NoteListStateObserver implements x8.h_2 {

    public final int action;
    public final NoteListFragment fragment;

    public NoteListStateObserver(NoteListFragment fragment, int variant) {
        this.action = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object i(Object value, z7.c_2 continuation) {
        switch (action) {
            case 0: {
                boolean showWhatsNew = (boolean) value;
                NoteListFragment fragment = this.fragment;
                Log.d("NoteListFragment", "onCreate: showWhatsNewAsFlow" + "=" + showWhatsNew);
                HeaderAdapter whatsNewAdapter = fragment.whatsNewAdapter;
                if (whatsNewAdapter == null) {
                    k8.i.k("whatsNewAdapter");
                }
                f2.u0_2 listAdapter = whatsNewAdapter.a_3;
                // The adapter is told only when visibility really changes, so repeated equal
                // emissions do nothing.
                if (whatsNewAdapter.visible != showWhatsNew) {
                    whatsNewAdapter.visible = showWhatsNew;
                    if (showWhatsNew) {
                        // The header is a single row at position 0, hence the position 0, count 1
                        // arguments.
                        listAdapter.e(0, 1);
                    } else {
                        listAdapter.f(0, 1);
                    }
                }
                return v7.u_2.a;
            }
                case 1: {
                    boolean showHelpUs = (boolean) value;
                    NoteListFragment fragment1 = fragment;
                    Log.d("NoteListFragment", "onCreate: showHelpUsAsFlow" + "=" + showHelpUs);
                    // Same rule as the what's-new header, applied to the help-us header.
                    HeaderAdapter helpUsAdapter = fragment1.helpUsAdapter;
                    if (helpUsAdapter == null) {
                        k8.i.k("helpUsAdapter");
                    }
                    f2.u0_2 updateHeader = helpUsAdapter.a_3;
                    if (helpUsAdapter.visible != showHelpUs) {
                        helpUsAdapter.visible = showHelpUs;
                        if (showHelpUs) {
                            updateHeader.e(0, 1);
                        } else {
                            updateHeader.f(0, 1);
                        }
                    }
                    return v7.u_2.a;
                }
                case 2: {
                    NoteListUiState uiUpdate = (NoteListUiState) value;
                    NoteListFragment mNote = this.fragment;

                    Log.d("NoteListFragment", "onCreate: updated noteList.size" + "=" + uiUpdate.notes.size() + " filterUI" + "=" + uiUpdate.filterUiState);
                    // With 12 notes the title reads e.g. "Notes (12)"; an empty list shows the
                    // plain label with no count.
                    if (!uiUpdate.notes.isEmpty()) {
                        h.k_2 activity = mNote.O();
                        String label = mNote.getString(R.string.label_note_list_fragment);
                        String title = label + " (" + uiUpdate.notes.size() + ")";
                        a.a_2.K(activity, title);
                    } else {
                        h.k_2 activity = mNote.O();
                        String label = mNote.getString(R.string.label_note_list_fragment);
                        k8.i.d(label, "getString(...)");
                        a.a_2.K(activity, label);
                    }
                    NoteListAdapter adapter = mNote.noteAdapter;
                    if(adapter == null) {
                        k8.i.k("noteAdapter");
                    }
                    boolean statusChanged = adapter.showContent;
                    boolean showSubtitleChanged = uiUpdate.filterUiState.showContent;
                    int itemCount;
                    // A change in showContent alters every row, so the whole range 0 to item count
                    // is re-bound.
                    if(statusChanged != showSubtitleChanged) {
                        adapter = mNote.noteAdapter;
                        if(adapter == null) {
                            k8.i.k("noteAdapter");
                        }

                        adapter.showContent = showSubtitleChanged;
                        adapter = mNote.noteAdapter;
                        if(adapter == null) {
                            k8.i.k("noteAdapter");
                        }

                        f2.u0_2 recyclerAdapter = adapter.a_3;
                        itemCount = adapter.c();
                        recyclerAdapter.d(0, itemCount, null);
                    }

                    adapter = mNote.noteAdapter;
                    if(adapter == null) {
                        k8.i.k("noteAdapter");
                    }

                    Object sortOrder = uiUpdate.filterUiState.sortOption.o;
                    // A new sort order also changes how every row is shown, so all rows are
                    // re-bound as well.
                    if(adapter.sortBy != sortOrder) {
                        adapter = mNote.noteAdapter;
                        if(adapter == null) {
                            k8.i.k("noteAdapter");
                        }

                        SortBy newSortOrder = (SortBy) sortOrder;
                        k8.i.e(newSortOrder, "<set-?>");
                        adapter.sortBy = newSortOrder;
                        adapter = mNote.noteAdapter;
                        if(adapter == null) {
                            k8.i.k("noteAdapter");
                        }

                        f2.u0_2 recyclerAdapter = adapter.a_3;
                        itemCount = adapter.c();
                        recyclerAdapter.d(0, itemCount, null);
                    }

                    // The list is submitted after both flags are set, so newly bound rows already
                    // use the new settings.
                    f2.l0 listAdapter = mNote.noteAdapter;
                    if(listAdapter == null) {
                        k8.i.k("noteAdapter");
                    }

                    listAdapter.d.b(uiUpdate.notes, null);
                    return v7.u_2.a;
                }
            case 3: {
                FilterUiState filterUiState = (FilterUiState) value;
                NoteListFragment fragment4 = fragment;
                Log.d("NoteListFragment", "onCreate: filter" + "=" + filterUiState);

                // A non-empty query shows the search bar with its text; an empty one hides it (8
                // is View.GONE, 0 is View.VISIBLE).
                if(filterUiState.query.length() > 0) {
                    FragmentBinding searchBinding = fragment4.binding;
                    k8.i.b(searchBinding);
                    searchBinding.searchText.setText(filterUiState.query);
                    searchBinding = fragment4.binding;
                    k8.i.b(searchBinding);
                    ((LinearLayout)searchBinding.searchLayout).setVisibility(0);
                } else {
                    FragmentBinding searchBinding2 = fragment4.binding;
                    k8.i.b(searchBinding2);
                    ((LinearLayout)searchBinding2.searchLayout).setVisibility(8);
                }

                // Selected tags are shown joined with ", "; with no tags the row is hidden.
                if (!filterUiState.tags.isEmpty()) {
                    FragmentBinding searchBinding3 = fragment4.binding;
                    k8.i.b(searchBinding3);
                    searchBinding3.tagsText.setText(w7.i.k0(filterUiState.tags, ", ", null, null, new v1.b_2(8), 30));
                    searchBinding3 = fragment4.binding;
                    k8.i.b(searchBinding3);
                    ((LinearLayout)searchBinding3.tagsLayout).setVisibility(0);
                } else {
                    FragmentBinding searchBinding4 = fragment4.binding;
                    k8.i.b(searchBinding4);
                    ((LinearLayout)searchBinding4.tagsLayout).setVisibility(8);
                }
                return v7.u_2.a;
            }

            default: {
                List<Long> tagList = (List<Long>)value;
                Log.d("NoteListFragment", "Tag selection changed result" + "=" + tagList);
                // Null values are ignored.
                if (tagList != null) {
                    NoteListFragment listFragment = fragment;
                    String key = NoteListFragment.TAG_SELECTION_CHANGED_KEY;
                    NoteEditViewModel2 viewModel = listFragment.getViewModel();
                    Log.d(NoteEditViewModel2.TAG, "addTagToFilter: tagRowId=" + tagList);
                    u8.c1_2 filterJob = viewModel.filterJob;
                    // The earlier filterJob, if any, gets d(null) before the new filter job is
                    // stored.
                    if (filterJob != null) {
                        filterJob.d(null);
                    }
                    viewModel.filterJob = u8.v_2.p(androidx.lifecycle.u0_2.f(viewModel), null, null,
                            new androidx.lifecycle.p_2(viewModel, tagList, null, 11), 3);
                    // Removes the consumed selection result from the current back stack entry
                    s1.k_2 entry = listFragment.getNavController().b.f();
                    // Removing the key means the same result is not applied again if this observer
                    // receives it later.
                    if (entry != null) {
                        androidx.lifecycle.r0_2 savedState = entry.b();
                        if (savedState != null) {
                            savedState.d(NoteListFragment.TAG_SELECTION_CHANGED_KEY);
                        }
                    }
                }
                return v7.u_2.a;
            }
                }
    }
}
