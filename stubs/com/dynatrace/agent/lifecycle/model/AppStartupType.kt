// Stand-in for the Dynatrace agent's app-startup types (com.dynatrace.agent.lifecycle.model; not served by any registry here).
package com.dynatrace.agent.lifecycle.model

enum class AppStartupType { COLD, WARM, HOT }
