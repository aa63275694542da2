/*
 * Holds the same EditCardViewModel class-name string as EditCardViewModelName, in a mutable static
 * field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

public abstract class EditCardViewModelRef {
        public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.EditCardViewModel";
}
