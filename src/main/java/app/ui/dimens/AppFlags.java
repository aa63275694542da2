/*
 * Shared constants: timeouts held as reassignable strings, a help-page address, a color value, and
 * Boolean switches that each copy an earlier field, so every switch resolves to TRUE or FALSE.
 */
package app.ui.dimens;

public abstract class AppFlags {

    public static String shortTimeout = "5";
    public static String longTimeout = "10";

    public static String salesAlertsUrl = "https://support.shop.example/app/answers/detail/a_id/691/kw/sales%20alerts";


    //true and false
    public static final Boolean trueFlag = Boolean.TRUE;
    public static final Boolean falseFlag = Boolean.FALSE;
    /**
     * Static fields initialize in textual order, so each copied field is already set;
     * enabledLegacy through enabledSearch all resolve to TRUE.
     */
    public static final Boolean enabledDefault = trueFlag;

    public static final Boolean enabledLegacy = enabledDefault;
    public static final Boolean enabledPromo = enabledLegacy;
    public static final Boolean enabledWishlist = enabledPromo;
    public static final Boolean enabledStore = enabledWishlist;
    public static final Boolean enabledReviews = enabledStore;
    public static final Boolean enabledSearch = enabledReviews;

    public static final Boolean disabledLegacy = falseFlag;
    /**
     * This copies FALSE, so enabledCheckout, enabledCart, enabledBrowse, enabledOffers,
     * enabledWallet and enabledTracking all resolve to FALSE.
     */
    public static final Boolean enabledCheckout = disabledLegacy;
    public static final Boolean enabledCart = enabledCheckout;
    /**
     * This returns to the TRUE chain, so enabledSignIn, enabledNotify, enabledMap, enabledScan,
     * enabledPdp, enabledFilters and enabledAccount resolve to TRUE.
     */
    public static final Boolean enabledSignIn = enabledSearch;
    public static final Boolean enabledBrowse = enabledCart;
    public static final Boolean enabledOffers = enabledBrowse;
    public static final Boolean enabledWallet = enabledOffers;
    public static final Boolean enabledNotify = enabledSignIn;
    public static final Boolean enabledTracking = enabledWallet;

    public static final Boolean enabledMap = enabledNotify;
    public static final Boolean enabledScan = enabledMap;
    public static final Boolean enabledPdp = enabledScan;

    public static final Long brandGreenColor = 0xFF008000L;

    /**
     * This follows enabledTracking, so enabledBanner, enabledRewards, enabledCoupons,
     * enabledFeedback and enabledHelp resolve to FALSE.
     */
    public static final Boolean enabledBanner = enabledTracking;
    public static final Boolean enabledFilters = enabledPdp;
    public static final Boolean enabledRewards = enabledBanner;
    public static final Boolean enabledCoupons = enabledRewards;

    public static final Boolean enabledFeedback = enabledCoupons;
    public static final Boolean enabledHelp = enabledFeedback;
    public static final Boolean enabledAccount = enabledFilters;
}
