package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/** The birthday gift to add to the cart. */
data class SephoraGiftRequest(
    @SerializedName("items") var items: ArrayList<SephoraGiftRequestItem> = ArrayList()
)
