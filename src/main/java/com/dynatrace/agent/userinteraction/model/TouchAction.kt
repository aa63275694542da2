/*
 * Kinds of touch action a TouchEvent carries; UNKNOWN is a catch-all.
 */
package com.dynatrace.agent.userinteraction.model

internal enum class TouchAction {
    DOWN,
    UP,
    MOVE,
    POINTER_DOWN,
    POINTER_UP,
    UNKNOWN,
}
