// Stand-in for the obfuscator runtime's StreamCursor (com.lorrivel.core; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.core;

public class StreamCursor {
    public int index;
    public int position;
    public long key;
}
