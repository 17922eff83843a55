package app.notes.ui2;

import java.time.ZonedDateTime;
import java.util.List;

import app.model.NoteDetails;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable state of the note editor, holding two NoteDetails entities, editable text, tags, a reminder
 * and status flags.
 */
public final class NoteEditUiState {
    public final boolean isDeleted;
    public final boolean isDiscarded;
    public final NoteDetails noteFullEntity;

    public final NoteDetails noteFullOrgEntity;
    public final String noteTitle;
    public final String noteContent;
    public final List tagList;
    public final String reminderId;
    public final ZonedDateTime remindAt;
    public final Integer userMessages;

    /**
     * Mask bit 128 forces userMessages to null. Every other field starts empty: blank title and
     * content, no tags, no reminder, both flags false.
     */
    public NoteEditUiState(Integer userMessages, int mask) {
        this(null, null, "", "", EmptyList.INSTANCE, null, null, (mask & 128) != 0 ? null : userMessages, false, false);
    }

    public NoteEditUiState(NoteDetails note2, NoteDetails note22, String str, String str2, List list, String str3, ZonedDateTime zonedDateTime, Integer num, boolean z, boolean z2) {
        this.noteFullOrgEntity = note2;
        this.noteFullEntity = note22;
        this.noteTitle = str;
        this.noteContent = str2;
        this.tagList = list;
        this.reminderId = str3;
        this.remindAt = zonedDateTime;
        this.userMessages = num;
        this.isDeleted = z;
        this.isDiscarded = z2;
    }

    /**
     * A set mask bit keeps the current value: 1 noteFullOrgEntity, 2 noteFullEntity, 4 title, 8
     * content, 16 tags, 32 reminderId, 64 remindAt, 128 userMessages, 256 isDeleted, 512
     * isDiscarded.
     */
    public static NoteEditUiState copy$default(NoteEditUiState noteEditUiState, NoteDetails note2, NoteDetails note22, String str, String str2, List list, String str3, ZonedDateTime zonedDateTime, Integer num, boolean z, int i) {
        NoteDetails note23 = (i & 1) != 0 ? noteEditUiState.noteFullOrgEntity : note2;
        NoteDetails note24 = (i & 2) != 0 ? noteEditUiState.noteFullEntity : note22;
        String noteTitle = (i & 4) != 0 ? noteEditUiState.noteTitle : str;
        String noteContent = (i & 8) != 0 ? noteEditUiState.noteContent : str2;
        List tagList = (i & 16) != 0 ? noteEditUiState.tagList : list;
        String str4 = (i & 32) != 0 ? noteEditUiState.reminderId : str3;
        ZonedDateTime zonedDateTime2 = (i & 64) != 0 ? noteEditUiState.remindAt : zonedDateTime;
        Integer num2 = (i & 128) != 0 ? noteEditUiState.userMessages : num;
        boolean z2 = (i & 256) != 0 ? noteEditUiState.isDeleted : true;
        // Parameter z feeds isDiscarded, not isDeleted.
        boolean z3 = (i & 512) != 0 ? noteEditUiState.isDiscarded : z;
        // Title, content and tagList must be non-null after merging. A null argument passes if its
        // keep bit is set.
        Intrinsics.checkNotNullParameter(noteTitle, "noteTitle");
        Intrinsics.checkNotNullParameter(noteContent, "noteContent");
        Intrinsics.checkNotNullParameter(tagList, "tagList");
        return new NoteEditUiState(note23, note24, noteTitle, noteContent, tagList, str4, zonedDateTime2, num2, z2, z3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteEditUiState)) {
            return false;
        }
        NoteEditUiState noteEditUiState = (NoteEditUiState) obj;
        // All ten fields take part. areEqual tolerates nulls, so two states with the same null
        // entities compare equal.
        return Intrinsics.areEqual(this.noteFullOrgEntity, noteEditUiState.noteFullOrgEntity) && Intrinsics.areEqual(this.noteFullEntity, noteEditUiState.noteFullEntity) && Intrinsics.areEqual(this.noteTitle, noteEditUiState.noteTitle) && Intrinsics.areEqual(this.noteContent, noteEditUiState.noteContent) && Intrinsics.areEqual(this.tagList, noteEditUiState.tagList) && Intrinsics.areEqual(this.reminderId, noteEditUiState.reminderId) && Intrinsics.areEqual(this.remindAt, noteEditUiState.remindAt) && Intrinsics.areEqual(this.userMessages, noteEditUiState.userMessages) && this.isDeleted == noteEditUiState.isDeleted && this.isDiscarded == noteEditUiState.isDiscarded;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        NoteDetails note2 = this.noteFullOrgEntity;
        // Null entities, reminder fields and userMessages each contribute 0 to the hash.
        int hashCode2 = (note2 == null ? 0 : note2.hashCode()) * 31;
        NoteDetails note22 = this.noteFullEntity;
        int m = (((((hashCode2 + (note22 == null ? 0 : note22.hashCode())) * 31) + this.noteTitle.hashCode()) * 31) + this.noteContent.hashCode()) * 31;
        int hashCode3 = (this.tagList.hashCode() + m) * 31;
        String str = this.reminderId;
        int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        ZonedDateTime zonedDateTime = this.remindAt;
        int hashCode5 = (hashCode4 + (zonedDateTime == null ? 0 : zonedDateTime.hashCode())) * 31;
        Integer num = this.userMessages;
        if (num != null) {
            hashCode = num.hashCode();
        } else {
            hashCode = 0;
        }
        // The two flags are folded last, isDeleted before isDiscarded.
        return Boolean.hashCode(this.isDiscarded) + ((Boolean.hashCode(this.isDeleted) + ((hashCode5 + hashCode) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NoteEditUiState(noteFullOrgEntity=");
        sb.append(this.noteFullOrgEntity);
        sb.append(", noteFullEntity=");
        sb.append(this.noteFullEntity);
        sb.append(", noteTitle=");
        sb.append(this.noteTitle);
        sb.append(", noteContent=");
        sb.append(this.noteContent);
        sb.append(", tagList=");
        sb.append(this.tagList);
        sb.append(", reminderId=");
        sb.append(this.reminderId);
        sb.append(", remindAt=");
        sb.append(this.remindAt);
        sb.append(", userMessages=");
        sb.append(this.userMessages);
        sb.append(", isDeleted=");
        sb.append(this.isDeleted);
        sb.append(", isDiscarded=");
        sb.append(this.isDiscarded);
        sb.append(")");
        return sb.toString();
    }
}
