// Stand-in for the string-obfuscator runtime's PairCipherState (com.guard.runtime; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.guard.runtime;

public class PairCipherState {
    public int position;
    public char first;
    public char second;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
}
