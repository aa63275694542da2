// Stand-in for the mParticle Android SDK's entry point (com.mparticle.MParticle; the served android-core lacks Rokt()): keeps identity
// locally; each logged event (custom or commerce) is sent as built to the stand-in collector (standin.collector.Collector, sdk
// "mparticle", paths "event" and "commerce"); no mParticle host is contacted.
package com.mparticle

import com.google.gson.Gson
import com.mparticle.commerce.CommerceEvent
import com.mparticle.identity.IdentityApi
import standin.collector.Collector

class MParticle private constructor(val options: MParticleOptions) {
    private val identityApi = IdentityApi()
    private val rokt = com.mparticle.Rokt()

    fun Identity(): IdentityApi = identityApi

    fun Rokt(): Rokt = rokt

    /** The event's name, type and attributes (or its product action and products) go to the collector. */
    fun logEvent(event: BaseEvent) {
        Collector.send("mparticle", if (event is CommerceEvent) "commerce" else "event", Gson().toJson(event))
    }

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
