// Stand-in for the obfuscator runtime's member cache ReflectCache (com.guard.cipher.reflect; not served by any registry here): it holds no members and resolves none, so lookups and resolves return null.
package com.guard.cipher.reflect;

public final class ReflectCache {
    private ReflectCache() {}

    /** The cached member for the id; none is cached. */
    public static Object lookup(int id) { return null; }

    /** Would resolve a member from the runtime's own class table; the stand-in has none and returns null. */
    public static Object resolve(Object kind, Object nameLength, Object nameOffset, int id, boolean isStatic, String name, Class<?>[] parameterTypes) { return null; }
}
