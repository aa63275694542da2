// Stand-in for the string-obfuscator runtime's DigraphState (com.strings.cipher; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.strings.cipher;

public class DigraphState {
    public int index;
    public char first;
    public char second;
    public int row1;
    public int col1;
    public int row2;
    public int col2;
}
