// Stand-in for the Dynatrace agent's interaction-to-event mapper (com.dynatrace.agent.userinteraction.model; not served by any registry here): keeps only the element path; nothing is sent.
package com.dynatrace.agent.userinteraction.model

import org.json.JSONObject

internal object TouchUserInteractionMapper {
    fun map(interaction: TouchUserInteraction): JSONObject =
        JSONObject().put("element", interaction.element.id)
}
