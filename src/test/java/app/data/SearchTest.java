/*
 * Drives the note list through NoteEditViewModel2. Each check pushes a FilterUiState into uiState,
 * holding search text, selected tags and a sort pair, then reads one NoteListUiState from
 * uiStateOut and keeps only the titles. The three notes have create and update times in different
 * orders, so each sort field gives its own order, and their tags make the one-tag and two-tag
 * filters differ. notes() must run first, because it stores the data and also creates the view
 * model that titles uses.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.SavedStateHandle;
import app.coroutines2.AppNotificationManager;
import app.di.ReminderManager;
import app.model.Note;
import app.model.NoteDetails;
import app.model.Tag;
import app.notes.model.SortBy;
import app.notes.model.SortDirection;
import app.notes.ui2.FilterUiState;
import com.wellenex.notemev3n.ui.tags.TagSelectionParcelable;
import app.notes.ui2.NoteEditViewModel2;
import app.notes.ui2.NoteListUiState;
import app.settings.AppSettings;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlinx.datetime.Instant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The note list as the list view model builds it (NoteSearchCoroutine): sort orders, full-text search, tag filter. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Repo r = new Repo();
    /**
     * Tag fixtures used both for note links and for the filter; they reach the database only when
     * notes() runs.
     */
    private final Tag fruit = new Tag("t1", "fruit", 1, 0L);
    private final Tag shop = new Tag("t2", "shop", 2, 0L);
    private NoteEditViewModel2 vm;

    /**
     * Inserts one note with no reminder, linked to the given tags.
     */
    private void add(String id, String title, String content, long created, long updated, Tag... tags) {
        Note note = new Note(id, title, content, Instant.Companion.fromEpochMilliseconds(created),
                Instant.Companion.fromEpochMilliseconds(updated), 0L);
        Repo.run(c -> r.repo.insertNote(new NoteDetails(note, List.of(tags), null), c));
    }

    private void notes() {
        Repo.run(c -> r.repo.insertTag(fruit, c));
        Repo.run(c -> r.repo.insertTag(shop, c));
        // Created at 3000/1000/2000 ms and updated at 4000/6000/5000 ms. By creation the order is
        // Apple, Cherry, Banana; by update it is Banana, Cherry, Apple.
        add("a", "Banana", "buy fruit at the market", 3000, 4000, fruit, shop);
        add("b", "Apple", "pay the e-mail bill", 1000, 6000, fruit);
        add("c", "Cherry", "market day", 2000, 5000);
        // Built from the same component after the inserts, so the view model works on the
        // repository the notes were written to.
        vm = new NoteEditViewModel2(r.repo, (AppSettings) r.component.appSettingsProvider.get(),
                (ReminderManager) r.component.reminderManagerProvider.get(),
                (AppNotificationManager) r.component.appNotificationManagerProvider.get(), new SavedStateHandle());
    }

    private List<String> titles(String text, SortBy by, SortDirection dir, Tag... tags) {
        // The filter holds the tags as the tag selector hands them back.
        List<TagSelectionParcelable> chosen = new ArrayList<>();
        for (Tag t : tags) chosen.add(new TagSelectionParcelable(t.rowId, t.id, t.name));
        // Setting a new value replaces the previous filter, so successive calls in one test do not
        // add up.
        vm.uiState.setValue(new FilterUiState(text, chosen, new Pair<>(by, dir), true));
        // Takes a single emission of the output list for the filter just set.
        NoteListUiState state = Repo.first(vm.uiStateOut);
        List<String> out = new ArrayList<>();
        for (Object n : state.notes) out.add(((NoteDetails) n).note.title);
        return out;
    }

    @Test
    public void allNotesInEachSortOrder() {
        notes();
        assertEquals(List.of("Apple", "Banana", "Cherry"), titles("", SortBy.TITLE, SortDirection.ASC));
        assertEquals(List.of("Cherry", "Banana", "Apple"), titles("", SortBy.TITLE, SortDirection.DESC));
        assertEquals(List.of("Apple", "Cherry", "Banana"), titles("", SortBy.CREATE_TIME, SortDirection.ASC));
        assertEquals(List.of("Banana", "Cherry", "Apple"), titles("", SortBy.CREATE_TIME, SortDirection.DESC));
        assertEquals(List.of("Banana", "Cherry", "Apple"), titles("", SortBy.UPDATE_TIME, SortDirection.ASC));
        assertEquals(List.of("Apple", "Cherry", "Banana"), titles("", SortBy.UPDATE_TIME, SortDirection.DESC));
    }

    @Test
    public void fullTextSearchFindsWordsInTitleAndText() {
        notes();
        // "market" occurs in the text of Banana and Cherry. Sorted by update time descending,
        // Cherry (5000) comes before Banana (4000).
        assertEquals(List.of("Cherry", "Banana"), titles("market", SortBy.UPDATE_TIME, SortDirection.DESC));
        // Lowercase "apple" finds only the note titled Apple, since no text contains the word, so
        // matching ignores case.
        assertEquals(List.of("Apple"), titles("apple", SortBy.TITLE, SortDirection.ASC));
        // A hyphenated query still finds the note whose text contains "e-mail".
        assertEquals(List.of("Apple"), titles("e-mail", SortBy.CREATE_TIME, SortDirection.ASC));
    }

    @Test
    public void tagFilterKeepsNotesWithEverySelectedTag() {
        notes();
        // fruit alone keeps Apple and Banana. Adding shop leaves only Banana, which carries both,
        // so the selected tags must all match.
        assertEquals(List.of("Apple", "Banana"), titles("", SortBy.TITLE, SortDirection.ASC, fruit));
        assertEquals(List.of("Banana"), titles("", SortBy.TITLE, SortDirection.ASC, fruit, shop));
    }
}
