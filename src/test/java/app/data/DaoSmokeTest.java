package app.data;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;
import app.model.Note;
import app.model.NoteDetails;
import app.model.NoteTagCrossRef;
import app.model.Reminder;
import app.model.Tag;
import com.wellenex.notemev3n.data.db.AppDatabase;
import java.time.ZonedDateTime;
import java.util.Collections;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.datetime.Clock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoSmokeTest {
    static Object run(Function1<Continuation<Object>, Object> f) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> f.invoke((Continuation<Object>) cont));
    }

    @Test
    public void noteWithTagAndReminder() throws Exception {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).build();
        run(c -> db.tagDao().insert(new Tag("t1", "IDEAS", 1, 0L), c));
        run(c -> db.noteDao().writeNotes(new Note("n1", "Hello", "world text", Clock.System.INSTANCE.now(), Clock.System.INSTANCE.now(), 0L), c));
        run(c -> db.noteDao().writeTagRelation(Collections.singletonList(new NoteTagCrossRef("n1", "t1")), c));
        run(c -> db.reminderDao().insertReminder(new Reminder("r1", "n1", ZonedDateTime.now(), 0L), c));
        NoteDetails got = (NoteDetails) run(c -> db.noteDao().loadNoteById("n1", c));
        assertEquals("Hello", got.note.title);
        assertEquals("IDEAS", got.tags.get(0).name);
        assertEquals("r1", got.reminder.id);
        NoteDetails flowed = (NoteDetails) run(c -> FlowKt.first(db.noteDao().loadNotesById("n1"), c));
        assertEquals(1, flowed.tags.size());
    }
}
