/*
 * Static helpers for wallet data: adding a slash to a base URL, holding one process-wide map of
 * boolean request parameters, merging refreshed item values from one WalletResponseUpdate into a
 * cached one, and filtering WalletItem lists down to five type codes.
 */
package com.melvivex.wallet.model.common

import com.melvivex.wallet.model.response.WalletResponseUpdate

class WalletUtil {

    companion object {
        private val DELIMITER = "/"

        fun getUpdatedBaseUrlWithDelimiter(baseUrl: String?): String {
            return if (null != baseUrl && baseUrl.contains(DELIMITER)) {
                baseUrl
            } else {
                baseUrl + DELIMITER
            }
        }

        /**
         * Companion state shared by all callers; null until setRequestParams runs.
         */
        private var mRequestParams: Map<String, Boolean>? = null

        fun getRequestParams(): Map<String, Boolean>? {
            return mRequestParams
        }

        fun setRequestParams(requestParams: Map<String, Boolean>) {
            mRequestParams = requestParams
        }

        @JvmStatic
        fun getWalletGCUpdatedData(
            walletGCOnlyObject: WalletResponseUpdate,
            walletCacheCompleteObject: WalletResponseUpdate
        ): WalletResponseUpdate {
            // Every cached item whose id matches gets the new value and date. Cached items with no
            // match keep their values, and items found only in the first object are not added; the
            // cache object itself is changed and returned.
            for (gcItem in walletGCOnlyObject.currentItems) {
                for (walletItem in walletCacheCompleteObject.currentItems) {
                    if (walletItem.id == gcItem.id) {
                        walletItem.value = gcItem.value
                        walletItem.valueAsOf = gcItem.valueAsOf

                    }
                }
            }
            walletCacheCompleteObject.setmGCBalanceAvailable(walletGCOnlyObject.getmGCBalanceAvailable())
            return walletCacheCompleteObject
        }

        @JvmStatic
        fun getWalletKCGCData(walletItemList: List<WalletItem>): List<WalletItem> {
            val itemsList = ArrayList<WalletItem>()
            for (item in walletItemList) {
                // Keeps input order and matches ignoring case, so "GIFTCARD" passes.
                if (item.getTypeOfWalletItem()
                        .equals(WalletConstant.TYPECODE_KOHLSCASH, true) ||
                    item.getTypeOfWalletItem()
                        .equals(WalletConstant.REWARD_KOHLSCASH_TYPECODE, true) ||
                    item.getTypeOfWalletItem().equals(WalletConstant.LOYALTY_TYPECODE, true) ||
                    item.getTypeOfWalletItem().equals(WalletConstant.GIFTCARD_TYPECODE, true) ||
                    item.getTypeOfWalletItem().equals(WalletConstant.MERCHANDISE_CREDIT_TYPECODE, true)
                ) {
                    itemsList.add(item)
                }
            }
            return itemsList
        }
    }
}
