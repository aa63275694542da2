// Stand-in for the obfuscator runtime's SymbolCursor (com.lorrivel.core; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.core;

public class SymbolCursor {
    public int index;
    public char symbol;
}
