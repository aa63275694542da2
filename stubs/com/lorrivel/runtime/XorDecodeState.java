// Stand-in for the obfuscator runtime's XorDecodeState (com.lorrivel.runtime; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.runtime;

public class XorDecodeState {
    public int index;
    public int position;
    public int key;
    public char value;
}
