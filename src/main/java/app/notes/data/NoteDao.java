package app.notes.data;

import app.notes.model.Reminder;
import app.notes.model.Tag;
import app.notes.time.InstantQuery;

import g2.t_2;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.List;

/**
 * Builds note statements and fills note relations in batches keyed by note_id.
 */
public final class NoteDao {
    public final t_2 database;
    public final i3.c_2 noteInserter;
    public final EntityMutationAdapter noteDeleteAdapter;
    public final a0.i noteUpdater;

    public NoteDao(t_2 database) {
        this.database = database;
        this.noteInserter = new i3.c_2(6);
        this.noteDeleteAdapter = new EntityMutationAdapter(0);
        this.noteUpdater = new a0.i(new i3.c_2(7, this), new EntityMutationAdapter(1, this));
    }

    /**
     * Sets each note_id key to its reminder. Keys with no matching row keep their current value,
     * and if a note has several rows, the last row read wins.
     */
    public final void loadReminders(p2.a_2 _connection, s.e_2 _map) {
        s.b_2 keySet = (s.b_2) _map.keySet();
        s.i backingMap = keySet.o;
        if (backingMap.isEmpty()) {
            return;
        }
        // Above 999 keys the work goes to m2.g_2.p with a NoteRelationLoader instead of one IN
        // list. 999 matches SQLite's classic limit on bound parameters.
        if (_map.q > 999) {
            m2.g_2.p(_map, false, new NoteRelationLoader(this, _connection, 1));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `reminder_id`,`note_id`,`reminder_time`,`rowid` FROM `reminders` WHERE `note_id` IN (");
        m2.g_2.a(backingMap.q, sb);
        sb.append(")");
        String sql = sb.toString();
        k8.i.d(sql, "toString(...)");
        p2.c_2 compileStatement = _connection.N(sql);
        Iterator itInstance = keySet.iterator();
        // There is one placeholder per key, bound in key-iteration order from 1.
        int index = 1;
        while (true) {
            s.a_2 keyIterator = (s.a_2) itInstance;
            if (!keyIterator.hasNext()) {
                break;
            }
            String value = (String) keyIterator.next();
            compileStatement.i(value, index);
            index++;
        }
        try {
            k8.i.e(compileStatement, "stmt");
            int columnIndexOrMinusOne = m2.g_2.b(compileStatement, "note_id");
            // Without a note_id column the map is left untouched; finally still closes the
            // statement.
            if (columnIndexOrMinusOne == -1) {
                return;
            }
            while (compileStatement.H()) {
                String key = compileStatement.j(columnIndexOrMinusOne);
                if (_map.containsKey(key)) {
                    String _tmpReminderId = compileStatement.j(0);
                    String _tmpNoteId = compileStatement.j(1);
                    String dateTimeStr = compileStatement.j(2);
                    k8.i.e(dateTimeStr, "dateTimeStr");
                    DateTimeFormatter formatter = DateTimeFormatter.ISO_INSTANT;
                    InstantQuery isoInstantParser = new InstantQuery();
                    // Parsing uses ISO_INSTANT to match how EntityMutationAdapter writes the time.
                    // Malformed text throws DateTimeParseException.
                    Instant instant = (Instant) formatter.parse(dateTimeStr, isoInstantParser);
                    // The instant is kept but the zone becomes the system default, not the one the
                    // reminder was saved with.
                    ZonedDateTime _tmpTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
                    k8.i.d(_tmpTime, "ofInstant(...)");
                    _map.put(key, new Reminder(_tmpReminderId, _tmpNoteId, _tmpTime, compileStatement.getLong(3)));
                }
            }
        } finally {
            compileStatement.close();
        }
    }

    public final void loadTags(p2.a_2 connection, s.e_2 map) {
        s.b_2 keySet = (s.b_2) map.keySet();
        s.i backingMap = keySet.o;
        if (backingMap.isEmpty()) {
            return;
        }
        if (map.q > 999) {
            m2.g_2.p(map, true, new NoteRelationLoader(this, connection, 0));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT `tags`.`tag_id` AS `tag_id`,`tags`.`name` AS `name`,`tags`.`color` AS `color`,`tags`.`rowid` AS `rowid`,_junction.`note_id` FROM `note_tag_cross_ref` AS _junction INNER JOIN `tags` ON (_junction.`tag_id` = `tags`.`tag_id`) WHERE _junction.`note_id` IN (");
        m2.g_2.a(backingMap.q, sb);
        sb.append(")");
        String sql = sb.toString();
        k8.i.d(sql, "toString(...)");
        p2.c_2 compileStatement = connection.N(sql);
        Iterator itInstance = keySet.iterator();
        int i = 1;
        while (true) {
            s.a_2 keyIterator = (s.a_2) itInstance;
            if (!keyIterator.hasNext()) {
                break;
            }
            String value = (String) keyIterator.next();
            compileStatement.i(value, i);
            i++;
        }
        try {
            // The junction's note_id is the fifth selected column.
            int columnIndex = 4;
            while (compileStatement.H()) {
                String key = compileStatement.j(columnIndex);
                List list = (List) map.get(key);
                // Rows for note ids not in the map are skipped. Each matching row appends, so a
                // note gets all of its tags, and any repeated junction row repeats a tag.
                if (list != null) {
                    String _tmpTagId = compileStatement.j(0);
                    String _tmpName = compileStatement.j(1);
                    // The color is read as a long and narrowed to int; it was written as a long.
                    int _tmpColor = (int) compileStatement.getLong(2);
                    list.add(new Tag(_tmpTagId, _tmpName, _tmpColor, compileStatement.getLong(3)));
                }
            }
        } finally {
            compileStatement.close();
        }
    }
}
