/*
 * Singleton visibility named "protected_and_package" whose d() returns c1.g.c.
 */
package app.descriptors.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.c1
import kotlin.reflect.jvm.internal.impl.descriptors.d1_2

object ProtectedAndPackageVisibility : d1_2(
    "protected_and_package",
    true
) {
    override fun b(): String = "protected/*protected and package*/"

    override fun d(): d1_2 = c1.g.c

    /**
     * The c1.b_2.c check comes before c1.a.b, so that exact object yields null even if c1.a.b
     * would accept it.
     */
    override fun a(visibility: d1_2): Int? =
        when {
            this == visibility -> 0
            visibility === c1.b_2.c -> null
            c1.a.b(visibility) -> 1
            else -> -1
        }
}
