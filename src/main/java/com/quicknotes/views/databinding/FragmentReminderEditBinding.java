/*
 * Holds the reminder-edit screen's views under a ScrollView root: date and time buttons, two text
 * views, four radio buttons and their group. There is no lookup or factory; the public constructor
 * stores whatever it is given.
 */
package com.quicknotes.views.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_reminder_edit; the fragment looks the views up itself. */
public final class FragmentReminderEditBinding implements ViewBinding {
    /**
     * Unlike most bindings here, the root field is public and named root; getRoot returns it typed
     * as ScrollView.
     */
    public final ScrollView root;
    public final Button dateButton;
    /** Layout id dayOfWeekTextView. */
    public final TextView detailTextView;
    public final RadioButton preset1RadioButton;
    public final RadioButton preset2RadioButton;
    public final RadioButton preset3RadioButton;
    public final RadioButton presetCustomRadioButton;
    public final RadioGroup presetRadioGroup;
    public final Button timeButton;
    /** Layout id timeTextView. */
    public final TextView summaryTextView;

    /**
     * Takes the views in declaration order. detailTextView and summaryTextView are both TextViews,
     * as are the four radio buttons among themselves, so swapping two of the same type compiles
     * but binds the wrong view.
     */
    public FragmentReminderEditBinding(ScrollView root, Button dateButton, TextView detailTextView,
            RadioButton preset1RadioButton, RadioButton preset2RadioButton,
            RadioButton preset3RadioButton, RadioButton presetCustomRadioButton,
            RadioGroup presetRadioGroup, Button timeButton, TextView summaryTextView) {
        this.root = root;
        this.dateButton = dateButton;
        this.detailTextView = detailTextView;
        this.preset1RadioButton = preset1RadioButton;
        this.preset2RadioButton = preset2RadioButton;
        this.preset3RadioButton = preset3RadioButton;
        this.presetCustomRadioButton = presetCustomRadioButton;
        this.presetRadioGroup = presetRadioGroup;
        this.timeButton = timeButton;
        this.summaryTextView = summaryTextView;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
