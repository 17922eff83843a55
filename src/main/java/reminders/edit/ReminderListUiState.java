/*
 * An immutable snapshot of the reminder list screen, holding the notes to show and the pending
 * user messages. Value equality lets a MutableStateFlow skip a new snapshot that equals the
 * current one.
 */
package reminders.edit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReminderListUiState {

    public final List notes;

    public final List userMessages;

    // Bits of defaultsMask replace notes (1) and userMessages (2) with an empty list
    public ReminderListUiState(List notes, List userMessages, int defaultsMask) {
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        // With mask 3, as ReminderListViewModel passes, both lists are empty whatever was passed.
        // With mask 0, notes must be non-null or the check below throws.
        if ((defaultsMask & 1) != 0) {
            notes = emptyList;
        }
        Intrinsics.checkNotNullParameter(notes, "notes");
        List messages = (defaultsMask & 2) != 0 ? emptyList : userMessages;
        this.notes = notes;
        this.userMessages = messages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReminderListUiState)) {
            return false;
        }
        ReminderListUiState other = (ReminderListUiState) obj;
        if (!Intrinsics.areEqual(this.notes, other.notes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userMessages, other.userMessages)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the notes hash plus the messages hash, which is consistent with equals
        // comparing both lists.
        return this.userMessages.hashCode() + (this.notes.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ReminderListUiState(notes=" + this.notes + ", userMessages=" + this.userMessages + ")";
    }
}
