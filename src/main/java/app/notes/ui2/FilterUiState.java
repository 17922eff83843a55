/*
 * Immutable filter settings for the note list: search text, selected tags, sort option and whether
 * summaries show. copy derives a new state from an old one with per-field keep bits, and equals
 * and hashCode compare all four fields. SearchMenuItemListener reads searchText from the current
 * state when search opens.
 */
package app.notes.ui2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FilterUiState {
    public final String searchText;
    /**
     * Held as a List, so equality follows List.equals, which compares elements in order.
     */
    public final List tagSelectionSet;
    /**
     * A kotlin.Pair whose parts are not read in this class; equality uses Pair's equals over both
     * parts.
     */
    public final kotlin.Pair noteSortOption;
    public final boolean shouldShowSummary;

    public FilterUiState(
            String searchText,
            List tagSelectionSet,
            kotlin.Pair noteSortOption,
            boolean shouldShowSummary
    ) {
        this.searchText = searchText;
        this.tagSelectionSet = tagSelectionSet;
        this.noteSortOption = noteSortOption;
        this.shouldShowSummary = shouldShowSummary;
    }

    /**
     * Each set bit in mask keeps the source's field: 1 searchText, 2 tagSelectionSet, 4
     * noteSortOption, 8 shouldShowSummary. For example mask = 14 changes only searchText.
     */
    public static FilterUiState copy(
            FilterUiState filterUiState,
            String searchText,
            List tagSelectionSet,
            kotlin.Pair noteSortOption,
            boolean shouldShowSummary,
            int mask
    ) {
        if ((mask & 1) != 0) {
            searchText = filterUiState.searchText;
        }

        if ((mask & 2) != 0) {
            tagSelectionSet = filterUiState.tagSelectionSet;
        }

        if ((mask & 4) != 0) {
            noteSortOption = filterUiState.noteSortOption;
        }

        if ((mask & 8) != 0) {
            shouldShowSummary = filterUiState.shouldShowSummary;
        }
        filterUiState.getClass();
        // The three non-null checks run after the mask is applied, so they test the values that go
        // into the new state, including any kept source field.
        Intrinsics.checkNotNullParameter(searchText, "searchText");
        Intrinsics.checkNotNullParameter(tagSelectionSet, "tagSelectionSet");
        Intrinsics.checkNotNullParameter(noteSortOption, "noteSortOption");
        return new FilterUiState(searchText, tagSelectionSet, noteSortOption, shouldShowSummary);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FilterUiState)) {
            return false;
        } else {
            FilterUiState that = (FilterUiState) other;
            if (!Intrinsics.areEqual(searchText, that.searchText)) {
                return false;
            } else if (!Intrinsics.areEqual(tagSelectionSet, that.tagSelectionSet)) {
                return false;
            } else if (!Intrinsics.areEqual(noteSortOption, that.noteSortOption)) {
                return false;
            } else if (shouldShowSummary == that.shouldShowSummary) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on the three object fields directly, so they must be non-null; copy
        // checks this and the constructor does not. Example: with shouldShowSummary true, the last
        // step adds Boolean.hashCode(true), which is 1231.
        return Boolean.hashCode(shouldShowSummary) + (
                (searchText.hashCode() * 31 + tagSelectionSet.hashCode()) * 31
                        + noteSortOption.hashCode()
        ) * 31;
    }

    @Override
    public final String toString() {
        return "FilterUiState(searchText=" + searchText + ", tagSelectionSet=" + tagSelectionSet
                + ", noteSortOption=" + noteSortOption + ", shouldShowSummary="
                + shouldShowSummary + ")";
    }
}
