/*
 * Holds one shared static array of three attribute resource ids.
 */
package app.di;

public abstract class StyleAttributes {
    // Attribute resource ids.
    public static final int[] attributeIds = {2130969575, 2130970029, 2130970030};
}
