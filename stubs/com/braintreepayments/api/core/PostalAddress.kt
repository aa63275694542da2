// Stand-in for the Braintree v5 payments SDK's postal address (com.braintreepayments.api.core.PostalAddress; v5 is not served by any registry here): the address parts a payment account returned, under the accessor names the app calls.
package com.braintreepayments.api.core

class PostalAddress(
    private val countryCodeAlpha2: String = "",
    private val recipientName: String = "",
    private val locality: String = "",
    private val postalCode: String = "",
    private val streetAddress: String = "",
    private val region: String = "",
    private val extendedAddress: String = ""
) {
    /** Country code (ISO 3166-1 alpha-2). */
    fun a(): String = countryCodeAlpha2
    /** Recipient name. */
    fun b(): String = recipientName
    /** Locality (city). */
    fun c(): String = locality
    /** Postal code. */
    fun d(): String = postalCode
    /** Street address (first line). */
    fun e(): String = streetAddress
    /** Region (state). */
    fun f(): String = region
    /** Extended address (second line). */
    fun g(): String = extendedAddress
}
