/*
 * Describes the navigation from the tag management screen to the tag editor, carrying the action,
 * the tag id and the analytics screen name. The navigation library calls getActionId to pick the
 * graph action and getArguments to build the Bundle, which TagEditFragmentArgs.fromBundle reads
 * back under the same three keys. equals, hashCode and toString cover all three fields, so two
 * directions built with the same values compare equal.
 */
package app.tags;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionManageTagsToTagEdit implements NavDirections {
    public final String action;
    public final String tagId;
    public final String analyticsScreenName;

    public ActionManageTagsToTagEdit(String action, String tagId, String analyticsScreenName) {
        // Only tagId is checked here. Action and analyticsScreenName are stored as given, and
        // TagEditFragmentArgs.fromBundle later throws if the action key holds null.
        Intrinsics.checkNotNullParameter(tagId, "tagId");
        this.action = action;
        this.tagId = tagId;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // These key strings must match the ones fromBundle and TagEditViewModel read, or the
        // editor falls back to defaults or throws for the missing action.
        bundle.putString("tagId", this.tagId);
        bundle.putString("action", this.action);
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_manageTagsFragment_to_tagEditFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionManageTagsToTagEdit)) {
            return false;
        }
        ActionManageTagsToTagEdit actionManageTagsToTagEdit = (ActionManageTagsToTagEdit) obj;
        if (!Intrinsics.areEqual(this.action, actionManageTagsToTagEdit.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagId, actionManageTagsToTagEdit.tagId)) {
            return false;
        }
        if (Intrinsics.areEqual(this.analyticsScreenName, actionManageTagsToTagEdit.analyticsScreenName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order equals compares them: (action * 31 + tagId) * 31 +
        // analyticsScreenName.
        return this.analyticsScreenName.hashCode() + (this.action.hashCode() * 31 + this.tagId.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "ActionManageTagsFragmentToTagEditFragment(action=" + this.action + ", tagId=" + this.tagId + ", analyticsScreenName=" + this.analyticsScreenName + ")";
    }
}
