/*
 * Thins touch events by distance, keeping the first and then only those at least minDistance from
 * the last kept one.
 */
package com.dynatrace.agent.userinteraction.model

import kotlin.math.hypot

internal object TouchMoveFilter {
    fun filterByDistance(
        touches: List<TouchEvent>,
        minDistance: Int = 100,
    ): List<TouchEvent> {
        if (touches.isEmpty()) return emptyList()

        val result: MutableList<TouchEvent> = touches.toMutableList()
        var lastValid: TouchEvent = touches.first()

        touches.drop(1).forEachIndexed { _, current ->
            val distance = hypot((lastValid.x - current.x).toDouble(), (lastValid.y - current.y).toDouble())
            when {
                distance >= minDistance -> lastValid = current
                else -> result.remove(current)
            }
        }

        return result
    }
}
