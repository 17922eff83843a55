package app.notes.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.MainActivity;

import app.model.NoteDetails;

/**
 * Note actions of the detail and edit menus, written from their callers: share a note as text and
 * pin a note to the home screen.
 */
public final class NoteActions {
    private NoteActions() {
    }

    /**
     * Opens the system chooser with the note's title as subject and its content as text; a null
     * note shares nothing.
     */
    public static void shareNote(Context context, NoteDetails noteDetails) {
        if (noteDetails == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, noteDetails.note.title)
                .putExtra(Intent.EXTRA_TEXT, noteDetails.note.content);
        context.startActivity(Intent.createChooser(intent, noteDetails.note.title));
    }

    /**
     * Asks the launcher for a shortcut that opens this note in MainActivity (NOTE_VIEW_ACTION with
     * the note's deep link).
     */
    public static void pinNote(Context context, String noteId, String title, String content) {
        Intent intent = new Intent("android.intent.action.NOTE_VIEW_ACTION",
                Uri.parse("app://memo.example/note?noteId=" + Uri.encode(noteId)), context, MainActivity.class);
        String label = title.isEmpty() ? (content.isEmpty() ? noteId : content) : title;
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, noteId)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_note_notif_24))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
