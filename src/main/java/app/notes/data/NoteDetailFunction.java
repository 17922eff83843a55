package app.notes.data;

import androidx.lifecycle.u_2;
import androidx.lifecycle.x_2;

import app.navigation.TimestampConverter;
import app.notes.model.Note;
import app.notes.model.NoteWithRelations;
import app.notes.model.Reminder;

import timezone.o_2;

import app.notes.model.a0_2;
import app.notes.model.b1_2;

import w7.v_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one of two jobs picked by type. Type 0 runs the notes query: first is the SQL, second the
 * ids to bind and third the NoteDao that loads relations. Any other type observes a view
 * lifecycle: first is the navigator, second the fragment and third the back-stack entry.
 */
public final class NoteDetailFunction implements j8.l_2 {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public NoteDetailFunction(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object j(Object obj) {
        switch (this.type) {
            case 0:
                return queryNotes((p2.a_2) obj);
            default:
                return observeView((androidx.lifecycle.v_2) obj);
        }
    }

    // Loads the notes for the bound ids together with their tags and reminder.
    private ArrayList queryNotes(p2.a_2 _connection) {
        k8.i.e(_connection, "_connection");
        p2.c_2 _stmt = _connection.N((String) this.first);
        try {
            Iterator it = ((List) this.second).iterator();
            // Bind parameters are 1-based, so ids bind in list order starting at 1.
            int i = 1;
            while (it.hasNext()) {
                _stmt.c(i, ((Number) it.next()).longValue());
                i++;
            }
            int _columnIndexOfNoteId = m2.g_2.g(_stmt, "note_id");
            int _columnIndexOfTitle = m2.g_2.g(_stmt, "title");
            int _columnIndexOfContent = m2.g_2.g(_stmt, "content");
            int _columnIndexOfCreateTime = m2.g_2.g(_stmt, "create_time");
            int _columnIndexOfUpdateTime = m2.g_2.g(_stmt, "update_time");
            int _columnIndexOfId = m2.g_2.g(_stmt, "rowid");
            // The first pass only gathers note_id keys, so that tags and reminders load in one
            // batch each. Every key starts with an empty tag list and a null reminder.
            s.e_2 _collectionTag = new s.e_2(0);
            s.e_2 _collectionReminder = new s.e_2(0);
            while (_stmt.H()) {
                String key = _stmt.j(_columnIndexOfNoteId);
                if (!_collectionTag.containsKey(key)) {
                    _collectionTag.put(key, new ArrayList());
                }
                _collectionReminder.put(_stmt.j(_columnIndexOfNoteId), null);
            }
            // Rewinds the statement so the second pass reads the same rows again once the
            // relations are filled in.
            _stmt.reset();
            ((NoteDao) this.third).loadTags(_connection, _collectionTag);
            ((NoteDao) this.third).loadReminders(_connection, _collectionReminder);
            ArrayList _result = new ArrayList();
            while (_stmt.H()) {
                String noteId = _stmt.j(_columnIndexOfNoteId);
                String title = _stmt.j(_columnIndexOfTitle);
                String content = _stmt.j(_columnIndexOfContent);
                o_2 createTimeInstant = TimestampConverter.fromLong(_stmt.isNull(_columnIndexOfCreateTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfCreateTime)));
                // Both timestamps are required. A NULL column, or a converter that returns null,
                // aborts the whole query.
                if (createTimeInstant == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                o_2 updateTimeInstant = TimestampConverter.fromLong(_stmt.isNull(_columnIndexOfUpdateTime) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfUpdateTime)));
                if (updateTimeInstant == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.");
                }
                Note _item = new Note(noteId, title, content, createTimeInstant, updateTimeInstant, _stmt.getLong(_columnIndexOfId));
                // Every note_id got a list in the first pass, so a note without tags gets an empty
                // list, not null.
                Object value = v_2.I(_collectionTag, _stmt.j(_columnIndexOfNoteId));
                k8.i.d(value, "getValue(...)");
                // The reminder stays null when no reminder row matched this note.
                NoteWithRelations item = new NoteWithRelations(_item, (List) value, (Reminder) _collectionReminder.get(_stmt.j(_columnIndexOfNoteId)));
                _result.add(item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    // Adds the observer built for the entry to the view lifecycle once it is at least CREATED,
    // unless an owner is missing or a pending operation matches the fragment.
    private Object observeView(androidx.lifecycle.v_2 owner) {
        u1.f_2 navigator = (u1.f_2) this.first;
        a0_2 fragment = (a0_2) this.second;
        s1.k_2 entry = (s1.k_2) this.third;
        java.util.ArrayList pendingOps = navigator.g;
        boolean isPending = false;
        int size = pendingOps.size();
        // One pending operation whose o equals the fragment's O is enough to skip adding the
        // observer.
        for (int index = 0; index < size; index++) {
            if (k8.i.a(((v7.g_2) pendingOps.get(index)).o, fragment.O)) {
                isPending = true;
                break;
            }
        }
        if (owner != null && !isPending) {
            b1_2 viewLifecycleOwner = fragment.q();
            viewLifecycleOwner.c();
            x_2 viewLifecycle = viewLifecycleOwner.s;
            // Below CREATED nothing is added, and nothing retries here.
            if (viewLifecycle.d.compareTo(androidx.lifecycle.o_2.CREATED) >= 0) {
                viewLifecycle.a((u_2) navigator.i_2.j(entry));
            }
        }
        return v7.u_2.a;
    }
}
