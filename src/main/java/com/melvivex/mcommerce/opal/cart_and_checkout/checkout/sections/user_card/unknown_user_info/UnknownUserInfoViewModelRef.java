package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info;

/**
 * Holds the same class name as UnknownUserInfoViewModelName; change both together.
 */
public abstract class UnknownUserInfoViewModelRef {
        public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoViewModel";
}
