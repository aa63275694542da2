// Stand-in for the string-obfuscator runtime's IndexHolder (com.protect.runtime; not served by any registry here): a plain holder for the caller's loop index; it decodes nothing.
package com.protect.runtime;

public class IndexHolder {
    public int index;
}
