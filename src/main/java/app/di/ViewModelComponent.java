package app.di;

import app.notes.model.TaggedHolder;
import app.startup.ModelFactoryProvider;
import app.util.SelectionCallback;

/**
 * Scoped to one singleton and one service component; both are fixed at construction and passed on
 * to every factory built here.
 */
public final class ViewModelComponent implements
        ModelFactoryProvider,
        q7.a_2,
        r7.g_2,
        t7.a_2 {

    public final ViewModelComponent self = this;

    public final SingletonComponent singleton;

    public final ServiceComponent activity;

    public ViewModelComponent(SingletonComponent singleton, ServiceComponent activity) {
        this.singleton = singleton;
        this.activity = activity;
    }

    public final TaggedHolder createFactory() {
        // Keys of the view models this component can create.
        h0.d_2 mapBuilder = new h0.d_2(9);
        // Every key maps to the same Boolean, so only the key set carries meaning; the nine keys
        // match the 9 given to the builder.
        Boolean present = Boolean.TRUE;
        mapBuilder.g("w6.i", present);
        mapBuilder.g("w6.w", present);
        mapBuilder.g("w6.j0", present);
        mapBuilder.g("w6.a1", present);
        mapBuilder.g("w6.x1", present);
        mapBuilder.g("x6.m", present);
        mapBuilder.g("x6.t", present);
        mapBuilder.g("z6.n", present);
        mapBuilder.g("z6.v", present);
        n5.m_2 keys = mapBuilder.b();
        u7.b_2 keyMap = new u7.b_2(keys);
        // The builder gets both components, not this one.
        SelectionCallback builder = new SelectionCallback(singleton, activity);
        return new TaggedHolder(20, keyMap, builder);
    }
}
