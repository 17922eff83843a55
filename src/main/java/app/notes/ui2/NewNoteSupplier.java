package app.notes.ui2;

import java.util.UUID;
import java.util.function.Supplier;

import app.model.Note;
import app.model.Note2;

public final class NewNoteSupplier implements Supplier<Note2> {

    @Override
    public Note2 get() {
        // Each call yields a note with a fresh random UUID and two empty strings.
        Note note = new Note(UUID.randomUUID().toString(), "", "");
        return new Note2(note, null, 6);
    }
}
