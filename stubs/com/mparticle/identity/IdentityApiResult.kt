// Stand-in for the mParticle Android SDK's identity result (com.mparticle.identity.IdentityApiResult).
package com.mparticle.identity

class IdentityApiResult internal constructor(val user: MParticleUser)
