/*
 * Holds the help-us panel's views: a LinearLayout root, a dismiss Button and a Switch. The public
 * constructor only stores what it is given, and getRoot returns the root unchanged.
 */
package com.quicknotes.views.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.viewbinding.ViewBinding;

/** View binding of layout note_list_help_us_panel; NoteListFragment looks its views up itself. */
public final class NoteListHelpUsPanelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button helpUsDismissButton;
    public final Switch helpUsImproveSwitch;

    /**
     * No lookups happen here; each argument must already be the matching view.
     */
    public NoteListHelpUsPanelBinding(LinearLayout rootView, Button helpUsDismissButton, Switch helpUsImproveSwitch) {
        this.rootView = rootView;
        this.helpUsDismissButton = helpUsDismissButton;
        this.helpUsImproveSwitch = helpUsImproveSwitch;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
