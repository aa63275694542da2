// Stand-in for the string-obfuscator runtime's BlockCipherState (com.strings.cipher; not served by any registry here): a plain holder for the caller's loop state. It decodes nothing: reverseKeys leaves the keys as they are and mix returns its input unchanged.
package com.strings.cipher;

public class BlockCipherState {
    public int index;
    public int left;
    public int right;

    /** Leaves the keys unchanged. */
    public static void reverseKeys(int[] keys) { }

    /** Returns its input unchanged (opaque, not a decoding step). */
    public static int mix(int value) { return value; }
}
