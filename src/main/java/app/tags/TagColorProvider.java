package app.tags;

/**
 * Injected into the tag view models, which pick a new tag's random colour themselves.
 */
public final class TagColorProvider {
}
