package com.raltetia.roktsdk

interface RoktEventListener {
    fun onEvent(event: RoktEvent)
}
