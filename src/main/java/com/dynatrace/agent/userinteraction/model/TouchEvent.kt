/*
 * One recorded touch sample: its action and its x and y coordinates.
 */
package com.dynatrace.agent.userinteraction.model

internal data class TouchEvent(val action: TouchAction, val x: Float, val y: Float)
