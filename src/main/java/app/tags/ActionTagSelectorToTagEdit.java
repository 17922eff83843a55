/*
 * Describes the navigation from the tag selector to the tag editor. Only the tag id and the
 * analytics screen name vary, and the action argument is always the fixed insert intent action.
 * getArguments writes the same three keys as the manage-tags direction, so the editor reads both
 * directions through one argument class.
 */
package app.tags;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quicknotes.views.R;


public final class ActionTagSelectorToTagEdit implements NavDirections {
    public final String tagId;
    public final String analyticsScreenName;

    public ActionTagSelectorToTagEdit(String tagId, String analyticsScreenName) {
        this.tagId = tagId;
        this.analyticsScreenName = analyticsScreenName;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("tagId", this.tagId);
        // Fixed to the insert action. TagEditViewModel loads a tag only for the edit action, so
        // this path always takes its new-tag branch and picks a random color.
        bundle.putString("action", "android.intent.action.INSERT");
        bundle.putString("analyticsScreenName", this.analyticsScreenName);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_tagSelectorFragment_to_tagEditFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionTagSelectorToTagEdit)) {
            return false;
        }
        ActionTagSelectorToTagEdit actionTagSelectorToTagEdit = (ActionTagSelectorToTagEdit) obj;
        if (this.tagId.equals(actionTagSelectorToTagEdit.tagId) && this.analyticsScreenName.equals(actionTagSelectorToTagEdit.analyticsScreenName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only tagId and analyticsScreenName vary here. The fixed constant is added to tagId's
        // hash before the multiply by 31.
        return this.analyticsScreenName.hashCode() + (-314892286 + this.tagId.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "ActionTagSelectorFragmentToTagEditFragment(action=android.intent.action.INSERT, tagId=" + this.tagId
                + ", analyticsScreenName=" + this.analyticsScreenName + ")";
    }
}
