// Stand-in for the obfuscator runtime's IndexHolder (com.lorrivel.core; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel.core;

public class IndexHolder {
    public int index;
}
