package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday;

// Class name of the view model, used as a map key.
public abstract class HappyBirthdayLazyMapKey {
    /**
     * Must equal the fully qualified name of class d in this package.
     */
    public static String className = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.d";
}
