/*
 * Groups a preferred shipping address, the other saved addresses and the registry addresses with
 * an incomplete-information flag. The lists stay null rather than empty until set.
 * registryAddressList is the only read-only property, fixed at construction.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShippingAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.data.RegistryAddress

/**
 * Default values handled at data model level.
 */
data class ShippingAddressUIData(
    var preferredAddress: ShippingAddress? = null,
    var nonPreferredAddressList: List<ShippingAddress>? = null,
    var incompleteInformationForCheckout: Boolean = false,
    val registryAddressList: List<RegistryAddress>? = null
) {

    /**
     * Prints all four fields. A null list appears as "null".
     */
    override fun toString(): String {
        return "UserShippingAddressUIData(preferredAddress=${preferredAddress}, nonPreferredAddressList=${nonPreferredAddressList}, " + "incompleteInformationForCheckout=$incompleteInformationForCheckout, registryAddressList=${registryAddressList})"
    }
}
