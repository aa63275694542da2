package com.melvivex.mcommerce.opal.framework.view.fragment.utility;

/**
 * The screen the home shell shows in its content area; HomeActivity keeps the current and the
 * previous one to decide where back and PMP navigation return to.
 */
public enum FragmentOnScreen {
    HOME,
    PRODUCT_MATRIX,
    SEARCH,
    STORE_LOCATOR,
    WALLET,
    WALLET_DEEPLINK,
    KCCM_ACCOUNT,
    KCCM_CARD,
    SALES_ALERT_SIGNUP,
    HELP_AND_CONTACT_US,
    ENROLL_REWARDS
}
