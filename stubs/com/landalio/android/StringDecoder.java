// Stand-in for the LandaLio behaviour-collector SDK's string-obfuscator runtime StringDecoder (com.landalio.android; not served by any registry here): decodes nothing; each call returns the text it was given.
package com.landalio.android;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(String encoded, int key) { return encoded; }

    public static String decrypt(String encoded, int key) { return encoded; }

    public static String unmask(String encoded, int key) { return encoded; }
}
