package walletdata

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener
import com.melvivex.mcommerce.opal.wallet2.Utility.WalletItemType
import com.melvivex.wallet.model.request.WalletRequestData
import com.melvivex.wallet.model.response.WalletResponseUpdate
import com.melvivex.wallet.tasks.TaskType
import wallet2.WalletManager
import java.lang.ref.WeakReference

/**
 * The wallet screen's access to the wallet service: every wallet read, from the server or from
 * the encrypted cache, is posted to one LiveData that the screen observes.
 */
class WalletHelper {

    private val walletData = MutableLiveData<WalletResponseUpdate>()

    fun walletLiveData(): LiveData<WalletResponseUpdate> = walletData

    /**
     * Asks the wallet manager for a filled request (tokens and wallet id), then fetches the items
     * from the server with their details. isDecryptDataCall reads the items with decrypted
     * numbers; isRemedyWalletFlow asks for the remedy payload. walletItemType does not narrow the
     * fetch: the screen sorts the items by type itself.
     */
    fun fetchWalletData(
        isRemedyWalletFlow: Boolean,
        isDecryptDataCall: Boolean,
        walletItemType: WalletItemType?,
        context: FragmentActivity?
    ) {
        val manager = WalletManager(WeakReference(context))
        manager.executeTask(object : IWalletRequestListener {
            override fun onSuccess(params: Array<Any?>?) {
                val request = params?.firstOrNull() as? WalletRequestData ?: return
                // fetchWalletItems hands its flags on by position: the 3rd sets the details flag,
                // the 5th picks the decrypted read and the 7th asks for the payload.
                manager.fetchWalletItems({ _, response ->
                    if (response is WalletResponseUpdate) {
                        walletData.postValue(response)
                    }
                }, false, true, false, isDecryptDataCall, null, isRemedyWalletFlow, false, request)
            }

            override fun onFailure() {
            }
        }, TaskType.GET_DATA_FROM_SERVER)
    }

    /**
     * Posts the wallet kept in the encrypted cache (callers pass true for a cache-only read).
     */
    fun loadFromCache(fromCacheOnly: Boolean) {
        WalletManager().fetchItems { _, response ->
            if (response is WalletResponseUpdate) {
                walletData.postValue(response)
            }
        }
    }
}
