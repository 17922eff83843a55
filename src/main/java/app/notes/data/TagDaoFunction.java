package app.notes.data;

import app.notes.model.Tag;

// Inserts (0), deletes (1) or upserts (otherwise) a tag on the given connection.
public final class TagDaoFunction implements j8.l_2 {
    public final int type;
    public final TagDao tagDao;
    public final Tag tag;

    public TagDaoFunction(TagDao tagDao, Tag tag, int type) {
        this.type = type;
        this.tagDao = tagDao;
        this.tag = tag;
    }

    @Override
    public final Object j(Object obj) {
        switch (this.type) {
            case 0:
                {
                    p2.a_2 _connection = (p2.a_2) obj;
                    k8.i.e(_connection, "_connection");
                    TagDao dao = this.tagDao;
                    Tag tag = this.tag;
                    // Insert only, with no update fallback, unlike the upsert in the default case.
                    return dao.tagInserter.p(_connection, tag);
                }
            case 1:
                {
                    p2.a_2 _connection = (p2.a_2) obj;
                    k8.i.e(_connection, "_connection");
                    TagDao dao = this.tagDao;
                    Tag tag = this.tag;
                    // Deletes by rowid alone, so the tag's other fields do not affect which row is
                    // removed.
                    return dao.tagDeleteAdapter.u(_connection, tag);
                }
            default:
                {
                    p2.a_2 _connection = (p2.a_2) obj;
                    k8.i.e(_connection, "_connection");
                    TagDao dao = this.tagDao;
                    Tag tag = this.tag;
                    // Returns whatever the upserter returns for this tag.
                    return dao.tagUpserter.K(_connection, tag);
                }
        }
    }
}
