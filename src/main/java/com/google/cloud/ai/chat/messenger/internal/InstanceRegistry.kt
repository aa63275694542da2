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
}
