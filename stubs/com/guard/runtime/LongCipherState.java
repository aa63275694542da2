// Stand-in for the string-obfuscator runtime's LongCipherState (com.guard.runtime; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.guard.runtime;

public class LongCipherState {
    public int index;
    public int key;
}
