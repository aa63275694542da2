// Stand-in for the mParticle Android SDK's identity request (com.mparticle.identity.IdentityApiRequest).
package com.mparticle.identity

import com.mparticle.MParticle

class IdentityApiRequest private constructor(val userIdentities: Map<MParticle.IdentityType, String>) {
    class Builder internal constructor() {
        private val identities = LinkedHashMap<MParticle.IdentityType, String>()

        /** A null value removes that identity type from the request. */
        fun userIdentity(type: MParticle.IdentityType, value: String?): Builder = apply {
            if (value == null) identities.remove(type) else identities[type] = value
        }

        fun build(): IdentityApiRequest = IdentityApiRequest(identities.toMap())
    }

    companion object {
        @JvmStatic
        fun withEmptyUser(): Builder = Builder()
    }
}
