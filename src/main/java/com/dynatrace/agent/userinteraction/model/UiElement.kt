/*
 * Describes a view by display name with its origin, class names and path id.
 */
package com.dynatrace.agent.userinteraction.model

internal data class UiElement(val name: Name, val components: List<String>, val id: String) {
    data class Name(val value: String, val origin: Origin) {
        enum class Origin { TEXT, MASKED, COMPONENT }
    }
}
