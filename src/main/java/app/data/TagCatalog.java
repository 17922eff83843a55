/*
 * Holds seven built-in Tag constants, made once when the class loads, and wraps a tag list given
 * by the caller. Every instance shares the same constants, so their ids and colours stay fixed
 * until the process restarts.
 */
package app.data;

import app.model.Tag;
import java.util.List;
import java.util.UUID;
import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.jvm.internal.Intrinsics;

public final class TagCatalog {

  public static final Tag ideasTag;

  public static final Tag officeTag;

  public static final Tag personalTag;

  public static final Tag todoTag;

  public static final Tag groceryTag;

  public static final Tag healthTag;

  public static final Tag veryLongTestTag;

  public final List tagEntities;

  public TagCatalog(List tagEntityListToUse) {
    // Fails fast on a null list.
    Intrinsics.checkNotNullParameter(tagEntityListToUse, "tagEntityListToUse");
    // The built-in tag list is built, but the given list is the one kept.
    CollectionsKt.listOf(
        new Tag[] {
          ideasTag, officeTag, personalTag, todoTag, groceryTag, healthTag, veryLongTestTag
        });
    // The list is stored as given, by reference, so later changes through that reference show
    // here.
    this.tagEntities = tagEntityListToUse;
  }

  static {
    // Each tag gets a random UUID and a random opaque colour.
    ideasTag =
        new Tag(UUID.randomUUID().toString(), "IDEAS", 0xFF000000 | Random.Default.nextInt(0x1000000), 0L);
    // nextInt(0x1000000) yields 0 to 0xFFFFFF, and OR with 0xFF000000 sets the top byte. For
    // example, 0x00FF00 becomes 0xFF00FF00, which is negative as an int.
    officeTag =
        new Tag(
            UUID.randomUUID().toString(), "OFFICE", 0xFF000000 | Random.Default.nextInt(0x1000000), 0L);
    personalTag =
        new Tag(
            UUID.randomUUID().toString(), "PERSONAL", 0xFF000000 | Random.Default.nextInt(0x1000000), 0L);
    todoTag =
        new Tag(UUID.randomUUID().toString(), "TODO", 0xFF000000 | Random.Default.nextInt(0x1000000), 0L);
    groceryTag =
        new Tag(
            UUID.randomUUID().toString(), "GROCERY", 0xFF000000 | Random.Default.nextInt(0x1000000), 0L);
    healthTag =
        new Tag(
            UUID.randomUUID().toString(), "HEALTH", 0xFF000000 | Random.Default.nextInt(0x1000000), 0L);
    // The long name appears only here among the constants.
    veryLongTestTag =
        new Tag(
            UUID.randomUUID().toString(),
            "VERY_VERY_LONG_TAG_FOR_TESTING",
            0xFF000000 | Random.Default.nextInt(0x1000000),
            0L);
  }
}
