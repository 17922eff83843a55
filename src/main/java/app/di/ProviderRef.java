package app.di;

/**
 * SwitchingProvider creates these only for ids 0 and 9, with index 0 and 1.
 */
public final class ProviderRef {
    public final int index;
    public final SwitchingProvider owner;

    public ProviderRef(SwitchingProvider owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
