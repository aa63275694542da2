// Stand-in for the obfuscator runtime's Cursor (com.decoder.state; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.decoder.state;

public class Cursor {
    public int index;
}
