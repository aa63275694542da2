package address

/**
 * Body of PUT /v1/account/address/edit: the saved address addressId with its new values.
 */
data class EditAddressRequest(
    val addressId: String = "",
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
