/*
 * Runnable that, when run, calls initialize on ManageTagsFragment's shared LOGGER.
 */
package app.tags;

import com.wellenex.notemev3n.ui.tags.ManageTagsFragment;

public final class ManageTagsFragmentInjector implements Runnable {
    @Override
    public final void run() {
        ManageTagsFragment.LOGGER.initialize();
    }
}
