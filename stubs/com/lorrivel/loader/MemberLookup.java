// Stand-in for the obfuscator runtime's member lookup (com.lorrivel.loader; not served by any registry here): it decodes no encoded name and resolves no member, so every lookup answers null.
package com.lorrivel.loader;

public final class MemberLookup {
    private MemberLookup() {}

    /** The member cached under this id: none, as nothing is ever resolved. */
    public static Object lookup(int id) { return null; }

    public static Object cached(int id) { return lookup(id); }

    public static Object cachedMember(int id) { return lookup(id); }

    public static Object find(int id) { return lookup(id); }

    public static Object findCached(int id) { return lookup(id); }

    public static Object getCached(int id) { return lookup(id); }

    public static Object getCachedMember(int id) { return lookup(id); }

    /** Resolves the member an encoded class-table entry names: none, as no entry is decoded. */
    public static Object resolve(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
        return null;
    }

    public static Object resolveMember(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
        return resolve(kind, start, length, id, isMethod, name, parameterTypes);
    }

    public static Object findMember(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
        return resolve(kind, start, length, id, isMethod, name, parameterTypes);
    }

    public static Object load(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
        return resolve(kind, start, length, id, isMethod, name, parameterTypes);
    }
}
