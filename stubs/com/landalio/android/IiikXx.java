// Stand-in for the LandaLio behaviour-collector SDK's string-obfuscator runtime IiikXx (com.landalio.android; not served by any registry here): decodes nothing; each call returns the text it was given.
package com.landalio.android;

public final class IiikXx {
    private IiikXx() {}

    public static String xXYjpf(String encoded, int key) { return encoded; }

    public static String TRcVXj(String encoded, int key) { return encoded; }

    public static String NXZzvb(String encoded, int key) { return encoded; }

    public static String uwTqVV(String encoded, int key) { return encoded; }
}
