package com.solraren.android.internal.core.telemetry.agent

/**
 * Which telemetry agent a channel belongs to: app lifecycle events or custom events.
 */
enum class AgentType {
    APP_EVENT,
    CUSTOM_EVENT,
}
