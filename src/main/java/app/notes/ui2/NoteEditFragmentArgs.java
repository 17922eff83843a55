/*
 * Holds the five navigation arguments of the note edit screen and rebuilds them from a Bundle.
 * action is required. When their keys are absent, noteId, initialTitle and initialContent default
 * to an empty string and analyticsScreenName to its own fixed text. A key that is present with a
 * null value throws IllegalArgumentException, so all five fields are non-null after fromBundle.
 * equals, hashCode and toString cover all five fields.
 */
package app.notes.ui2;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;

public final class NoteEditFragmentArgs implements NavArgs {
    public final String action;
    public final String noteId;
    public final String initialTitle;
    public final String initialContent;
    public final String analyticsScreenName;

    public NoteEditFragmentArgs(String action, String noteId, String initialTitle, String initialContent, String analyticsScreenName) {
        this.action = action;
        this.noteId = noteId;
        this.initialTitle = initialTitle;
        this.initialContent = initialContent;
        this.analyticsScreenName = analyticsScreenName;
    }

    public static final NoteEditFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read, so the Bundle unparcels its contents with this
        // app's classes.
        bundle.setClassLoader(NoteEditFragmentArgs.class.getClassLoader());
        // A missing key and a null value are treated differently. A Bundle without noteId gives
        // "", while a noteId mapped to null throws.
        String noteId = bundle.containsKey("noteId") ? bundle.getString("noteId") : "";
        if (noteId == null) {
            throw new IllegalArgumentException("Argument \"noteId\" is marked as non-null but was passed a null value.");
        }
        // action has no default, so a Bundle without it is rejected before any value is read for
        // it.
        if (!bundle.containsKey("action")) {
            throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
        }
        String action = bundle.getString("action");
        if (action == null) {
            throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
        }
        String initialTitle = bundle.containsKey("initialTitle") ? bundle.getString("initialTitle") : "";
        if (initialTitle == null) {
            throw new IllegalArgumentException("Argument \"initialTitle\" is marked as non-null but was passed a null value.");
        }
        String initialContent = bundle.containsKey("initialContent") ? bundle.getString("initialContent") : "";
        if (initialContent == null) {
            throw new IllegalArgumentException("Argument \"initialContent\" is marked as non-null but was passed a null value.");
        }
        String analyticsScreenName = bundle.containsKey("analyticsScreenName") ? bundle.getString("analyticsScreenName") : "NoteEditFragment-FIXME";
        if (analyticsScreenName == null) {
            throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value.");
        }
        return new NoteEditFragmentArgs(action, noteId, initialTitle, initialContent, analyticsScreenName);
    }

    /**
     * Compares the five strings in declaration order and stops at the first difference.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteEditFragmentArgs)) {
            return false;
        }
        NoteEditFragmentArgs other = (NoteEditFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.action, other.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.noteId, other.noteId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.initialTitle, other.initialTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.initialContent, other.initialContent)) {
            return false;
        }
        return Intrinsics.areEqual(this.analyticsScreenName, other.analyticsScreenName);
    }

    /**
     * Uses the 31-multiplier scheme with analyticsScreenName added last:
     * ((((action·31+noteId)·31+initialTitle)·31+initialContent)·31)+analyticsScreenName, where
     * each term is that string's hashCode. If every term were 1, the result would be 954305.
     * Overflow wraps as normal int arithmetic.
     */
    @Override
    public final int hashCode() {
        return this.analyticsScreenName.hashCode() + ((((((this.action.hashCode() * 31) + this.noteId.hashCode()) * 31) + this.initialTitle.hashCode()) * 31) + this.initialContent.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NoteEditFragmentArgs(action=").append(this.action).append(", noteId=").append(this.noteId).append(", initialTitle=");
        sb.append(this.initialTitle).append(", initialContent=").append(this.initialContent).append(", analyticsScreenName=");
        return sb.append(this.analyticsScreenName).append(")").toString();
    }
}
