package address

/** Answer to an address delete; message tells what was done (e.g. "Address successfully deleted."). */
data class DeleteAddressResponse(val message: String? = null)
