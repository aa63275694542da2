/*
 * Holds the same AddCardViewModel class-name string as AddCardViewModelName, in a mutable static
 * field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

public abstract class AddCardViewModelRef {
        public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.AddCardViewModel";
}
