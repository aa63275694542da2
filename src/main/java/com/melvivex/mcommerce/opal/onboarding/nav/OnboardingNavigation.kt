/*
 * Runs the onboarding flow in a Compose NavHost whose start destination comes from a step ordinal
 * stored in the app's preference helper. buildNavGraph registers each type-safe route and hands it
 * to a screen wrapper that turns UI callbacks into navigation. Forward moves go through
 * navigateToNextStep or navigateAfterSignIn, which save the new step before navigating, so a
 * relaunch resumes at that step. Side screens (help, feedback, web view, OTP) are pushed and
 * popped without changing the saved step. The completion screen leaves the graph by starting
 * HomeActivity and finishing the current activity.
 */
package com.melvivex.mcommerce.opal.onboarding.nav

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.onboarding.nav.CompleteScreen
import app.onboarding.nav.FeedbackScreen
import app.onboarding.nav.HelpScreen
import app.onboarding.nav.NotificationPermissionScreen
import app.onboarding.nav.SignInScreen
import app.onboarding.nav.StoreSelectionScreen
import app.onboarding.nav.WelcomeScreen
import com.raltetia.core.utilities.findActivity as getActivity
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import com.melvivex.mcommerce.opal.onboarding.ForgotPasswordOTPScreen as ForgotPasswordOtpScreen
import com.melvivex.mcommerce.opal.onboarding.OnboardingWebViewScreen
import com.melvivex.mcommerce.opal.onboarding.HelpScreen as HelpScreenComposable
import com.melvivex.mcommerce.opal.onboarding.SignInScreen as SignInScreenComposable
import com.melvivex.mcommerce.opal.onboarding.StoreSelectionScreen as StoreSelectionScreenComposable
import com.melvivex.mcommerce.opal.onboarding.NotificationPermissionScreenKt
import androidx.compose.runtime.currentComposer
import com.melvivex.mcommerce.opal.onboarding.views.showFeedbackScreen
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import flags.LocationPermissionListener

@Composable
fun OnboardingNavigation(){
    val context = LocalContext.current
    val navController = rememberNavController()
    // The start destination is read once per composition from the stored step. The flow therefore
    // resumes at the last saved step, not always at WelcomeScreen.
    val currentStep = getCurrentOnboardingStep()
    val startDestination = getRouteForStep(currentStep)

    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // The context is passed down because the completion screen has to start an activity rather
        // than navigate within this NavController.
        buildNavGraph(navController = navController, context = context)
    }
}

private fun NavGraphBuilder.buildNavGraph(navController: NavHostController, context: Context) {

    composable<WelcomeScreen> {
        welcomeScreen(navController, it)
    }

    composable<SignInScreen> {
        signInScreen(navController, it)
    }

    composable<HelpScreen> {
        helpScreen(navController, it)
    }

    composable<FeedbackScreen> {
        accountRecoveryScreen(navController, it)
    }

    composable<WebView> {
        webViewScreen(navController, it)
    }

    composable<NotificationPermissionScreen> {
        notificationPermissionScreen(navController, it)
    }

    composable<StoreSelectionScreen> {
        storeSelectionScreen(navController, it)
    }

    composable<CompleteScreen> {
        completionScreen(context, it)
    }

    composable<ForgotPasswordOTP> {
        forgotPasswordOtpScreen(navController, it)
    }
}

// ---------------- SCREENS ----------------

// region Welcome

@Composable
private fun AnimatedContentScope.welcomeScreen(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    com.melvivex.mcommerce.opal.onboarding.WelcomeScreen(
        onGetStartedClick = { navigateFromWelcomeScreen(navController) }
    )
}

private fun navigateFromWelcomeScreen(navController: NavHostController) {
    navigateToNextStep(OnboardingStep.WELCOME_STEP, navController)
}

// endregion

// region Sign In

@Composable
private fun AnimatedContentScope.signInScreen(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // Both view models are scoped to this back stack entry, so they are cleared when SignInScreen
    // is popped.
    val signInViewModel = hiltViewModel<MainSignInViewModel>(entry)
    val createAccountViewModel = hiltViewModel<CreateAccountViewModel>(entry)

    SignInScreenComposable(
        mainSignInViewModel = signInViewModel,
        createAccountViewModel = createAccountViewModel,
        onSignInSuccess = { navigateAfterSignInScreen(navController) },
        onHelp = { navigateHelpScreen(navController) },
        onFeedback = { navigateAccountRecoveryScreen(navController) },
        onBack = { continueAsGuest(navController) },
    )
}

private fun navigateAfterSignInScreen(navController: NavHostController) {
    navigateAfterSignIn(navController)
}

private fun navigateHelpScreen(navController: NavHostController) {
    navController.navigate(HelpScreen)
}

private fun navigateAccountRecoveryScreen(navController: NavHostController) {
    navController.navigate(FeedbackScreen)
}

/**
 * Sends a login flag of "0" to analytics, then takes the same path as a successful sign-in. Guests
 * and signed-in users therefore land on the same next step.
 */
private fun continueAsGuest(navController: NavHostController) {
    val eventMap = mapOf(
        "a.action" to "continue as guest",
        "actions.accountLogin" to "0"
    )
    AnalyticsHelper.sendAnalyticsOnGetStartedCreateAccount(eventMap)
    navigateAfterSignIn(navController)
}

private fun navigateWebViewScreen(navController: NavHostController, url: String) {
    navController.navigate(WebView(url))
}

private fun navigateToForgotPasswordOTP(
    navController: NavHostController,
    email: String,
    phone: String
) {
    navController.navigate(
        route = ForgotPasswordOTP(email = email, phone = phone)
    )
}

// endregion

// region Help

@Composable
private fun AnimatedContentScope.helpScreen(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    HelpScreenComposable(
        onBackClick = { navigateBackHelpScreen(navController) }
    )
}

/**
 * Help, feedback, web view and OTP screens are only pushed on top of sign-in, so popping returns
 * there and leaves the saved step unchanged.
 */
private fun navigateBackHelpScreen(navController: NavHostController) {
    navController.popBackStack()
}

// endregion

// region Account Recovery

@Composable
private fun AnimatedContentScope.accountRecoveryScreen(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    showFeedbackScreen(onBack = { navigateBackAccountRecoveryScreen(navController) })
}

private fun navigateBackAccountRecoveryScreen(navController: NavHostController) {
    navController.popBackStack()
}

// endregion

// region WebView

@Composable
private fun AnimatedContentScope.webViewScreen(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // The URL travels inside the type-safe route object and is rebuilt from the entry's arguments
    // with toRoute.
    val url =  entry.toRoute<WebView>().url
    OnboardingWebViewScreen(
        url = url,
        onBackClick = { navigateBackWebViewScreen(navController) }
    )
}

private fun navigateBackWebViewScreen(navController: NavHostController) {
    navController.popBackStack()
}

// endregion

@Composable
private fun AnimatedContentScope.notificationPermissionScreen(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // Granting and skipping use the same helper with the same step, so both lead to the same next
    // screen.
    NotificationPermissionScreenKt.NotificationPermissionScreen(
        { navigateNotificationPermissionScreen(navController) },
        { skipNotificationPermission(navController) }, currentComposer, 0, 0
    )
}

private fun navigateNotificationPermissionScreen(navController: NavHostController) {
    navigateToNextStep(OnboardingStep.NOTIFICATION_PERMISSION_STEP, navController)
}

private fun skipNotificationPermission(navController: NavHostController) {
    navigateToNextStep(OnboardingStep.NOTIFICATION_PERMISSION_STEP, navController)
}

@Composable
private fun AnimatedContentScope.storeSelectionScreen(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // These view models take no explicit entry, so they use the ViewModelStoreOwner the NavHost
    // provides for this destination.
    val viewModel = hiltViewModel<MyStoreLocatorViewModel>()
    val storeSelectionViewModel = hiltViewModel<LocationPermissionListener>()

    StoreSelectionScreenComposable(
        model = viewModel,
        listener = storeSelectionViewModel,
        onStoreChosen = { navigateStoreSelectionScreen(navController) },
        onSkip = { skipStoreSelection(navController) },
    )
}

/**
 * Choosing a store and skipping both advance from STORE_SELECTION_STEP, so the choice does not
 * change the route taken.
 */
private fun navigateStoreSelectionScreen(navController: NavHostController) {
    navigateToNextStep(OnboardingStep.STORE_SELECTION_STEP, navController)
}

private fun skipStoreSelection(navController: NavHostController) {
    navigateToNextStep(OnboardingStep.STORE_SELECTION_STEP, navController)
}


@Composable
private fun AnimatedContentScope.completionScreen(
    context: Context,
    entry: NavBackStackEntry
) {
    com.melvivex.mcommerce.opal.onboarding.completionScreen(
        onStartShoppingClick = {
            finishOnboarding(context)
        }
    )
}

/**
 * This runs only from the completion screen's button and ends onboarding for this activity.
 */
private fun finishOnboarding(context: Context) {
    val eventMap = mapOf(
        "a.action" to "Start Shopping",
        "onboarding.success.seen" to "true"
    )
    AnalyticsHelper.sendAnalyticsOnGetStartedCompletion(eventMap)

    // Enable in-app automation once onboarding is done
    UAirship.shared().privacyManager.enable(PrivacyManager.Feature.IN_APP_AUTOMATION)
    val intent = Intent(context, HomeActivity::class.java)
    context.startActivity(intent)
    // startActivity is called before the onboarding activity is finished. If the context does not
    // resolve to an activity, the safe call skips finish and the onboarding screen stays under
    // HomeActivity.
    context.getActivity()?.finish()
}


@Composable
private fun AnimatedContentScope.forgotPasswordOtpScreen(
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    // The email and phone come from the route's arguments, so they survive recreation of the back
    // stack entry.
    val args = backStackEntry.toRoute<ForgotPasswordOTP>()
    val email = args.email
    val phone = args.phone

    ForgotPasswordOtpScreen(
        email = email,
        phone = phone,
        otpSentToEmail = { navigateBackForgotPasswordOTPScreen(navController) }
    )
}

private fun navigateBackForgotPasswordOTPScreen(navController: NavController) {
    navController.popBackStack()
}

// ---------------- ONBOARDING HELPERS ----------------
fun getCurrentOnboardingStep(): OnboardingStep {
    // The stored value is an ordinal written by saveOnboardingStep. entries.get throws if the
    // stored number is outside the enum's range.
    val savedStep = MelvivexPhoneApplication.instance.preferenceHelper.onboardingStep
    return OnboardingStep.entries.get(savedStep)
}


/**
 * Saving the step before navigating means the persisted step is always the screen just opened. If
 * getNextStep returns null, nothing is saved and navigation does not happen.
 */
private fun navigateToNextStep(currentStep: OnboardingStep, navController: NavController) {
    val nextStep = OnboardingStep.getNextStep(currentStep)
    nextStep?.let {
        saveOnboardingStep(it)
        navController.navigate(getRouteForStep(it))
    }
}

private fun navigateAfterSignIn(navController: NavController) {
    // Unlike navigateToNextStep, this finds the following step by position in getStepOrder rather
    // than through getNextStep.
    val steps = OnboardingStep.getStepOrder()
    val index = steps.indexOf(OnboardingStep.SIGN_IN_STEP)
    // If SIGN_IN_STEP is missing from the order or is its last element, the method does nothing,
    // so the user stays on sign-in.
    if (index >= 0 && index < steps.size - 1) {
        var nextStep = steps[index + 1]
        // Skip the notification permission step below API 33
        if (nextStep == OnboardingStep.NOTIFICATION_PERMISSION_STEP &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        ) {
            // Suppose the order were WELCOME, SIGN_IN, NOTIFICATION_PERMISSION, STORE_SELECTION,
            // COMPLETION. On API 32, sign-in is at index 1, so the next step is
            // NOTIFICATION_PERMISSION at index 2. That step is replaced by steps[3],
            // STORE_SELECTION. If the permission step were last, COMPLETION_STEP would be used
            // instead.
            val permissionIndex = steps.indexOf(OnboardingStep.NOTIFICATION_PERMISSION_STEP)
            nextStep = if (permissionIndex >= 0 && permissionIndex < steps.size - 1) {
                steps[permissionIndex + 1]
            } else {
                OnboardingStep.COMPLETION_STEP
            }
        }
        // The step that is persisted is the one actually navigated to, after any skip. A relaunch
        // on an older API therefore never resumes at the permission screen from this path.
        saveOnboardingStep(nextStep)
        navController.navigate(getRouteForStep(nextStep))
    }
}

fun saveOnboardingStep(step: OnboardingStep) {
    // The step is stored as its ordinal, so reordering or inserting enum entries changes which
    // step a stored number restores.
    MelvivexPhoneApplication.instance.preferenceHelper.onboardingStep = step.ordinal
}

/**
 * The result is typed Any because type-safe routes are separate objects without a shared
 * supertype. The when has no else branch, so it covers all five steps, and adding a step requires
 * adding a route here. Side screens have no step and so are never start destinations.
 */
private fun getRouteForStep(step: OnboardingStep): Any =
    when (step) {
        OnboardingStep.WELCOME_STEP -> WelcomeScreen
        OnboardingStep.SIGN_IN_STEP -> SignInScreen
        OnboardingStep.NOTIFICATION_PERMISSION_STEP ->
            NotificationPermissionScreen
        OnboardingStep.STORE_SELECTION_STEP -> StoreSelectionScreen
        OnboardingStep.COMPLETION_STEP -> CompleteScreen
    }
