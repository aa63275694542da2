/*
 * Defines a package-level visibility that ranks above only private visibilities and normalizes to
 * protected.
 */
package app.descriptors.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun getInternalDisplayName(): String = "public/*package*/"

    /**
     * Returns 0 for itself, 1 when the other visibility is private, otherwise -1.
     */
    override fun compareTo(visibility: Visibility): Int? = when {
        this === visibility -> 0
        Visibilities.INSTANCE.isPrivate(visibility) -> 1
        else -> -1
    }

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE
}
