/*
 * Holds an address's type, name, phone and location fields, each with a default so any of them can
 * be left out, and renders the location fields as a two-line display string.
 */
package address2

data class InvalidAddressRequestData(
    val type: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val address1: String = "",
    val address2: String? = "",
    val city: String = "",
    val state: String = "",
    val zipCode: String = "",
    val phone: String = "",
    val isPreferredAddress: Boolean = false,
    val addressId: String = ""
){
    fun getFormattedAddress(): String {
        val sb = StringBuilder()
        sb.append(address1) //address 1
        // A null or empty second line adds nothing, so no stray space appears.
        if(!address2.isNullOrEmpty()){
            sb.append(" ").append(address2) //address 2
        }
        // For example, "1 Main St" and "Apt 2" in Austin, TX 78701 give "1 Main St Apt 2\nAustin,
        // TX 78701".
        sb.append("\n").append(city).append(", ") //city
        sb.append(state).append(" ")
        sb.append(zipCode)
        return sb.toString()
    }
}
