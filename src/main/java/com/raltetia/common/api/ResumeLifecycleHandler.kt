package com.raltetia.common.api

/**
 * Called on the next resume of the observed lifecycle; it must register again for later ones.
 */
interface ResumeLifecycleHandler {
    fun resume()
}
