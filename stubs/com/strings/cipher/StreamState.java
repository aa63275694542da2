// Stand-in for the string-obfuscator runtime's StreamState (com.strings.cipher; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.strings.cipher;

public class StreamState {
    public int index;
    public char value;
}
