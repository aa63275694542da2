package address

/** Answer to an address add or edit; message tells what was done (e.g. "Address successfully added."). */
data class AddEditAddressResponse(val message: String? = null)
