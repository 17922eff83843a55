package observer;

import app.model.Tag;
import app.tags.ActionManageTagsToTagEdit;

import com.wellenex.notemev3n.ui.tags.ManageTagsFragment;

/**
 * Opens a tapped tag of the Manage Tags list in the tag editor.
 */
public final class ManageTagsSelectionObserver implements SelectionObserver {
    public final ManageTagsFragment fragment;

    public ManageTagsSelectionObserver(ManageTagsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagActivated(Tag tag) {
        this.fragment.getNavController().navigate(
                new ActionManageTagsToTagEdit("android.intent.action.EDIT", tag.id, "EditTag"));
    }
}
