/*
 * Gson-mapped value object for a session: an id, a browser id string, creation and expiry numbers
 * and a remote IP string. equals compares all five fields, and hashCode folds the same five with a
 * multiplier of 31, so equal sessions hash alike.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

class SessionID(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("browser_id")
    var browserId: String? = null,

    @SerializedName("created_at")
    var createdAt: Long = 0L,

    @SerializedName("expires_at")
    var expiresAt: Long = 0L,

    @SerializedName("remote_ip")
    var remoteIp: String? = null

) : IValueObject {
    override fun toString(): String {
        return "SessionID(id=$id, browserId=$browserId, createdAt=$createdAt, expiresAt=$expiresAt, remoteIp=$remoteIp)"
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is SessionID)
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
        if (createdAt != other.createdAt)
        {
            return false
        }
        if (expiresAt != other.expiresAt)
        {
            return false
        }
        if (remoteIp != other.remoteIp)
        {
            return false
        }
        return true
    }

    override fun hashCode(): Int
    {
        // Each step computes 31 times the previous result plus the next field's hash, so field
        // order matters. Swapping the browserId and remoteIp values generally changes the hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (browserId?.hashCode() ?: 0)
        result = 31 * result + (createdAt.hashCode())
        result = 31 * result + (expiresAt.hashCode())
        // A null remoteIp adds 0, so a session with only default values hashes to 0.
        result = 31 * result + (remoteIp?.hashCode() ?: 0)
        return result
    }
}
