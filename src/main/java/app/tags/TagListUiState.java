/*
 * Immutable state of the tag list, pairing the tags with a list of error messages; equals and
 * hashCode cover both lists.
 */
package app.tags;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TagListUiState {
    public final List tags;
    public final List errorMessages;

    public TagListUiState(List tags, List errorMessages) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.tags = tags;
        this.errorMessages = errorMessages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagListUiState)) {
            return false;
        }
        TagListUiState tagListUiState = (TagListUiState) obj;
        if (!Intrinsics.areEqual(this.tags, tagListUiState.tags)) {
            return false;
        }
        if (Intrinsics.areEqual(this.errorMessages, tagListUiState.errorMessages)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a tags hash of 2 and an errorMessages hash of 5 give 2 * 31 + 5 = 67.
        return this.errorMessages.hashCode() + (this.tags.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TagListUiState(tags=" + this.tags + ", errorMessages=" + this.errorMessages + ")";
    }
}
