// Stand-in for the Dynatrace agent's app visibility status (com.dynatrace.agent.lifecycle.model; not served by any registry here): the value written under "visibility.state".
package com.dynatrace.agent.lifecycle.model

enum class VisibilityStatus(val keyValue: String) {
    FOREGROUND("foreground"),
    BACKGROUND("background")
}
