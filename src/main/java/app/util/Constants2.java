/*
 * Holds one shared boxed Boolean constant set to false.
 */
package app.util;

public abstract class Constants2 {

    public static final Boolean FALSE_VALUE = false;

}
