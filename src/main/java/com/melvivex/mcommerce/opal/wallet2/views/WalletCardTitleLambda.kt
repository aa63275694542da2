/*
 * Switches the wallet view model to coupons and starts a wallet load, but only when the app's auth
 * component reports a signed-in user; for a signed-out user the call does nothing.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexBundleArgument
import com.melvivex.mcommerce.opal.wallet2.Utility.WalletItemType
import com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.walletCardTitleLambda(
    walletViewModel : WalletViewModel,
    bundleArgument: MyMelvivexBundleArgument,
    localContext: Ref.ObjectRef<Context>
) {
    val mAuthComponent = MelvivexPhoneApplication.getInstance().authComponent
    val isUserSignedIn = mAuthComponent.isUserSignedIn()
    if (isUserSignedIn) {
        val selectedType = WalletItemType.COUPONS
        walletViewModel.selectedType = selectedType
        walletViewModel.loadingState.value = true
        // The coupon type and loading flag are set before the load starts; the context held in
        // localContext must be a FragmentActivity, or this cast throws ClassCastException.
        walletViewModel.loadWalletData(bundleArgument.isRemedyWalletFlow,false,selectedType,localContext.element as FragmentActivity)
    }
}
