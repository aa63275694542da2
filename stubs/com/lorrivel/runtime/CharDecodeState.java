// Stand-in for the obfuscator runtime's CharDecodeState (com.lorrivel.runtime; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.runtime;

public class CharDecodeState {
    public int index;
    public int position;
    public long key;
    public char value;
}
