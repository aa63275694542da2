// Stand-in for the mParticle Android SDK's user (com.mparticle.identity.MParticleUser): identities and attributes kept in memory only.
package com.mparticle.identity

import com.mparticle.MParticle
import java.util.concurrent.ConcurrentHashMap

class MParticleUser internal constructor(val userIdentities: Map<MParticle.IdentityType, String>) {
    private val attributes = ConcurrentHashMap<String, Any>()

    val userAttributes: Map<String, Any> get() = attributes.toMap()

    /** Stores the attribute on this user; false for a blank key. */
    fun setUserAttribute(key: String, value: Any): Boolean {
        if (key.isBlank()) return false
        attributes[key] = value
        return true
    }
}
