/*
 * Shows the onboarding completion content and, if the caller says onboarding is not yet complete,
 * records completion in preferences. When no accessibility service is enabled, the start-shopping
 * callback fires by itself after ten seconds. With accessibility on, the user has to press the
 * button instead.
 */
package com.melvivex.mcommerce.opal.onboarding

import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.onboarding.views.OnboardingCompletionViewContent as onboardingCompletionViewContent
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
fun completionScreen(
    onStartShoppingClick: () -> Unit = ::noOpClick,
    hasCompletedOnboarding: Boolean = false,
) {
    val context = LocalContext.current

    val accessibilityManager =
        ContextCompat.getSystemService(context, AccessibilityManager::class.java)

    // If the system service is unavailable, the manager is null and this counts as disabled, so
    // the screen advances automatically.
    val isAccessibilityEnabled = accessibilityManager?.isEnabled ?: false

    // Without accessibility services, move on automatically after a short pause
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, this check and delay run once on entering
        // composition. Leaving composition cancels the pending callback.
        if (!isAccessibilityEnabled) {
            delay(10.seconds)
            onStartShoppingClick()
        }
    }

    // This runs during composition, so it writes again on each recomposition while the flag stays
    // false.
    if (!hasCompletedOnboarding) {
        MelvivexPhoneApplication.instance.preferenceHelper.setHasCompletedOnboarding(true)
    }

    onboardingCompletionViewContent(onStartShoppingClick)
}

/**
 * This is the default callback, so when no handler is given the timer ends without doing anything.
 */
private fun noOpClick() {
}
