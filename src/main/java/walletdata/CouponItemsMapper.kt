package walletdata

import com.melvivex.wallet.model.common.WalletItem
import com.melvivex.wallet.model.response.WalletResponseUpdate

/**
 * Picks the coupons (wallet items of type "offer") out of a wallet response, in response order.
 */
class CouponItemsMapper {
    fun map(response: WalletResponseUpdate?): MutableList<WalletItem> =
        response?.currentItems.orEmpty().filterTo(ArrayList()) { it.typeOfWalletItem == "offer" }
}
