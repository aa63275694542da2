// Stand-in for the obfuscator runtime's property cache (com.lorrivel; not served by any registry here): it decodes no encoded name and resolves no member, so every lookup answers null.
package com.lorrivel;

public final class PropertyCache {
    private PropertyCache() {}

    /** The member cached under this id: none, as nothing is ever resolved. */
    public static Object lookup(int id) { return null; }

    public static Object find(int id) { return lookup(id); }

    public static Object get(int id) { return lookup(id); }

    public static Object lookupCached(int id) { return lookup(id); }

    /** Resolves the member an encoded class-table entry names: none, as no entry is decoded. */
    public static Object resolve(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
        return null;
    }

    public static Object load(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
        return resolve(kind, start, length, id, isMethod, name, parameterTypes);
    }

    public static Object lookupReflective(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
        return resolve(kind, start, length, id, isMethod, name, parameterTypes);
    }

    /** The same lookups under the name some callers use. */
    public static final class MemberLookup {
        private MemberLookup() {}

        public static Object lookup(int id) { return PropertyCache.lookup(id); }

        public static Object find(int id) { return PropertyCache.lookup(id); }

        public static Object resolve(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
            return PropertyCache.resolve(kind, start, length, id, isMethod, name, parameterTypes);
        }
    }

    /** The same lookups under the name other callers use. */
    public static final class Members {
        private Members() {}

        public static Object find(int id) { return PropertyCache.lookup(id); }

        public static Object resolve(char kind, int start, int length, int id, boolean isMethod, String name, Class<?>[] parameterTypes) {
            return PropertyCache.resolve(kind, start, length, id, isMethod, name, parameterTypes);
        }
    }
}
