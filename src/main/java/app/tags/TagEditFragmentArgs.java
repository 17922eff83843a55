/*
 * Holds the tag editor's three navigation arguments and rebuilds them from a Bundle. fromBundle
 * enforces each argument's rule: action is required, while tagId and analyticsScreenName fall back
 * to defaults when their key is absent. Any key that is present but holds null throws
 * IllegalArgumentException. equals and hashCode cover all three strings.
 */
package app.tags;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;


public final class TagEditFragmentArgs implements NavArgs {
    public final String action;
    public final String tagId;
    public final String analyticsScreenName;

    public TagEditFragmentArgs(String action, String tagId, String analyticsScreenName) {
        this.action = action;
        this.tagId = tagId;
        this.analyticsScreenName = analyticsScreenName;
    }

    public static final TagEditFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader before any read, so values in the bundle resolve with this class's
        // loader.
        bundle.setClassLoader(TagEditFragmentArgs.class.getClassLoader());
        String tagId;
        // A missing key gives an empty tagId. A key that is present but holds null is rejected
        // rather than treated as missing.
        if (bundle.containsKey("tagId")) {
            tagId = bundle.getString("tagId");
            if (tagId == null) {
                throw new IllegalArgumentException("Argument \"tagId\" is marked as non-null but was passed a null value.");
            }
        } else {
            tagId = "";
        }
        // Action has no default, so a bundle without it throws and every navigation to the editor
        // must supply it.
        if (!bundle.containsKey("action")) {
            throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
        }
        String action = bundle.getString("action");
        if (action == null) {
            throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
        }
        String analyticsScreenName;
        if (bundle.containsKey("analyticsScreenName")) {
            analyticsScreenName = bundle.getString("analyticsScreenName");
            if (analyticsScreenName == null) {
                throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value.");
            }
        } else {
            // Default screen name, used only when the key is absent.
            analyticsScreenName = "TagEditFragment-FIXME";
        }
        return new TagEditFragmentArgs(action, tagId, analyticsScreenName);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagEditFragmentArgs)) {
            return false;
        }
        TagEditFragmentArgs other = (TagEditFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.action, other.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagId, other.tagId)) {
            return false;
        }
        if (Intrinsics.areEqual(this.analyticsScreenName, other.analyticsScreenName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (action * 31 + tagId) * 31 + analyticsScreenName, in the order
        // equals compares them.
        return this.analyticsScreenName.hashCode() + (this.action.hashCode() * 31 + this.tagId.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "TagEditFragmentArgs(action=" + this.action + ", tagId=" + this.tagId + ", analyticsScreenName=" + this.analyticsScreenName + ")";
    }
}
