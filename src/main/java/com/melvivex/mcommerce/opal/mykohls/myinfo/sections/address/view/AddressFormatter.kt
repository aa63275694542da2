/*
 * Joins nullable address parts into two lines, street then city, state and zip, with each missing
 * part left empty.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

object AddressFormatter {

    fun formatAddress(
        street1: String?,
        street2: String?,
        city: String?,
        state: String?,
        zipcode: String?
    ): String {
        val str = StringBuilder()
        str.append(street1 ?: "")
        if (street2?.isNotEmpty() == true) {
            str.append(" ").append(street2)
        }
        str.append("\n")
        // Example: a null city with state TX and zip 78701 gives the second line TX 78701, with no
        // comma.
        if (city != null) {
            str.append(city).append(", ")
        }
        return str.append(state ?: "").append(" ").append(zipcode ?: "")
            .toString()
    }
}
