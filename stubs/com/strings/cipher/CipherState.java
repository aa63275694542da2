// Stand-in for the string-obfuscator runtime's CipherState (com.strings.cipher; not served by any registry here): a plain holder for the caller's loop state. It decodes nothing: prepareKeys leaves the keys as they are and roundFunction returns its input unchanged.
package com.strings.cipher;

public class CipherState {
    public int index;
    public int left;
    public int right;
    public char first;
    public char second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;

    /** Leaves the keys unchanged. */
    public static void prepareKeys(int[] keys) { }

    /** Returns its input unchanged (opaque, not a decoding step). */
    public static int roundFunction(int value) { return value; }
}
