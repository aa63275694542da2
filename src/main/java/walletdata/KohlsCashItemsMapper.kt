package walletdata

import com.melvivex.wallet.model.common.WalletItem
import com.melvivex.wallet.model.response.WalletResponseUpdate

/**
 * Picks the store-cash items (types "kohlscash", "loyalty" and "rewardkohlscash", the ones the
 * wallet totals as cash) out of a wallet response, in response order.
 */
class KohlsCashItemsMapper {
    fun map(response: WalletResponseUpdate?): MutableList<WalletItem> =
        response?.currentItems.orEmpty().filterTo(ArrayList()) { it.typeOfWalletItem in CASH_TYPES }

    private companion object {
        val CASH_TYPES = setOf("kohlscash", "loyalty", "rewardkohlscash")
    }
}
