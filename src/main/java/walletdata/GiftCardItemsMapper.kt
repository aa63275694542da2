package walletdata

import com.melvivex.wallet.model.common.WalletItem
import com.melvivex.wallet.model.response.WalletResponseUpdate

/**
 * Picks the gift cards (any type containing "giftcard" or "kmrc", ignoring case, as the wallet
 * totals count them) out of a wallet response, in response order.
 */
class GiftCardItemsMapper {
    fun map(response: WalletResponseUpdate?): MutableList<WalletItem> =
        response?.currentItems.orEmpty().filterTo(ArrayList()) {
            val type = it.typeOfWalletItem ?: return@filterTo false
            type.contains("giftcard", ignoreCase = true) || type.contains("kmrc", ignoreCase = true)
        }
}
