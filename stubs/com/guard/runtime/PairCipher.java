// Stand-in for the string-obfuscator runtime's PairCipher (com.guard.runtime; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.guard.runtime;

public class PairCipher {
    public int count;
    public char startChar;
    public char endChar;
    public int start;
    public int step;
    public int end;
    public int total;
}
