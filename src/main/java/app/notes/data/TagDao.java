package app.notes.data;

import g2.t_2;

public final class TagDao {
    public final t_2 database;
    public final i3.c_2 tagInserter;
    public final EntityMutationAdapter tagDeleteAdapter;
    public final a0.i tagUpserter;

    public TagDao(t_2 database) {
        this.database = database;
        this.tagInserter = new i3.c_2(9);
        this.tagDeleteAdapter = new EntityMutationAdapter(4);
        // The upserter pairs an inserter with the type 5 adapter, which updates a tag by its
        // rowid.
        this.tagUpserter = new a0.i(new i3.c_2(10), new EntityMutationAdapter(5));
    }
}
