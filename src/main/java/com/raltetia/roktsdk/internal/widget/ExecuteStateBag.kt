package com.raltetia.roktsdk.internal.widget

import com.raltetia.roktsdk.Rokt
import java.lang.ref.WeakReference

/**
 * State kept for one execute call (one selection): the partner's callbacks and
 * the times the call started and its experience arrived.
 */
internal data class ExecuteStateBag(
    val viewName: String,
    val attributes: Map<String, String>,
    val callback: WeakReference<Rokt.RoktCallback>?,
    val eventCallback: Rokt.RoktEventCallback?,
    val eventStartTimestamp: Long = System.currentTimeMillis(),
    var eventEndTimeStamp: Long? = null,
)
