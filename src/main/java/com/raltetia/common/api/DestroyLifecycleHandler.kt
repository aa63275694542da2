package com.raltetia.common.api

/**
 * Called once when the observed lifecycle is destroyed.
 */
interface DestroyLifecycleHandler {
    fun destroy()
}
