package com.solraren.android.core.communication.analytics.model

internal annotation class FingerAction {
    /** Enum values of supported finger action. */
    companion object {
        /**
         * Int constants rather than an enum; NONE is -1 so no action matches it.
         */
        const val NONE = -1 // no finger action
        const val TAP = 6
        const val LONG_PRESS = 8
        const val DRAG = 9
        const val FLICK = 10
    }
}
