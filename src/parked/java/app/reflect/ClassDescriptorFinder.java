package app.reflect;

import java.util.Collection;

/**
 * Finds class descriptors by name, and lists or checks the names declared in a package.
 */
public interface ClassDescriptorFinder {
    kotlin.reflect.jvm.internal.impl.descriptors.d findClassDescriptor(kotlin.reflect.jvm.internal.impl.name.a_2 className);

    Collection getClassesInPackage(kotlin.reflect.jvm.internal.impl.name.b_2 packageName);

    boolean containsDeclaredName(kotlin.reflect.jvm.internal.impl.name.b_2 packageName, kotlin.reflect.jvm.internal.impl.name.e name);
}
