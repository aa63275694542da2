/*
 * Supplies user interaction handlers by type. Each Type maps to a supplier function. For TOUCH the
 * supplier reads a lazy property, so the TouchUserInteractionHandler is built on first request
 * from the factory's own dependencies. The same instance is returned on every later call.
 * getHandler throws IllegalArgumentException for a type with no entry in the map.
 */
package com.dynatrace.agent.userinteraction.handler

import com.dynatrace.agent.storage.preference.ServerConfigurationDataSource
import com.dynatrace.agent.userinteraction.model.TouchUserInteractionGenerator
import com.dynatrace.agent.userinteraction.util.UserInteractionLogger
import com.dynatrace.agent.userinteraction.util.UserInteractionTracker
import kotlinx.coroutines.CoroutineScope

internal class UserInteractionHandlerFactory(
    private val coroutineScope: CoroutineScope,
    private val userInteractionLogger: UserInteractionLogger,
    private val userInteractionTracker: UserInteractionTracker,
    private val touchUserInteractionGenerator: TouchUserInteractionGenerator,
    private val serverConfigurationDataSource: ServerConfigurationDataSource,
) : UserInteractionHandlerProvider {
    /**
     * Kotlin's lazy uses synchronized mode by default, so concurrent first requests still create
     * one handler.
     */
    private val lazyTouchHandler: Lazy<TouchUserInteractionHandler> =
        lazy(
            ::createTouchHandler,
        )

    private fun createTouchHandler(): TouchUserInteractionHandler =
        TouchUserInteractionHandler(
            coroutineScope = coroutineScope,
            userInteractionLogger = userInteractionLogger,
            userInteractionTracker = userInteractionTracker,
            touchUserInteractionGenerator = touchUserInteractionGenerator,
            serverConfigurationDataSource = serverConfigurationDataSource,
        )

    /**
     * A new Type value needs an entry here, or getHandler throws for it.
     */
    private val handlerFactories: Map<UserInteractionHandler.Type, () -> UserInteractionHandler> =
        mapOf(
            UserInteractionHandler.Type.TOUCH to ::touchHandlerSupplier,
        )

    private fun touchHandlerSupplier(): TouchUserInteractionHandler = lazyTouchHandler.value

    override fun getHandler(handlerType: UserInteractionHandler.Type): UserInteractionHandler {
        return handlerFactories[handlerType]?.invoke() ?: throw IllegalArgumentException("Unknown handler type: $handlerType")
    }
}
