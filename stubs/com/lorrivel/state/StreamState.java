// Stand-in for the obfuscator runtime's StreamState (com.lorrivel.state; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.state;

public class StreamState {
    public int index;
    public int position;
    public long key;
    public int value;
}
