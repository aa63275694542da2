package com.melvivex.mcommerce.opal.helper.adapter;

/**
 * The legacy REST procedures. MSPRestExecutor maps each one to its Retrofit call; the procedure
 * name is the MSP path that call requests (relative, as the service interface writes it), or the
 * constant's own name otherwise.
 */
public enum AdapterProcedure {

    EDE_CONFIG("/api/resources/v1/resources/edejson"),
    APP_MESSAGES("api/browse/v1/browse/content/appmessages/naappmessages"),
    PMP_MONETIZATION_QUERY("/promotion/v2/multi"),
    PRODUCT_DETAIL("/api/product/v2/browse/product"),
    PRODUCT_PRICE("api/product/v2/browse/product/price"),
    PRODUCT_FOR_DIMENSIONS("/api/browse/v1/browse/catalog"),
    YOUR_PRICE_API("/api/tvs/v3/yourprice"),
    PRODUCT_FOR_DEPARTMENTID("/api/browse/v2/browse/catalog/category"),
    PRODUCT_COUNT("/api/browse/v1/browse/catalog/productCount"),
    INVENTORY_BY_STORESEARCH("/api/browse/v1/browse/inventory"),
    STORE_BY_OPENSEARCH("/api/lookup/v1/lookup/stores"),
    VALIDATE_ORDER("/api/lookup/v1/validation"),
    PRODUCT_OFFERS("/api/lookup/v1/lookup/offers/product"),
    TLD_OFFERS("/api/lookup/v1/lookup/offers"),
    FETCH_ALL_STORES("/api/lookup/v1/lookup/locations"),
    WRITE_REVIEWS_GET_AUTHER("/api/review/v1/bzv/reviews"),
    RATING_REVIEWS("/api/review/v1/bzv/reviews"),
    WRITE_REVIEWS("/api/review/v1/bzv/reviews"),
    QNA_COUNT("/api/review/v1/bzv/QandAs"),
    QNA_DETAIL("/api/review/v1/bzv/QandAs"),
    QNA_GET_AUTHER("/api/review/v1/bzv/QandAs"),
    QNA_SUBMIT_QUESTIONS("/api/review/v1/bzv/questions"),
    QNA_ANSWER_QUESTION("/api/review/v1/bzv/answers"),
    QNA_LIKE_DISLIKE("/api/review/v1/bzv/feedback"),
    CONFIGRATION_MONETIZATION("/api/resources/v1/resources/monetization"),
    CONFIGURATION_DATA("/api/resources/v1/configures/client"),
    CACHE_FLUSH_API("/api/resources/v1/resources/caching/stats"),
    CLIENT_LOGGER("/api/resources/v1/clientLogger"),
    FORGOT_PASSWORD("/api/profile/v1/profile/forgotPassword"),
    GET_CUSTOMER_PROFILE("/api/profile/v1/profile"),
    UPDATE_ACCOUNT("/api/profile/v2/profile"),
    DELETE_SHIPPING_ADDRESS("/api/profile/v1/profile/shipAddress"),
    UPDATE_SHIPPING_ADDRESS("/api/profile/v1/profile/shipAddress"),
    KCCM_AND_COBRAND_CARD("v1/account/payments"),
    CARD_STATUS("/api/profile/v1/profile/payments"),
    SUBSCRIBE_SALES_ALERTS("/api/profile/v1/subscribe/saleAlerts"),
    EXTEND_SESSION("/v1/account/session/extend"),
    WALLET_TOKEN("/v1/wallet/token"),
    MY_SAVED_LISTS("listapi/v1/lists"),
    REGISTRY_ADD_ITEM("listapi/v1/lists/{registryid}/products/{productid}/skus/{sku}"),
    SIGN_OUT("/v1/account/signout"),
    LOCK_ACCOUNT("/api/profile/v2/profile"),
    PREQUAL_ELIGIBILITY("/api/kcc/v1/profile/prequal/eligibility"),
    GET_EDE_RECOMMENDATIONS("/api/recommendations/v1/recommendations/ede/experiences"),
    UPDATE_PASSWORD("/v2/account/password/update"),
    DELIVERY_INFO("/api/browse/v1/browse/deliveryInfo/standard"),
    PRODUCT_MELVIVEX_CASH,
    WELCOME_OVERLAY_CONTENT("/api/browse/v1/browse/content/flex/overlay.jsp"),
    KP_EXISTING_EDUCATION_CONTENT("/api/browse/v1/browse/content/flex/existingusers.jsp"),
    KP_AUTO_PROVISION_CONTENT("/api/browse/v1/browse/content/flex/bralerio-provision.jsp"),
    KP_KCC_ONFILE_EDUCATION_CONTENT("/api/browse/v1/browse/content/flex/newuserwithkcconfile.jsp"),
    KP_LITE_EDUCATION_CONTENT("/api/browse/v1/browse/content/flex/kplite.jsp"),
    REWARD_MINI_TRACKER("v1/account/rewards/tracker"),
    AVAILABILITY_PICKUP("/api/browse/v1/browse/availability/pickup/{skuID}"),
    ADDRESS_VALIDATION("/api/lookup/v1/validation/address"),
    UPDATE_PREFERRED_PAYMENT_TYPE("/api/profile/v1/profile/paymentType/preferred"),
    INITIATE_OTP("/v1/account/resetpassword/instantlink/send"),
    GET_QR_STORES("/api/lookup/v1/lookup/qrstores"),
    UPLOAD_PHOTO_REVIEW("/api/review/v1/bzv/uploadphoto"),
    LOYALITY_LINK("api/loyalty/v1/loyalty/link"),
    LOYALTY_REGISTER_EVENT("api/loyalty/v1/loyalty/profiles/events"),
    LOYALTY_CREATE_PROFILE("api/loyalty/v1/loyalty"),
    LOYALTY_UPDATE_PROFILE("api/loyalty/v1/loyalty/profiles"),
    LOYALTY_PROFILE_ACTIVITIES("api/loyalty/v1/loyalty/profiles/activities"),
    LOYALTY_PROFILE_TRANSACTIONS("api/loyalty/v1/loyalty/profiles/transactions"),
    OTP_STATUS("/v1/account/resetpassword/instantlink/status"),
    LOYALTY_CHARITIES("api/loyalty/v1/loyalty/charities"),
    LOYALTY_POINTS("api/loyalty/v2/loyalty/points"),
    REFER_FRIEND("api/loyalty/v1/loyalty/referFriends"),
    LOYALTY_PROFILE_V2("api/loyalty/v2/loyalty/profiles"),
    KP_PILOT_STOREID("KPPilot/storemapping"),
    SECRET_API_KEY("/api/resources/v1/resources/appconfigs"),
    BI_LINK_ACCOUNT("/v1/account/sephora/linkaccount"),
    BI_Validate_OTP("/v1/account/sephora/validateotp"),
    BI_REGISTER_ACCOUNT("/v1/account/sephora/register"),
    BI_PROFILE_ATTRIBUTES("/v1/profile/attributes"),
    BI_SEPHORA_DETAILS("/v1/account/sephoradetails"),
    MYKOHLS_KCCM_COBRAND_SUMMARY("/v1/kccm/cobrand/summary"),
    MYKOHLS_COBRAND_MAKE_PAYMENT("/v1/kccm/cobrand/clearkey"),
    KCCM_GENERATE_OTP,
    KCCM_SUBMIT_AND_INCOME_AMOUNT_OTP,
    FLOOP_EVENT_API,
    COHERENT_BROWSER_ID_API,
    COHERENT_SESSION_ID_API,
    COHERENT_IDENTITY_ID_API,
    COHERENT_SEARCH_EVENT_API,
    COHERENT_ORDER_COMPLETION_EVENT_API,
    COHERENT_PAGE_VIEW_EVENT_API,
    MELVIVEX_CARD_LINK,
    CMS_FEATURE_BRANDS,
    CMS_HOME,
    CMS_INSTORE_DYK,
    GET_CART,
    RECOMMENDATION,
    TOKEN_REGISRATION,
    UPDATE_CART;

    private final String procedureName;

    AdapterProcedure() {
        this.procedureName = null;
    }

    AdapterProcedure(String procedureName) {
        this.procedureName = procedureName;
    }

    /**
     * Used in logs and to tell which call an Error came from.
     */
    public String getProcedureName() {
        return procedureName != null ? procedureName : name();
    }
}
