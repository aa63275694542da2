package address

/**
 * Error body of the address calls: a code (e.g. "ADDRESS1006" with a suggestion, "VALID9284" when
 * the address is not found) and a message.
 */
data class AddressErrorResponse(
    val code: String? = null,
    val message: String? = null,
    val suggestion: AddressSuggestion? = null
)
