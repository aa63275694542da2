/*
 * Implements TouchUserInteractionGenerator by forwarding every generate call, with the same
 * arguments, to the native view generator and returning its result.
 */
package com.dynatrace.agent.userinteraction.model

import android.view.View
import android.view.ViewGroup

internal class TouchUserInteractionGeneratorDelegate(
    private val nativeGenerator: TouchUserInteractionNativeGenerator,
    private val composeGenerator: ComposeUserInteractionGenerator,
) : TouchUserInteractionGenerator {
    override fun generate(
        touchList: List<TouchEvent>,
        rootView: ViewGroup,
        responder: View?,
    ): TouchUserInteraction? {
        return nativeGenerator.generate(touchList, rootView, responder)
    }
}
