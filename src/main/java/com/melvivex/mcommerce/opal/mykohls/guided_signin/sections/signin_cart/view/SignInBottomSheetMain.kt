/*
 * Shows a guided sign-in bottom sheet built with Compose: an outer composable wraps a navigation
 * host and lays a progress spinner over it, and the inner composable maps each screen's outcome
 * callbacks to string routes. Every sign-in screen shares one MainSignInViewModel, whose UI state
 * picks the start route and whose reset methods are called before most route changes. The
 * create-account routes also share a CreateAccountViewModel, which is given the email from the
 * main state. Help and Feedback routes put Android fragments into the sheet through the given
 * FragmentManager. A help and feedback panel under the host calls the outer callbacks first and
 * then navigates to those routes.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import android.view.View
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import com.solraren.android.compose.norlavo.masking.applyMasking
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback.FeedbackFragment
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.fragment.HelpAndContactUsFragment
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.GuidedSignInBottomHelpFeedbackPanel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.SignInError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.melvivex.mcommerce.opal.onboarding.views.CreateAccountCard
import utils.ContextHelper
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import colors.AppColors
import theme2.InterFonts.interTypography
import kotlinx.coroutines.launch

/**
 * Entry composable for the sheet. It passes every argument through to SignInBottomSheetNavigation,
 * mapping onCloseCartSignInBottomSheet to onCloseClick and onCartSignInForgotPasswordRequiresOTP
 * to onForgotPasswordRequiresOTP, and it reads the view-model state only to decide whether the
 * spinner shows.
 */
@Composable
fun SignInBottomSheetMain(
    mainSignInViewModel: MainSignInViewModel,
    createAccountViewModel: CreateAccountViewModel,
    onCloseCartSignInBottomSheet: () -> Unit,
    onCallBack: () -> Unit = {},
    onCartSignInForgotPasswordRequiresOTP: (String, String) -> Unit,
    onHelpClick: () -> Unit = {},
    onFeedbackClick: () -> Unit = {},
    isButtonEnabled: Boolean = false,
    analyticsSrc: AnalyticsSrc,
    kccmViewModel: KCCMViewModel,
    signInFlow: SignInFlow,
    fragmentManager: FragmentManager
) {
    // Collected with lifecycle awareness, so each new emission recomposes this function and
    // re-checks the loading condition below.
    val uiState = mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value

    // The Box stacks its children. The spinner is declared after the Column, so it is drawn on top
    // of the current screen, centred by contentAlignment.
    Box(
        modifier = Modifier.applyMasking(true).fillMaxWidth(),
        contentAlignment = Alignment.Center,

        ) {
        Column(
            modifier = Modifier
        ) {
            // show current step based on the ViewModel state
            SignInBottomSheetNavigation(
                mainSignInViewModel,
                createAccountViewModel,
                onCloseCartSignInBottomSheet,
                onCallBack,
                onCartSignInForgotPasswordRequiresOTP,
                isButtonEnabled,
                analyticsSrc,
                kccmViewModel,
                signInFlow,
                fragmentManager,
                onHelpClick,
                onFeedbackClick
            )
        }
        // The spinner shows while any of the four request statuses is LOADING. For example, lookup
        // SUCCESS with signIn LOADING still shows it, and it goes away only when none of the four
        // is LOADING.
        if (uiState.lookupStatus == Status.LOADING || uiState.signInStatus == Status.LOADING ||
            uiState.forgotPasswordStatus == Status.LOADING ||
            uiState.resendOTPStatus == Status.LOADING
        ) {
            CircularProgressIndicator(color = AppColors.progressColor())

        }

    }
}

/**
 * Holds the NavHost for every sheet screen. Each route's success and error callbacks are turned
 * into view-model resets and navigate calls here, so screen composables never touch navController
 * directly, except for the ones that receive it as an argument.
 */
@Composable
fun SignInBottomSheetNavigation(
    mainSignInViewModel: MainSignInViewModel,
    createAccountViewModel: CreateAccountViewModel,
    onCloseClick: () -> Unit = {},
    onCallBack: () -> Unit = {},
    onForgotPasswordRequiresOTP: (String, String) -> Unit,
    isButtonEnabled: Boolean = false,
    analyticsSrc: AnalyticsSrc,
    kccmViewModel: KCCMViewModel,
    signInFlow: SignInFlow,
    fragmentManager: FragmentManager,
    onHelpClick: () -> Unit,
    onFeedbackClick: () -> Unit
) {
    // State is read again here, separately from the caller, because this composable must recompose
    // to update accNotLocked.
    val uiState = mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value
    // One controller is shared by all routes and by the help and feedback panel below. remember
    // keeps the back stack across recompositions.
    val navController = rememberNavController()
    // Horizontal padding on both sides plus top padding, with zero bottom padding. The sign-in
    // routes reuse it. Help and Feedback do not: they set their own header padding instead.
    val padding = Modifier.padding(
        Dimens.sheetHorizontalPadding(), Dimens.sheetTopPadding(), Dimens.sheetHorizontalPadding(), 0.dp
    )
    // Held in state so that lambdas created in earlier compositions read the current value. It is
    // reassigned on every recomposition.
    val accNotLocked = remember { mutableStateOf(false) }
    // True only after a forgot-password request succeeded without needing an OTP. For example,
    // SUCCESS with forgotPasswordRequireOTP false starts on "Password", while SUCCESS with true,
    // or any other status, starts on "Email".
    accNotLocked.value =
        (uiState.forgotPasswordStatus == Status.SUCCESS) && (uiState.forgotPasswordRequireOTP == false)

    // Unwrapped context, passed later to the KCCM data retrieval and to UtilityMethods.openUrl.
    val context = ContextHelper.unwrap(LocalContext.current)
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --------------------------
        // [4] NavHost — main container for all bottom sheet screens
        // --------------------------
        NavHost(
            navController = navController,
            startDestination = if (!accNotLocked.value) "Email" else "Password"
        ) {
            // EMAIL screen
            composable("Email") {
                // Each route wraps its screen in the shared padded Column. Help and Feedback are
                // the exceptions.
                Column(
                    modifier = padding,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // On lookup success, sign-in state is reset only when the sheet is in the
                    // accNotLocked case. Otherwise the state is kept as it is when moving to
                    // "Password".
                    SignInBottomSheetEmailViewContent(mainSignInViewModel, onLookupSuccess = {
                        if (accNotLocked.value) {
                            mainSignInViewModel.resetSignInState()
                        }
                        navController.navigate("Password")
                    }, onLookupFailure = { lookupError ->
                        when (lookupError) {
                            // For this lookup code, sign-in state is always reset before the
                            // LockAccount screen, with the shared animations from
                            // GuidedSignInBaseFragment.navOptions.
                            LookupError.PROF9100 -> {
                                mainSignInViewModel.resetSignInState()
                                navController.navigate(
                                    "LockAccount", navOptions = GuidedSignInBaseFragment.navOptions
                                )
                            }

                            // All three OTP codes lead to the same OTP route. The OTP state is
                            // reset for the EMAIL_LOOKUP feature first, so the OTP screen knows
                            // which flow it is finishing.
                            LookupError.OTP1001, LookupError.OTP1002, LookupError.OTP1003 -> {
                                mainSignInViewModel.resetOtpState(OTPFeature.EMAIL_LOOKUP)
                                navController.navigate(
                                    "OTP", navOptions = GuidedSignInBaseFragment.navOptions
                                )
                            }

                            // This code only acts in the SCANNER flow. In every other flow it
                            // falls through with no navigation, so the user stays on the email
                            // screen.
                            LookupError.ACCOUNT1008 -> {
                                if (signInFlow == SignInFlow.SCANNER) {
                                    // Reads uiStateFlow.value at callback time rather than the
                                    // uiState captured at composition, so the email is the current
                                    // one when it is copied into the create-account view model.
                                    val email = mainSignInViewModel.uiStateFlow.value.email
                                    createAccountViewModel.setEmail(email)
                                    navController.navigate("ConfirmCreateAccount")
                                }
                            }

                            else -> { // No action
                            }
                        }
                    }, onCloseClick, analyticsSrc, signInFlow)
                }
            }

            // PASSWORD input screen
            composable("Password") {
                // Password screen. It can be reached after a lookup, after an OTP lookup, from
                // LockAccount, or as the start route in the accNotLocked case.
                Column(
                    modifier = padding,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // On sign-in success, KCCM data is fetched only when isClickedFlow is true.
                    // onCallBack and navigation to "Welcome" run in both cases, right after the
                    // retrieval is started.
                    SignInBottomSheetPasswordViewContent(mainSignInViewModel, onSignInSuccess = {
                        if (mainSignInViewModel.isClickedFlow.value) {
                            // The result callback decides the next step. On failure an apply URL
                            // is opened; on success the account is marked linked and a second
                            // delayed fetch is started.
                            kccmViewModel.retrieveKCCMCobrandData(context!!, delay = false) { isSuccess ->

                                var url: String? = null

                                // A failed retrieval chooses an apply-now URL from app config. The
                                // CNC variant is used when the banner feature flag is on, and the
                                // plain URL otherwise.
                                if (!isSuccess) {

                                    // appUtils and its config can each be null. In that case url
                                    // stays null, no URL is opened, and the linked flag is still
                                    // set to false below.
                                    val appUtil = MelvivexPhoneApplication.getInstance().appUtils
                                    val configVo = appUtil?.getConfig()
                                    if (configVo != null) {
                                        if (configVo.getFeatureAndroidCaponeCreditCardBannerEnabled()) {
                                            url = configVo.getMelvivexChargeApplyNowUrlCNC()
                                        } else {
                                            url = configVo.getMelvivexChargeApplyNowUrl()
                                        }
                                    }
                                    // A URL is opened only when config supplied one.
                                    if (url != null) {

                                        UtilityMethods.openUrl(url, context)
                                    }
                                    // Runs whether or not a URL was opened, so the view model
                                    // always records a failed retrieval as not linked.
                                    mainSignInViewModel.setKccmLinked(false)
                                } else {
                                    // After a successful retrieval the account is marked linked
                                    // before the delayed retrieval starts.
                                    mainSignInViewModel.setKccmLinked(true)

                                    // Started in the sign-in view model's scope, so the work is
                                    // tied to that view model and not to this composable. The
                                    // empty callback means only the side effects inside
                                    // retrieveKCCMCobrandData matter for this second call.
                                    mainSignInViewModel.viewModelScope.launch {


                                        kccmViewModel.retrieveKCCMCobrandData(
                                            context, delay = true
                                        ) {


                                        }
                                    }
                                }
                            }
                            // The flag is cleared right after the retrieval call returns, without
                            // waiting for its callback, so a later sign-in success does not fetch
                            // again unless the flag is set once more.
                            mainSignInViewModel.setClickedFlag(false)
                        }
                        onCallBack()
                        navController.navigate("Welcome", navOptions = GuidedSignInBaseFragment.navOptions)
                    }, onSignInFailure = { signInError ->
                        when (signInError) {
                            // On the password screen, sign-in state is reset for this code only in
                            // the accNotLocked case. On the email screen it is reset every time.
                            SignInError.PROF9100 -> {
                                if (accNotLocked.value) {
                                    mainSignInViewModel.resetSignInState()
                                }
                                navController.navigate(
                                    "LockAccount", navOptions = GuidedSignInBaseFragment.navOptions
                                )
                            }

                            // Same OTP routing as on the email screen, but the OTP state is reset
                            // for the LOGIN feature.
                            SignInError.OTP1001, SignInError.OTP1002, SignInError.OTP1003 -> {
                                mainSignInViewModel.resetOtpState(OTPFeature.LOGIN)
                                navController.navigate(
                                    "OTP", navOptions = GuidedSignInBaseFragment.navOptions
                                )
                            }

                            else -> { // No action
                            }
                        }
                    }, onUseDifferentEmailClick = { // Go to EMAIL input with this route animation
                        navigateToEmail(mainSignInViewModel, navController)
                    }, onCloseClick, { email, phone ->
                        onForgotPasswordRequiresOTP(email, phone)
                    }, isButtonEnabled, analyticsSrc, navController
                    )
                }
            }

            // Reached only from the SCANNER-flow lookup code above. "Create" continues to the
            // password step, and "have account" clears the form and returns to Email.
            composable("ConfirmCreateAccount") {
                CreateAccountCard(mainSignInViewModel, createAccountViewModel, onCreateClick = {
                    navController.navigate("CreatePassword")
                }, onHaveAccountClick = { navigateToEmail(mainSignInViewModel, navController) })
            }


            // Password step of account creation. Its onSignIn callback moves forward to
            // "CreateAccount" rather than signing in.
            composable("CreatePassword") {
                Column(
                    modifier = padding,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SignInBottomSheetCreatePasswordContent(mainSignInViewModel, createAccountViewModel, onSignIn = {
                        navController.navigate("CreateAccount")
                    }, onDifferentEmail = { // Go to EMAIL input with this route animation
                        navigateToEmail(mainSignInViewModel, navController)
                    }, onClose = { onCloseClick() }, navController)

                }
            }

            // On success both form states are cleared before "WelcomeNewAccount", so a later visit
            // to Email or CreatePassword starts empty. onDismiss does nothing.
            composable("CreateAccount") {
                Column(
                    modifier = padding,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SignInBottomSheetCreateAccountContent(createAccountViewModel, onCloseClick, onCreateAccountSuccess = {
                        // clear data from create account
                        createAccountViewModel.resetForm()
                        mainSignInViewModel.clearFormState()
                        navController.navigate("WelcomeNewAccount")
                    }, onDismiss = {
                    }, navController
                    )

                }
            }
            // OTP screen
            composable("OTP") {
                // Called in the composition body, so it runs every time this destination composes
                // or recomposes, not only once on entry.
                mainSignInViewModel.setShouldStartResend(true)
                Column(
                    modifier = padding,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // After an OTP that unblocks a lookup, the OTP is cleared and the password
                    // screen follows. onOtpInput signs in with AnalyticsSrc.MAIN_SIGN_IN whatever
                    // analyticsSrc was passed. A successful OTP sign-in calls onCallBack and shows
                    // "Welcome".
                    SignInBottomSheetOTPViewContent(mainSignInViewModel, onLookupOTPSuccess = { // after OTP
                        mainSignInViewModel.setOtp("")
                        navController.navigate("Password")
                    }, onOtpInput = {
                        mainSignInViewModel.setFromOtp(true)
                        mainSignInViewModel.signIn(AnalyticsSrc.MAIN_SIGN_IN)
                    }, onCartSignInOTPSucess = {
                        onCallBack()
                        navController.navigate("Welcome", navOptions = GuidedSignInBaseFragment.navOptions)
                    }, onUseDifferentEmailClick = {
                        // Go to EMAIL input with this route animation
                        mainSignInViewModel.setShouldStartResend(true)
                        navController.navigate(
                            "Email", navOptions {
                                // Same animations as navigateToEmail. This path sets
                                // shouldStartResend again and does not clear form state, so the
                                // entered email stays.
                                anim {
                                    enter = R.anim.slide_in_left
                                    exit = R.anim.slide_out_right
                                    popEnter = R.anim.slide_in_right
                                    popExit = R.anim.slide_out_left
                                }
                                // Inclusive popUpTo removes the existing Email entry and every
                                // entry above it, leaving one fresh Email destination.
                                popUpTo("Email") { inclusive = true }
                            })
                    }, onCloseBottomSheetClick = onCloseClick, analyticsSrc) {
                        // Trailing lambda for the last parameter of the OTP screen. It returns to
                        // Email with form state cleared.
                        navigateToEmail(mainSignInViewModel, navController)
                    }
                }
            }
            // ACCOUNT LOCKED screen
            composable("LockAccount") {
                // Locked-account screen, reached from either lookup or sign-in with the PROF9100
                // code.
                Column(
                    modifier = padding,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Once the forgot-password call completes, the user goes on to the password
                    // screen with the shared animations.
                    LockAccountViewContent(mainSignInViewModel, onForgotPasswordCallDone = {
                        navController.navigate("Password", navOptions = GuidedSignInBaseFragment.navOptions)
                    }, onUseDifferentEmailClick = {
                        navigateToEmail(
                            mainSignInViewModel, navController
                        )
                    }, onCloseClick, analyticsSrc
                    )
                }
            }

            // WELCOME screen
            composable("Welcome") {
                // Final screen after sign-in through the password or OTP routes. Closing it closes
                // the whole sheet.
                Column(
                    modifier = padding,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SignInBottomSheetSuccessViewContent(
                        mainSignInViewModel, onCloseBottomSheetClick = { onCloseClick() }, analyticsSrc
                    )
                }
            }

            composable("WelcomeNewAccount") {
                // Intercepts system back so it closes the sheet. Without it, back would pop to the
                // create-account screens after the account already exists.
                BackHandler { onCloseClick() }
                Column(
                    modifier = padding,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SignInBottomSheetWelcomeNewAccountContent(
                        onClick = { onCloseClick() }
                    )
                }
            }

            // Help route: a header with a back control and a close button, followed by a hosted
            // fragment. It has no shared padding, so the fragment can fill the width.
            composable("Help") {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header row. The back group sits at the start, and the Spacer weight below
                    // pushes the close button to the end.
                    Row(
                        modifier = Modifier.padding(
                            start = Dimens.headerStartPadding(),
                            top = Dimens.headerTopPadding(),
                            end = Dimens.headerEndPadding(),
                            bottom = Dimens.headerBottomPadding()
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Back pops this destination, returning to whichever sign-in screen opened
                        // Help.
                        Row(
                            Modifier
                                .clickable { navController.popBackStack() },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_back_arrow_icon),
                                contentDescription = "Back"
                            )
                            Text(
                                text = stringResource(id = R.string.back),
                                modifier = Modifier.padding(start = 5.dp),
                                style = interTypography.body2,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        // Takes up the remaining width so the close button stays at the row's end.
                        Spacer(modifier = Modifier.weight(1f))

                        // Closes the whole sheet instead of only leaving Help.
                        Image(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = stringResource(id = R.string.close_bottom_sheet),
                            modifier = Modifier
                                .background(AppColors.closeButtonBackground(), CircleShape)
                                .size(30.dp)
                                .clickable {
                                    onCloseClick()
                                },
                            colorFilter = ColorFilter.tint(AppColors.closeIconTint())
                        )
                    }
                    // Remembered so recompositions reuse one fragment instance. The isAdded check
                    // below relies on this.
                    val fragment = remember { HelpAndContactUsFragment() }
                    // When the route leaves composition the fragment is removed.
                    // commitAllowingStateLoss lets removal go ahead even after the host has saved
                    // its state, when a normal commit would throw.
                    DisposableEffect(Unit) {
                        onDispose {
                            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                        }
                    }
                    // The factory builds a bare container; update attaches the fragment to it.
                    AndroidView(
                        factory = { context ->
                            FrameLayout(context).apply {
                                // A generated id gives the FragmentManager a unique container to
                                // find, separate from other views in the hierarchy.
                                var view = View.generateViewId()
                                id = view
                            }
                        },
                        update = { frameLayout ->
                            // Add the fragment to the layout
                            if (!fragment.isAdded) {
                                // commitNow runs synchronously, so isAdded is already true if
                                // update runs again, and the fragment is never added twice.
                                fragmentManager.beginTransaction()
                                    .add(
                                        frameLayout.id,
                                        fragment
                                    )
                                    .commitNow()
                            }
                        }
                    )
                }
            }


            // Feedback route: the same header, fragment lifecycle and container pattern as Help,
            // hosting a FeedbackFragment.
            composable("Feedback") {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header row for Feedback: back at the start, close at the end.
                    Row(
                        modifier = Modifier.padding(
                            start = Dimens.headerStartPadding(),
                            top = Dimens.headerTopPadding(),
                            end = Dimens.headerEndPadding(),
                            bottom = Dimens.headerBottomPadding()
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Back returns to the screen that opened Feedback.
                        Row(
                            Modifier
                                .clickable { navController.popBackStack() },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_back_arrow_icon),
                                contentDescription = "Back"
                            )
                            Text(
                                text = stringResource(id = R.string.back),
                                modifier = Modifier.padding(start = 5.dp),
                                style = interTypography.body2,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        // Pushes the close button to the row's end.
                        Spacer(modifier = Modifier.weight(1f))

                        // Closes the whole sheet from Feedback.
                        Image(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = stringResource(id = R.string.close_bottom_sheet),
                            modifier = Modifier
                                .background(AppColors.closeButtonBackground(), CircleShape)
                                .size(30.dp)
                                .clickable {
                                    onCloseClick()
                                },
                            colorFilter = ColorFilter.tint(AppColors.closeIconTint())
                        )
                    }
                    // A single remembered fragment instance, so the isAdded guard works across
                    // recompositions.
                    val fragment = remember { FeedbackFragment() }
                    // Removes the fragment when Feedback leaves composition, allowing state loss.
                    DisposableEffect(Unit) {
                        onDispose {
                            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                        }
                    }
                    // Hosts the fragment in a FrameLayout with a generated id.
                    AndroidView(
                        factory = { context ->
                            FrameLayout(context).apply {
                                // A unique id for this container, needed by the FragmentManager
                                // add call below.
                                var view = View.generateViewId()
                                id = view
                            }
                        },
                        update = { frameLayout ->
                            // Add the fragment to the layout
                            if (!fragment.isAdded) {
                                // Synchronous add, guarded by isAdded so repeated updates do not
                                // add the fragment again.
                                fragmentManager.beginTransaction()
                                    .add(
                                        frameLayout.id, fragment
                                    )
                                    .commitNow()
                            }
                        })
                }
            }
        }
        // --------------------------
        // [5] Floating button panel (Help/Feedback actions)
        // --------------------------
        GuidedSignInBottomHelpFeedbackPanel(
            onHelpClick = {
                onHelpClick()
                navController.navigate("Help")
            },
            onFeedbackClick = {
                onFeedbackClick()
                navController.navigate("Feedback")
            })
    }
}

/**
 * Reusable function to navigate to the email view.
 *
 * @param viewModel The main sign-in view model.
 * @param navController The navigation controller used for routing.
 */
private fun navigateToEmail(
    viewModel: MainSignInViewModel,
    navController: NavHostController
) {
    // Form state is cleared before navigating, so the email screen opens empty. The inline
    // OTP-screen navigation skips this step.
    viewModel.clearFormState()

    // Used by every "use a different email" and "have account" action except the one on the OTP
    // screen.
    navController.navigate(
        "Email", navOptions {
            // Email comes in from the left with reverse pop animations, so it reads as a step
            // backward.
            anim {
                enter = R.anim.slide_in_left
                exit = R.anim.slide_out_right
                popEnter = R.anim.slide_in_right
                popExit = R.anim.slide_out_left
            }
            // Inclusive popUpTo drops any existing Email entry and everything above it. Repeated
            // calls therefore never stack more than one Email destination.
            popUpTo("Email") { inclusive = true }
        })
}
