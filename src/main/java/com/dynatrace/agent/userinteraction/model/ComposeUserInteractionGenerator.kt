/*
 * Class holding a RectHelper, passed to TouchUserInteractionGeneratorDelegate as its compose
 * generator.
 */
package com.dynatrace.agent.userinteraction.model

import com.dynatrace.agent.userinteraction.util.RectHelper

internal class ComposeUserInteractionGenerator(private val rectHelper: RectHelper)
