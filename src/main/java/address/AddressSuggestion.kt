package address

/** The address the server's validation proposes instead of the one entered (error ADDRESS1006). */
data class AddressSuggestion(
    val address1: String = "",
    val address2: String? = null,
    val city: String = "",
    val state: String = "",
    val zipCode: String = "",
    val zipCodeExt: String? = null
)
