/*
 * Holds the display state for one purchase-history item status: text, icon and colors, shipment or
 * store pickup details, line items, flags for which sections to show, and alternate pickup person
 * details, with a helper that joins that person's name.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

import androidx.compose.ui.graphics.Color
import apptentive.com.android.util.b

/**
 * Every property is a var, so the generated equals and hashCode follow any later reassignment.
 */
data class ItemStatusUIData(
    var status: String,
    var statusIcon: Int,
    var statusColor: Color,
    var shipmentMethod: String?,
    var packageShipmentTrackingNumber: String?,
    var packageShipmentTrackingURL: String?,
    var shipmentAddress: String?,
    var storeId: String?,
    var storeName: String?,
    var storeAddress: String?,
    var lineItems: List<LineItemUIData>?,
    var fulfillmentType: String?,
    var storePickupTextColor: Color,
    var storePickupBackgroundColor: Color,
    var shouldShowStoreInformation: Boolean,
    var shouldShowShipmentInformation: Boolean,
    var shouldShowShippingTrackingInformation: Boolean,
    var shouldShowAlternatePickupPersonOption: Boolean,
    var altPickUpFirstName: String?,
    var altPickUpLastName: String?,
    var altPickUpEmail: String?,
    var expirationDate: String?,
) {
    fun getFullName(): String {
        // Joins first and last name with one space only when b() holds for both; if either fails
        // the result is an empty string, never a partial name.
        return if (altPickUpFirstName.b() && altPickUpLastName.b()) {
            "$altPickUpFirstName $altPickUpLastName"
        } else {
            ""
        }
    }
}
