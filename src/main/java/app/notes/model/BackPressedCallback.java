package app.notes.model;

import androidx.activity.OnBackPressedCallback;

import app.notes.ui.NoteMeBaseFragment;

/**
 * The back callback of NoteMeBaseFragment: a back press goes to the fragment's
 * onBackOrHomePressed, and then back as usual.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final NoteMeBaseFragment fragment;

    public BackPressedCallback(NoteMeBaseFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.onBackOrHomePressed();
        // Then the screen is left as a plain back press would leave it.
        setEnabled(false);
        this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
