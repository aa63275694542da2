/*
 * Page section of monetization JSON: customer details, audiences, visitor ID.
 */
package com.melvivex.mcommerce.opal.common.util.monetization

data class MonetizationPageData(
    val customerDetails: MonetizationCustomerDetails,
    val audiences: List<String>,
    val visitorID: String?
)
