/*
 * Holds per-order values in mutable fields so a caller can build an instance with no arguments and
 * assign each field afterwards; twenty-three fields are strings defaulting to empty and five are
 * booleans defaulting to false.
 */
package app.checkout.ui

/**
 * Amounts, prices and quantity are kept as strings, so nothing here parses or range-checks them.
 * Because the fields are var, the generated hashCode and equals change after any assignment.
 */
data class OrderConfirmationOmniture(

    var webId: String = "",
    var itemTaxAmount: String = "",
    var orderLevelPromoAmount: String = "",
    var itemShippingAmount: String = "",
    var grossPrice: String = "",
    var totalListPrice: String = "",
    var fullPrice: String = "",
    var productSpecificLineItemDiscount: String = "",
    var shipMethodDeliveryWindow: String = "",
    var collectionID: String = "",
    var isGiftWrap: String = "",
    var fulfillmentType: String = "",
    var shippingZipcode: String = "",
    var webExclusive: String = "",
    var selectedSKU: String = "",
    var receiveMethod: String = "",
    var storeNumber: String = "",
    var offerIdPromoCode: String = "",
    var marketplaceVendorId: String = "",
    var clearanceStatus: String = "",
    var quantity: String = "",
    var cartId: String = "",
    var isPromoApplied: Boolean = false,
    var sendTextNotification : Boolean = false,
    var isAlternatePickup : Boolean = false,
    var isSephoraBirthdayGift: Boolean = false,
    var isBabyRegistryItem: Boolean = false,
    var idOfSavedListing: String = ""


)
