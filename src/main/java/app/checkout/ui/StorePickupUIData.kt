/*
 * Mutable store pickup UI state: stores keyed by string, kept in insertion order by default, plus
 * nullable alternate pickup person fields that start empty.
 */
package app.checkout.ui

data class StorePickupUIData(
    var fieldsThatMightNeedRefreshing: List<List<String>> = emptyList(),
    var pickupStoresMap: Map<String, PickupStoreWithAlternativeContactInformationUIData> = LinkedHashMap(),
    var alternatePickupPersonFirstName: String? = "",
    var alternatePickupPersonLastName: String? = "",
    var alternatePickupPersonEmail: String? = "",
    var alternatePickupPersonPhoneNumber: String? = ""
)
