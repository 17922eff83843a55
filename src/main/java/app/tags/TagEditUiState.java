/*
 * Immutable snapshot of the tag editor screen: the tag being edited, its name and color, and two
 * optional error values. A state is never changed in place. copy$default builds a new one from an
 * old state plus replacement values chosen by a bit mask, and TagEditViewModel uses it inside a
 * compareAndSet loop. The short constructor builds the starting state.
 */
package app.tags;

import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;

import app.model.Tag;

public final class TagEditUiState {
    /**
     * Null in the starting state built by the short constructor.
     */
    public final Tag tagEntity;
    public final String tagName;
    /**
     * Packed color int in the android.graphics.Color format. The starting state uses Color.GRAY.
     */
    public final int tagColor;
    /**
     * Nullable. equals compares it with null-aware equality, and hashCode counts null as 0.
     */
    public final Integer userErrorMessage;
    public final Integer tagNameError;

    public TagEditUiState(Tag tagEntity, String tagName, int tagColor, Integer userErrorMessage, Integer tagNameError) {
        this.tagEntity = tagEntity;
        this.tagName = tagName;
        this.tagColor = tagColor;
        this.userErrorMessage = userErrorMessage;
        this.tagNameError = tagNameError;
    }

    // Initial state in gray with an empty name; bit 8 of the mask drops the given error message.
    public TagEditUiState(Integer userErrorMessage, int mask) {
        // Example: TagEditViewModel passes mask 31, which has bit 8 set, so its first state
        // carries no user error message whatever argument is given.
        this(null, "", Color.GRAY, (mask & 8) != 0 ? null : userErrorMessage, null);
    }

    // Each set bit of the mask takes the matching value from the given state instead of the argument.
    public static TagEditUiState copy$default(TagEditUiState state, Tag tagEntity, String tagName, int tagColor, Integer userErrorMessage, Integer tagNameError, int mask) {
        // Example: mask 27 is 1 + 2 + 8 + 16, so tagEntity, tagName, userErrorMessage and
        // tagNameError come from state, and only tagColor comes from the argument.
        if ((mask & 1) != 0) {
            tagEntity = state.tagEntity;
        }
        if ((mask & 2) != 0) {
            tagName = state.tagName;
        }
        if ((mask & 4) != 0) {
            tagColor = state.tagColor;
        }
        if ((mask & 8) != 0) {
            userErrorMessage = state.userErrorMessage;
        }
        if ((mask & 16) != 0) {
            tagNameError = state.tagNameError;
        }
        state.getClass();
        // tagName must end up non-null, whether it was passed in or taken from state, or this call
        // throws.
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        return new TagEditUiState(tagEntity, tagName, tagColor, userErrorMessage, tagNameError);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagEditUiState)) {
            return false;
        }
        TagEditUiState tagEditUiState = (TagEditUiState) obj;
        if (!Intrinsics.areEqual(this.tagEntity, tagEditUiState.tagEntity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagName, tagEditUiState.tagName)) {
            return false;
        }
        if (this.tagColor != tagEditUiState.tagColor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userErrorMessage, tagEditUiState.userErrorMessage)) {
            return false;
        }
        if (Intrinsics.areEqual(this.tagNameError, tagEditUiState.tagNameError)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int entityHash;
        Tag tag = this.tagEntity;
        if (tag == null) {
            entityHash = 0;
        } else {
            entityHash = tag.hashCode();
        }
        // Fields are folded in declaration order with the factor 31. A null tagEntity,
        // userErrorMessage or tagNameError each counts as 0.
        int result = (Integer.hashCode(this.tagColor) + (entityHash * 31 + this.tagName.hashCode()) * 31) * 31;
        Integer errorMessage = this.userErrorMessage;
        int errorHash;
        if (errorMessage == null) {
            errorHash = 0;
        } else {
            errorHash = errorMessage.hashCode();
        }
        int combined = (result + errorHash) * 31;
        Integer nameError = this.tagNameError;
        int nameErrorHash = 0;
        if (nameError != null) {
            nameErrorHash = nameError.hashCode();
        }
        return combined + nameErrorHash;
    }

    @Override
    public final String toString() {
        return "TagEditUiState(tagEntity=" + this.tagEntity + ", tagName=" + this.tagName + ", tagColor=" + this.tagColor + ", userErrorMessage=" + this.userErrorMessage + ", tagNameError=" + this.tagNameError + ")";
    }
}
