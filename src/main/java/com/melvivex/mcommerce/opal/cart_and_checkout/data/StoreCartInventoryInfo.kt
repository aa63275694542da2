/*
 * Holds the inventory state of a store cart item as Gson maps it from JSON: availability flags for
 * each fulfilment option, on-hand counts for ship, BOSS and BOPUS, and the available shipping
 * methods.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Quantities default to 0 but are nullable, so readers must handle null as well as zero; every
 * field is mutable.
 */
data class StoreCartInventoryInfo(
    @SerializedName("outOfStock")
    var outOfStock: Boolean = false,

    @SerializedName("quantityIncAllowed")
    var quantityIncAllowed: Boolean = false,

    @SerializedName("otherSkuAvailable")
    var otherSkuAvailable: Boolean = false,

    @SerializedName("shipAvailable")
    var shipAvailable: Boolean = false,

    @SerializedName("bopusAvailable")
    var bopusAvailable: Boolean = false,

    @SerializedName("bossAvailable")
    var bossAvailable: Boolean = false,

    @SerializedName("invOnHandQtyShip")
    var invOnHandQtyShip: Int? = 0,

    @SerializedName("invOnHandQtyBoss")
    var invOnHandQtyBoss: Int? = 0,

    @SerializedName("invOnHandQtyBopus")
    var invOnHandQtyBopus: Int? = 0,

    @SerializedName("availableShippingMethods")
    var availableShippingMethods: List<AvailableShippingMethods> = ArrayList(),
)
