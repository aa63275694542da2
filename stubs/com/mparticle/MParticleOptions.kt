// Stand-in for the mParticle Android SDK's start options (com.mparticle.MParticleOptions): only holds what the app sets.
package com.mparticle

import android.content.Context
import com.mparticle.networking.NetworkOptions

/**
 * build copies the builder's values; any left unset stay null, and builder() keeps the application
 * context, or the given context when that is null.
 */
class MParticleOptions private constructor(builder: Builder) {
    val context: Context = builder.context
    val apiKey: String? = builder.apiKey
    val apiSecret: String? = builder.apiSecret
    val environment: MParticle.Environment? = builder.environment
    val networkOptions: NetworkOptions? = builder.networkOptions

    class Builder internal constructor(internal val context: Context) {
        internal var apiKey: String? = null
        internal var apiSecret: String? = null
        internal var environment: MParticle.Environment? = null
        internal var networkOptions: NetworkOptions? = null

        fun credentials(apiKey: String, apiSecret: String): Builder = apply {
            this.apiKey = apiKey
            this.apiSecret = apiSecret
        }

        fun environment(environment: MParticle.Environment): Builder = apply { this.environment = environment }

        fun networkOptions(networkOptions: NetworkOptions): Builder = apply { this.networkOptions = networkOptions }

        fun build(): MParticleOptions = MParticleOptions(this)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context.applicationContext ?: context)
    }
}
