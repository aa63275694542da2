/*
 * Gson-mapped value object for a browser record: an id, creation and expiry numbers, a user agent
 * and a language. equals compares all five fields, and hashCode folds the same five with a
 * multiplier of 31, so equal instances always hash alike.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

class BrowserID (

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("created_at")
    var createdAt: Long = 0L,

    @SerializedName("expires_at")
    var expiresAt: Long = 0L,

    @SerializedName("user_agent")
    var userAgent: String? = null,

    @SerializedName("language")
    var language: String? = null

): IValueObject
{
    override fun toString(): String {
        return "BrowserID(id=$id, createdAt=$createdAt, expiresAt=$expiresAt, userAgent=$userAgent, language=$language)"
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is BrowserID)
        {
            return false
        }
        if (id != other.id)
        {
            return false
        }
        // The Long fields are compared by value, so 0L from a missing field equals an explicit 0
        // in the JSON.
        if (createdAt != other.createdAt)
        {
            return false
        }
        if (expiresAt != other.expiresAt)
        {
            return false
        }
        if (userAgent != other.userAgent)
        {
            return false
        }
        if (language != other.language)
        {
            return false
        }
        return true
    }

    override fun hashCode(): Int
    {
        // For an instance with all defaults, each step adds 0 to 31 times 0, so the hash ends at
        // 0.
        var result = id?.hashCode() ?: 0
        // Long.hashCode XORs the high and low 32 bits, so large epoch-style numbers still affect
        // the result.
        result = 31 * result + (createdAt.hashCode())
        result = 31 * result + (expiresAt.hashCode())
        result = 31 * result + (userAgent?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        return result
    }
}
