package app.di2;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;

/**
 * Abstract and empty; subclasses implement Collection and carry the KMappedMarker type.
 */
public abstract class QueueBase implements Collection, KMappedMarker {
}
