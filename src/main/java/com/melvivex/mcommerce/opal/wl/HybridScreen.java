package com.melvivex.mcommerce.opal.wl;

/**
 * The web (hybrid) screens the app opens, each with its page title and the key under which the
 * home activity opens it ("open_screen_key"; null where the home activity has no own screen).
 */
public enum HybridScreen {
    SHOPPINGBAG("shopping bag", "open_shopping_bag_screen"),
    CONFIRMATION("confirmation", null),
    PAYMENT_PAGE("payment", "open_account"),
    PAYMENT_PAGE_ADD_TO_CART("payment", "open_add_to_cart_screen"),
    MY_INFORMATION("my information", "open_account"),
    ORDER_MANAGEMENT("order management", "oprn_order_status_screen"),
    KCCM_SCHEDULE_PAYMENT_VERIFY_ACC("schedule payment verify account", "open_account");

    private final String screenTitle;
    private final String openScreenKey;

    HybridScreen(String screenTitle, String openScreenKey) {
        this.screenTitle = screenTitle;
        this.openScreenKey = openScreenKey;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public String getOpenScreenKey() {
        return openScreenKey;
    }
}
