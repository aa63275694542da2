// Stand-in for the Dynatrace agent's view-bounds helper (com.dynatrace.agent.userinteraction.util; not served by any registry here).
package com.dynatrace.agent.userinteraction.util

internal class RectHelper
