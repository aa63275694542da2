// Stand-in for the string-obfuscator runtime's ResultStore (app.guard; not served by any registry here): decodes nothing, returns its input unchanged.
package app.guard;

public final class ResultStore {
    private ResultStore() {}

    public static String decodeString(String value) { return value; }
}
