/*
 * Gathers 83 service objects from the retrofit_services package and seven okhttp3.Cache instances
 * into one object. Data enters only through the constructor, which copies each of its 90 arguments
 * into a private final field. It leaves only through one getter per field, and each getter returns
 * that same reference on every call. There is no other state, no lazy creation, no cleanup and no
 * required call order beyond construction itself. Four Cache parameters carry annotations from the
 * di.annotations package, while the other three are set apart only by their position in the
 * argument list.
 */
package com.melvivex.mcommerce.opal.helper.adapter.rest;

import com.melvivex.mcommerce.opal.common.app.di.annotations.ProductDetails;
import com.melvivex.mcommerce.opal.common.app.di.annotations.ProductForDepartmentID;
import com.melvivex.mcommerce.opal.common.app.di.annotations.ProductForDimension;
import com.melvivex.mcommerce.opal.common.app.di.annotations.WCSServerMessage;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.AddressVerificationService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BILinkAccountService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BIProfileAttributesService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BIRegisterAccountService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BISephoraDetailsService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BIValidateOTPService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.CoherentEventTrackingService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.CriteoProductService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.FloopEventTrackingService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.GenericRestApiService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.KCCMRetrofitService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.KMNProductService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MelvivexCardLinkService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPAddressValidationService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPAvailabilityPickUp;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCMSEDEConfigService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCacheFlushService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCardStatusService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCharityService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPClientLoggerService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPConfigDataService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPConfigMonetizationService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCreateLoyalityService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPDeleteShippingAddressService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPDeliveryInfo;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPFetchAllStoresService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPForgotPasswordService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPGetCustomerProfileService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPGetEDERecommendationService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPInitiateForgotPasswordOTPService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPInventoryStoreSearchService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPKPAutoProvisionService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPKPEducationService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLinkLoyaltyService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLockAccountService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyPointService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyProfileActivityService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyProfileServiceV2;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyTransactionService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPOTPStatusService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPPrequalEligibilityService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductCountService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductDetailService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductForDepartmentIDService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductForDimensionService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductMelvivexCashService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductMelvivexRewardService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductOfferService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductPriceService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNAAnswerQuestionsService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNACountService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNADetailService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNAGetAuthorService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNALikeDislikeService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNASubmitQuestionsService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQrStoreLookupService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReferFriendService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRegisterEventService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRetrieveStoreIdService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsGetAuthorService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsRatingService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReviewsWriteService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRewardMiniTrackerService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSecretAndApiKeyService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSignOutService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPStoreLocatorService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSubscribeSalesAlertsService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPTLDOffersService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPTokenRegistrationService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateAccountService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateLoyalityService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdatePasswordService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdatePreferredPaymentTypeService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateShippingAddressService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUploadPhotoService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPValidateOrderService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWalletTokenService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWcsServerMessageService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWelcomeOverlayService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MyMelvivexRetrieveOrdersService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MySavedListsService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.PMPBannersService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.RegistryAddToCartService;

import okhttp3.Cache;

/**
 * Holder of retrofit services and cache objects.
 */
public class ServiceHolder {

    /**
     * Each field is private and final, is written exactly once in the constructor and has exactly
     * one getter, so an instance's contents never change after construction. Field order matches
     * neither the constructor's parameter order nor the getters' order. Adding a dependency
     * therefore means editing four places: the field, the parameter, the assignment and the
     * getter. None of these need to sit at matching positions.
     */
    private final MSPCMSEDEConfigService cmsEdeConfigService;
    private final MSPWcsServerMessageService wcsServerMessageService;
    /**
     * This is the first of seven Cache fields. Six of them, this one included, are declared
     * directly after the service whose name they share. The holder itself never connects a cache
     * to its service; it only stores both, so nothing here enforces that the two belong together.
     */
    private final Cache wcsServerMessageCache;
    private final MSPStoreLocatorService storeLocatorService;
    private final MSPProductDetailService productDetailService;
    private final MSPProductPriceService productPriceService;
    private final MSPProductForDimensionService productForDimensionService;
    private final Cache productForDimensionCache;
    private final MSPProductForDepartmentIDService productForDepartmentIDService;
    private final Cache productForDepartmentIDCache;
    private final MSPProductCountService productCountService;
    private final MSPInventoryStoreSearchService inventoryStoreSearchService;
    private final MSPValidateOrderService validateOrderService;
    private final MSPProductOfferService productOfferService;
    private final MSPTLDOffersService tldOffersService;
    /**
     * This is one of three Cache fields, with fetchAllStoresCache and clientLoggerCache, whose
     * constructor parameters carry no annotation. All three share the type Cache and differ only
     * by position, as the 16th, 18th and 32nd parameters. Arguments passed in the wrong order
     * still compile, and each getter then returns another feature's cache.
     */
    private final Cache tldOffersCache;
    private final MSPFetchAllStoresService fetchAllStoresService;
    /**
     * Only fetchAllStoresService sits between this cache's parameter and tldOffersCache's, so the
     * two same-typed arguments are just two places apart at every call site.
     */
    private final Cache fetchAllStoresCache;
    private final MSPReviewsGetAuthorService reviewsGetAuthorService;
    private final MSPReviewsRatingService reviewsRatingService;
    private final MSPReviewsWriteService reviewsWriteService;
    private final MSPUploadPhotoService uploadPhotoService;
    private final MSPQNACountService qnaCountService;
    private final MSPQNADetailService qnaDetailService;
    private final MSPQNAGetAuthorService qnaGetAuthorService;
    private final MSPQNASubmitQuestionsService qnaSubmitQuestionsService;
    private final MSPQNAAnswerQuestionsService qnaAnswerQuestionsService;
    private final MSPQNALikeDislikeService qnaLikeDislikeService;
    private final MSPConfigMonetizationService configMonetizationService;
    private final MSPConfigDataService configDataService;
    private final MSPCacheFlushService cacheFlushService;
    private final MSPClientLoggerService clientLoggerService;
    /**
     * This is the third cache without an annotation. It follows clientLoggerService both among the
     * fields and in the parameter list (31st then 32nd), the same service-then-cache layout used
     * for tldOffers and fetchAllStores.
     */
    private final Cache clientLoggerCache;
    private final MSPForgotPasswordService mspForgotPasswordService;
    private final MSPGetCustomerProfileService mspGetCustomerProfileService;
    private final MSPUpdateAccountService mspUpdateAccountService;
    private final MSPDeleteShippingAddressService mspDeleteShippingAddressService;
    private final MSPUpdateShippingAddressService mspUpdateShippingAddressService;
    private final MSPCardStatusService mspCardStatusService;
    private final MSPSubscribeSalesAlertsService mspSubscribeSalesAlertsService;
    private final MSPTokenRegistrationService mspTokenRegistrationService;
    private final MSPSignOutService mspSignOutService;
    private final MSPLockAccountService mspLockAccountService;
    private final MSPPrequalEligibilityService mspPrequalEligibilityService;
    private final MSPGetEDERecommendationService mspGetEDERecommendationService;
    private final MSPUpdatePasswordService mspUpdatePasswordService;
    private final CriteoProductService criteoProductService;
    /**
     * This field is named exactly like its type. In an expression, Java resolves a simple name to
     * a variable before a type, so the constructor and getKMNProductService reach a variable by
     * that name. In the declaration position just above, the same spelling still names the type.
     */
    private final KMNProductService KMNProductService;
    private final MSPProductMelvivexCashService productMelvivexCashService;
    private final MSPRewardMiniTrackerService rewardMiniTrackerService;
    private final MSPWelcomeOverlayService welcomeOverlayService;
    /**
     * MSPAvailabilityPickUp, like MSPDeliveryInfo below, is a type name without the Service
     * suffix, while its field adds the suffix. When tracing where these types are used, search by
     * the type name rather than the field name.
     */
    private final MSPAvailabilityPickUp availabilityPickUpService;
    /**
     * The fields are declared verification then validation, but the constructor takes
     * MSPAddressValidationService (53rd) before AddressVerificationService (54th). Their types
     * differ, so swapping those two arguments fails to compile rather than mixing them up.
     */
    private final AddressVerificationService addressVerificationService;
    private final MSPAddressValidationService mspAddressValidationService;
    private final MSPUpdatePreferredPaymentTypeService updatePreferredPaymentTypeService;
    private final Cache productDetailCache;
    private final MSPDeliveryInfo deliveryInfoService;
    private final GenericRestApiService genericRestApiService;
    private final MSPLinkLoyaltyService mspLinkLoyaltyService;
    private final MSPRegisterEventService mspRegisterEventService;
    private final MSPCreateLoyalityService mspCreateLoyalityService;
    private final MSPUpdateLoyalityService mspUpdateLoyalityService;
    private final MSPLoyaltyProfileActivityService mspLoyaltyProfileActivityService;
    private final MSPLoyaltyTransactionService mspLoyaltyTransactionService;
    private final MSPCharityService mspCharityService;
    private final MSPLoyaltyPointService mspLoyaltyPointService;
    private final MSPReferFriendService mspReferFriendService;
    private final MSPLoyaltyProfileServiceV2 mspLoyaltyProfileServiceV2;
    private final MSPInitiateForgotPasswordOTPService initiateForgotPasswordOTPService;
    private final MSPOTPStatusService mspotpStatusService;
    private final MSPQrStoreLookupService mspQrStoreLookupService;
    private final MSPKPEducationService mspkpEducationService;
    private final MSPKPAutoProvisionService mspkpAutoProvisionService;
    private final MSPRetrieveStoreIdService mspRetrieveStoreIdService;
    private final MSPProductMelvivexRewardService productMelvivexRewardsService;
    private final MSPSecretAndApiKeyService mspSecretAndApiKeyService;
    private final BILinkAccountService biLinkAccountService;
    private final BIValidateOTPService biValidateOTPService;
    private final PMPBannersService pmpBannersService;
    private final BIRegisterAccountService biRegisterAccountService;
    private final BIProfileAttributesService biProfileAttributesService;
    private final FloopEventTrackingService floopEventTrackingService;
    private final BISephoraDetailsService biSephoraDetailsService;
    private final CoherentEventTrackingService coherentEventTrackingService;
    private final MyMelvivexRetrieveOrdersService myMelvivexRetreiveOrdersService;
    private final KCCMRetrofitService kccmRetrofitService;
    private final MelvivexCardLinkService melvivexCardLinkService;
    private final MSPWalletTokenService mspWalletTokenService;
    private final MySavedListsService mySavedListsService;
    private final RegistryAddToCartService registryAddToCartService;

    /**
     * Assigns each of its 90 arguments straight to the field of the same name with no checks. A
     * null argument is stored as null and shows up only later, when a caller uses what the
     * matching getter returns. Arguments bind by position, and parameter order differs from field
     * order: deliveryInfoService is the 46th parameter yet is declared after productDetailCache.
     * Because every field is final and this constructor never lets this escape, the Java memory
     * model ensures that any thread obtaining the finished object sees all 90 fields as set here.
     */
    public ServiceHolder(MSPCMSEDEConfigService cmsEdeConfigService,
                         MSPWcsServerMessageService wcsServerMessageService,
                         @WCSServerMessage Cache wcsServerMessageCache,
                         MSPStoreLocatorService storeLocatorService,
                         MSPProductDetailService productDetailService,
                         MSPProductPriceService productPriceService,
                         MSPProductForDimensionService productForDimensionService,
                         @ProductForDimension Cache productForDimensionCache,
                         MSPProductForDepartmentIDService productForDepartmentIDService,
                         @ProductForDepartmentID Cache productForDepartmentIDCache,
                         MSPProductCountService productCountService,
                         MSPInventoryStoreSearchService inventoryStoreSearchService,
                         MSPValidateOrderService validateOrderService,
                         MSPProductOfferService productOfferService,
                         MSPTLDOffersService tldOffersService,
                         Cache tldOffersCache,
                         MSPFetchAllStoresService fetchAllStoresService,
                         Cache fetchAllStoresCache,
                         MSPReviewsGetAuthorService reviewsGetAuthorService,
                         MSPReviewsRatingService reviewsRatingService,
                         MSPReviewsWriteService reviewsWriteService,
                         MSPQNACountService qnaCountService,
                         MSPQNADetailService qnaDetailService,
                         MSPQNAGetAuthorService qnaGetAuthorService,
                         MSPQNASubmitQuestionsService qnaSubmitQuestionsService,
                         MSPQNAAnswerQuestionsService qnaAnswerQuestionsService,
                         MSPQNALikeDislikeService qnaLikeDislikeService,
                         MSPConfigMonetizationService configMonetizationService,
                         MSPConfigDataService configDataService,
                         MSPCacheFlushService cacheFlushService,
                         MSPClientLoggerService clientLoggerService,
                         Cache clientLoggerCache,
                         MSPForgotPasswordService mspForgotPasswordService,
                         MSPGetCustomerProfileService mspGetCustomerProfileService,
                         MSPUpdateAccountService mspUpdateAccountService,
                         MSPDeleteShippingAddressService mspDeleteShippingAddressService,
                         MSPUpdateShippingAddressService mspUpdateShippingAddressService,
                         MSPCardStatusService mspCardStatusService,
                         MSPSubscribeSalesAlertsService mspSubscribeSalesAlertsService,
                         MSPTokenRegistrationService mspTokenRegistrationService,
                         MSPSignOutService mspSignOutService,
                         MSPLockAccountService mspLockAccountService,
                         MSPPrequalEligibilityService mspPrequalEligibilityService,
                         MSPGetEDERecommendationService mspGetEDERecommendationService,
                         MSPUpdatePasswordService mspUpdatePasswordService,
                         MSPDeliveryInfo deliveryInfoService,
                         CriteoProductService criteoProductService,
                         KMNProductService KMNProductService,
                         MSPProductMelvivexCashService productMelvivexCashService,
                         MSPRewardMiniTrackerService rewardMiniTrackerService,
                         MSPWelcomeOverlayService welcomeOverlayService,
                         MSPUpdatePreferredPaymentTypeService updatePreferredPaymentTypeService,
                         MSPAddressValidationService mspAddressValidationService,
                         AddressVerificationService addressVerificationService,
                         @ProductDetails Cache productDetailCache,
                         MSPAvailabilityPickUp availabilityPickUpService,
                         GenericRestApiService genericRestApiService,
                         MSPUploadPhotoService uploadPhotoService,
                         MSPLinkLoyaltyService mspLinkLoyaltyService,
                         MSPRegisterEventService mspRegisterEventService,
                         MSPCreateLoyalityService mspCreateLoyalityService,
                         MSPUpdateLoyalityService mspUpdateLoyalityService,
                         MSPLoyaltyProfileActivityService mspLoyaltyProfileActivityService,
                         MSPLoyaltyTransactionService mspLoyaltyTransactionService,
                         MSPCharityService mspCharityService,
                         MSPRetrieveStoreIdService mspRetrieveStoreIdService,
                         MSPKPEducationService mspkpEducationService,
                         MSPKPAutoProvisionService mspkpAutoProvisionService,
                         MSPLoyaltyPointService mspLoyaltyPointService,
                         PMPBannersService pmpBannersService,
                         MSPReferFriendService mspReferFriendService,
                         MSPLoyaltyProfileServiceV2 mspLoyaltyProfileServiceV2,
                         MSPInitiateForgotPasswordOTPService initiateForgotPasswordOTPService,
                         MSPOTPStatusService mspotpStatusService,
                         MSPQrStoreLookupService mspQrStoreLookupService,
                         MSPProductMelvivexRewardService productMelvivexRewardsService,
                         MSPSecretAndApiKeyService mspSecretAndApiKeyService,
                         BILinkAccountService biLinkAccountService,
                         BIValidateOTPService biValidateOTPService,
                         BIRegisterAccountService biRegisterAccountService,
                         BIProfileAttributesService biProfileAttributesService,
                         BISephoraDetailsService biSephoraDetailsService,
                         FloopEventTrackingService floopEventTrackingService,
                         CoherentEventTrackingService coherentEventTrackingService,
                         MyMelvivexRetrieveOrdersService myMelvivexRetreiveOrdersService,
                         KCCMRetrofitService kccmRetrofitService,
                         MelvivexCardLinkService melvivexCardLinkService,
                         MSPWalletTokenService mspWalletTokenService,
                         MySavedListsService mySavedListsService,
                         RegistryAddToCartService registryAddToCartService) {
        // Assignments run in field declaration order, not parameter order. For example,
        // uploadPhotoService is set right after the review services although it is the 58th
        // parameter. Each line is independent, so their order has no effect. The this. prefix is
        // needed on every line because each parameter shadows its field. Without it, the line
        // would assign the parameter to itself and leave the final field unassigned, which does
        // not compile.
        this.cmsEdeConfigService = cmsEdeConfigService;
        this.wcsServerMessageService = wcsServerMessageService;
        // The @WCSServerMessage marker stays on the parameter; neither the field nor
        // getWcsServerMessageCache carries it. As a result, the returned value gives no sign of
        // which cache it is.
        this.wcsServerMessageCache = wcsServerMessageCache;
        this.storeLocatorService = storeLocatorService;
        this.productDetailService = productDetailService;
        this.productPriceService = productPriceService;
        this.productForDimensionService = productForDimensionService;
        this.productForDimensionCache = productForDimensionCache;
        this.productForDepartmentIDService = productForDepartmentIDService;
        this.productForDepartmentIDCache = productForDepartmentIDCache;
        this.productCountService = productCountService;
        this.inventoryStoreSearchService = inventoryStoreSearchService;
        this.validateOrderService = validateOrderService;
        this.productOfferService = productOfferService;
        this.tldOffersService = tldOffersService;
        // Comes from the 16th parameter, which has no annotation. If a caller passed the
        // fetch-all-stores cache here instead, the code would still compile, and the two getters
        // would hand back each other's caches.
        this.tldOffersCache = tldOffersCache;
        this.fetchAllStoresService = fetchAllStoresService;
        this.fetchAllStoresCache = fetchAllStoresCache;
        this.reviewsGetAuthorService = reviewsGetAuthorService;
        this.reviewsRatingService = reviewsRatingService;
        this.reviewsWriteService = reviewsWriteService;
        this.uploadPhotoService = uploadPhotoService;
        this.qnaCountService = qnaCountService;
        this.qnaDetailService = qnaDetailService;
        this.qnaGetAuthorService = qnaGetAuthorService;
        this.qnaSubmitQuestionsService = qnaSubmitQuestionsService;
        this.qnaAnswerQuestionsService = qnaAnswerQuestionsService;
        this.qnaLikeDislikeService = qnaLikeDislikeService;
        this.configMonetizationService = configMonetizationService;
        this.configDataService = configDataService;
        this.cacheFlushService = cacheFlushService;
        this.clientLoggerService = clientLoggerService;
        // Filled from the 32nd parameter, the last Cache without an annotation. Moving any Cache
        // parameter past another Cache parameter keeps existing calls compiling. After such a
        // reordering, re-check all seven Cache positions at every call that builds a holder.
        this.clientLoggerCache = clientLoggerCache;
        this.mspForgotPasswordService = mspForgotPasswordService;
        this.mspGetCustomerProfileService = mspGetCustomerProfileService;
        this.mspUpdateAccountService = mspUpdateAccountService;
        this.mspDeleteShippingAddressService = mspDeleteShippingAddressService;
        this.mspUpdateShippingAddressService = mspUpdateShippingAddressService;
        this.mspCardStatusService = mspCardStatusService;
        this.mspSubscribeSalesAlertsService = mspSubscribeSalesAlertsService;
        this.mspTokenRegistrationService = mspTokenRegistrationService;
        this.mspSignOutService = mspSignOutService;
        this.mspLockAccountService = mspLockAccountService;
        this.mspPrequalEligibilityService = mspPrequalEligibilityService;
        this.mspGetEDERecommendationService = mspGetEDERecommendationService;
        this.mspUpdatePasswordService = mspUpdatePasswordService;
        this.criteoProductService = criteoProductService;
        // Here the parameter hides both the field and the type KMNProductService. The this. prefix
        // is the only way to name the field, and the right-hand side refers to the parameter.
        this.KMNProductService = KMNProductService;
        this.productMelvivexCashService = productMelvivexCashService;
        this.rewardMiniTrackerService = rewardMiniTrackerService;
        this.welcomeOverlayService = welcomeOverlayService;
        this.availabilityPickUpService = availabilityPickUpService;
        this.addressVerificationService = addressVerificationService;
        this.mspAddressValidationService = mspAddressValidationService;
        this.updatePreferredPaymentTypeService = updatePreferredPaymentTypeService;
        // productDetailCache arrives as the 55th parameter, fifty places after
        // productDetailService, between AddressVerificationService and MSPAvailabilityPickUp. Only
        // its annotation and its position set it apart from the other six caches.
        this.productDetailCache = productDetailCache;
        this.deliveryInfoService = deliveryInfoService;
        this.genericRestApiService = genericRestApiService;
        this.mspLinkLoyaltyService = mspLinkLoyaltyService;
        this.mspRegisterEventService = mspRegisterEventService;
        this.mspCreateLoyalityService = mspCreateLoyalityService;
        this.mspUpdateLoyalityService = mspUpdateLoyalityService;
        this.mspLoyaltyProfileActivityService = mspLoyaltyProfileActivityService;
        this.mspLoyaltyTransactionService = mspLoyaltyTransactionService;
        this.mspCharityService = mspCharityService;
        this.mspLoyaltyPointService = mspLoyaltyPointService;
        this.mspReferFriendService = mspReferFriendService;
        this.mspLoyaltyProfileServiceV2 = mspLoyaltyProfileServiceV2;
        this.initiateForgotPasswordOTPService = initiateForgotPasswordOTPService;
        this.mspotpStatusService = mspotpStatusService;
        this.mspQrStoreLookupService = mspQrStoreLookupService;
        this.mspkpEducationService = mspkpEducationService;
        this.mspkpAutoProvisionService = mspkpAutoProvisionService;
        this.mspRetrieveStoreIdService = mspRetrieveStoreIdService;
        this.productMelvivexRewardsService = productMelvivexRewardsService;
        this.mspSecretAndApiKeyService = mspSecretAndApiKeyService;
        this.biLinkAccountService = biLinkAccountService;
        this.biValidateOTPService = biValidateOTPService;
        this.pmpBannersService = pmpBannersService;
        this.biRegisterAccountService = biRegisterAccountService;
        this.biProfileAttributesService = biProfileAttributesService;
        this.floopEventTrackingService = floopEventTrackingService;
        this.biSephoraDetailsService = biSephoraDetailsService;
        this.coherentEventTrackingService = coherentEventTrackingService;
        this.myMelvivexRetreiveOrdersService = myMelvivexRetreiveOrdersService;
        this.kccmRetrofitService = kccmRetrofitService;
        this.melvivexCardLinkService = melvivexCardLinkService;
        this.mspWalletTokenService = mspWalletTokenService;
        this.mySavedListsService = mySavedListsService;
        // This is the last parameter, field and assignment. Adding a parameter anywhere changes
        // the constructor's arity, so every call that builds a ServiceHolder must be updated to
        // match. Each new argument must be placed at the same position as its new parameter.
        this.registryAddToCartService = registryAddToCartService;
    }

    /**
     * Getters are listed mostly alphabetically by their own names, which often differ from field
     * names. Each returns the stored reference itself, so all callers of a given getter share one
     * instance for the holder's lifetime.
     */
    public AddressVerificationService getAddressVerificationService() {
        return addressVerificationService;
    }

    /**
     * Returns mspkpAutoProvisionService under a name that drops the mspkp prefix of the field and
     * the MSPKP prefix of its type. Trace callers by this getter name.
     */
    public MSPKPAutoProvisionService getAutoProvisionService() {
        return mspkpAutoProvisionService;
    }

    public MSPAvailabilityPickUp getAvailabilityPickUpService() {
        return availabilityPickUpService;
    }

    public BILinkAccountService getBiLinkAccountService() {
        return biLinkAccountService;
    }

    /**
     * The getter says Attribute in the singular, while its field and type say Attributes. Search
     * with the singular form to find callers.
     */
    public BIProfileAttributesService getBiProfileAttributeService() {
        return biProfileAttributesService;
    }

    public BIRegisterAccountService getBiRegisterAccountService() {
        return biRegisterAccountService;
    }

    public BISephoraDetailsService getBiSephoraDetailsService() {
        return biSephoraDetailsService;
    }

    public BIValidateOTPService getBiValidateOTPService() {
        return biValidateOTPService;
    }

    public MSPCacheFlushService getCacheFlushService() {
        return cacheFlushService;
    }

    /**
     * okhttp3.Cache is Closeable, and every caller receives this same instance. Closing, evicting
     * or deleting through this reference therefore affects everyone else who reads it from this
     * holder.
     */
    public Cache getClientLoggerCache() {
        return clientLoggerCache;
    }

    public MSPClientLoggerService getClientLoggerService() {
        return clientLoggerService;
    }

    public MSPCMSEDEConfigService getCmsEdeConfigService() {
        return cmsEdeConfigService;
    }

    public CoherentEventTrackingService getCoherentEventTrackingService() {
        return coherentEventTrackingService;
    }

    public MSPConfigDataService getConfigDataService() {
        return configDataService;
    }

    public MSPConfigMonetizationService getConfigMonetizationService() {
        return configMonetizationService;
    }

    public CriteoProductService getCriteoProductService() {
        return criteoProductService;
    }

    public MSPDeliveryInfo getDeliveryInfoService() {
        return deliveryInfoService;
    }

    /**
     * Returns mspkpEducationService under a name built from neither that field nor its type
     * MSPKPEducationService. Trace callers by this getter name.
     */
    public MSPKPEducationService getEducationScreenService() {
        return mspkpEducationService;
    }

    public Cache getFetchAllStoresCache() {
        return fetchAllStoresCache;
    }

    public MSPFetchAllStoresService getFetchAllStoresService() {
        return fetchAllStoresService;
    }

    public FloopEventTrackingService getFloopEventTrackingService() {
        return floopEventTrackingService;
    }

    public GenericRestApiService getGenericRestApiService() {
        return genericRestApiService;
    }

    public MSPInitiateForgotPasswordOTPService getInitiateForgotPasswordOTPService() {
        return initiateForgotPasswordOTPService;
    }

    public MSPInventoryStoreSearchService getInventoryStoreSearchService() {
        return inventoryStoreSearchService;
    }

    /**
     * The returned name resolves to the field, not the type, because in an expression Java picks a
     * variable over a type with the same spelling. The return type and the returned value look
     * identical here but name different things.
     */
    public KMNProductService getKMNProductService() {
        return KMNProductService;
    }

    public KCCMRetrofitService getKccmRetrofitService() {
        return kccmRetrofitService;
    }

    public MelvivexCardLinkService getMelvivexCardLinkService() {
        return melvivexCardLinkService;
    }

    /**
     * Drops the prefix its field carries, unlike neighbours such as getMSPLoyaltyPointService.
     * Getter prefixes here come in three forms (none, getMSP and getMsp), so search by type when
     * hunting for callers.
     */
    public MSPLoyaltyProfileActivityService getLoyaltyProfileActivityService() {
        return mspLoyaltyProfileActivityService;
    }

    public MSPCharityService getMSPCharityService() {
        return mspCharityService;
    }

    public MSPLoyaltyPointService getMSPLoyaltyPointService() {
        return mspLoyaltyPointService;
    }

    public MSPLoyaltyProfileServiceV2 getMSPLoyaltyProfileServiceV2() {
        return mspLoyaltyProfileServiceV2;
    }

    public MSPLoyaltyTransactionService getMSPLoyaltyTransactionService() {
        return mspLoyaltyTransactionService;
    }

    public MSPQrStoreLookupService getMSPQrStoreLookupService() {
        return mspQrStoreLookupService;
    }

    public MSPReferFriendService getMSPReferFriendService() {
        return mspReferFriendService;
    }

    /**
     * Uses the upper-case getMSP prefix, while the companion getMspCreateLoyalityService uses
     * getMsp. Callers must match the exact capitalisation of each.
     */
    public MSPUpdateLoyalityService getMSPUpdateLoyalityService() {
        return mspUpdateLoyalityService;
    }

    public MSPAddressValidationService getMspAddressValidationService() {
        return mspAddressValidationService;
    }

    public MSPCardStatusService getMspCardStatusService() {
        return mspCardStatusService;
    }

    public MSPCreateLoyalityService getMspCreateLoyalityService() {
        return mspCreateLoyalityService;
    }

    public MSPDeleteShippingAddressService getMspDeleteShippingAddressService() {
        return mspDeleteShippingAddressService;
    }

    public MSPForgotPasswordService getMspForgotPasswordService() {
        return mspForgotPasswordService;
    }

    public MSPGetCustomerProfileService getMspGetCustomerProfileService() {
        return mspGetCustomerProfileService;
    }

    public MSPGetEDERecommendationService getMspGetEDERecommendationService() {
        return mspGetEDERecommendationService;
    }

    public MSPLinkLoyaltyService getMspLinkLoyaltyService() {
        return mspLinkLoyaltyService;
    }

    public MSPLockAccountService getMspLockAccountService() {
        return mspLockAccountService;
    }

    public MSPPrequalEligibilityService getMspPrequalEligibilityService() {
        return mspPrequalEligibilityService;
    }

    /**
     * Returns productPriceService, whose field has no msp prefix. Other product getters such as
     * getProductDetailService drop the prefix, while this one adds it.
     */
    public MSPProductPriceService getMspProductPriceService() {
        return productPriceService;
    }

    public MSPRegisterEventService getMspRegisterEventService() {
        return mspRegisterEventService;
    }

    public MSPRetrieveStoreIdService getMspRetrieveStoreIdService() {
        return mspRetrieveStoreIdService;
    }

    public MSPSecretAndApiKeyService getMspSecretAndApiKeyService() {
        return mspSecretAndApiKeyService;
    }

    public MSPSignOutService getMspSignOutService() {
        return mspSignOutService;
    }

    public MSPSubscribeSalesAlertsService getMspSubscribeSalesAlertsService() {
        return mspSubscribeSalesAlertsService;
    }

    public MSPTokenRegistrationService getMspTokenRegistrationService() {
        return mspTokenRegistrationService;
    }

    public MSPUpdateAccountService getMspUpdateAccountService() {
        return mspUpdateAccountService;
    }

    public MSPUpdatePasswordService getMspUpdatePasswordService() {
        return mspUpdatePasswordService;
    }

    public MSPUpdateShippingAddressService getMspUpdateShippingAddressService() {
        return mspUpdateShippingAddressService;
    }

    /**
     * Follows the field's lower-case otp rather than the type name MSPOTPStatusService. A search
     * for OTPStatus in method names will miss this getter.
     */
    public MSPOTPStatusService getMspotpStatusService() {
        return mspotpStatusService;
    }

    public MyMelvivexRetrieveOrdersService getMyMelvivexRetreiveOrdersService() {
        return myMelvivexRetreiveOrdersService;
    }

    public MySavedListsService getMySavedListsService() {
        return mySavedListsService;
    }

    public PMPBannersService getPMPBannersService() {
        return pmpBannersService;
    }

    public MSPProductCountService getProductCountService() {
        return productCountService;
    }

    public Cache getProductDetailCache() {
        return productDetailCache;
    }

    public MSPProductDetailService getProductDetailService() {
        return productDetailService;
    }

    public Cache getProductForDepartmentIDCache() {
        return productForDepartmentIDCache;
    }

    public MSPProductForDepartmentIDService getProductForDepartmentIDService() {
        return productForDepartmentIDService;
    }

    public Cache getProductForDimensionCache() {
        return productForDimensionCache;
    }

    public MSPProductForDimensionService getProductForDimensionService() {
        return productForDimensionService;
    }

    public MSPProductMelvivexCashService getProductMelvivexCashService() {
        return productMelvivexCashService;
    }

    /**
     * The getter says "Reward", singular. The field says productMelvivexRewardsService.
     */
    public MSPProductMelvivexRewardService getProductMelvivexRewardService() {
        return productMelvivexRewardsService;
    }

    public MSPProductOfferService getProductOfferService() {
        return productOfferService;
    }

    public MSPQNAAnswerQuestionsService getQnaAnswerQuestionsService() {
        return qnaAnswerQuestionsService;
    }

    public MSPQNACountService getQnaCountService() {
        return qnaCountService;
    }

    public MSPQNADetailService getQnaDetailService() {
        return qnaDetailService;
    }

    public MSPQNAGetAuthorService getQnaGetAuthorService() {
        return qnaGetAuthorService;
    }

    public MSPQNALikeDislikeService getQnaLikeDislikeService() {
        return qnaLikeDislikeService;
    }

    public MSPQNASubmitQuestionsService getQnaSubmitQuestionsService() {
        return qnaSubmitQuestionsService;
    }

    public RegistryAddToCartService getRegistryAddToCartService() {
        return registryAddToCartService;
    }

    public MSPReviewsGetAuthorService getReviewsGetAuthorService() {
        return reviewsGetAuthorService;
    }

    public MSPReviewsRatingService getReviewsRatingService() {
        return reviewsRatingService;
    }

    public MSPReviewsWriteService getReviewsWriteService() {
        return reviewsWriteService;
    }

    public MSPRewardMiniTrackerService getRewardMiniTrackerService() {
        return rewardMiniTrackerService;
    }

    public MSPStoreLocatorService getStoreLocatorService() {
        return storeLocatorService;
    }

    /**
     * This getter, getFetchAllStoresCache and getClientLoggerCache return values that depend only
     * on argument position at construction. A wrong cache here points back to the call that built
     * the holder.
     */
    public Cache getTldOffersCache() {
        return tldOffersCache;
    }

    public MSPTLDOffersService getTldOffersService() {
        return tldOffersService;
    }

    public MSPUpdatePreferredPaymentTypeService getUpdatePreferredPaymentTypeService() {
        return updatePreferredPaymentTypeService;
    }

    public MSPUploadPhotoService getUploadPhotoService() {
        return uploadPhotoService;
    }

    public MSPValidateOrderService getValidateOrderService() {
        return validateOrderService;
    }

    /**
     * Returns mspWalletTokenService under a name without the msp prefix, whereas most msp-prefixed
     * fields keep an Msp or MSP prefix in their getter names.
     */
    public MSPWalletTokenService getWalletTokenService() {
        return mspWalletTokenService;
    }

    public Cache getWcsServerMessageCache() {
        return wcsServerMessageCache;
    }

    /**
     * Counterpart of getWcsServerMessageCache above. The two came in as the 2nd and 3rd arguments,
     * and their types differ, so building the holder with them swapped would fail to compile.
     */
    public MSPWcsServerMessageService getWcsServerMessageService() {
        return wcsServerMessageService;
    }

    /**
     * This is the final getter. Like the rest, it is a plain read of a final field, so it may be
     * called any number of times from any thread after construction, with no side effects.
     */
    public MSPWelcomeOverlayService getWelcomeOverlayService() {
        return welcomeOverlayService;
    }
}
