/*
 * Final class with no members beyond its default constructor.
 */
package app.util2;

public final class EmptyHolder { }
