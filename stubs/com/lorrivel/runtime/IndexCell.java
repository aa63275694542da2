// Stand-in for the obfuscator runtime's IndexCell (com.lorrivel.runtime; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.runtime;

public class IndexCell {
    public int index;
    public int position;
    public int counter;
    public char current;
    public char previous;
}
