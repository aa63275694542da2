/*
 * Builds the request body for fetching wallet items. Gson writes email, wallet and walletItems
 * under those JSON keys, and the companion factory fills the fields inherited from WalletRequest
 * using a WalletRequestData.
 */
package com.melvivex.wallet.model.request

import com.google.gson.annotations.SerializedName
import com.melvivex.wallet.model.common.WalletItem

data class WalletItemsGetRequestData(

        @SerializedName("email")
        var email: String? = "",

        @SerializedName("wallet")
        val walletBody: WalletBody?=WalletBody(),

        @SerializedName("walletItems")
        var walletItems: List<WalletItem>? = mutableListOf()

        ) : WalletRequest() {
    companion object {
        /**
         * Copies the session, token, channel and flag fields one at a time. Email, walletBody and
         * walletItems are never copied, so they keep their defaults. A null input returns an
         * instance that has only defaults.
         */
        fun transformWalletRequestDataToWalletItemsGetRequestData(data: WalletRequestData?): WalletItemsGetRequestData {
            val requestData = WalletItemsGetRequestData ()
            data?.let {
                requestData.walletToken=data.walletToken
                requestData.timeStamp=data.timeStamp
                requestData.setIsCacheable(data.isCacheable)
                requestData.userData=data.userData
                requestData.correlationId=data.correlationId
                requestData.setmGeofenceStatus(data.getmGeofenceStatus())
                requestData.setmAccessToken(data.getmAccessToken())
                requestData.altToken=data.altToken
                requestData.masterToken=data.masterToken
                requestData.setmXProfileId(data.getmXProfileId())
                requestData.channel=data.channel
                requestData.sessionId=data.sessionId
                requestData.setDetailsFlagSet(data.isDetailsFlagSet)
                // maskFlagSet arrives as text, and parseBoolean returns true only for "true" in
                // any case: "TRUE" gives true, while "yes" or null give false.
                requestData.setMaskFlagSet(java.lang.Boolean.parseBoolean(data.maskFlagSet))
                requestData.setIsNuDataEnabled(data.isNuDataEnabled)
            }
            return requestData
        }
    }

}
