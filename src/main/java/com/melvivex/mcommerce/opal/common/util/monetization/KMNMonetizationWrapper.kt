/*
 * Builds a JavaScript statement that assigns monetization data to window.kmnData. Customer ID,
 * loyalty ID, charge flag and visitor ID are read from the application, nested with the injected
 * device info, and serialized to JSON.
 */
package com.melvivex.mcommerce.opal.common.util.monetization

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication

/**
 * A wrapper class that returns a window.kmnData JS call
 */
class KMNMonetizationWrapper(
    private val application: MelvivexPhoneApplication,
    private val deviceInfo: DeviceInfo
) {

    fun getWindowKMNDataJSCall(): String {
        // Customer Info Section
        val customerId: String? = application.authComponent.getCustomerId()
        val melvivexLoyaltyID: String? = application.preferenceHelper.loyaltyID
        // Any value other than true becomes the string "false"; only true gives "true".
        val customerHasMelvivexCharge: String? = when (application.preferenceHelper.melvivexChargeEnableFlag) {
            true -> "true"
            else -> "false"
        }
        val customerDetails = MonetizationCustomerDetails(
            customerID = customerId,
            melvivexLoyaltyID = melvivexLoyaltyID,
            customerHasMelvivexCharge = customerHasMelvivexCharge
        )
        // Audience Info
        val audiences: List<String> = listOf()
        // Visitor ID
        val visitorID: String? = application.preferenceHelper.visitorId
        // Page Data Section
        val pageData = MonetizationPageData(
            customerDetails = customerDetails,
            audiences = audiences,
            visitorID = visitorID
        )
        val kmnData = KMNMonetizationData(pageData, deviceInfo)

        // The JSON goes in as a JS object literal, e.g. window.kmnData = {...};
        return String.format("window.kmnData = %s;", kmnData.toJSONString())
    }
}
