/*
 * Wrapper that maps the JSON object under the "browser" key to a BrowserID. equals, hashCode and
 * toString all defer to that nested object, so two wrappers are equal exactly when their browsers
 * are.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

class BrowserIDVO (
    @SerializedName("browser")
    var browser: BrowserID? = null

): IValueObject
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is BrowserIDVO)
        {
            return false
        }
        if (browser != other.browser)
        {
            return false
        }
        return true
    }

    override fun hashCode(): Int
    {
        // A wrapper with no browser hashes to 0, which is the same hash as a BrowserID holding
        // only default values.
        return browser?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BrowserIDVO(browser=$browser)"
    }
}
