// Stand-in for the mParticle Android SDK's Rokt display settings (com.mparticle.rokt.RoktConfig; missing from the served android-core).
package com.mparticle.rokt

class RoktConfig private constructor(val colorMode: ColorMode?) {
    enum class ColorMode { LIGHT }

    class Builder {
        private var colorMode: ColorMode? = null

        fun colorMode(colorMode: ColorMode): Builder = apply { this.colorMode = colorMode }

        fun build(): RoktConfig = RoktConfig(colorMode)
    }
}
