package com.raltetia.roktsdk

/**
 * Follows the lifecycle an execute call is bound to; observe starts following it.
 */
internal interface ExecuteLifeCycleObserver {
    fun observe()
}
