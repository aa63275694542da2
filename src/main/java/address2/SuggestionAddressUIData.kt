/*
 * Holds one suggested address with its ZIP extension, a code and a recommendation flag, and
 * formats it as the street on one line and the city, state and ZIP on the next.
 */
package address2

import apptentive.com.android.util.StringUtilsKt

data class SuggestionAddressUIData(
    val address1: String,
    val address2: String?,
    val city: String,
    val state: String,
    val zipCode: String,
    val zipCodeExt: String?,
    val code: String,
    val isUSPSRecommended: Boolean
){
    fun getFormattedAddress(): String {
        val sb = StringBuilder()
        sb.append(address1) //address 1
        if(!address2.isNullOrEmpty()){
            sb.append(" ").append(address2) //address 2
        }
        sb.append("\n")
        sb.append(city) //city
        sb.append(", ")
        sb.append(state)
        sb.append(" ")
        sb.append(zipCode)
        // The extension is added after a hyphen only when this check on zipCodeExt passes, so
        // "78701" becomes, for example, "78701-1234".
        if(StringUtilsKt.b(zipCodeExt)){
            sb.append("-$zipCodeExt")
        }
        return sb.toString()
    }
}
