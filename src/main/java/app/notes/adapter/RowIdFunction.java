package app.notes.adapter;

import java.util.function.Function;

import app.model.Tag;

// Maps a tag to its row id.
public final class RowIdFunction implements Function {
  @Override
  public Object apply(Object tag) {
    // Any argument that is not a Tag throws ClassCastException. The long comes back boxed.
    return ((Tag) tag).rowId;
  }
}
