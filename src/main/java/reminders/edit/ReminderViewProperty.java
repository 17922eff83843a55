/*
 * Pairs a text colour with an icon for drawing one reminder entry, and is the value
 * ReminderStyleProvider returns. Two instances are equal only with the same colour and equal
 * icons.
 */
package reminders.edit;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class ReminderViewProperty {
    public final int textColor;
    public final Drawable displayIcon;

    public ReminderViewProperty(int textColor, Drawable displayIcon) {
        Intrinsics.checkNotNullParameter(displayIcon, "displayIcon");
        this.textColor = textColor;
        this.displayIcon = displayIcon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReminderViewProperty)) return false;
        ReminderViewProperty that = (ReminderViewProperty) other;
        if (this.textColor != that.textColor) return false;
        return Intrinsics.areEqual(this.displayIcon, that.displayIcon);
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the colour hash plus the icon hash, so instances that are equal under
        // equals hash alike.
        return this.displayIcon.hashCode() + Integer.hashCode(this.textColor) * 31;
    }

    @Override
    public final String toString() {
        return "ViewProperty(textColor=" + this.textColor + ", displayIcon=" + this.displayIcon + ")";
    }
}
