// Stand-in for the obfuscator runtime's CipherState (com.lorrivel; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel;

public class CipherState {
    public int index;
    public int position;
    public int seed;
    public char key;
}
