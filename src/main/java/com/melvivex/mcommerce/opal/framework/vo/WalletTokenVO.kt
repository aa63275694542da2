/*
 * Holds a wallet token response read by Gson, with each JSON key mapped to a nullable field;
 * walletToken defaults to a default-constructed WalletToken.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class WalletTokenVO(
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("walletToken") var walletToken: WalletToken? = WalletToken(),
    @SerializedName("code") var code: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("detailedMessage") var detailedMessage: String? = null

) : IValueObject
