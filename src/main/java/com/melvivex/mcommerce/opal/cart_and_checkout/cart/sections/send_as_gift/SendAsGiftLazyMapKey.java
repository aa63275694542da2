package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift;

// Class name of the view model, used as a map key.
public abstract class SendAsGiftLazyMapKey {
    /**
     * Must equal the view model's fully qualified class name after any rename.
     */
    public static String className = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.SendAsGiftViewModel";
}
