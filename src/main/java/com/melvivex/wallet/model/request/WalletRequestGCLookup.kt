/*
 * Carries a wallet id and the gift card items to look up.
 */
package com.melvivex.wallet.model.request

data class WalletRequestGCLookup (var getmWalletId: String,

                            var giftCardItems: MutableList<WalletGiftItem>):WalletRequest ()
