/*
 * Declares an empty final implementation of Marker with no members.
 */
package app.validation;

public final class NoOpMarker implements Marker {}
