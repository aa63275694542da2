/*
 * Reported interaction: kept touch positions, touched element and optional responder element.
 */
package com.dynatrace.agent.userinteraction.model

internal data class TouchUserInteraction(val positions: List<TouchEvent>, val element: UiElement, val responder: UiElement?)
