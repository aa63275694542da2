/*
 * Builds the add-or-delete wallet item request body from a WalletRequestData, taking type, pin and
 * gift card number from the first wallet item only and copying the shared request fields the base
 * class holds. The SerializedName annotations set the JSON keys Gson writes. The companion
 * function fills a default instance, so a null input returns those defaults untouched.
 */
package com.melvivex.wallet.model.request

import com.google.gson.annotations.SerializedName
import com.melvivex.wallet.model.common.WalletItem
import java.util.Locale

/**
 * Defaults are an empty type and pin, a null gift card number and a default WalletBody; each is
 * replaced only by the companion conversion or a direct assignment.
 */
data class WalletItemsAddDeleteRequestData(

    @SerializedName("type")
    var type: String? = "",

    @SerializedName("pin")
    var pin: String? = "",

    @SerializedName("giftCardNum")
    var giftCardNum: String? = null,

    @SerializedName("wallet")
    var walletBody: WalletBody? = WalletBody()
) : WalletRequest() {
    companion object {
        /*Convert WalletRequestData to WalletItemsAddDeleteRequestBody*/
        fun transformWalletRequestDataToWalletItemsAddDeleteRequestBody(walletRequestData: WalletRequestData?): WalletItemsAddDeleteRequestData {

            // With null input the let block is skipped and this instance is returned with type "",
            // pin "", giftCardNum null and no base fields set.
            val walletRequestBody = WalletItemsAddDeleteRequestData()

            walletRequestData?.let {
                walletRequestBody.setAction(walletRequestData.getAction())
                // The item id set here stays only if the first wallet item's id has a non-digit;
                // an all-digit id overwrites it below.
                walletRequestBody.setId(walletRequestData.getItemId())

                // Only index 0 is read, so any further wallet items are not carried into the body.
                if (!walletRequestData.getWalletItems().isNullOrEmpty()) {
                    // Uppercasing uses the root locale, so "giftcard" becomes "GIFTCARD" on
                    // every device.
                    walletRequestBody.type =
                        (walletRequestData.getWalletItems()[0].getTypeOfWalletItem())
                            .uppercase(
                                Locale.ROOT
                            )

                    walletRequestBody.pin = walletRequestData.getWalletItems()[0].getPin()
                    walletRequestBody.giftCardNum =
                        walletRequestData.getWalletItems()[0].getGiftCardNum()
                    // an id with any non-digit character is sent as a code instead
                    var isOnlyIntegerValue = true
                    // For example "12345" ends with setId("12345"), while "AB12" calls
                    // setCode("AB12") and leaves the earlier item id; an empty id skips the loop
                    // and sets the id to "".
                    for (character in walletRequestData.getWalletItems()[0].getId()) {
                        if (character !in '0'..'9') {
                            walletRequestBody.setCode(walletRequestData.getWalletItems()[0].getId())
                            isOnlyIntegerValue = false
                            break
                        }
                    }
                    if (isOnlyIntegerValue) {
                        walletRequestBody.setId(walletRequestData.getWalletItems()[0].getId())
                    }
                }

                // The wallet body is rebuilt from the profile id even when the item list is empty,
                // replacing the default WalletBody.
                walletRequestBody.walletBody = WalletBody(walletRequestData.getmXProfile_Id())
                walletRequestBody.setmWalletId(walletRequestData.getmWalletId())
                walletRequestBody.setWalletToken(walletRequestData.getWalletToken())
                walletRequestBody.setTimeStamp(walletRequestData.getTimeStamp())
                walletRequestBody.setIsCacheable(walletRequestData.isCacheable())
                walletRequestBody.setUserData(walletRequestData.getUserData())
                walletRequestBody.setCorrelationId(walletRequestData.getCorrelationId())
                walletRequestBody.setmGeofenceStatus(walletRequestData.getmGeofenceStatus())
                walletRequestBody.setmAccessToken(walletRequestData.getmAccessToken())
                walletRequestBody.setAltToken(walletRequestData.getAltToken())
                walletRequestBody.setMasterToken(walletRequestData.getMasterToken())
                walletRequestBody.setmXProfile_Id(walletRequestData.getmXProfile_Id())
                walletRequestBody.setmXProfileId(walletRequestData.getmXProfileId())
                walletRequestBody.setChannel(walletRequestData.getChannel())
                walletRequestBody.setSessionId(walletRequestData.getSessionId())
                walletRequestBody.setDetailsFlagSet(walletRequestData.isDetailsFlagSet())
                walletRequestBody.setMaskFlagSet(
                    walletRequestData.getMaskFlagSet().toBoolean()
                )
                walletRequestBody.setIsNuDataEnabled(walletRequestData.isNuDataEnabled())

            }
            return walletRequestBody
        }
    }
}
