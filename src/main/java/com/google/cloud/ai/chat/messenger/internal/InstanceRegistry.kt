package com.google.cloud.ai.chat.messenger.internal

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Registry for storing SharedFlows by instance ID.
 *
 * This registry holds a [MutableSharedFlow] for each instance ID.
 */
internal object InstanceRegistry {
  /** Map of instance IDs to their respective SharedFlows. */
  val flowsByInstanceId = mutableMapOf<String, MutableSharedFlow<Any>>()

  /**
   * The first call for an ID creates a flow with 20 extra buffer slots, and later calls return
   * that same flow.
   */
  fun getFlow(instanceId: String): MutableSharedFlow<Any> {
    return flowsByInstanceId.getOrPut(instanceId) {
      MutableSharedFlow<Any>(extraBufferCapacity = 20)
    }
  }

  /**
   * The latest call of each page function per instance id (e.g. the metadata and cart the app set
   * before the page was shown), replayed to the page each time it has loaded.
   */
  val initialContentByInstanceId = mutableMapOf<String, LinkedHashMap<String, FunctionCall>>()

  /** Keeps [call] as the instance's latest call of its function and passes it on the flow. */
  fun send(instanceId: String, call: FunctionCall) {
    synchronized(initialContentByInstanceId) {
      initialContentByInstanceId.getOrPut(instanceId) { LinkedHashMap() }[call.functionName] = call
    }
    getFlow(instanceId).tryEmit(call)
  }

  /**
   * Hands the instance's messages to the page of [fragment] while it is collected: once the agent
   * has loaded ([SendLoadedLog]) the kept calls are replayed, later calls go straight to the page,
   * and promise results are resolved. Chat events meant for the app are left to the app.
   */
  suspend fun loadInitialContent(instanceId: String, fragment: ChatFragment, chatType: ChatType) {
    if (chatType != ChatType.COMMERCE_AGENT) return
    var pageLoaded = false
    getFlow(instanceId).collect { event ->
      when (event) {
        is SendLoadedLog -> {
          fragment.postFunctionMessage(fragment.webView, instanceId, "sendLoadedLog", event.loadingTime)
          pageLoaded = true
          val kept = synchronized(initialContentByInstanceId) {
            initialContentByInstanceId[instanceId]?.values?.toList().orEmpty()
          }
          for (call in kept) {
            fragment.postFunctionMessage(fragment.webView, instanceId, call.functionName, call.data)
          }
        }
        is FunctionCall ->
          if (pageLoaded) {
            fragment.postFunctionMessage(fragment.webView, instanceId, event.functionName, event.data)
          }
        is ResolvePromise ->
          fragment.postFunctionMessage(fragment.webView, instanceId, "resolvePromise", event.data)
      }
    }
  }
}

