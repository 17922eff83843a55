/*
 * Empty abstract base that adds nothing beyond implementing Comparable.
 */
package app.di2;

public abstract class Sortable implements Comparable {
}
