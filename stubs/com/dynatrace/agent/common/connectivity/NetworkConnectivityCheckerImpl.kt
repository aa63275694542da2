// Stand-in for the Dynatrace agent's connectivity checker (com.dynatrace.agent.common.connectivity; not served by any registry here): made for the metrics cache; it watches nothing.
package com.dynatrace.agent.common.connectivity

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class NetworkConnectivityCheckerImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
)
