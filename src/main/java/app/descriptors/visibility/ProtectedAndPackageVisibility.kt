package app.descriptors.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility(
    "protected_and_package",
    true
) {
    override fun getInternalDisplayName(): String = "protected/*protected and package*/"

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

    /**
     * Same ordering as PackageVisibility, except that Visibilities.Internal.INSTANCE yields null. The self check runs
     * first, so this object still gets 0.
     */
    override fun compareTo(visibility: Visibility): Int? =
        when {
            this == visibility -> 0
            visibility === Visibilities.Internal.INSTANCE -> null
            Visibilities.INSTANCE.isPrivate(visibility) -> 1
            else -> -1
        }
}
