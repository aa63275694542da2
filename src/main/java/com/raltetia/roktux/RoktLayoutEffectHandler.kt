/*
 * Turns each layout effect from the view model into a UI action, using Compose states shared with
 * the rest of the layout code. A close request switches the exit animation to Hide and keeps the
 * close callback for later. An external URL is recorded as pending, then opened. An internal URL
 * goes to the custom tab launcher.
 */
package com.raltetia.roktux

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.openUrl
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

/**
 * Handler for layout effects from the view model.
 * Processes close layout requests and external/internal URL opening effects.
 */
internal class RoktLayoutEffectHandler(
    private val context: Context,
    private val customTabLauncher: ManagedActivityResultLauncher<LayoutEffect.OpenUrlInternal, () -> Unit>,
    private val animateLayoutExitState: MutableState<AnimationState>,
    private val onLayoutExitState: MutableState<() -> Unit>,
    private val currentUrlEffectState: MutableState<LayoutEffect.OpenUrlExternal?>
) : suspend (LayoutEffect) -> Unit {

    override suspend fun invoke(effect: LayoutEffect) {
        when (effect) {
            is LayoutEffect.CloseLayout -> {
                animateLayoutExitState.value = AnimationState.Hide
                // The callback is only stored here; HideLayoutAction calls it after setting
                // visibility to false.
                onLayoutExitState.value = effect.onClose
            }

            is LayoutEffect.OpenUrlExternal -> {
                currentUrlEffectState.value = effect
                openUrl(
                    context,
                    effect.url,
                    effect.id,
                    effect.onClose,
                    OpenUrlErrorHandler(effect, currentUrlEffectState)
                )
            }
            is LayoutEffect.OpenUrlInternal -> {
                customTabLauncher.launch(effect)
            }
        }
    }
}
