package com.raltetia.roktsdk

/**
 * The offers SDK's public entry: the callbacks a partner passes in and the reasons and event
 * types it is told about.
 */
object Rokt {

    /**
     * Why a placement was unloaded.
     */
    enum class UnloadReasons {
        NO_OFFERS,
        FINISHED,
        NETWORK_ERROR,
        NO_WIDGET,
        INIT_FAILED,
        UNKNOWN_PLACEHOLDER,
        UNKNOWN,
        NO_LAYOUTS,
        ;

        companion object {
            /**
             * The reason with the given name; an unknown name gives UNKNOWN.
             */
            fun from(name: String): UnloadReasons = values().firstOrNull { it.name == name } ?: UNKNOWN
        }
    }

    /**
     * Lifecycle of one execute call as the partner sees it.
     */
    interface RoktCallback {
        fun onLoad()

        fun onUnload(reason: UnloadReasons)

        fun onShouldShowLoadingIndicator()

        fun onShouldHideLoadingIndicator()
    }

    enum class RoktEventType {
        FirstPositiveEngagement,
    }

    /**
     * Handed to the partner with an event, so it can send fulfilment attributes back.
     */
    fun interface RoktEventHandler {
        fun setFulfillmentAttributes(attributes: Map<String, String>)
    }

    interface RoktEventCallback {
        fun onEvent(eventType: RoktEventType, roktEventHandler: RoktEventHandler)
    }
}
