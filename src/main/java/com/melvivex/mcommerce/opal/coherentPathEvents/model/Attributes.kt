/*
 * Gson-mapped value object holding two optional identity keys whose JSON names contain hyphens.
 * Equality and hashing both cover exactly these two keys, so instances can serve as map or set
 * keys.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

class Attributes (

    @SerializedName("identity-key1")
    var identitykey1: String? = null,

    @SerializedName("identity-key2")
    var identitykey2: String? = null

    ): IValueObject
{

    override fun toString(): String {
        return "Attributes(identitykey1=$identitykey1, identitykey2=$identitykey2)"
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is Attributes)
        {
            return false
        }
        if (identitykey1 != other.identitykey1)
        {
            return false
        }
        if (identitykey2 != other.identitykey2)
        {
            return false
        }
        return true
    }

    override fun hashCode(): Int
    {
        // A null key hashes as 0, so two instances with both keys null are equal and both hash to
        // 0.
        var result = identitykey1?.hashCode() ?: 0
        result = 31 * result + (identitykey2?.hashCode() ?: 0)
        return result
    }
}
