// Stand-in for the obfuscator runtime's symbol (com.lorrivel; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel;

public class symbol {
    public int index;
    public char key;
}
