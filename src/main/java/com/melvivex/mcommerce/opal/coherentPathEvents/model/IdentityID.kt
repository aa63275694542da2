/*
 * Gson-mapped value object for an identity record. It carries string ids, creation and expiry
 * numbers, contact details, a source, a tag list and a nested Attributes object. Every field
 * defaults to null or 0L, so Gson can build it with absent fields left at those defaults. equals
 * checks all eleven fields in declaration order and returns false at the first mismatch. hashCode
 * folds the same eleven fields with a multiplier of 31, so equal instances hash alike.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

class IdentityID(

    @SerializedName("id")
    var id : String? = null,

    @SerializedName("browser_id")
    var browserId : String? = null,

    @SerializedName("session_id")
    var sessionId : String? = null,

    @SerializedName("reference_id")
    var referenceId : String? = null,

    @SerializedName("created_at")
    var createdAt : Long = 0L,

    @SerializedName("expires_at")
    var expiresAt : Long = 0L,

    @SerializedName("contact_id")
    var contactId : String? = null,

    @SerializedName("email")
    var email : String? = null,

    @SerializedName("source")
    var source : String? = null,

    @SerializedName("tags")
    var tags : ArrayList<String>? = null,

    @SerializedName("attributes")
    var attributes: Attributes? = null

    ): IValueObject
{

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is IdentityID)
        {
            return false
        }
        if (id != other.id)
        {
            return false
        }
        if (browserId != other.browserId)
        {
            return false
        }
        if (sessionId != other.sessionId)
        {
            return false
        }
        if (referenceId != other.referenceId)
        {
            return false
        }
        if (createdAt != other.createdAt)
        {
            return false
        }
        if (expiresAt != other.expiresAt)
        {
            return false
        }
        if (contactId != other.contactId)
        {
            return false
        }
        if (email != other.email)
        {
            return false
        }
        if (source != other.source)
        {
            return false
        }
        // List equality is ordered element by element: ["a","b"] and ["b","a"] make two instances
        // unequal, and an empty list is not equal to null.
        if (tags != other.tags)
        {
            return false
        }
        if (attributes != other.attributes)
        {
            return false
        }
        return true
    }

    override fun hashCode(): Int
    {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (browserId?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (referenceId?.hashCode() ?: 0)
        result = 31 * result + (createdAt.hashCode())
        result = 31 * result + (expiresAt.hashCode())
        result = 31 * result + (contactId?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        // An empty list hashes to 1 while null hashes to 0, so the two give different hashes,
        // matching how equals treats them.
        result = 31 * result + (tags?.hashCode() ?: 0)
        // A null attributes field and an Attributes object with both keys null both contribute 0
        // to the hash, yet equals still treats them as different.
        result = 31 * result + (attributes?.hashCode() ?: 0)
        return result
    }

    // The string includes email and every other field verbatim, so anything that logs this object
    // prints them all.
    override fun toString(): String {
        return "IdentityID(id=$id, browserId=$browserId, sessionId=$sessionId, referenceId=$referenceId," +
                " createdAt=$createdAt, expiresAt=$expiresAt, contactId=$contactId, email=$email, source=$source," +
                " tags=$tags, attributes=$attributes)"
    }

}
