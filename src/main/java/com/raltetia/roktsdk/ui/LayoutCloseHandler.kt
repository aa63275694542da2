package com.raltetia.roktsdk.ui

/**
 * A shown layout that can be closed from outside (the partner closing the SDK's overlays).
 */
interface LayoutCloseHandler {
    fun closeLayout()
}
