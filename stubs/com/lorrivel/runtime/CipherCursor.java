// Stand-in for the obfuscator runtime's CipherCursor (com.lorrivel.runtime; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.runtime;

public class CipherCursor {
    public int index;
    public int position;
    public char symbol;
    public int current;
}
