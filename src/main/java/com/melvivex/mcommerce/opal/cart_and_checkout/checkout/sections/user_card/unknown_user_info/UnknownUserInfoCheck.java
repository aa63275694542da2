package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info;

/**
 * Availability is fixed: isAvailable takes no input and always returns true.
 */
public abstract class UnknownUserInfoCheck {
    public static boolean isAvailable(){
        return true;
    }
}
