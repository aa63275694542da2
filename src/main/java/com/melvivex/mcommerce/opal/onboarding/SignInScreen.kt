/*
 * Drives a multi-step sign-in and create-account flow in Compose, steered by two saveable integer
 * states. SignInContainerView owns signInStep (0 email, 1 password, 2 OTP, 3 create account) and
 * createAccountStep, and wraps the body in a modal bottom sheet. SignInContainerBody gives one
 * AnimatedVisibility to each signInStep value from 0 to 3, so at most one step is settled on
 * screen. Step cards move the flow by writing these states from their callbacks. handleLookupError
 * and handleSignInError turn error codes into a step change or into opening the lock sheet, whose
 * suspending show and hide run on the container's remembered coroutine scope.
 */
package com.melvivex.mcommerce.opal.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.GuidedSignInBottomHelpFeedbackPanel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.SignInError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.melvivex.mcommerce.opal.onboarding.nav.OnboardingStep
import com.melvivex.mcommerce.opal.onboarding.views.CreateAccountContentCard
import com.melvivex.mcommerce.opal.onboarding.views.CreateAccountCard
import com.melvivex.mcommerce.opal.onboarding.views.CreateAccountPasswordView
import com.melvivex.mcommerce.opal.onboarding.views.LockAccountView
import com.melvivex.mcommerce.opal.onboarding.views.OnboardingStepView
import com.melvivex.mcommerce.opal.onboarding.views.SignInCard
import com.melvivex.mcommerce.opal.onboarding.views.SignInOTPCard
import com.melvivex.mcommerce.opal.onboarding.views.SignInPasswordCard
import onboarding.utils.OnboardingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/* ------------------------------------------------------------------
 * Public entry
 * ------------------------------------------------------------------ */
@Composable
fun SignInScreen(
    mainSignInViewModel: MainSignInViewModel,
    createAccountViewModel: CreateAccountViewModel,
    onSignInSuccess: () -> Unit,
    onHelp: () -> Unit = {},
    onFeedback: () -> Unit = {},
    onBack: (() -> Unit)? = null,
    onSignInError: ((SignInError) -> Unit)? = null,
    onAnalyticsEvent: (eventName: String, params: String) -> Unit = { _, _ -> }
) {
    // Forwards every argument unchanged to SignInContainerView. Unlike the container, it takes
    // non-null view models and a required success callback.
    SignInContainerView(
        mainSignInViewModel = mainSignInViewModel,
        createAccountViewModel = createAccountViewModel,
        onSignInSuccess = onSignInSuccess,
        onHelp = onHelp,
        onFeedback = onFeedback,
        onBack = onBack,
        onSignInError = onSignInError,
        onAnalyticsEvent = onAnalyticsEvent
    )
}

/* ------------------------------------------------------------------
 * Sub-content (create account card / password / content)
 * ------------------------------------------------------------------ */
@Composable
private fun SignInSubContent(
    mainSignInViewModel: MainSignInViewModel?,
    createAccountViewModel: CreateAccountViewModel?,
    createAccountStep: MutableIntState,
    signInStep: MutableIntState,
    onSignInSuccess: () -> Unit,
    onSignInError: ((SignInError) -> Unit)?
) {
    // Renders the create-account sub-flow shown while signInStep is 3. createAccountStep picks the
    // card: 0 and 1 are matched explicitly, and every other value falls through to the final
    // content card.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        when (createAccountStep.intValue) {

            // Tapping create copies the email from the sign-in form into the create-account model,
            // skipping the call when it is empty, then advances to sub-step 1. The have-account
            // path clears both forms and sets signInStep back to 0, which hides this whole
            // sub-content.
            0 -> {
                /* -----------------------------
                 * Step 0 Create Account Card
                 * ----------------------------- */
                CreateAccountCard(
                    mainSignInViewModel = mainSignInViewModel,

                    onCreateClick = {
                        val email = mainSignInViewModel?.uiStateFlow?.value?.email.orEmpty()
                        if (email.isNotEmpty()) createAccountViewModel?.setEmail(email)
                        createAccountStep.intValue = 1
                    },

                    onHaveAccountClick = {
                        mainSignInViewModel?.clearFormState()
                        createAccountViewModel?.resetForm()
                        createAccountStep.intValue = 0
                        signInStep.intValue = 0
                    }
                )
            }

            // Sub-step 1 moves to 2 once the password section reports completion. Choosing another
            // email resets both forms and both step counters, which lands on the email card.
            1 -> {
                /* -----------------------------
                 * Step 1 Create Account Password
                 * ----------------------------- */
                CreateAccountPasswordView(
                    model = mainSignInViewModel,
                    createAccountModel = createAccountViewModel,

                    onPasswordSectionComplete = { createAccountStep.intValue = 2 },

                    onSignInWithAnotherEmailButton = {
                        mainSignInViewModel?.clearFormState()
                        createAccountViewModel?.resetForm()
                        createAccountStep.intValue = 0
                        signInStep.intValue = 0
                    }
                )
            }

            else -> {
                /* -----------------------------
                 * Step 2 Create Account Content
                 * ----------------------------- */
                requireNotNull(createAccountViewModel)

                // The requireNotNull above throws IllegalArgumentException when no create-account
                // model was given; that only matters once createAccountStep reaches 2 or more. On
                // success it sends create-account analytics, using the step params from
                // OnboardingUtils or, when that returns null, a fixed two-entry map. It then
                // resets the form and the sub-step to 0 before calling onSignInSuccess.
                CreateAccountContentCard(
                    model = createAccountViewModel,

                    onCreateAccountSuccess = {
                        // Step-specific analytics data, with a fallback when none is available
                        val map = OnboardingUtils.getStepAnalyticsParams(OnboardingStep.SIGN_IN_STEP)
                        AnalyticsHelper.sendAnalyticsOnGetStartedCreateAccount(
                            map ?: hashMapOf("a.action" to "create account", "actions.accountLogin" to "1")
                        )
                        createAccountViewModel.resetForm()
                        createAccountStep.intValue = 0
                        onSignInSuccess()
                    }
                )
            }
        }
    }
}



/* ------------------------------------------------------------------
 * Container (steps: email → password → otp → create account)
 * ------------------------------------------------------------------ */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SignInContainerView(
    mainSignInViewModel: MainSignInViewModel? = null,
    createAccountViewModel: CreateAccountViewModel? = null,
    onSignInSuccess: () -> Unit = {},
    onHelp: () -> Unit = {},
    onFeedback: () -> Unit = {},
    onBack: (() -> Unit)? = null,
    onSignInError: ((SignInError) -> Unit)? = null,
    onAnalyticsEvent: (eventName: String, params: String) -> Unit = { _, _ -> }
) {
    // Read on each composition of the container. When true, every step transition uses zero-length
    // fades instead of slides, so step changes appear instantly.
    val reduceMotion = OnboardingUtils.isReducedMotionEnabled()

    // Step state for slide animations (0=email,1=password,2=otp,3=create account)
    val signInStep = rememberSaveable { mutableIntStateOf(0) }

    // Create-account sub-step
    val createAccountStep = rememberSaveable { mutableIntStateOf(0) }

    // Remembered at the container so the body's verticalScroll keeps one scroll state while steps
    // swap inside the same Column.
    val scrollState = rememberScrollState()
    // True only on the final create-account card, meaning signInStep is 3 and createAccountStep is
    // 2 or more. For example, (3,1) gives false and (3,2) gives true. The body uses it only to
    // hide the help and feedback panel.
    val isAccountLocked =
        signInStep.intValue == 3 && createAccountStep.intValue >= 2

    // The sheet starts hidden and, with skipHalfExpanded, opens straight to full height. Its state
    // is shared with the sheet content and both error handlers, which open and close it.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Composition-bound scope for the suspending show and hide calls, which are triggered from
    // click and error callbacks that are not coroutines. Its jobs are cancelled when this
    // composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // The sheet overlays the body, so the step cards stay composed underneath while the lock view
    // is showing.
    ModalBottomSheetLayout(
        sheetContent = {
            SignInSheetContent(
                mainSignInViewModel = mainSignInViewModel,
                coroutineScope = coroutineScope,
                sheetState = sheetState,
                signInStep = signInStep,
                onBack = onBack
            )
        },
        sheetState = sheetState
    ) {
        // Lookup and sign-in failures are routed into the handlers here because those handlers
        // need the sheet state and scope that only the container holds. The caller's onSignInError
        // is passed down separately and is not used by these handlers.
        SignInContainerBody(
            scrollState = scrollState,
            onBack = onBack,
            isAccountLocked = isAccountLocked,
            onHelpButtonClicked = onHelp,
            onFeedbackButtonClicked = onFeedback,
            reduceMotion = reduceMotion,
            signInStep = signInStep,
            mainSignInViewModel = mainSignInViewModel,
            onLookupError = { error ->
                handleLookupError(
                    mainSignInViewModel,
                    coroutineScope,
                    sheetState,
                    signInStep,
                    error
                )
            },
            onSignInSuccess = onSignInSuccess,
            onContinueWithSignInError = { error ->
                handleSignInError(
                    mainSignInViewModel,
                    coroutineScope,
                    sheetState,
                    signInStep,
                    error
                )
            },
            onAnalyticsEvent = onAnalyticsEvent,
            createAccountViewModel = createAccountViewModel,
            createAccountStep = createAccountStep,
            onSignInError = onSignInError
        )

    }
}

/**
 * Every sheet action hides the sheet. Using a different email first clears the form and returns to
 * the email step, and closing also calls onBack when one is given. The function is declared on
 * ColumnScope because ModalBottomSheetLayout runs its sheetContent lambda in that scope.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ColumnScope.SignInSheetContent(
    mainSignInViewModel: MainSignInViewModel?,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    signInStep: MutableIntState,
    onBack: (() -> Unit)?
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        LockAccountView(
            model = mainSignInViewModel,

            onContinueAsGuestClick = {
                hideLockAccountSheet(coroutineScope, sheetState)
            },

            onUseDifferentEmailClick = {
                mainSignInViewModel?.clearFormState()
                signInStep.intValue = 0
                hideLockAccountSheet(coroutineScope, sheetState)
            },

            onForgotPasswordCallDone = {
                hideLockAccountSheet(coroutineScope, sheetState)
            },

            onCloseClick = {
                hideLockAccountSheet(coroutineScope, sheetState)
                onBack?.invoke()
            }
        )
    }
}

/**
 * Scrollable column holding the optional stepper, a row of four animated step slots and the help
 * panel. Every slot reads signInStep, so writing that state from any card recomposes this body and
 * swaps which slot is visible.
 */
@Composable
private fun SignInContainerBody(
    scrollState: ScrollState,
    onBack: (() -> Unit)?,
    isAccountLocked: Boolean,
    onHelpButtonClicked: () -> Unit,
    onFeedbackButtonClicked: () -> Unit,
    reduceMotion: Boolean,
    signInStep: MutableIntState,
    mainSignInViewModel: MainSignInViewModel?,
    onLookupError: (LookupError) -> Unit,
    onSignInSuccess: () -> Unit,
    onContinueWithSignInError: (SignInError) -> Unit,
    onAnalyticsEvent: (eventName: String, params: String) -> Unit,
    createAccountViewModel: CreateAccountViewModel?,
    createAccountStep: MutableIntState,
    onSignInError: ((SignInError) -> Unit)?
) {
    // verticalScroll comes before padding in the chain, so the padding scrolls together with the
    // content instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.backgroundColor())
            .verticalScroll(scrollState)
            .padding(
                Dimens.screenPadding(), // start
                Dimens.screenPadding(), // top
                Dimens.screenPadding(), // end
                Dimens.screenPadding()  // bottom
            )
            .background(AppColors.backgroundColor()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // optional stepper
        if (onBack != null) {
            // The stepper appears only when onBack is non-null, and it is always shown at position
            // 1.
            OnboardingStepView(1)
        }
        /* ------------------------
         * STEPS
         * ------------------------ */
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {

            // Email slot, visible at step 0. Slides are offset by half the width (it / 2); with
            // reduced motion, enter and exit are fades of zero duration. While a transition runs,
            // the leaving and entering slots can briefly be composed side by side in this Row.
            AnimatedVisibility(
                visible = signInStep.intValue == 0,
                enter = if (reduceMotion)
                    fadeIn(tween(0))
                else
                    slideInHorizontally { it / 2 } + fadeIn(),
                exit = if (reduceMotion)
                    fadeOut(tween(0))
                else
                    slideOutHorizontally { it / 2 } + fadeOut()
            ) {
                // A successful lookup moves to the password step. Lookup errors go to
                // handleLookupError through the container's callback.
                SignInSubContentEmail(
                    mainSignInViewModel = mainSignInViewModel,
                    signInStep = signInStep,
                    onLookupError = onLookupError,
                    onBack = onBack
                )
            }

            // Password slot, visible at step 1, using the same enter and exit transitions as the
            // email slot.
            AnimatedVisibility(
                visible = signInStep.intValue == 1,
                enter = if (reduceMotion)
                    fadeIn(tween(0))
                else
                    slideInHorizontally { it / 2 } + fadeIn(),
                exit = if (reduceMotion)
                    fadeOut(tween(0))
                else
                    slideOutHorizontally { it / 2 } + fadeOut()
            ) {
                // Sign-in errors from this card reach handleSignInError, which may jump to the OTP
                // step or open the lock sheet.
                passwordCardContent(
                    mainSignInViewModel = mainSignInViewModel,
                    onSignInSuccess = onSignInSuccess,
                    onContinueWithSignInError = onContinueWithSignInError,
                    signInStep = signInStep,
                    onAnalyticsEvent = onAnalyticsEvent,
                    onBack = onBack
                )
            }

            // OTP slot, visible at step 2. Both error handlers set this step for the OTP1001 to
            // OTP1003 codes, and the content inside requires a non-null main view model.
            AnimatedVisibility(
                visible = signInStep.intValue == 2,
                enter = if (reduceMotion)
                    fadeIn(tween(0))
                else
                    slideInHorizontally { it / 2 } + fadeIn(),
                exit = if (reduceMotion)
                    fadeOut(tween(0))
                else
                    slideOutHorizontally { it / 2 } + fadeOut()
            ) {
                otpCardContent(
                    mainSignInViewModel = mainSignInViewModel,
                    signInStep = signInStep,
                    onBack = onBack
                )
            }

            // Create-account slot, visible at step 3. In this file only handleLookupError sets
            // step 3, on ACCOUNT1008.
            AnimatedVisibility(
                visible = signInStep.intValue == 3,
                enter = if (reduceMotion)
                    fadeIn(tween(0))
                else
                    slideInHorizontally { it / 2 } + fadeIn(),
                exit = if (reduceMotion)
                    fadeOut(tween(0))
                else
                    slideOutHorizontally { it / 2 } + fadeOut()
            ) {

                // createAccountStep is saveable state held by the container and is not reset when
                // signInStep changes. Re-entering step 3 therefore shows whatever sub-step it last
                // held, unless a reset path set it back to 0.
                SignInSubContent(
                    mainSignInViewModel = mainSignInViewModel,
                    createAccountViewModel = createAccountViewModel,
                    createAccountStep = createAccountStep,
                    signInStep = signInStep,
                    onSignInSuccess = onSignInSuccess,
                    onSignInError = onSignInError
                )

            }
        }

        // Bottom Help & Feedback panel
        if (!isAccountLocked) {
            // Hidden on the final create-account card, as decided by isAccountLocked, and shown on
            // every other step.
            GuidedSignInBottomHelpFeedbackPanel(
                onHelpButtonClicked,
                onFeedbackButtonClicked
            )
        }
    }

}

/**
 * Step 0 card. Lookup success moves to the password step, failures go to onLookupError, and onBack
 * is passed as the create-account action, possibly null.
 */
@Composable
private fun SignInSubContentEmail(
    mainSignInViewModel: MainSignInViewModel?,
    signInStep: MutableIntState,
    onLookupError: (LookupError) -> Unit,
    onBack: (() -> Unit)?
) {
    /* -----------------------------
      * Step 0 – SignIn Card
      * -----------------------------
      */
    SignInCard(
        model = mainSignInViewModel,
        onLookupSuccess = {
            signInStep.intValue = 1 // Move to Password step when Continue is clicked
        },
        onLookupFailure = onLookupError,
        onCreateAccountClick = onBack
    )
}

/**
 * Step 1 card. Success sends a fixed sign-in analytics map before calling onSignInSuccess.
 * Changing email clears the form and returns to step 0, and continuing as guest uses onBack.
 */
@Composable
private fun passwordCardContent(
    mainSignInViewModel: MainSignInViewModel?,
    onSignInSuccess: () -> Unit,
    onContinueWithSignInError: (SignInError) -> Unit,
    signInStep: MutableIntState,
    onAnalyticsEvent: (eventName: String, params: String) -> Unit,
    onBack: (() -> Unit)?
) {
    /*
   * -----------------------------
   * Step 1 – Password Card
   * -----------------------------
   */
    SignInPasswordCard(
        model = mainSignInViewModel,

        onSignInSuccess = {
            // Send analytics event when password login occurs
            val map = hashMapOf("a.action" to "sign in", "actions.accountLogin" to "1")
            AnalyticsHelper.sendAnalyticsOnGetStartedWelcomeBack(map)
            onSignInSuccess.invoke()
        },

        onSignInFailure = { error: SignInError ->
            onContinueWithSignInError(error)
        },

        onChangeEmail = {
            // Reset sign-in form and return to the email step
            mainSignInViewModel?.clearFormState()
            signInStep.intValue = 0
        },

        onContinueAsGuest = onBack
    )
}

/**
 * The progress check runs before requireNotNull. With a null model, uiState is null, every
 * comparison is false and no dialog shows; requireNotNull then throws IllegalArgumentException.
 */
@Composable
private fun otpCardContent(
    mainSignInViewModel: MainSignInViewModel?,
    signInStep: MutableIntState,
    onBack: (() -> Unit)?
) {
    /*
 * ----------------------------------------------------------------
 * Step 2 – OTP Card
 * ----------------------------------------------------------------
 * - Reads OTP-related UI state from MainSignInViewModel
 * - Shows a progress indicator while sign-in, email lookup
 *   or OTP resend is loading
 * - Renders SignInOTPCard for OTP entry and submission
 * ----------------------------------------------------------------
 */
    val uiState = mainSignInViewModel
        ?.uiStateFlow
        ?.collectValueAsStateLifecycleAware()
        ?.value

    // Show loader for any OTP-related async operation
    if (
        uiState?.signInStatus == Status.LOADING ||
        uiState?.lookupStatus == Status.LOADING ||
        uiState?.resendOTPStatus == Status.LOADING
    ) {
        // Drawn next to the card rather than in place of it, so the OTP card stays composed while
        // loading.
        ShowProgressDialog()
    }

    // Ensure ViewModel is available before using OTP card
    requireNotNull(mainSignInViewModel)

    // The OTP sign-in path sends the same welcome-back analytics map as the password card, sets
    // fromOtp to true, then calls signIn. A missing-OTP resend error resets lookup OTP state and
    // falls back to the password step (1), not the email step.
    SignInOTPCard(
        mainSignInViewModel = mainSignInViewModel,

        onResendMissingOTPError = {
            // Reset OTP state and move to the password step
            mainSignInViewModel.resetOtpState(OTPFeature.EMAIL_LOOKUP)
            signInStep.intValue = 1
        },

        onSignIn = {
            val map = hashMapOf("a.action" to "sign in", "actions.accountLogin" to "1")
            AnalyticsHelper.sendAnalyticsOnGetStartedWelcomeBack(map)
            mainSignInViewModel.setFromOtp(true)
            mainSignInViewModel.signIn(AnalyticsSrc.MAIN_SIGN_IN)
        },

        onChangeEmail = {
            // Reset form state and navigate back to email step
            mainSignInViewModel.clearFormState()
            signInStep.intValue = 0
        },

        onSecondary = onBack,

        src = AnalyticsSrc.MAIN_SIGN_IN
    )
}


/* ------------------------------------------------------------------
 * Lock account sheet
 * ------------------------------------------------------------------ */
@OptIn(ExperimentalMaterialApi::class)
private fun showLockAccountSheet(
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    // show() suspends while the sheet animates, so it runs inside a launched coroutine. The launch
    // returns at once and the caller continues without waiting.
    coroutineScope.launch { sheetState.show() }
}

/**
 * Mirror of showLockAccountSheet. Because the hide runs asynchronously, onCloseClick calls onBack
 * without waiting for the sheet to finish closing.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun hideLockAccountSheet(
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    coroutineScope.launch { sheetState.hide() }
}


/* ------------------------------------------------------------------
 * Error handlers
 * ------------------------------------------------------------------ */
@OptIn(ExperimentalMaterialApi::class)
private fun handleSignInError(
    mainSignInViewModel: MainSignInViewModel?,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    signInStep: MutableIntState,
    signInError: SignInError
) {
    // Maps a sign-in failure to a UI reaction. Codes not listed fall to else and change nothing
    // here.
    when (signInError) {
        // PROF9100 clears sign-in state, then opens the lock sheet over the current step, leaving
        // signInStep unchanged.
        SignInError.PROF9100 -> {
            mainSignInViewModel?.resetSignInState()
            showLockAccountSheet(coroutineScope, sheetState)
        }

        // The three OTP codes reset login OTP state, ask for a resend to start, and jump to step
        // 2. For example, OTP1002 raised on the password card moves the flow from step 1 to step
        // 2.
        SignInError.OTP1001,
        SignInError.OTP1002,
        SignInError.OTP1003 -> {
            mainSignInViewModel?.resetOtpState(OTPFeature.LOGIN)
            mainSignInViewModel?.setShouldStartResend(true)
            signInStep.intValue = 2
        }

        else -> Unit
    }
}

/**
 * The same mapping applied to email lookup failures. OTP state is reset for the lookup feature
 * instead of login, and one extra code opens the create-account flow.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun handleLookupError(
    mainSignInViewModel: MainSignInViewModel?,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    signInStep: MutableIntState,
    lookupError: LookupError
) {
    when (lookupError) {
        LookupError.PROF9100 -> {
            mainSignInViewModel?.resetSignInState()
            showLockAccountSheet(coroutineScope, sheetState)
        }

        LookupError.OTP1001,
        LookupError.OTP1002,
        LookupError.OTP1003 -> {
            // Resets with OTPFeature.EMAIL_LOOKUP, the same feature the OTP card resets in
            // onResendMissingOTPError.
            mainSignInViewModel?.resetOtpState(OTPFeature.EMAIL_LOOKUP)
            mainSignInViewModel?.setShouldStartResend(true)
            signInStep.intValue = 2
        }

        // ACCOUNT1008 clears sign-in state and moves to step 3. The create-account sub-flow there
        // starts at whatever createAccountStep holds, which is 0 on a first visit.
        LookupError.ACCOUNT1008 -> {
            mainSignInViewModel?.resetSignInState()
            signInStep.intValue = 3
        }

        else -> Unit
    }
}
