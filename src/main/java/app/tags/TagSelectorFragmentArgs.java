/*
 * Holds the tag selector's navigation arguments: the preselected ids as a long array, whether to
 * show the add-tag menu item, a title, an observer key and an analytics screen name. fromBundle
 * requires tagSelectionList and fills the others with defaults when absent, rejecting any present
 * string key that holds null. equals, hashCode and toString handle the array by content through
 * Arrays, so two args with equal ids compare equal even when the arrays are different objects.
 */
package app.tags;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;


public final class TagSelectorFragmentArgs implements NavArgs {
    /**
     * Compared, hashed and printed by its contents, not by identity.
     */
    public final long[] tagSelectionList;
    public final boolean showAddTagMenuItem;
    public final String title;
    public final String tagSelectionObserverKey;
    public final String analyticsScreenName;

    public TagSelectorFragmentArgs(long[] tagSelectionList, boolean showAddTagMenuItem, String title, String tagSelectionObserverKey, String analyticsScreenName) {
        this.tagSelectionList = tagSelectionList;
        this.showAddTagMenuItem = showAddTagMenuItem;
        this.title = title;
        this.tagSelectionObserverKey = tagSelectionObserverKey;
        this.analyticsScreenName = analyticsScreenName;
    }

    public static final TagSelectorFragmentArgs fromBundle(Bundle bundle) {
        boolean showAddTagMenuItem;
        String title;
        String tagSelectionObserverKey;
        String analyticsScreenName;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(TagSelectorFragmentArgs.class.getClassLoader());
        // A missing key throws the required-argument error, and a present key holding a null array
        // throws the non-null error. Both checks are done before any other argument is read.
        if (bundle.containsKey("tagSelectionList")) {
            long[] tagSelectionList = bundle.getLongArray("tagSelectionList");
            if (tagSelectionList != null) {
                // getBoolean would also return false for a missing key, so containsKey here only
                // makes the default of false plain.
                if (bundle.containsKey("showAddTagMenuItem")) {
                    showAddTagMenuItem = bundle.getBoolean("showAddTagMenuItem");
                } else {
                    showAddTagMenuItem = false;
                }
                if (bundle.containsKey("title")) {
                    title = bundle.getString("title");
                    if (title == null) {
                        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    // A missing title and a missing observer key both default to the empty string.
                    title = "";
                }
                if (bundle.containsKey("tagSelectionObserverKey")) {
                    tagSelectionObserverKey = bundle.getString("tagSelectionObserverKey");
                    if (tagSelectionObserverKey == null) {
                        throw new IllegalArgumentException("Argument \"tagSelectionObserverKey\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    tagSelectionObserverKey = "";
                }
                if (bundle.containsKey("analyticsScreenName")) {
                    analyticsScreenName = bundle.getString("analyticsScreenName");
                    if (analyticsScreenName == null) {
                        throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    // Default screen name, used only when the key is absent.
                    analyticsScreenName = "TagSelectorFragment-FIXME";
                }
                return new TagSelectorFragmentArgs(tagSelectionList, showAddTagMenuItem, title, tagSelectionObserverKey, analyticsScreenName);
            }
            throw new IllegalArgumentException("Argument \"tagSelectionList\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"tagSelectionList\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagSelectorFragmentArgs)) {
            return false;
        }
        TagSelectorFragmentArgs tagSelectorFragmentArgs = (TagSelectorFragmentArgs) obj;
        // Compares element by element. For example, {1, 2} equals a separate {1, 2} array but not
        // {2, 1}.
        if (!Arrays.equals(this.tagSelectionList, tagSelectorFragmentArgs.tagSelectionList)) {
            return false;
        }
        if (this.showAddTagMenuItem != tagSelectorFragmentArgs.showAddTagMenuItem) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, tagSelectorFragmentArgs.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagSelectionObserverKey, tagSelectorFragmentArgs.tagSelectionObserverKey)) {
            return false;
        }
        if (Intrinsics.areEqual(this.analyticsScreenName, tagSelectorFragmentArgs.analyticsScreenName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order array, boolean, title, observer key and screen name, with
        // the factor 31. Arrays.hashCode keeps the result consistent with the content-based
        // equals.
        return this.analyticsScreenName.hashCode() + (((Boolean.hashCode(this.showAddTagMenuItem) + (Arrays.hashCode(this.tagSelectionList) * 31)) * 31 + this.title.hashCode()) * 31 + this.tagSelectionObserverKey.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the ids as, for example, [1, 2] rather than the array's identity.
        String arrays = Arrays.toString(this.tagSelectionList);
        StringBuilder builder = new StringBuilder("TagSelectorFragmentArgs(tagSelectionList=");
        builder.append(arrays);
        builder.append(", showAddTagMenuItem=");
        builder.append(this.showAddTagMenuItem);
        builder.append(", title=");
        builder.append(this.title).append(", tagSelectionObserverKey=").append(this.tagSelectionObserverKey).append(", analyticsScreenName=");
        return builder.append(this.analyticsScreenName).append(")").toString();
    }
}
