// Stand-in for the Dynatrace agent's masking rules (com.dynatrace.agent.userinteraction.util; not served by any registry here): masks every name and tag.
package com.dynatrace.agent.userinteraction.util

import android.view.View

internal class UserInteractionMaskingValidator {
    fun shouldMaskTag(view: View): Boolean = true

    fun shouldMaskName(view: View): Boolean = true
}
