// Stand-in for the Dynatrace agent's metrics cache (com.dynatrace.agent.metrics, obfuscated name c_2; not served by any registry here): holds the connectivity checker it is made with; caches nothing.
package com.dynatrace.agent.metrics

import android.content.Context
import com.dynatrace.agent.common.connectivity.NetworkConnectivityCheckerImpl

class c_2(
    val connectivityChecker: NetworkConnectivityCheckerImpl,
    private val context: Context,
)
