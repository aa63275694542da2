package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

/**
 * Observer for lifecycle resume events.
 * Handles completion of external URL effects when the user returns to the app.
 */
internal class UrlEffectResumeObserver(
    private val currentUrlEffectState: MutableState<LayoutEffect.OpenUrlExternal?>
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        val effect = currentUrlEffectState.value
        // Any resume with a pending external URL counts as a return. Clearing it afterwards makes
        // onClose fire once per effect.
        effect?.let {
            effect.onClose.invoke(effect.id)
            currentUrlEffectState.value = null
        }
    }
}
