// Stand-in for the Dynatrace agent's instrumentation flavours (com.dynatrace.agent.common; not served by any registry here): the cross-platform frameworks the app checks for.
package com.dynatrace.agent.common

enum class InstrumentationFlavor { REACT_NATIVE, FLUTTER }
