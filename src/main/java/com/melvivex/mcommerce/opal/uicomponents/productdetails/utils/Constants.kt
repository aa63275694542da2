/*
 * Holds the section title that makes ProductDetailsView format a shipping link.
 */
package com.melvivex.mcommerce.opal.uicomponents.productdetails.utils

class Constants {
    companion object {
        const val SHIPPING = "Shipping"
    }
}
