/*
 * Immutable state of the note detail screen, holding the loaded note, an optional Integer message
 * and a deleted flag. NoteDetailViewModel starts from the all-null form, and copy produces the
 * same note and message marked as deleted.
 */
package app.notes.ui2;

import app.model.NoteDetails;

import kotlin.jvm.internal.Intrinsics;

public final class NoteDetailUiState {
    public final NoteDetails note;
    public final Integer userMessages;
    public final boolean isDeleted;

    // Bits in defaults replace the matching argument with null
    public NoteDetailUiState(NoteDetails note, Integer userMessages, int defaults) {
        this((defaults & 1) != 0 ? null : note, (defaults & 2) != 0 ? null : userMessages, false);
    }

    public NoteDetailUiState(NoteDetails note, Integer userMessages, boolean isDeleted) {
        this.note = note;
        this.userMessages = userMessages;
        this.isDeleted = isDeleted;
    }

    /**
     * Keeps note and userMessages and always sets isDeleted to true; no other field can change
     * through this method.
     */
    public static NoteDetailUiState copy(NoteDetailUiState source) {
        NoteDetails note = source.note;
        Integer userMessages = source.userMessages;

        source.getClass();

        return new NoteDetailUiState(note, userMessages, true);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NoteDetailUiState) {
                NoteDetailUiState state = (NoteDetailUiState) other;
                if (Intrinsics.areEqual(note, state.note)) {
                    if (Intrinsics.areEqual(userMessages, state.userMessages)) {
                        if (isDeleted == state.isDeleted) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        NoteDetails note = this.note;
        int noteHash;
        if (note == null) {
            noteHash = 0;
        } else {
            noteHash = note.hashCode();
        }
        // Null fields hash to 0, which matches equals, where two nulls are equal.
        int upToMessages = (noteHash * 31) + (userMessages != null ? userMessages.hashCode() : 0);
        return Boolean.hashCode(isDeleted) + upToMessages * 31;
    }

    @Override
    public final String toString() {
        return "NoteDetailUiState(note=" + note + ", userMessages=" + userMessages + ", isDeleted="
                + isDeleted + ")";
    }
}
