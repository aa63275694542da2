// Stand-in for the string-obfuscator runtime's StringDecoder (app.guard; not served by any registry here): decodes nothing, returns its input unchanged.
package app.guard;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decodeString(String value) { return value; }
}
