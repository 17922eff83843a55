package app.notes.ui2;

import java.util.UUID;
import java.util.function.Supplier;

import app.model.Note;
import app.model.NoteDetails;

public final class NewNoteSupplier implements Supplier<NoteDetails> {

    @Override
    public NoteDetails get() {
        // Each call yields a note with a fresh random UUID and two empty strings.
        Note note = new Note(UUID.randomUUID().toString(), "", "");
        return new NoteDetails(note, null, 6);
    }
}
