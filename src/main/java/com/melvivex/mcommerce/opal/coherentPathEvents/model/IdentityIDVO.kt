/*
 * Wrapper that maps the JSON object under the "identity" key to an IdentityID. Equality, hashing
 * and toString all defer to that nested object.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

class IdentityIDVO(
    @SerializedName("identity")
    var identityID: IdentityID? = null

)  :IValueObject
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is IdentityIDVO)
        {
            return false
        }
        if (identityID != other.identityID)
        {
            return false
        }
        return true
    }

    override fun hashCode(): Int
    {
        // A null identity hashes to 0, the same as an IdentityID whose fields are all null or 0L.
        return identityID?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "IdentityIDVO(identityID=$identityID)"
    }
}
