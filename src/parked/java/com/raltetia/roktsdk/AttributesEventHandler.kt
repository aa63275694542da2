/*
 * Adapts a legacy event handler into a function over string maps, forwarding each map to
 * LegacyExecute2StepHandler.sendAttributes.
 */
package com.raltetia.roktsdk

import kotlin.Unit

internal class AttributesEventHandler constructor(
    private val roktEventHandler: RoktLegacy.RoktLegacyEventHandler
) : (Map<String, String>) -> Unit {
    override fun invoke(p1: Map<String, String>) {
        LegacyExecute2StepHandler.sendAttributes(roktEventHandler, p1)
    }
}
