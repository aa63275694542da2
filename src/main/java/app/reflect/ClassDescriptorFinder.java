/*
 * Looks up class descriptors by class id, lists a package's classes, and checks whether a package
 * declares a given name.
 */
package app.reflect;

import java.util.Collection;

public interface ClassDescriptorFinder {
    kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor findClassDescriptor(kotlin.reflect.jvm.internal.impl.name.ClassId className);

    Collection getClassesInPackage(kotlin.reflect.jvm.internal.impl.name.FqName packageName);

    boolean containsDeclaredName(kotlin.reflect.jvm.internal.impl.name.FqName packageName, kotlin.reflect.jvm.internal.impl.name.Name name);
}
