/*
 * Declares the key names under which analytics values are stored. Most are dotted prefix.name keys
 * such as actions.*, app.*, page.*, search.* and user.*, and some are plain-text click labels and
 * state names. Each field is an implicitly public static final String constant. Several names
 * share one value, so code using different names addresses the same key. Some names also repeat
 * values declared in AnalyticsConstants or OmnitureConstants.
 */
package com.talmetec.utils.values;

/**
 * This file is used for keys
 */
public interface AnalyticsKeys {

    /**
     * App_platform below holds the same key.
     */
    String PLATFORM = "app.platform";

    String KCCM_PAY_DETAILS = "app.kcPayDetails";

    String PERSONALISED_OMNITURE_KEY = "exp.pz";

    String ACTION_SPEND_TRACKER_DISPLAYED = "actions.spendTrackerDisplayed";

    String ACTIONS_BOSS_CART_ADD = "actions.bossCartAdd";

    String CARD_SAVINGS_BANNER_CAPITAL_ONE = "app.capitalone";

    String PRODUCT_TEMPLATE = "product.template";

    String ACTION_EVENT = "a.action";

    /**
     * Action_yourPriceView further down holds the same key.
     */
    String ACTION_YOURPRICE_VIEW = "actions.yourPriceView";

    String APP_KC_NOTIFICATION = "app.kcNotification";

    String APP_TRACKING_ENABLED = "app.tracking.enabled";

    String APP_LOCATION_ENABLED = "app.location.enabled";

    String APP_NOTIFICATIONS_ENABLED = "app.notifications.enabled";

    String APP_RELEASE = "app.release";

    String ACTIONS_SEPHORA_PHONE = "actions.sephoraPhone";

    String ACTIONS_SEPHORA_ZIP = "actions.sephoraZip";

    String APP_prodcutID = "app.productId";

    String ACTION_LOYALTY_REGISTRATION = "actions.loyaltyRegistration";

    String ACTION_ACCOUNT_LOGIN = "actions.accountLogin";

    String ACTION_ACCOUNT_SIGNUP = "actions.accountSignUp";

    String Scanner_barcode ="scanner.barcode";
    String Scanner_qrcode ="scanner.qrcode";

    String SCANNER_OPENED = "app.scanneropened";

    String SCANNER_INTERACTIONS = "app.scannerinteractions";

    String SCANNER_UNSUCCESSFUL = "scan.unsuccessful";

    String SCAN_LOCATION = "app.scanlocation";

    String ACTION_NO_RESULTS = "actions.noresults";

    /**
     * Action_successfulscan below holds the same key.
     */
    String ACTION_SUCCESSFULSCAN = "actions.successfulScan";

    String ACTION_USER_STORE_ITEMS = "user.storeitems";

    String ACTIONS_SEPHORA_ACC_CREATE = "actions.sephoraAcctCreate";

    String ONBOARDING_DEFAULT_STORE_SET = "default.store.set";

    String ONBOARDING_IS_FIRST_LAUNCH = "is.first.launch";

    String ONBOARDING_SEEN = "onboarding.seen";
    /**
     * These use a session prefix, so they are distinct keys from APP_NOTIFICATIONS_ENABLED,
     * APP_LOCATION_ENABLED and APP_TRACKING_ENABLED above, which use app.
     */
    String ONBOARDING_ACTION_NOTIFICATIONS_ENABLED = "session.notifications.enabled";
    String ONBOARDING_APP_LOCATION_ENABLED = "session.location.enabled";
    String ONBOARDING_APP_TRACKING_ENABLED = "session.app.tracking.enabled";

    /**
     * Delete-account entries are readable phrases, not dotted keys. These click labels sit beside
     * the DELETE_STATE_* page names further down.
     */
    String DELETE_ACTION_CLICK = "account - delete account click";
    String DELETE_ACTION_CONTINUE = "delete account confirmation modal - continue delete button click";
    String DELETE_ACTION_CANCEL = "delete account confirmation modal - cancel delete link click";

    String DELETE_ACTION_FINAL = "delete account final step - delete my account button click";
    String DELETE_ACTION_FINAL_CANCEL = "delete account final step - delete my account cancel link click";
    String DELETE_ACTION_PASSWORD_RETRY = "delete account incorrect password - try again click";

    String ONBOARDING_SUCCESS_SEEN = "onboarding.success.seen";

    String ONBOARDING_TEST = "app.test";

    /**
     * Kp_errorcode here and ERROR_CODE in AnalyticsConstants hold this same error.code value.
     */
    String ACTIONS_ERROR_CODE = "error.code";

    String ACTIONS_ELITEMAINTAIN_MSG = "actions.eliteMaintainMsg";

    String ACTIONS_ELITE_ADD_PROMPT = "actions.eliteaddprompt";

    String ACTIONS_ELITE_KCC_SWITCH_MSG = "actions.eliteKccSwitchMsg";

    String ACTIONS_ELITE_PREFER_PROMPT = "actions.elitePreferPrompt";

    String ACTIONS_NONELITE_MSG = "actions.nonEliteMsg";

    String ACTIONS_VIDEO_START = "actions.videoStart";
    String ACTIONS_VIDEO_HALF = "actions.videoHalf";
    /**
     * The value ends in videoFull, not videoEnd, so any lookup by value must use that text.
     */
    String ACTIONS_VIDEO_END = "actions.videoFull";

    /**
     * These two names hold one identical value, as do ACTIONS_PDP_VIEW and Action_prodview.
     */
    String ACTIONS_PDP_VIDEO_START = "actions.pdpVideoStart";
    String ACTIONS_VIDEO_PDP_VIDEO_START = "actions.pdpVideoStart";
    String ACTIONS_PDP_VIEW = "actions.prodView";
    /**
     * A plain phrase with a space and capitals, unlike the dotted keys around it.
     */
    String ACTIONS_PRODUCT_SHARED = "Product Shared";

    /**
     * AnalyticsConstants declares this name with the same value. A class implementing both
     * interfaces must qualify it, because the inherited simple name is ambiguous in Java.
     */
    String ACTIONS_LOYALTY_INVITE = "actions.loyaltyinvite";

    String DELETE_STATE_DELETING= "delete account:we are deleting your account";
    String DELETE_STATE_FAILED_PASSWORD= "delete account:incorrect password";
    String DELETE_STATE_FAILED= "delete account:failed";
    String DELETE_STATE_PAGE= "delete account:final confirmation step";
    String DELETE_STATE_MODAL= "delete account confirmation modal";

    String ACTIONS_ALT_IMAGEVIEW = "actions.altImageView";
    /**
     * Actions_gwppwpView further down holds the same key.
     */
    String ACTIONS_GWP_PWP = "actions.gwppwpView";


    String ACTIONS_SEPHORA_LINK_SUCCESS = "actions.sephoraLinkSuccess";

    String ACTIONS_SEPHORA_EMAIL_NOT_FOUND = "actions.sephoraEmailNotFound";

    String ACTIONS_SEPHORA_EMAIL_NOT_LINKED = "actions.sephoraEmailNotLinked";


    String Kp_errorcode = "error.code";

    /**
     * OmnitureConstants also declares EVENT_85, so the same qualification rule applies to a class
     * implementing both.
     */
    String EVENT_85 = "event85";

    //BabyRegistry Analytics IDs
    String BABY_REGISTRY_ID = "registryinfo.registryID";

    /**
     * The key is app.internalcampaign and contains no icid part.
     */
    String Homepage_ICID = "app.internalcampaign";

    //VideoPlayer
    String ACTIONS_TFIMPRESSION = "actions.tfImpression";
    String VIDEO_NAME = "video.name";

    //Track
    String TrackAction = "trackAction";

    String TrackState = "trackState";

    //MATRIX_CLICKLOCATION
    String MATRIX_CLICKLOCATION = "matrix.clickLocation";

    String PRODUCT_INFOSELECTED = "product.infoSelected";

    String PRODUCT_INFOINSTANCE = "product.infoInstance";

    String Product_availDeliveryTypes = "product.availDeliveryTypes";
    String Product_findingMethod = "product.findingMethod";

    /**
     * PAGE_NAME and Page_name are two names for page.name. Likewise, PAGE_SITE_SECTION and
     * Page_siteSection both hold page.siteSection.
     */
    String PAGE_NAME = "page.name";

    String Page_name = "page.name";
    String Page_siteSection = "page.siteSection";
    String Page_previous = "page.previous";
    String Page_type = "page.type";

    String Actions_visualNavClick = "actions.visualNavClick";
    String Actions_visualNavImp = "actions.visualNavImp";

    String Action_prodOverview = "actions.prodOverview";

    String Action_setDefaultStore = "actions.setDefaultStore";

    String Action_findinstore = "actions.findInStore";

    //Search Term refinements
    String Search_term = "search.term";

    String Search_type = "search.type";

    //Share Methods
    String Share_socialPlatform = "share.socialPlatform";

    //Sort and Store
    String Sort_view = "sort.view";

    String Search_resultNumber = "search.resultNumber";
    String Action_gwppwpadd = "actions.gwppwpAdd";
    String Action_noresultsearch = "actions.noResultSearch";


    //    BabyRegistry Activity Analytics keys
    String Registry_name = "registry.name";

    String PAGE_FEATURE = "page.feature";

    String PAGE_SITE_SECTION = "page.siteSection";

    //Action_Set Default Store
    String Store_number = "store.number";

    /**
     * Store_number above holds the same key.
     */
    String MY_STORE_STORE_NUMBER = "store.number";

    String Store_search = "store.search";

    String Action_storesearch = "actions.storeSearch";

    //SocialShare
    String Action_socialshare = "actions.socialShare";

    String Action_visualSearch = "actions.visualSearch";

    String Action_voiceSearch = "actions.voiceSearch";

    String ACTION_CHECKOUT = "actions.checkout";

    String ACTION_CHECKOUT_TYPE = "order.checkoutType";

    String ACTION_IBCART_ADD = "actions.ibCartAdd";

    /**
     * Despite the IB in its name, the value is actions.purchase, with no ib part.
     */
    String ACTION_IBPURCHASE = "actions.purchase";
    String ACTION_IBVIEW = "actions.ibView";

    String IB_BILLZIP ="order.billingZip";
    String IB_BILLSTATE ="order.billingState";
    String IB_DISCOUNTID = "order.discountId";

    String Action_logout = "actions.logout";

    String Action_internalsearch = "actions.internalSearch";

    String Cart_id = "cart.id";

    String Action_pmpRefine = "actions.pmpRefine";

    //Action_PDP_views
    String Action_prodview = "actions.prodView";


    /**
     * Online maps to shortcutViewOut and in-store maps to shortcutViewIn. Neither value contains
     * the word online or instore.
     */
    String Action_shortcutOnline = "actions.shortcutViewOut";

    String Action_shortcutInstore = "actions.shortcutViewIn";

    //PIckup Cart Add
    String Actions_pickupcartadd = "actions.pickupCartAdd";

    //BraleRio events
    String Action_kpsignup = "actions.kpSignup";

    String Action_kpPartialTransaction = "actions.kpPartialTransaction";

    String Action_kpscan = "actions.kpScan";

    String Action_kptransaction = "actions.kpTransaction";

    String Action_walletadd = "actions.walletAdd";


    String Action_shareList = "actions.shareList";

    String Action_successfulscan = "actions.successfulScan";

    String Action_giftRegistryCreate = "actions.giftRegistryCreate";

    String Action_cart = "actions.cart";

    String Action_captchaPresent = "actions.captchaPresent";

    String Action_addToList = "actions.addToList";

    String Action_removeFromList = "actions.removeFromList";
    String Action_inStoreMode = "actions.inStoreMode";
    String Action_inStoreProdView = "actions.inStoreProdView";
    String Action_yourPriceView = "actions.yourPriceView";
    String Action_merchinstance = "actions.merchInstance";
    String Action_listCreate = "actions.listCreate";
    String Actions_listCreateConfirm = "actions.listCreateConfirm";


    String ACTION_PROD_VIEW_VIS_NAV_BOOSTED = "actions.prodViewVisNavBoost";


    String ACTION_PMP_VIS_NAV_BOOSTED = "actions.pmpVisNavBoosted";


    String Action_bazaarvoice = "actions.bazaarvoice";
    String Action_cartView = "actions.cartView";


    String Action_cartadd = "actions.cartAdd";

    String Action_modifycart = "actions.modifyCart";

    String Actions_kpDiscount = "actions.kpDiscount";

    String Actions_kpAllDiscount = "actions.kpAllDiscounts";

    String Bazaarvoice_actionName = "bazaarvoice.actionName";

    // bopus-action and error codes
    String Actions_bopusOnlyView = "actions.bopusOnlyView";

    String Actions_pickupCartAdd = "actions.pickupCartAdd";

    String Actions_gwppwpView = "actions.gwppwpView";

    String VERIFY_ADDRESS_NO_SUGGEST = "actions.verifyAddressNoSuggest";
    String VERIFY_ADDRESS_WITH_SUGGEST = "actions.verifyAddressWithSuggest";

    String ACTION_BOPUS_ONLY_ADD = "actions.bopusOnlyAdd";

    String Actions_changeShipBopus = "actions.changeShipBopus";

    String Order_kptransactionId = "order.kpTransactionId";

    /**
     * Events and Products are the only keys in this interface that begin with two ampersands
     * instead of a dotted prefix.
     */
    String Events = "&&events";

    String Products = "&&products";

    String Order_kpOfferKcAdd = "order.kpOfferKcAdd";

    String Dimensions_names = "dimensions.names";
    String Dimensions_values = "dimensions.values";

    String SEARCH_VISUAL_ITEMS_IDENTIFIED = "search.visualItemsIdentified";

    String SEARCH_TYPEAHEADDETAILS = "search.typeAheadDetails";

    String SEARCH_ALGORITHM = "search.algorithm";

    String App_version = "app.version";

    //APP Events
    String App_platform = "app.platform";

    String App_deviceId = "app.deviceId";

    String App_timeStamp = "app.timeStamp";

    String App_interactionNumber = "app.interactionNumber";

    /**
     * App_VisitorApiCoverage and AppVisitorApiCoverage name one key, as do App_channel and CHANNEL
     * below.
     */
    String App_VisitorApiCoverage = "app.visitorApiCoverage";

    String AppVisitorApiCoverage = "app.visitorApiCoverage";

    String App_date = "app.date";

    String App_timePart = "app.timePart";

    String App_channel = "app.channel";

    String CHANNEL = "app.channel";

    String App_ypCustomers = "app.ypCustomers";

    String App_geoFenceOffer = "app.geoFenceOffer";

    String App_UtilityNumber = "app.utilityNumber";

    //Matrix
    String Matrix_all = "matrix.all";

    String Matrix_default = "matrix.default";

    String Matrix_refineTraffic = "matrix.refineTraffic";

    String Matrix_storesUsed = "matrix.storesUsed";

    //AppIndexing
    String AppIndexing_referrer = "s.referrer";

    String AppIndexing_queryString = "campaign.qsparameter";

    String AppIndexing_pageURL = "s.pageURL";

    //User
    String User_session = "user.session";
    String User_MelvivexSessionId = "user.melvivexSessionId";
    String User_cartType = "user.cartType";
    String User_Su_Id = "user.suid";
    String User_customerId = "user.customerId";
    String User_loyaltyId = "user.loyaltyId";
    String User_loggedIn = "user.loggedIn";
}
