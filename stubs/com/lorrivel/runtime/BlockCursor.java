// Stand-in for the obfuscator runtime's BlockCursor (com.lorrivel.runtime; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.runtime;

public class BlockCursor {
    public int offset;
    public int position;
}
