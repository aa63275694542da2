// Stand-in for the Dynatrace agent's handler lookup contract (com.dynatrace.agent.userinteraction.handler; not served by any registry here).
package com.dynatrace.agent.userinteraction.handler

internal interface UserInteractionHandlerProvider {
    fun getHandler(handlerType: UserInteractionHandler.Type): UserInteractionHandler
}
