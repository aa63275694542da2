// Stand-in for the mParticle Android SDK's identity API (com.mparticle.identity.IdentityApi): identifies locally, contacts no server.
package com.mparticle.identity

import com.mparticle.MParticleTask

class IdentityApi internal constructor() {
    @Volatile
    private var currentUser: MParticleUser? = null

    fun getCurrentUser(): MParticleUser? = currentUser

    /** The request's identities become the current user's; the same user keeps its attributes when they match. */
    fun identify(request: IdentityApiRequest): MParticleTask<IdentityApiResult> {
        val user = synchronized(this) {
            val previous = currentUser
            val next = if (previous != null && previous.userIdentities == request.userIdentities) previous
            else MParticleUser(request.userIdentities)
            currentUser = next
            next
        }
        return MParticleTask(IdentityApiResult(user))
    }
}
