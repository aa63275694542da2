package address

/** Body of PUT /v1/account/address/delete. */
data class DeleteAddressRequest(val addressId: String = "")
