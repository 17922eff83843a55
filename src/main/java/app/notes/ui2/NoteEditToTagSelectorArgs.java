/*
 * Navigation action from the note editor to the tag selector, carrying the selected tag ids, a
 * title, an observer key and a screen name. The add-tag menu item is always requested.
 * getArguments writes these to a Bundle, and equals, hashCode and toString include the fixed flag
 * as a constant.
 */
package app.notes.ui2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class NoteEditToTagSelectorArgs implements NavDirections {
    public final String analyticsScreenName;
    public final long[] tagSelectionList;
    public final String tagSelectionObserverKey;
    public final String title;

    /**
     * The array is kept by reference, not copied. If the caller changes it later, equals, hashCode
     * and any later Bundle change with it.
     */
    public NoteEditToTagSelectorArgs(long[] tagSelectionList, String title, String tagSelectionObserverKey, String analyticsScreenName) {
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
        // Always true; no field or parameter controls it.
        bundle.putBoolean("showAddTagMenuItem", true);
        bundle.putString("title", this.title);
        bundle.putString("tagSelectionObserverKey", this.tagSelectionObserverKey);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_noteEditFragment_to_tagSelectorFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NoteEditToTagSelectorArgs) {
                NoteEditToTagSelectorArgs noteEditToTagSelectorArgs = (NoteEditToTagSelectorArgs) obj;
                // Arrays.equals compares the ids element by element. Two distinct arrays holding
                // the same ids in the same order are equal, and two null arrays are equal.
                if (Arrays.equals(this.tagSelectionList, noteEditToTagSelectorArgs.tagSelectionList) && Intrinsics.areEqual(this.title, noteEditToTagSelectorArgs.title) && Intrinsics.areEqual(this.tagSelectionObserverKey, noteEditToTagSelectorArgs.tagSelectionObserverKey) && Intrinsics.areEqual(this.analyticsScreenName, noteEditToTagSelectorArgs.analyticsScreenName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode gives 0 for null; for {1, 2} it gives 31 * (31 + 1) + 2 = 994.
        // Boolean.hashCode(true) is 1231 for the fixed flag. title and analyticsScreenName are
        // dereferenced here, so they must be non-null even though equals accepts null.
        return this.analyticsScreenName.hashCode() + (((((Boolean.hashCode(true) + (Arrays.hashCode(this.tagSelectionList) * 31)) * 31 + this.title.hashCode()) * 31) + this.tagSelectionObserverKey.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionNoteEditFragmentToTagSelectorFragment(tagSelectionList=");
        // Arrays.toString prints the ids, for example [1, 2], rather than the array's identity.
        sb.append(Arrays.toString(this.tagSelectionList));
        sb.append(", showAddTagMenuItem=");
        sb.append(true);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", tagSelectionObserverKey=");
        sb.append(this.tagSelectionObserverKey);
        sb.append(", analyticsScreenName=");
        sb.append(this.analyticsScreenName);
        sb.append(")");
        return sb.toString();
    }
}
