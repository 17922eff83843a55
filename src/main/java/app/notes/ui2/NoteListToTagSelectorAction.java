/*
 * Navigation directions from the note list to the tag selector. They carry the selected tag ids, a
 * title, an observer key and a screen name. getArguments packs these into a Bundle together with
 * showAddTagMenuItem, which is always false for this route, and getActionId names the navigation
 * action. equals and hashCode treat the action as a value and compare the id array by its content.
 */
package app.notes.ui2;

import android.os.Bundle;

import com.quicknotes.views.R;

import java.util.Arrays;

import app.util.ArgsHashUtil;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavDirections;

public final class NoteListToTagSelectorAction implements NavDirections {
    public final long[] tagSelectionList;
    public final String title;
    public final String tagSelectionObserverKey;
    public final String analyticsScreenName;

    public NoteListToTagSelectorAction(long[] tagSelectionList, String title, String tagSelectionObserverKey, String analyticsScreenName) {
        // Only the observer key is checked for null. The array, title and screen name are stored
        // as given.
        Intrinsics.checkNotNullParameter(tagSelectionObserverKey, "tagSelectionObserverKey");
        this.tagSelectionList = tagSelectionList;
        this.title = title;
        this.tagSelectionObserverKey = tagSelectionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putLongArray("tagSelectionList", this.tagSelectionList);
        // This is a constant, not a field. equals leaves it out, while hashCode and toString still
        // include the value false.
        bundle.putBoolean("showAddTagMenuItem", false);
        bundle.putString("title", this.title);
        bundle.putString("tagSelectionObserverKey", this.tagSelectionObserverKey);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteListFragment_to_tagSelectorFragment;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NoteListToTagSelectorAction) {
            NoteListToTagSelectorAction otherAction = (NoteListToTagSelectorAction) object;
            // Arrays.equals compares element by element, so two actions holding separate arrays
            // with the same ids are equal.
            if (Arrays.equals(this.tagSelectionList, otherAction.tagSelectionList) && Intrinsics.areEqual(this.title, otherAction.title) && Intrinsics.areEqual(this.tagSelectionObserverKey, otherAction.tagSelectionObserverKey) && Intrinsics.areEqual(this.analyticsScreenName, otherAction.analyticsScreenName)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(false) is 1237, the same amount a showAddTagMenuItem field would add.
        // Arrays.hashCode gives 0 when tagSelectionList is null.
        int arrayHash = Arrays.hashCode(this.tagSelectionList) * 31;
        int hash = ArgsHashUtil.accumulateHash(ArgsHashUtil.accumulateHash((Boolean.hashCode(false) + arrayHash) * 31, 31, this.title), 31, this.tagSelectionObserverKey);
        return this.analyticsScreenName.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return ArgsHashUtil.startBuilder("ActionNoteListFragmentToTagSelectorFragment(tagSelectionList=", Arrays.toString(this.tagSelectionList), ", showAddTagMenuItem=false, title=", this.title, ", tagSelectionObserverKey=").append(this.tagSelectionObserverKey).append(", analyticsScreenName=").append(this.analyticsScreenName).append(")").toString();
    }
}
