package address

/** Body of POST /v1/account/addresses: the saved shipping addresses and the billing address. */
data class AddressListResponse(
    val shippingAddresses: List<AccountShippingAddress>? = null,
    val billingAddress: BillingAddressResponse? = null
)
