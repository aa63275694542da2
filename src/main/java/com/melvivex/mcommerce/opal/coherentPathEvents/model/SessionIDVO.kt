/*
 * Wrapper that maps the JSON object under the "session" key to a SessionID. Equality, hashing and
 * toString defer to that nested session.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

class SessionIDVO(

    @SerializedName("session")
    var sessionID: SessionID? = null

) : IValueObject
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is SessionIDVO)
        {
            return false
        }
        if (sessionID != other.sessionID)
        {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A wrapper with no session hashes to 0, the same as one holding a SessionID with only
        // default values.
        return sessionID?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SessionIDVO(sessionID=$sessionID)"
    }
}
