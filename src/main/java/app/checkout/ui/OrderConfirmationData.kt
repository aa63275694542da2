/*
 * Mutable holder for order-confirmation amounts and identifiers, all stored as Strings that
 * default to empty. The properties are private vars, so reads and writes go through the explicit
 * getters and setters. The amounts are stored exactly as given, with no parsing or formatting.
 */
package app.checkout.ui

/**
 * As a data class, equals, hashCode and copy use all six constructor properties, so any setter
 * call changes equality and hash.
 */
data class OrderConfirmationData(private var itemTaxAmount: String = "",
                                 private var itemShippingAmount: String = "",
                                 private var orderLevelPromoAmount: String = "",
                                 private var productSpecificLineItemDiscount: String = "",
                                 private var collectionID: String = "",
                                 private var idOfSavedListing: String = "") {

    /**
     * Returns an empty string until a value is set.
     */
    fun getCollectionID(): String {
        return collectionID
    }

    fun getIdOfSavedListing(): String {
        return idOfSavedListing
    }

    fun getItemShippingAmount(): String {
        return itemShippingAmount
    }

    fun getItemTaxAmount(): String {
        return itemTaxAmount
    }

    fun getOrderLevelPromoAmount(): String {
        return orderLevelPromoAmount
    }

    fun getProductSpecificLineItemDiscount(): String {
        return productSpecificLineItemDiscount
    }

    /**
     * Overwrites the value with no validation, so an empty string is also accepted.
     */
    fun setCollectionID(collectionID: String) {
        this.collectionID = collectionID
    }

    fun setIdOfSavedListing(idOfSavedListing: String) {
        this.idOfSavedListing = idOfSavedListing
    }

    fun setItemShippingAmount(itemShippingAmount: String) {
        this.itemShippingAmount = itemShippingAmount
    }

    fun setItemTaxAmount(itemTaxAmount: String) {
        this.itemTaxAmount = itemTaxAmount
    }

    fun setOrderLevelPromoAmount(orderLevelPromoAmount: String) {
        this.orderLevelPromoAmount = orderLevelPromoAmount
    }

    fun setProductSpecificLineItemDiscount(productSpecificLineItemDiscount: String) {
        this.productSpecificLineItemDiscount = productSpecificLineItemDiscount
    }
}
