// Stand-in for the Braintree v5 payments SDK's Venmo account nonce (com.braintreepayments.api.venmo.VenmoAccountNonce; v5 is not served by any registry here): the account details under the accessor names the app calls.
package com.braintreepayments.api.venmo

class VenmoAccountNonce(
    private val string: String,
    private val externalId: String = "",
    private val phoneNumber: String = "",
    private val email: String = "",
    private val firstName: String = "",
    private val lastName: String = "",
    private val username: String = ""
) {
    /** External id. */
    fun a(): String = externalId
    /** Phone number. */
    fun b(): String = phoneNumber
    /** Email. */
    fun c(): String = email
    /** First name. */
    fun d(): String = firstName
    /** Last name. */
    fun e(): String = lastName
    /** The nonce string. */
    fun f(): String = string
    /** Username. */
    fun g(): String = username
}
