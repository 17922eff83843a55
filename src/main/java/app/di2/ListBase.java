package app.di2;

import app.markers.MappedMarker;

import java.util.Collection;

/**
 * Abstract and empty; subclasses implement Collection and carry the MappedMarker type.
 */
public abstract class ListBase implements Collection, MappedMarker {
}
