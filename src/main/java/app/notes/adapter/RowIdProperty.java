/*
 * Gives access to Tag.rowId through the shared ROW_ID instance. g returns the field, and i stores
 * any Number into it as a long, so an Integer 5 becomes 5L.
 */
package app.notes.adapter;

import app.model.Tag;

public final class RowIdProperty extends k8.k_2 {
  public static final RowIdProperty ROW_ID = new RowIdProperty(Tag.class, "rowId", "getRowId()J");

  @Override
  public Object g(Object obj) {
    return ((Tag) obj).rowId;
  }

  @Override
  public void i(Object obj, Object value) {
    ((Tag) obj).rowId = ((Number) value).longValue();
  }

  public RowIdProperty(Class<?> javaClass, String name, String signature) {
    super(javaClass, name, signature);
  }
}
