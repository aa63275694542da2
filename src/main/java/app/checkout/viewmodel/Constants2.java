/*
 * Holds one public static string field that any caller may reassign.
 */
package app.checkout.viewmodel;

public abstract class Constants2 {

    public static String className = "cd.h";
}
