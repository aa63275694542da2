// Stand-in for the string-obfuscator runtime's ReverseCursor (com.guard.runtime; not served by any registry here): a plain holder for the caller's loop bounds; it decodes nothing.
package com.guard.runtime;

public class ReverseCursor {
    public int low;
    public int high;
}
