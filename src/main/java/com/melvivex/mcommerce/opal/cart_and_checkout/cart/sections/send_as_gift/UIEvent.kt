/*
 * One-off events sent from the gift view model to its UI.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift

interface UIEvent{
    data object DismissBottomSheet: UIEvent
}
