/*
 * Immutable state for the note list screen: the notes to show, user messages and the filter state.
 * The constructor takes only notes and filter and always sets userMessages to the shared empty
 * list. Two states therefore compare equal when their notes and filters are equal.
 */
package app.notes.ui2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class NoteListUiState {
    public final List notes;
    public final List userMessages;
    public final FilterUiState filterUiState;

    public NoteListUiState(List notes, FilterUiState filterUiState) {
        Intrinsics.checkNotNullParameter(notes, "notes");
        Intrinsics.checkNotNullParameter(filterUiState, "filterUiState");
        this.notes = notes;
        // userMessages has no constructor parameter, so every instance holds this same empty list.
        this.userMessages = EmptyList.INSTANCE;
        this.filterUiState = filterUiState;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteListUiState)) {
            return false;
        }
        NoteListUiState noteListUiState = (NoteListUiState) obj;
        if (!Intrinsics.areEqual(this.notes, noteListUiState.notes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userMessages, noteListUiState.userMessages)) {
            return false;
        }
        return Intrinsics.areEqual(this.filterUiState, noteListUiState.filterUiState);
    }

    /**
     * Computes (notes·31 + userMessages)·31 + filterUiState, mixing the fields in the order that
     * equals checks them.
     */
    @Override
    public final int hashCode() {
        return this.filterUiState.hashCode() + ((this.userMessages.hashCode() + (this.notes.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "NoteListUiState(notes=" + this.notes + ", userMessages=" + this.userMessages + ", filterUiState=" + this.filterUiState + ")";
    }
}
