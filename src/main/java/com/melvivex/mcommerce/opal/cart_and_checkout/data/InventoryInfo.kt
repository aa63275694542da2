/*
 * Describes stock state for the ship, bopus and boss options, filled by Gson from the annotated
 * JSON keys; since every property has a default, keys the JSON leaves out keep those defaults.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Availability flags default to false and the on-hand quantities to null, so a null quantity means
 * no count arrived rather than zero.
 */
data class InventoryInfo(
   @SerializedName("outOfStock")
    var outOfStock: Boolean  = false,
    @SerializedName("quantityIncAllowed")
    var quantityIncAllowed: Boolean = false,
    @SerializedName("otherSkuAvailable")
    var otherSkuAvailable: Boolean = false,
    @SerializedName("shipAvailable")
    var shipAvailable: Boolean = false,
    @SerializedName("bopusAvailable")
    var bopusAvailable: Boolean= false,
    @SerializedName ("bossAvailable")
    var bossAvailable: Boolean = false,
    @SerializedName("invOnHandQtyShip")
    var invOnHandQtyShip: Int? = null,
    @SerializedName("invOnHandQtyBoss")
    var invOnHandQtyBoss: Int? = null,
    @SerializedName("invOnHandQtyBopus")
    var invOnHandQtyBopus: Int? = null
)
