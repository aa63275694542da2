package com.melvivex.mcommerce.opal.wallet.util;

/**
 * Wallet section and list identifiers. The three wallet sections keep one order everywhere:
 * cash first, then coupons/offers, then gift cards/rewards.
 */
public final class Constants {

    private Constants() {
    }

    /** Which pager a wallet card list belongs to. */
    public static final int MELVIVEX_CASH = 0;
    public static final int COUPONS = 1;
    public static final int GIFT_CARD = 2;

    /** Which list a wallet card adapter shows. */
    public static final int CASH_LIST = 0;
    public static final int PROMO_LIST = 1;
    public static final int GIFT_CARD_LIST = 2;

    /** Wallet tab a notification about an item of that kind opens. */
    public static final int POSITION_OF_CASH_TAB_IN_WALLET = 0;
    public static final int POSITION_OF_OFFERS_TAB_IN_WALLET = 1;
    public static final int POSITION_OF_REWARD_TAB_IN_WALLET = 2;

    /** Position passed with a wallet notification that asks the account page to reload the wallet. */
    public static final int WALLET_POSITION = POSITION_OF_CASH_TAB_IN_WALLET;

    /** Coupon state of an item that can be used now. */
    public static final int AVAILABLE = 1;

    /** Points-share errors: more points asked than the balance holds, or than one share allows. */
    public static final String EXCEEDED_BALANCE_POINTS = "You can not share more points than you have";
    public static final String EXCEEDED_MAX_POINTS = "You can not share more than 500 points";

    /** Set when a card of that section was deleted from the wallet list. */
    public static boolean offersDeleted = false;
    public static boolean giftCardDeleted = false;
    public static boolean cashDeleted = false;
}
