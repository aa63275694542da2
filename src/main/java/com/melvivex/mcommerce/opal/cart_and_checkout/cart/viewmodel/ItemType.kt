package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel

/**
 * Type of a cart item; [apiItemTypeName] is the name the API uses for it.
 * */
enum class ItemType(val apiItemTypeName: String) {
    /**
     * Some API names differ from constant names, so match on apiItemTypeName, not name.
     */
    NORMAL("Normal"),
    SEPHORA_GIFT("SEPHORA_GIFT"),
    SEPHORA("SEPHORA"),
    LTL("LTL"),
    MELVIVEX_CARE("Melvivex Care"),
    GIFT_CARD("Gift Card"),
    VGC("VGC"),
    MARKETPLACE("MARKETPLACE")
}
