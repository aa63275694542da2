package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ext.collectValueAsStateLifecycleAware
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view.CheckoutCreateAccountInfoViewContent
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError

/**
 * Order confirmation used when the confirmation-ad feature is on: the regular confirmation, then a
 * footer that depends on who ordered. A signed-in customer gets a link to the order in My Melvivex;
 * a guest is offered an account for the order's email, and the lookup result decides where to go
 * next (the default page on success, the caller's choice for an email that already has an account).
 */
@Composable
fun confirmationWithAdViewContent(
    cartViewModel: CartAndCheckoutConfirmationViewModel,
    mainSignInViewModel: MainSignInViewModel,
    createAccountViewModel: CreateAccountViewModel,
    onFeedbackClickAction: () -> Unit,
    onOrderSectionClickAction: () -> Unit,
    onDefaultNavigateAction: () -> Unit,
    onAccountAlreadyExistsNavigateAction: (LookupError) -> Unit
) {
    val orderDetails = cartViewModel.orderDetailsFlow.collectValueAsStateLifecycleAware().value
    val user = cartViewModel.cartSummaryFlow.collectValueAsStateLifecycleAware().value
    val isSignedIn = MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.weight(1f)) {
            ConfirmationViewContent(
                cartAndCheckoutConfirmationViewModel = cartViewModel,
                onShareFeedbackClick = onFeedbackClickAction
            )
        }
        if (isSignedIn) {
            TextButton(modifier = Modifier.fillMaxWidth(), onClick = onOrderSectionClickAction) {
                Text(stringResource(R.string.cnc_confirmation_order_number) + orderDetails?.orderId.orEmpty())
            }
        } else {
            CheckoutCreateAccountInfoViewContent(
                mainSignInViewModel = mainSignInViewModel,
                createAccountViewModel = createAccountViewModel,
                email = user.profile?.emailId,
                onLookupSuccess = onDefaultNavigateAction,
                onLookupFailure = onAccountAlreadyExistsNavigateAction
            )
        }
    }
}
