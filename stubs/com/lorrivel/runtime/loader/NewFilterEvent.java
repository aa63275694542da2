// Stand-in for the obfuscator runtime's member lookup (com.lorrivel.runtime.loader; not served by any registry here): it decodes no encoded name and resolves no member, so every lookup answers null.
package com.lorrivel.runtime.loader;

public final class NewFilterEvent {
    private NewFilterEvent() {}

    /** The member cached under this id: none, as nothing is ever resolved. */
    public static Object lookup(int id) { return null; }

    /** Resolves the member an encoded class-table entry names: none, as no entry is decoded. */
    public static Object resolve(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
        return null;
    }
}
