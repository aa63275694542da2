package com.solvolia.nudetect

import java.util.concurrent.ConcurrentHashMap

/**
 * The composables the SDK watches: inputs (with the length of their initial text) and controls,
 * each known by a registration id built from its id and whether it is a wildcard entry.
 */
object ComposableComponents {

    private val registered = ConcurrentHashMap<String, Component>()

    class Component(val id: String?, val type: Type, val initialLength: Int, val isWildcard: Boolean) {

        constructor(id: String?, type: Type, isWildcard: Boolean) : this(id, type, 0, isWildcard)

        enum class Type { COMPOSABLE_INPUT, COMPOSABLE_CONTROL }

        /** The id this component is registered under; creating a component registers it. */
        val registrationId: String = registrationId(id, isWildcard)

        init {
            registered[registrationId] = this
        }
    }

    /** The registered components that are inputs. */
    fun inputs(): List<Component> = registered.values.filter { it.type == Component.Type.COMPOSABLE_INPUT }

    /** Forgets the component registered for this id. */
    fun remove(id: String?, isWildcard: Boolean) {
        registered.remove(registrationId(id, isWildcard))
    }

    private fun registrationId(id: String?, isWildcard: Boolean): String =
        if (isWildcard) "${id.orEmpty()}*" else id.orEmpty()
}
