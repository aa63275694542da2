package com.melvivex.mcommerce.opal.wallet2.Utility

/**
 *  Class to handle different types of Wallet items
 *  @property MELVIVEX_CASH _ Type to specify the item as store cash
 *  @property GIFT_CARD _Type to specify the item as Gift Card
 *  @property COUPONS_ Type to specify the item as Coupons
 *  @property NONE  Type to specify the item that is not present(NONE)
 */
enum class WalletItemType {
    MELVIVEX_CASH,
    GIFT_CARD,

    COUPONS,

    /**
     * Placeholder for no item; close analytics send nothing for it.
     */
    NONE;
}
