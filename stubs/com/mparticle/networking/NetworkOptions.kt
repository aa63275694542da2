// Stand-in for the mParticle Android SDK's network settings (com.mparticle.networking.NetworkOptions): the stand-in opens no connection; only holds the flag.
package com.mparticle.networking

class NetworkOptions private constructor(val pinningDisabledInDevelopment: Boolean) {
    class Builder internal constructor() {
        private var pinningDisabledInDevelopment = false

        fun setPinningDisabledInDevelopment(disabled: Boolean): Builder = apply { pinningDisabledInDevelopment = disabled }

        fun build(): NetworkOptions = NetworkOptions(pinningDisabledInDevelopment)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
