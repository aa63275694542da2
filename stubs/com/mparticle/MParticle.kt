// Stand-in for the mParticle Android SDK's entry point (com.mparticle.MParticle; the served android-core lacks Rokt()): keeps identity locally, sends and reports nothing.
package com.mparticle

import com.mparticle.identity.IdentityApi

class MParticle private constructor(val options: MParticleOptions) {
    private val identityApi = IdentityApi()
    private val rokt = com.mparticle.Rokt()

    fun Identity(): IdentityApi = identityApi

    fun Rokt(): Rokt = rokt

    /** Events are accepted and dropped: the stand-in reports nothing. */
    fun logEvent(event: BaseEvent) {}

    enum class Environment { Production }

    enum class EventType { Navigation }

    enum class IdentityType { Other }

    companion object {
        @Volatile
        private var instance: MParticle? = null

        /** The first start makes the instance; later starts keep it, as getInstance callers expect one. */
        @JvmStatic
        fun start(options: MParticleOptions) {
            synchronized(this) {
                if (instance == null) instance = MParticle(options)
            }
        }

        /** Null until [start] has been called. */
        @JvmStatic
        fun getInstance(): MParticle? = instance
    }
}
