package app.data;

import app.model.Tag;
import app.navigation.SequenceFactory;
import java.util.List;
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
    // Rejects null before any other work, so a failed call builds nothing.
    Intrinsics.checkNotNullParameter(tagEntityListToUse, "tagEntityListToUse");
    // The built-in tag list is built, but the given list is the one kept.
    w7.j_2.V(
        new Tag[] {
          ideasTag, officeTag, personalTag, todoTag, groceryTag, healthTag, veryLongTestTag
        });
    // Instances share the static tags; only this list differs per instance.
    this.tagEntities = tagEntityListToUse;
  }

  static {
    // One factory serves all seven tags in declaration order, so reordering these initializers can
    // change the values each tag receives.
    SequenceFactory factory = new SequenceFactory(10);
    ideasTag =
        new Tag(SequenceFactory.selectByNoteTag(factory), "IDEAS", SequenceFactory.now(factory), 0L);
    officeTag =
        new Tag(
            SequenceFactory.selectByNoteTag(factory), "OFFICE", SequenceFactory.now(factory), 0L);
    personalTag =
        new Tag(
            SequenceFactory.selectByNoteTag(factory), "PERSONAL", SequenceFactory.now(factory), 0L);
    todoTag =
        new Tag(SequenceFactory.selectByNoteTag(factory), "TODO", SequenceFactory.now(factory), 0L);
    groceryTag =
        new Tag(
            SequenceFactory.selectByNoteTag(factory), "GROCERY", SequenceFactory.now(factory), 0L);
    healthTag =
        new Tag(
            SequenceFactory.selectByNoteTag(factory), "HEALTH", SequenceFactory.now(factory), 0L);
    veryLongTestTag =
        new Tag(
            SequenceFactory.selectByNoteTag(factory),
            "VERY_VERY_LONG_TAG_FOR_TESTING",
            SequenceFactory.now(factory),
            0L);
  }
}
