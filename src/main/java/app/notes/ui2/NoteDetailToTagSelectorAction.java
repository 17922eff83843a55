/*
 * Describes the navigation from the note detail screen to the tag selector. It carries the
 * currently selected tag ids, a title, the observer key used to return the chosen tags, and an
 * analytics screen name. The argument Bundle also always sets showAddTagMenuItem to true, and that
 * constant flag is folded into hashCode and shown in toString.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class NoteDetailToTagSelectorAction implements NavDirections {
    public final long[] tagSelectionList;

    public final String title;

    public final String tagSelectionObserverKey;

    public final String analyticsScreenName;

    public NoteDetailToTagSelectorAction(long[] tagSelectionList, String title, String tagSelectionObserverKey, String analyticsScreenName) {
        // Only the observer key is checked here. The title and analyticsScreenName are
        // dereferenced later in equals and hashCode, so a null there throws at that point.
        Intrinsics.checkNotNullParameter(tagSelectionObserverKey, "tagSelectionObserverKey");
        this.tagSelectionList = tagSelectionList;
        this.title = title;
        this.tagSelectionObserverKey = tagSelectionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putLongArray("tagSelectionList", this.tagSelectionList);
        // The flag is a constant, not a field, so every navigation through this action shows the
        // add-tag menu item.
        bundle.putBoolean("showAddTagMenuItem", true);
        bundle.putString("title", this.title);
        bundle.putString("tagSelectionObserverKey", this.tagSelectionObserverKey);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_noteDetailFragment_to_tagSelectorFragment;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NoteDetailToTagSelectorAction that = (NoteDetailToTagSelectorAction) object;
        // Arrays.equals compares the tag ids by content and order, and two null arrays count as
        // equal.
        return Arrays.equals(tagSelectionList, that.tagSelectionList)
                && title.equals(that.title)
                && tagSelectionObserverKey.equals(that.tagSelectionObserverKey)
                && analyticsScreenName.equals(that.analyticsScreenName);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(tagSelectionList) * 31;
        // Boolean.hashCode(true) is always 1231. It is mixed in so the hash follows the same field
        // order as the Bundle and toString, even though it never varies between instances.
        int mixed = (((((Boolean.hashCode(true) + result) * 31) + title.hashCode()) * 31) + tagSelectionObserverKey.hashCode()) * 31;
        return analyticsScreenName.hashCode() + mixed;
    }

    @Override
    public String toString() {
        return "ActionNoteDetailFragmentToTagSelectorFragment(tagSelectionList=" + Arrays.toString(tagSelectionList)
                + ", showAddTagMenuItem=" + true
                + ", title=" + title
                + ", tagSelectionObserverKey=" + tagSelectionObserverKey
                + ", analyticsScreenName=" + analyticsScreenName
                + ")";
    }
}
