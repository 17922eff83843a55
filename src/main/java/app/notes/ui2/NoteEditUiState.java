/*
 * Editor state value. copy$default builds a changed copy of an existing state from a bit mask, so
 * callers replace single fields without rebuilding the rest. The short constructor gives the empty
 * starting state. equals and hashCode cover all ten fields in the same order.
 */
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
     * Builds the empty state: no entities, empty title and content, no tags, no reminder, and both
     * flags false. Only mask bit 128 is read: when it is set, userMessages becomes null whatever
     * is passed, so mask 128 with 5 still gives null.
     */
    public NoteEditUiState(Integer userMessages, int mask) {
        this(null, null, "", "", EmptyList.INSTANCE, null, null, (mask & 128) != 0 ? null : userMessages, false, false);
    }

    public NoteEditUiState(NoteDetails noteFullOrgEntity, NoteDetails noteFullEntity, String noteTitle, String noteContent, List tagList, String reminderId, ZonedDateTime remindAt, Integer userMessages, boolean isDeleted, boolean isDiscarded) {
        this.noteFullOrgEntity = noteFullOrgEntity;
        this.noteFullEntity = noteFullEntity;
        this.noteTitle = noteTitle;
        this.noteContent = noteContent;
        this.tagList = tagList;
        this.reminderId = reminderId;
        this.remindAt = remindAt;
        this.userMessages = userMessages;
        this.isDeleted = isDeleted;
        this.isDiscarded = isDiscarded;
    }

    /**
     * Each set mask bit keeps the source's field and ignores the argument: 1 orgEntity, 2 entity,
     * 4 title, 8 content, 16 tags, 32 reminderKey, 64 remindTime, 128 messages, 256 isDeleted, 512
     * isDiscarded. For example, mask 1019 (every bit but 4) returns a copy in which only noteTitle
     * is replaced.
     */
    public static NoteEditUiState copy$default(NoteEditUiState source, NoteDetails orgEntity, NoteDetails entity, String title, String content, List tags, String reminderKey, ZonedDateTime remindTime, Integer messages, boolean discarded, int mask) {
        NoteDetails newOrgEntity = (mask & 1) != 0 ? source.noteFullOrgEntity : orgEntity;
        NoteDetails newEntity = (mask & 2) != 0 ? source.noteFullEntity : entity;
        String noteTitle = (mask & 4) != 0 ? source.noteTitle : title;
        String noteContent = (mask & 8) != 0 ? source.noteContent : content;
        List tagList = (mask & 16) != 0 ? source.tagList : tags;
        String newReminderId = (mask & 32) != 0 ? source.reminderId : reminderKey;
        ZonedDateTime newRemindAt = (mask & 64) != 0 ? source.remindAt : remindTime;
        Integer newMessages = (mask & 128) != 0 ? source.userMessages : messages;
        // No parameter carries isDeleted. With bit 256 clear the copy has isDeleted true, so a
        // caller keeps the old value only by setting that bit.
        boolean newDeleted = (mask & 256) != 0 ? source.isDeleted : true;
        // Parameter discarded feeds isDiscarded, not isDeleted.
        boolean newDiscarded = (mask & 512) != 0 ? source.isDiscarded : discarded;
        // These checks run after the merge, so these three may be passed as null only when their
        // bits are set; otherwise the call throws.
        Intrinsics.checkNotNullParameter(noteTitle, "noteTitle");
        Intrinsics.checkNotNullParameter(noteContent, "noteContent");
        Intrinsics.checkNotNullParameter(tagList, "tagList");
        return new NoteEditUiState(newOrgEntity, newEntity, noteTitle, noteContent, tagList, newReminderId, newRemindAt, newMessages, newDeleted, newDiscarded);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteEditUiState)) {
            return false;
        }
        NoteEditUiState other = (NoteEditUiState) obj;
        return Intrinsics.areEqual(this.noteFullOrgEntity, other.noteFullOrgEntity) && Intrinsics.areEqual(this.noteFullEntity, other.noteFullEntity) && Intrinsics.areEqual(this.noteTitle, other.noteTitle) && Intrinsics.areEqual(this.noteContent, other.noteContent) && Intrinsics.areEqual(this.tagList, other.tagList) && Intrinsics.areEqual(this.reminderId, other.reminderId) && Intrinsics.areEqual(this.remindAt, other.remindAt) && Intrinsics.areEqual(this.userMessages, other.userMessages) && this.isDeleted == other.isDeleted && this.isDiscarded == other.isDiscarded;
    }

    @Override
    public final int hashCode() {
        int messagesHash;
        NoteDetails orgEntity = this.noteFullOrgEntity;
        // Nullable fields count as 0. noteTitle, noteContent and tagList are dereferenced, so they
        // must be non-null, which the copy path enforces.
        int upToOrgEntity = (orgEntity == null ? 0 : orgEntity.hashCode()) * 31;
        NoteDetails entity = this.noteFullEntity;
        int upToContent = (((((upToOrgEntity + (entity == null ? 0 : entity.hashCode())) * 31) + this.noteTitle.hashCode()) * 31) + this.noteContent.hashCode()) * 31;
        int upToTags = (this.tagList.hashCode() + upToContent) * 31;
        String reminderKey = this.reminderId;
        int upToReminderId = (upToTags + (reminderKey == null ? 0 : reminderKey.hashCode())) * 31;
        ZonedDateTime remindTime = this.remindAt;
        int upToRemindAt = (upToReminderId + (remindTime == null ? 0 : remindTime.hashCode())) * 31;
        Integer messages = this.userMessages;
        if (messages != null) {
            messagesHash = messages.hashCode();
        } else {
            messagesHash = 0;
        }
        // The two flags are folded in last, in field order, with the same 31 multiplier.
        return Boolean.hashCode(this.isDiscarded) + ((Boolean.hashCode(this.isDeleted) + ((upToRemindAt + messagesHash) * 31)) * 31);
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
