// Stand-in for the obfuscator runtime's CipherState (com.lorrivel.core; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.core;

public class CipherState {
    public int index;
    public int position;
    public char symbol;
    public long seed;
    public char key;
}
