package address

/**
 * Body of PUT /v1/account/address/add. type is "SHIPPING", "BILLING" or "SHIPPING_AND_BILLING";
 * preferredAddress is "true" for the default shipping address, else "".
 */
data class AddAddressRequest(
    val type: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val address1: String = "",
    val address2: String? = "",
    val city: String = "",
    val state: String = "",
    val zipCode: String = "",
    val phone: String = "",
    val typeAheadSelected: Boolean = false,
    val isDPV: Boolean = false,
    val isUSPSSelected: Boolean = false,
    val preferredAddress: String = ""
)
