/*
 * Singleton visibility named "package" that prints as public with a package marker. Its a()
 * returns 0 for this same object, 1 when c1.a.b accepts the argument and -1 otherwise, and d()
 * returns c1.g.c.
 */
package app.descriptors.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.c1
import kotlin.reflect.jvm.internal.impl.descriptors.d1_2

object PackageVisibility : d1_2("package", false) {
    override fun b(): String = "public/*package*/"

    override fun a(visibility: d1_2): Int? = when {
        this === visibility -> 0
        c1.a.b(visibility) -> 1
        else -> -1
    }

    override fun d(): d1_2 = c1.g.c
}
