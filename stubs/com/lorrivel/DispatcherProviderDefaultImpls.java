// Stand-in for the obfuscator runtime's DispatcherProviderDefaultImpls (com.lorrivel; not served by any registry here): a plain holder for the caller's loop state; it decodes nothing.
package com.lorrivel;

public class DispatcherProviderDefaultImpls {
    public int index;
    public int key;
}
