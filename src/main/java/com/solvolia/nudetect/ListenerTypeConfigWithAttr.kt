/*
 * Pairs a listener type with a single attribute of any type, and lets two such configs be compared
 * by content instead of by identity.
 */
package com.solvolia.nudetect

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
open class ListenerTypeConfigWithAttr<T>(type: NuDetectListener.ListenerType, attribute: T) :
    ListenerTypeConfig(type) {

    private val listenerType = type
    open val attribute: T = attribute
    override val type: NuDetectListener.ListenerType
        get() = listenerType

    /**
     * The same object is always equal; a ListenerTypeConfigWithAttr of any type argument is equal
     * when both type and attribute match; null or other configs are not.
     */
    internal override fun contentEquals(other: ListenerTypeConfig?): Boolean {
        return if (this === other) {
            true
        } else if (other is ListenerTypeConfigWithAttr<*>) {
            type == other.type && attribute == other.attribute
        } else {
            false
        }
    }
}
