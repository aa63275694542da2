package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info;

/**
 * Fully qualified view model class name; UnknownUserInfoViewModelRef must hold the same string.
 */
public abstract class UnknownUserInfoViewModelName {
            public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoViewModel";
}
