/*
 * Adds one scanned item to the wallet and reports the outcome through two callbacks. addItem
 * builds a one-item WalletItem list from the ScanResult and passes it to WalletOperations. A
 * success reply goes through handleWalletResponse, which updates the session's wallet and picks a
 * message. A failure goes straight to the failure callback.
 */
package walletadd

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener
import com.melvivex.wallet.model.common.WalletItem
import com.melvivex.wallet.model.response.WalletResponse
import com.melvivex.wallet.model.response.WalletResponseUpdate
import app.wallet.WalletOperations
import scan.ScanResult
import java.lang.ref.WeakReference

class AddItemController
{

    val tag = "WalleAddtItemController"

    // On a successful update, stores the result and picks a success message by the first item's type
    private fun handleWalletResponse(
        walletResponse: WalletResponse?,
        onSuccessResponse: (WalletResponse?, successMessage:String) -> Unit,
        onFailureResponse: (WalletResponse?) -> Unit
    )
    {
        // Only a successful WalletResponseUpdate counts as success; a null reply, a failed reply
        // or any other WalletResponse subtype goes to onFailureResponse unchanged.
        if (walletResponse != null
            && walletResponse.isSuccess()
            && (walletResponse is WalletResponseUpdate)
        )
        {
            val melvivexPhoneApplication = MelvivexPhoneApplication.getInstance()
            val currentSession = melvivexPhoneApplication.authComponent
            // The ?. call skips the wallet update when there is no auth component, yet success is
            // still reported.
            currentSession?.updateWallet(walletResponse)
            val successMessage: String =
                    if(walletResponse.currentItems.isNotEmpty()) {
                        // Its type code is lowercased, so "GiftCard" matches "giftcard"; an
                        // unmatched type or an empty item list yields an empty message.
                        val item = walletResponse.getCurrentItems().get(0) as WalletItem
                        when (item.getTypeCode().lowercase()) {
                            "kohlscash" ->
                                melvivexPhoneApplication.applicationContext.resources.getString(R.string.kc_add_unknown_amount_success_message)
                            "giftcard" ->
                                melvivexPhoneApplication.applicationContext.resources.getString(R.string.gc_add_unknown_amount_success_message)
                            "offer" ->
                                melvivexPhoneApplication.applicationContext.resources.getString(R.string.coupon_add_success_message)
                            else -> ""
                        }
                    }else
                        ""
            onSuccessResponse(walletResponse, successMessage)
        } else
        {
            onFailureResponse(walletResponse)
        }
    }

    // onFailureResponse receives the reply or error cast to WalletResponse, or null when it is
    // some other type.
    fun addItem(
        context: WeakReference<Any>,
        scanData: ScanResult,
        onSuccessResponse: (WalletResponse?, successMessage:String) -> Unit,
        onFailureResponse: (WalletResponse?) -> Unit
    )
    {

        val commonItemToSend = WalletItem()
        commonItemToSend.setId(scanData.id)
        // The pin is set only when the scan carried one.
        if (scanData.pin != null) commonItemToSend.setPin(scanData.pin)
        commonItemToSend.setTypeOfWalletItem(scanData.walletItemType)

        val items = ArrayList<WalletItem>()
        items.add(commonItemToSend)
        val refreshWallet = WalletOperations(context, true)

        refreshWallet.addItems(object: IWalletTokenAndDataListener {
            override fun onSuccess(walletResponse: Any?) {
                AppLogger.logDebug(tag, "addItem : onResponse() START")
                // as? turns a payload that is not a WalletResponse into null, which
                // handleWalletResponse then treats as failure.
                handleWalletResponse(walletResponse as? WalletResponse, onSuccessResponse, onFailureResponse)
                AppLogger.logDebug(tag, "addItem : onResponse() END")
            }

            override fun onFailure(errorObject: Any?) {
                onFailureResponse(errorObject as? WalletResponse)
            }
        }, items, null)
    }

}
