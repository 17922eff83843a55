package observer;

import app.model.Tag;

/**
 * Told which tag row was activated (tapped while nothing is selected).
 */
public interface SelectionObserver {
    void onTagActivated(Tag tag);
}
