/*
 * Tells DiffUtil whether two entries are the same item and whether their shown contents changed,
 * using rules chosen by kind. Kinds 0 and 1 cast entries to NoteDetails and every other kind casts
 * them to Tag, so passing the wrong item type for the kind throws ClassCastException.
 */
package app.notes.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import app.model.NoteDetails;
import app.model.Tag;

// kind 0: notes, 1: notes in the compact list, anything else: tags
public final class NoteDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return switch (kind) {
            case 0 -> {
                NoteDetails oldNote = (NoteDetails) oldItem;
                NoteDetails newNote = (NoteDetails) newItem;
                // Kind 0 requires full equality of the NoteDetails.
                yield oldNote.equals(newNote);
            }
            case 1 -> {
                NoteDetails oldNote = (NoteDetails) oldItem;
                NoteDetails newNote = (NoteDetails) newItem;

                // Kind 1 looks only at title and reminder, so an update that changes only content
                // or tags counts as unchanged and the row is not rebound.
                yield Objects.equals(oldNote.note.title, newNote.note.title)
                    && Objects.equals(oldNote.reminder, newNote.reminder);
            }
            default -> {
                var oldTag = (Tag) oldItem;
                var newTag = (Tag) newItem;
                yield oldTag.equals(newTag);
            }
        };
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return switch (kind) {
            case 0 -> {
                NoteDetails oldNote = (NoteDetails) oldItem;
                NoteDetails newNote = (NoteDetails) newItem;
                // Identity is note.id for both note kinds. Objects.equals makes two null ids count
                // as the same item.
                yield Objects.equals(oldNote.note.id, newNote.note.id);
            }
            case 1 -> {
                NoteDetails oldNote = (NoteDetails) oldItem;
                NoteDetails newNote = (NoteDetails) newItem;
                yield Objects.equals(oldNote.note.id, newNote.note.id);
            }
            default -> {
                var oldTag = (Tag) oldItem;
                var newTag = (Tag) newItem;
                yield Objects.equals(oldTag.id, newTag.id);
            }
        };
    }

    /**
     * Fixed at construction and read by both switches on every call.
     */
    public final int kind;

    public NoteDiffCallback(int kind) {
        this.kind = kind;
    }
}
