package app.data;

import static org.junit.Assert.assertEquals;

import androidx.room.coroutines.FlowUtil;
import app.model.Note;
import app.model.NoteDetails;
import app.notes.data.AllNotesQuery;
import app.notes.data.NoteSearchQuery;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlinx.datetime.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The note list's queries, built as NoteSearchCoroutine builds them. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Repo r = new Repo();

    private void add(String id, String title, String content, long created, long updated) {
        Note note = new Note(id, title, content, Instant.Companion.fromEpochMilliseconds(created),
                Instant.Companion.fromEpochMilliseconds(updated), 0L);
        Repo.run(c -> r.repo.insertNote(new NoteDetails(note, List.of(), null), c));
    }

    private List<String> titles(Function1<Object, Object> query) {
        List<NoteDetails> notes = Repo.first(FlowUtil.createFlow(r.db, true,
                new String[] {"note_tag_cross_ref", "tags", "reminders", "notes", "notes_fts"}, query));
        List<String> out = new ArrayList<>();
        notes.forEach(n -> out.add(n.note.title));
        return out;
    }

    private void notes() {
        add("a", "Banana", "buy fruit at the market", 3000, 4000);
        add("b", "Apple", "pay the e-mail bill", 1000, 6000);
        add("c", "Cherry", "market day", 2000, 5000);
    }

    @Test
    public void allNotesInEachSortOrder() {
        notes();
        assertEquals(List.of("Apple", "Banana", "Cherry"), titles(new AllNotesQuery(r.db.noteDao(), 3)));
        assertEquals(List.of("Cherry", "Banana", "Apple"), titles(new AllNotesQuery(r.db.noteDao(), 1)));
        assertEquals(List.of("Apple", "Cherry", "Banana"), titles(new AllNotesQuery(r.db.noteDao(), 4)));
        assertEquals(List.of("Banana", "Cherry", "Apple"), titles(new AllNotesQuery(r.db.noteDao(), 5)));
        assertEquals(List.of("Banana", "Cherry", "Apple"), titles(new AllNotesQuery(r.db.noteDao(), 0)));
        assertEquals(List.of("Apple", "Cherry", "Banana"), titles(new AllNotesQuery(r.db.noteDao(), 6)));
    }

    private String ftsQuery(String text) {
        return "*" + RegexPatterns.SEARCH_TEXT_REGEX.replace(text, "'-'") + "*";
    }

    @Test
    public void fullTextSearchFindsWordsInTitleAndText() {
        notes();
        assertEquals(List.of("Banana", "Cherry"), titles(new NoteSearchQuery(ftsQuery("market"), r.db.noteDao(), 0)));
        assertEquals(List.of("Apple"), titles(new NoteSearchQuery(ftsQuery("apple"), r.db.noteDao(), 0)));
        assertEquals(List.of("Apple"), titles(new NoteSearchQuery(ftsQuery("e-mail"), r.db.noteDao(), 0)));
    }
}
