package com.solvolia.nudetect.data.local.ipr

import com.solvolia.nudetect.NuDetectListener

/**
 * A listener attribute validator interface, used to validate the predefined provided attributes of
 * a specific listener type and attribute type.
 *
 * @see [NuDetectListener.ListenerType]
 * @see [NuDetectListener]
 */
interface ListenerAttrValidator {

    /**
     * Validate the given listener attribute with the given [type].
     *
     * @param type [NuDetectListener.ListenerType] type
     * @param attr The listener attribute to validate
     * @param T The attribute type
     * @return `true` if [T] is valid, `false` otherwise.
     */
    fun <T> validate(type: NuDetectListener.ListenerType, attr: T): Boolean

}
