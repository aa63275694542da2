/*
 * Holds one public, reassignable static string field and declares nothing else.
 */
package app.checkout.viewmodel;

public abstract class Defaults {

    public static String className = "cd.h";
}
