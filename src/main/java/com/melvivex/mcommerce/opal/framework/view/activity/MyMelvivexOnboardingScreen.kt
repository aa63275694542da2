package com.melvivex.mcommerce.opal.framework.view.activity

import androidx.compose.runtime.Composable
import com.melvivex.mcommerce.opal.onboarding.nav.OnboardingNavigation

/**
 * Root of the onboarding flow shown by the splash screen. The experiment group drawn by the
 * splash ("onboarding~test" / "onboarding~control", or null when onboarding is forced or shown
 * without the experiment) is already stored and reported; the flow itself is the same for all.
 */
@Composable
fun MyMelvivexOnboardingScreen(experiment: String?) {
    OnboardingNavigation()
}
