// Stand-in for the Dynatrace agent's touch interaction generator contract (com.dynatrace.agent.userinteraction.model; not served by any registry here).
package com.dynatrace.agent.userinteraction.model

import android.view.View
import android.view.ViewGroup

internal interface TouchUserInteractionGenerator {
    /** The interaction for [touchList] under [rootView], or null when none can be built. */
    fun generate(touchList: List<TouchEvent>, rootView: ViewGroup, responder: View?): TouchUserInteraction?
}
