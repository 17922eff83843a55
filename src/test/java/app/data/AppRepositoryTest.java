/*
 * Exercises the repository that the application's dependency graph supplies. JUnit builds a new
 * instance for each test, so each test gets its own Repo. Suspend repository calls go through
 * Repo.run, which blocks until the coroutine returns, and flows are read once with Repo.first. The
 * tests cover a note round trip with tags and a reminder, the first-run and upgrade seed data, how
 * tag names are cleaned on insert, replacing a note's tag links, and what deleting a note removes.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.model.Note;
import app.model.NoteDetails;
import app.model.Reminder;
import app.model.Tag;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import kotlinx.datetime.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
/** The repository as the program's SingletonComponent provides it. */
public class AppRepositoryTest {
    private final Repo r = new Repo();

    /**
     * Builds a note whose create and update times are given as epoch milliseconds; the last
     * constructor argument is always 0.
     */
    private static Note note(String id, String title, String content, long created, long updated) {
        return new Note(id, title, content, Instant.Companion.fromEpochMilliseconds(created),
                Instant.Companion.fromEpochMilliseconds(updated), 0L);
    }

    /**
     * Keeps the names in the order the repository returned them, so assertions on the list also
     * check ordering.
     */
    private static List<String> names(List<Tag> tags) {
        List<String> out = new ArrayList<>();
        tags.forEach(t -> out.add(t.name));
        return out;
    }

    private static List<String> titles(List<NoteDetails> notes) {
        List<String> out = new ArrayList<>();
        notes.forEach(n -> out.add(n.note.title));
        return out;
    }

    /**
     * Stores a tag whose id is the lowercased name, so tag("WORK") gets id "work". It returns the
     * object that was passed in, not a row read back.
     */
    private Tag tag(String name) {
        Tag tag = new Tag(name.toLowerCase(), name, 0xFF00FF00, 0L);
        Repo.run(c -> r.repo.insertTag(tag, c));
        return tag;
    }

    @Test
    public void savedNoteComesBackWithTagsAndReminder() {
        // The tags are inserted as WORK, then Home, yet the assertion below expects Home first, so
        // the read-back order comes from the repository and not from insertion.
        List<Tag> tags = List.of(tag("WORK"), tag("Home"));
        // Clearing the nanoseconds keeps the later comparison from depending on sub-second
        // precision surviving storage.
        ZonedDateTime at = ZonedDateTime.now().plusDays(1).withNano(0);
        Repo.run(c -> r.repo.insertNote(new NoteDetails(note("n1", "Call", "the bank", 1, 2), tags,
                new Reminder("r1", "n1", at, 0L)), c));

        NoteDetails got = Repo.run(c -> r.repo.getNoteById("n1", c));
        assertEquals("the bank", got.note.content);
        assertEquals(List.of("Home", "WORK"), names(got.tags));
        // The times are compared as instants, so a different zone on the stored value does not
        // fail the test.
        assertEquals(at.toInstant(), got.reminder.time.toInstant());
        // Reads the same note again through its observing flow, taking only the first emission.
        NoteDetails observed = Repo.first(r.repo.observeNote("n1"));
        assertEquals("r1", observed.reminder.id);
        // Only n1 is stored, and it has a reminder, so the reminder list holds exactly one note.
        assertEquals(1, titles(Repo.first(r.repo.getNotesWithReminder())).size());
    }

    @Test
    public void firstRunDataHasFourTagsAndAWelcomeNote() {
        Repo.run(c -> r.repo.insertFirstRunData(c));
        assertEquals(List.of("IDEAS", "OFFICE", "PERSONAL", "TODO"), names(Repo.first(r.repo.getAllTags())));
        // The welcome note is looked up by row id 1 and carries all four seeded tags.
        List<NoteDetails> notes = Repo.run(c -> r.repo.getNotesByIds(List.of(1L), c));
        assertEquals("Welcome to Quick Notes", notes.get(0).note.title);
        assertEquals(4, notes.get(0).tags.size());

        // Running the upgrade seed afterwards adds a second note at row id 2, also linked to all
        // four tags.
        Repo.run(c -> r.repo.insertUpgradeRunData(c));
        notes = Repo.run(c -> r.repo.getNotesByIds(List.of(2L), c));
        assertEquals("Quick Notes has been updated", notes.get(0).note.title);
        assertEquals(4, notes.get(0).tags.size());
    }

    @Test
    public void insertTagKeepsLettersAndDropsOtherCharacters() {
        // "My tag-2!" is stored as "Mytag-2": the space and "!" are dropped, while letters, the
        // digit and the hyphen stay.
        Repo.run(c -> r.repo.insertTag(new Tag("t1", "My tag-2!", 1, 0L), c));
        assertEquals(List.of("Mytag-2"), names(Repo.first(r.repo.getAllTags())));
        // An empty name is refused with IllegalStateException instead of being stored.
        assertThrows(IllegalStateException.class, () -> Repo.run(c -> r.repo.insertTag(new Tag("t2", "", 1, 0L), c)));
        // A name of dropped characters only leaves nothing to store.
        Repo.run(c -> r.repo.insertTag(new Tag("t3", "#$%", 1, 0L), c));
        // The "#$%" insert threw nothing, unlike the empty name, yet the list still holds only the
        // first tag.
        assertEquals(List.of("Mytag-2"), names(Repo.first(r.repo.getAllTags())));
    }

    @Test
    public void updateNoteTagsReplacesTheLinks() {
        Tag a = tag("A");
        Tag b = tag("B");
        Repo.run(c -> r.repo.insertNote(new NoteDetails(note("n1", "t", "c", 1, 1), List.of(a), null), c));
        // Updating with [B] removes the link to A instead of adding B alongside it.
        Repo.run(c -> r.repo.updateNoteTags("n1", List.of(b), c));
        NoteDetails got = Repo.run(c -> r.repo.getNoteById("n1", c));
        assertEquals(List.of("B"), names(got.tags));
    }

    @Test
    public void deletingANoteDeletesItsLinksAndReminder() {
        Tag a = tag("A");
        Repo.run(c -> r.repo.insertNote(new NoteDetails(note("n1", "t", "c", 1, 1), List.of(a),
                new Reminder("r1", "n1", ZonedDateTime.now(), 0L)), c));
        NoteDetails got = Repo.run(c -> r.repo.getNoteById("n1", c));
        // Deletes through the note DAO directly, passing the entity that the repository read back.
        Repo.run(c -> r.repo.getNoteDao().deleteNote(got.note, c));
        assertNull(Repo.run(c -> r.repo.getNoteById("n1", c)));
        // One query adds the row counts of the link table and the reminder table, so 0 means
        // neither kept a row for n1, which was their only note.
        assertEquals(0L, r.count("SELECT (SELECT COUNT(*) FROM note_tag_cross_ref) + (SELECT COUNT(*) FROM reminders)"));
    }
}
