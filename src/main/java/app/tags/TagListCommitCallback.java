package app.tags;

import android.util.Log;

/**
 * Runs once the Manage Tags adapter has applied a new tag list.
 */
public final class TagListCommitCallback implements Runnable {
    @Override
    public final void run() {
        Log.d("ManageTagsFragment", "tag list committed");
    }
}
