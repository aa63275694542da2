/*
 * Shows the guided sign-in form as a Compose bottom sheet dialog set up for the scanner sign-in
 * flow. onCreateView connects the bottom-nav and keyboard callbacks of the activity-scoped
 * MainSignInViewModel to the hosting activity. It then renders a GrabBar above
 * SignInBottomSheetMain, whose callbacks route back here to close the sheet, open OTP or feedback,
 * or expand the sheet. onViewCreated captures the sheet's BottomSheetBehavior, so expanding only
 * works once the view exists. Cancelling and resetAndDismiss both report
 * SignInBottomSheetState.Empty to the optional dismiss callback, and onDestroyView detaches the
 * view-model callbacks.
 */
package com.melvivex.mcommerce.opal.signinbottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.core.view.ui.component.GrabBar
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view.SignInFlow
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view.SignInBottomSheetMain
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc

class SignInBottomSheetContainer : NewFilterEvent() {

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * Set from outside through setDismissCallback; while it is null, closing the sheet is reported
     * to nobody.
     */
    private var dismissCallback: ((SignInBottomSheetState) -> Unit)? = null

    /**
     * Scoped to the activity, so it outlives this sheet, while the KCCM and create-account view
     * models are scoped to this fragment and are recreated with it.
     */
    private val mainSignInViewModel: MainSignInViewModel by activityViewModels()
    private val kccmViewModel: KCCMViewModel by viewModels()
    private val createAccountViewModel: CreateAccountViewModel by viewModels()


    override fun getTheme() = R.style.GoToCartBottomSheetDialog

    /**
     * Cancel covers the back press and a tap outside the sheet. Calling dismiss() from code does
     * not pass through onCancel, so resetAndDismiss invokes the callback itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissCallback?.invoke(SignInBottomSheetState.Empty)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ComposeView(requireContext())

        // These lambdas capture this fragment and are swapped for no-ops in onDestroyView, so the
        // longer-lived view model cannot reach a destroyed view.
        mainSignInViewModel.onBottomNavBarVisibilityChanged = {
            applyHomeActivityFlag(it)
        }
        mainSignInViewModel.onKeyboardChanged = {
            applySoftInputMode(it)
        }
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_container, container)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView?.setContent {
            composeContent()
        }
        return view
    }

    // Resize the window for the keyboard while requested, otherwise leave the layout untouched
    private fun applySoftInputMode(boolean: Boolean) {
        val softInputMode =
            if (boolean) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        activity?.window?.setSoftInputMode(softInputMode)
    }

    @Composable
    private fun composeContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            GrabBar()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // isButtonEnabled is fixed to false, and SCANNER is passed as both the analytics
                // source and the flow, so this sheet always runs the scanner variant; onCallBack
                // is wired to a no-op.
                SignInBottomSheetMain(
                    mainSignInViewModel = mainSignInViewModel,
                    createAccountViewModel = createAccountViewModel,
                    onCloseCartSignInBottomSheet = ::resetAndDismiss,
                    onCallBack = ::emptyAction,
                    onCartSignInForgotPasswordRequiresOTP = ::onCredentialsSubmitted,
                    onHelpClick = ::onExpandRequested,
                    onFeedbackClick = ::navigateToFeedback,
                    isButtonEnabled = false,
                    analyticsSrc = AnalyticsSrc.SCANNER,
                    kccmViewModel = kccmViewModel,
                    signInFlow = SignInFlow.SCANNER,
                    fragmentManager = childFragmentManager
                )
            }
        }
    }

    /**
     * Restores the bottom nav bar and keyboard mode and clears the form before closing, so the
     * next opening starts fresh. The two broadcasts come before dismiss(), and the callback comes
     * after it.
     */
    private fun resetAndDismiss() {
        mainSignInViewModel.showBottomNavBar()
        mainSignInViewModel.resizeKeyboard(false)
        mainSignInViewModel.clearFormState()
        Utils.broadcastGetCart()
        Utils.broadcastNavTitles()
        dismiss()
        dismissCallback?.invoke(SignInBottomSheetState.Empty)
    }
    private fun emptyAction(){}
    private fun onCredentialsSubmitted(email: String, phone: String) {
        navigateToOtp(email, phone)
    }
    private fun onExpandRequested() {
        expandSheet()
    }

    private fun navigateToFeedback() {
        // Forwards this sheet's own arguments unchanged to the feedback destination.
        findNavController().navigate(
            R.id.feedbackFragment,
            arguments,
            GuidedSignInBaseFragment.navOptions
        )
    }

    private fun expandSheet() {
        // Throws UninitializedPropertyAccessException if called before onViewCreated has assigned
        // the behavior.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    fun setDismissCallback(callback: ((SignInBottomSheetState) -> Unit)?) {
        this.dismissCallback = callback
    }
    private fun navigateToOtp(email: String, phone: String) {
        // The keys "email" and "phoneNumber" must match what the OTP destination reads.
        findNavController().navigate(
            R.id.action_cartFragment2_to_otp_fragment,
            bundleOf("email" to email, "phoneNumber" to phone),
            GuidedSignInBaseFragment.navOptions
        )
    }

    /**
     * Does nothing when the host activity is not a HomeActivity.
     */
    private fun applyHomeActivityFlag(isVisible: Boolean) {
        (activity as? HomeActivity)?.setBottomNavVisible(isVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = view.parent
        // The content view sits inside the dialog's sheet container, so the behavior is taken from
        // its parent; BottomSheetBehavior.from throws if that parent has no BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(parent as View)
    }

    override fun onDestroyView() {
        // Cleared before super so that no late view-model call reaches this fragment during
        // teardown.
        mainSignInViewModel.onBottomNavBarVisibilityChanged = { }
        mainSignInViewModel.onKeyboardChanged = { }
        super.onDestroyView()
    }

}
