package address

/** One saved shipping address of the account; isDefault marks the preferred one. */
data class AccountShippingAddress(
    val addressId: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val phone: String? = null,
    val isDefault: Boolean = false,
    val isMilitary: Boolean = false
)
