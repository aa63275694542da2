package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

/**
 * Error handler for external URL opening failures.
 * Clears the current URL effect and forwards the error to the effect's error callback.
 */
internal class OpenUrlErrorHandler(
    private val effect: LayoutEffect,
    private val currentUrlEffectState: MutableState<LayoutEffect.OpenUrlExternal?>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Cleared before the callback, so UrlEffectResumeObserver will not also report onClose for
        // this failed URL.
        currentUrlEffectState.value = null
        (effect as LayoutEffect.OpenUrlExternal).onError.invoke(effect.id, throwable)
    }
}
