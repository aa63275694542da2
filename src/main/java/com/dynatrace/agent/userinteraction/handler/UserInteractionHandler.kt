/*
 * Base interface for handlers; Type lists the kinds the factory can supply.
 */
package com.dynatrace.agent.userinteraction.handler

internal interface UserInteractionHandler {
    enum class Type { TOUCH }
}
