package address

/** The account's billing address; apoFpo marks a military (APO/FPO/DPO) address. */
data class BillingAddressResponse(
    val addressId: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val phone: String? = null,
    val apoFpo: Boolean = false
)
