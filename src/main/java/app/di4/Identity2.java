/*
 * Generic identity helper that returns its argument unchanged, null included.
 */
package app.di4;

public abstract class Identity2 {
    public static <T> T passThrough(T value) {
        return value;
    }
}
