/*
 * Holds one fully qualified name for kotlin.internal.PlatformDependent, created once at class load
 * and returned to every caller.
 */
package app.reflect;

public abstract class PlatformDependentNames {
    private static final kotlin.reflect.jvm.internal.impl.name.FqName platformDependentFqName = new kotlin.reflect.jvm.internal.impl.name.FqName("kotlin.internal.PlatformDependent");

    public static final kotlin.reflect.jvm.internal.impl.name.FqName getPlatformDependentFqName() {
        return platformDependentFqName;
    }
}
