/*
 * Produces a fresh, empty note on each call to get: a random UUID id, empty strings, two current
 * timestamps, 0L and no attached items.
 */
package app.notes.ui2;

import java.util.UUID;
import java.util.function.Supplier;

import app.model.Note;
import app.model.NoteDetails;

import kotlin.collections.CollectionsKt;
import kotlinx.datetime.Clock;

public final class NewNoteSupplier implements Supplier<NoteDetails> {

    @Override
    public NoteDetails get() {
        // now() is called twice, so the two timestamps can differ slightly.
        Note note = new Note(UUID.randomUUID().toString(), "", "", Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), 0L);
        return new NoteDetails(note, CollectionsKt.emptyList(), null);
    }
}
