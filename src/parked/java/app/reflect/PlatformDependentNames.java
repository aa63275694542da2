package app.reflect;

public abstract class PlatformDependentNames {
    /**
     * Fully qualified name kotlin.internal.PlatformDependent, built once when the class loads and
     * shared by every caller.
     */
    private static final kotlin.reflect.jvm.internal.impl.name.b_2 platformDependentFqName = new kotlin.reflect.jvm.internal.impl.name.b_2("kotlin.internal.PlatformDependent");

    public static final kotlin.reflect.jvm.internal.impl.name.b_2 getPlatformDependentFqName() {
        return platformDependentFqName;
    }
}
