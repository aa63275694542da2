// Stand-in for the string-obfuscator runtime's XorDecodeState (com.guard.runtime; not served by any registry here): a plain holder for the caller's loop index; it decodes nothing.
package com.guard.runtime;

public class XorDecodeState {
    public int index;
}
