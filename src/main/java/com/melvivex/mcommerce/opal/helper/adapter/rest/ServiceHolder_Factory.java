/*
 * Supplies ServiceHolder objects to Dagger by asking each of ninety injected providers for a value
 * and handing the results, by position, to the ServiceHolder constructor. Most of the values are
 * service objects from the retrofit_services package, and seven are okhttp3.Cache instances. The
 * private constructor can only be reached through the static create method, which stores the
 * providers in final fields without calling any of them. Each get call then reads every provider
 * from left to right and passes the values to newInstance, which builds the ServiceHolder. The
 * fields, constructor, create, get and newInstance all share one parameter order, and the seven
 * Cache providers have the same type, so only their position tells them apart.
 */
package com.melvivex.mcommerce.opal.helper.adapter.rest;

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

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.Cache;

/**
 * Implements Dagger's Factory, so the injector treats it as a provider of ServiceHolder. Its only
 * state is the final provider fields, which are of type dagger.internal.Provider. Nothing in the
 * class keeps the ServiceHolder it builds, so each get call constructs a new one from whatever the
 * providers return at that moment.
 */
public final class ServiceHolder_Factory implements Factory<ServiceHolder> {
  /**
   * Position 1 of the shared parameter order. An entry added or moved in one list must be added or
   * moved at the same index in every list: the fields, constructor parameters, assignments,
   * create, get, newInstance and the ServiceHolder constructor call. Otherwise arguments land in
   * the wrong slots. Where the types differ, a mismatch becomes a compile error; where they are
   * the same, as with the Cache providers, it compiles and goes unnoticed.
   */
  private final Provider<MSPCMSEDEConfigService> cmsEdeConfigServiceProvider;

  private final Provider<MSPWcsServerMessageService> wcsServerMessageServiceProvider;

  /**
   * First of seven Provider<Cache> fields, at position 3, paired by name with the service provider
   * at position 2. okhttp3.Cache is OkHttp's HTTP response cache. Because all seven cache
   * providers share one type, swapping any two of them in create, the constructor or get still
   * compiles and quietly gives ServiceHolder the wrong cache. The name and the slot are the only
   * record of which cache belongs where.
   */
  private final Provider<Cache> wcsServerMessageCacheProvider;

  private final Provider<MSPStoreLocatorService> storeLocatorServiceProvider;

  /**
   * Position 5. Its response cache sits far away at position 55, as productDetailCacheProvider.
   * The other six service and cache pairs sit side by side (2 and 3, 7 and 8, 9 and 10, 15 and 16,
   * 17 and 18, 31 and 32), so that adjacency cannot be used to find this service's cache.
   */
  private final Provider<MSPProductDetailService> productDetailServiceProvider;

  private final Provider<MSPProductPriceService> productPriceServiceProvider;

  private final Provider<MSPProductForDimensionService> productForDimensionServiceProvider;

  /**
   * Second Cache provider, at position 8, directly after the dimension product service at position
   * 7. Moving it by even one slot would put it in position 7 or 9, where a service of a different
   * type is expected, so that mistake fails to compile. A swap with another Cache slot, such as
   * position 10, would not.
   */
  private final Provider<Cache> productForDimensionCacheProvider;

  private final Provider<MSPProductForDepartmentIDService> productForDepartmentIDServiceProvider;

  /**
   * Third Cache provider, at position 10, following the department-ID product service at 9. Its
   * two neighbouring cache slots, 8 and 16, take the same type, which is why the compiler cannot
   * catch an exchange between this one and either of them.
   */
  private final Provider<Cache> productForDepartmentIDCacheProvider;

  private final Provider<MSPProductCountService> productCountServiceProvider;

  private final Provider<MSPInventoryStoreSearchService> inventoryStoreSearchServiceProvider;

  private final Provider<MSPValidateOrderService> validateOrderServiceProvider;

  private final Provider<MSPProductOfferService> productOfferServiceProvider;

  private final Provider<MSPTLDOffersService> tldOffersServiceProvider;

  /**
   * Fourth Cache provider, at position 16, right after the TLD offers service at 15. Its name
   * shares the tldOffers prefix with that service, and that prefix, together with the slot, is the
   * only link between the two.
   */
  private final Provider<Cache> tldOffersCacheProvider;

  private final Provider<MSPFetchAllStoresService> fetchAllStoresServiceProvider;

  /**
   * Fifth Cache provider, at position 18, paired with the fetch-all-stores service at 17. This is
   * the last cache in the leading run of service and cache pairs. The next cache does not appear
   * until position 32.
   */
  private final Provider<Cache> fetchAllStoresCacheProvider;

  /**
   * Positions 19 to 21 hold three review services, and 22 to 27 hold six QNA services. Each one
   * has its own interface type, so, unlike the cache providers, putting two of them in the wrong
   * order produces a compile error rather than a silent miswiring.
   */
  private final Provider<MSPReviewsGetAuthorService> reviewsGetAuthorServiceProvider;

  private final Provider<MSPReviewsRatingService> reviewsRatingServiceProvider;

  private final Provider<MSPReviewsWriteService> reviewsWriteServiceProvider;

  private final Provider<MSPQNACountService> qnaCountServiceProvider;

  private final Provider<MSPQNADetailService> qnaDetailServiceProvider;

  private final Provider<MSPQNAGetAuthorService> qnaGetAuthorServiceProvider;

  private final Provider<MSPQNASubmitQuestionsService> qnaSubmitQuestionsServiceProvider;

  private final Provider<MSPQNAAnswerQuestionsService> qnaAnswerQuestionsServiceProvider;

  private final Provider<MSPQNALikeDislikeService> qnaLikeDislikeServiceProvider;

  /**
   * Positions 28 and 29 are two config services of distinct types. They are separate from the
   * MSPCMSEDEConfigService at position 1, which is also distinct, so none of the three can stand
   * in for another.
   */
  private final Provider<MSPConfigMonetizationService> configMonetizationServiceProvider;

  private final Provider<MSPConfigDataService> configDataServiceProvider;

  /**
   * Despite its name, this provider is not one of the seven Cache providers. Its type is the
   * MSPCacheFlushService interface, so it cannot be swapped with any okhttp3.Cache slot without a
   * compile error.
   */
  private final Provider<MSPCacheFlushService> cacheFlushServiceProvider;

  private final Provider<MSPClientLoggerService> clientLoggerServiceProvider;

  /**
   * Sixth Cache provider, at position 32, paired with the client logger service at 31. It is the
   * only cache between position 18 and position 55, so an edit anywhere in positions 19 to 54
   * cannot collide with another cache slot unless it moves this one.
   */
  private final Provider<Cache> clientLoggerCacheProvider;

  /**
   * Positions 33 to 45 cover account, password, address, card-status, alert, token, sign-out,
   * lock, eligibility and recommendation services. All have distinct types, so the compiler checks
   * their order here, in create and in newInstance.
   */
  private final Provider<MSPForgotPasswordService> mspForgotPasswordServiceProvider;

  private final Provider<MSPGetCustomerProfileService> mspGetCustomerProfileServiceProvider;

  private final Provider<MSPUpdateAccountService> mspUpdateAccountServiceProvider;

  private final Provider<MSPDeleteShippingAddressService> mspDeleteShippingAddressServiceProvider;

  private final Provider<MSPUpdateShippingAddressService> mspUpdateShippingAddressServiceProvider;

  private final Provider<MSPCardStatusService> mspCardStatusServiceProvider;

  private final Provider<MSPSubscribeSalesAlertsService> mspSubscribeSalesAlertsServiceProvider;

  private final Provider<MSPTokenRegistrationService> mspTokenRegistrationServiceProvider;

  private final Provider<MSPSignOutService> mspSignOutServiceProvider;

  private final Provider<MSPLockAccountService> mspLockAccountServiceProvider;

  private final Provider<MSPPrequalEligibilityService> mspPrequalEligibilityServiceProvider;

  private final Provider<MSPGetEDERecommendationService> mspGetEDERecommendationServiceProvider;

  private final Provider<MSPUpdatePasswordService> mspUpdatePasswordServiceProvider;

  /**
   * Position 46. In newInstance the matching parameter is named deliveryInfo, without the Service
   * suffix. This mismatch changes nothing, because values are matched by position, not by name.
   */
  private final Provider<MSPDeliveryInfo> deliveryInfoServiceProvider;

  private final Provider<CriteoProductService> criteoProductServiceProvider;

  /**
   * Position 48. The field is spelled kMNProductServiceProvider, while the newInstance parameter
   * is kmnProductService. Java ignores the names when it binds arguments, so only the slot
   * matters.
   */
  private final Provider<KMNProductService> kMNProductServiceProvider;

  private final Provider<MSPProductMelvivexCashService> productMelvivexCashServiceProvider;

  private final Provider<MSPRewardMiniTrackerService> rewardMiniTrackerServiceProvider;

  private final Provider<MSPWelcomeOverlayService> welcomeOverlayServiceProvider;

  private final Provider<MSPUpdatePreferredPaymentTypeService> updatePreferredPaymentTypeServiceProvider;

  private final Provider<MSPAddressValidationService> mspAddressValidationServiceProvider;

  /**
   * Position 54. Its type is AddressVerificationService, distinct from MSPAddressValidationService
   * at 53. The two adjacent address providers therefore cannot be exchanged without a compile
   * error.
   */
  private final Provider<AddressVerificationService> addressVerificationServiceProvider;

  /**
   * Seventh and last Cache provider, at position 55, between the address verification service at
   * 54 and the pickup availability service at 56. Its partner service is at position 5. Its name,
   * not its neighbours, tells which cache it is, and a swap with any of the other six cache slots
   * (3, 8, 10, 16, 18, 32) would still compile.
   */
  private final Provider<Cache> productDetailCacheProvider;

  private final Provider<MSPAvailabilityPickUp> availabilityPickUpProvider;

  private final Provider<GenericRestApiService> genericRestApiServiceProvider;

  private final Provider<MSPUploadPhotoService> uploadPhotoServiceProvider;

  /**
   * Position 59. Loyalty-named providers fill positions 59, 61, 62, 63, 64, 69 and 72, each with
   * its own interface type, so reordering them is caught at compile time.
   */
  private final Provider<MSPLinkLoyaltyService> mspLinkLoyaltyServiceProvider;

  private final Provider<MSPRegisterEventService> mspRegisterEventServiceProvider;

  private final Provider<MSPCreateLoyalityService> mspCreateLoyalityServiceProvider;

  private final Provider<MSPUpdateLoyalityService> mspUpdateLoyalityServiceProvider;

  /**
   * Position 63. The field name carries a Get that neither its type,
   * MSPLoyaltyProfileActivityService, nor the newInstance parameter
   * mspLoyaltyProfileActivityService has. Binding is still correct because it goes by slot.
   */
  private final Provider<MSPLoyaltyProfileActivityService> mspGetLoyaltyProfileActivityServiceProvider;

  private final Provider<MSPLoyaltyTransactionService> mspLoyaltyTransactionServiceProvider;

  private final Provider<MSPCharityService> mspCharityServiceProvider;

  private final Provider<MSPRetrieveStoreIdService> mspRetrieveStoreIdServiceProvider;

  private final Provider<MSPKPEducationService> mspkpEducationServiceProvider;

  private final Provider<MSPKPAutoProvisionService> mspkpAutoProvisionServiceProvider;

  private final Provider<MSPLoyaltyPointService> mspLoyaltyPointServiceProvider;

  private final Provider<PMPBannersService> pmpBannersServiceProvider;

  private final Provider<MSPReferFriendService> mspReferFriendServiceProvider;

  /**
   * Position 72. MSPLoyaltyProfileServiceV2 is a separate type from the activity service at 63, so
   * both can be passed without any risk of the compiler accepting one in the other's place.
   */
  private final Provider<MSPLoyaltyProfileServiceV2> mspLoyaltyProfileServiceV2Provider;

  /**
   * Position 73. Its type, MSPInitiateForgotPasswordOTPService, differs from
   * MSPForgotPasswordService at 33, so the two forgot-password providers are told apart by type as
   * well as by position.
   */
  private final Provider<MSPInitiateForgotPasswordOTPService> initiateForgotPasswordOTPServiceProvider;

  private final Provider<MSPOTPStatusService> mspotpStatusServiceProvider;

  private final Provider<MSPQrStoreLookupService> mspQrStoreLookupServiceProvider;

  private final Provider<MSPProductMelvivexRewardService> productMelvivexRewardsServiceProvider;

  private final Provider<MSPSecretAndApiKeyService> mspSecretAndApiKeyServiceProvider;

  /**
   * First of five BI-prefixed providers, filling positions 78 to 82. Each has its own type, so the
   * block can only be reordered consistently across every list or not at all.
   */
  private final Provider<BILinkAccountService> biLinkAccountServiceProvider;

  private final Provider<BIValidateOTPService> biValidateOTPServiceProvider;

  private final Provider<BIRegisterAccountService> biRegisterAccountServiceProvider;

  private final Provider<BIProfileAttributesService> biProfileAttributesServiceProvider;

  private final Provider<BISephoraDetailsService> biSephoraDetailsServiceProvider;

  private final Provider<FloopEventTrackingService> floopEventTrackingServiceProvider;

  private final Provider<CoherentEventTrackingService> coherentEventTrackingServiceProvider;

  private final Provider<MyMelvivexRetrieveOrdersService> myMelvivexRetreiveOrdersServiceProvider;

  private final Provider<KCCMRetrofitService> kccmRetrofitServiceProvider;

  private final Provider<MelvivexCardLinkService> melvivexCardLinkServiceProvider;

  private final Provider<MSPWalletTokenService> mspWalletTokenServiceProvider;

  private final Provider<MySavedListsService> mySavedListsServiceProvider;

  /**
   * Position 90, the last in the shared order. A provider appended after it needs a new field, a
   * constructor parameter and assignment, and a matching final entry in create, get and
   * newInstance, plus a new last parameter on the ServiceHolder constructor.
   */
  private final Provider<RegistryAddToCartService> registryAddToCartServiceProvider;

  /**
   * Private, so create is the only way to build the factory. It stores each provider without
   * calling it, so no service or cache is produced until get runs. Nothing checks for null: a null
   * provider is stored as given and only shows up as a NullPointerException when get dereferences
   * it.
   */
  private ServiceHolder_Factory(Provider<MSPCMSEDEConfigService> cmsEdeConfigServiceProvider,
      Provider<MSPWcsServerMessageService> wcsServerMessageServiceProvider,
      Provider<Cache> wcsServerMessageCacheProvider,
      Provider<MSPStoreLocatorService> storeLocatorServiceProvider,
      Provider<MSPProductDetailService> productDetailServiceProvider,
      Provider<MSPProductPriceService> productPriceServiceProvider,
      Provider<MSPProductForDimensionService> productForDimensionServiceProvider,
      Provider<Cache> productForDimensionCacheProvider,
      Provider<MSPProductForDepartmentIDService> productForDepartmentIDServiceProvider,
      Provider<Cache> productForDepartmentIDCacheProvider,
      Provider<MSPProductCountService> productCountServiceProvider,
      Provider<MSPInventoryStoreSearchService> inventoryStoreSearchServiceProvider,
      Provider<MSPValidateOrderService> validateOrderServiceProvider,
      Provider<MSPProductOfferService> productOfferServiceProvider,
      Provider<MSPTLDOffersService> tldOffersServiceProvider,
      Provider<Cache> tldOffersCacheProvider,
      Provider<MSPFetchAllStoresService> fetchAllStoresServiceProvider,
      Provider<Cache> fetchAllStoresCacheProvider,
      Provider<MSPReviewsGetAuthorService> reviewsGetAuthorServiceProvider,
      Provider<MSPReviewsRatingService> reviewsRatingServiceProvider,
      Provider<MSPReviewsWriteService> reviewsWriteServiceProvider,
      Provider<MSPQNACountService> qnaCountServiceProvider,
      Provider<MSPQNADetailService> qnaDetailServiceProvider,
      Provider<MSPQNAGetAuthorService> qnaGetAuthorServiceProvider,
      Provider<MSPQNASubmitQuestionsService> qnaSubmitQuestionsServiceProvider,
      Provider<MSPQNAAnswerQuestionsService> qnaAnswerQuestionsServiceProvider,
      Provider<MSPQNALikeDislikeService> qnaLikeDislikeServiceProvider,
      Provider<MSPConfigMonetizationService> configMonetizationServiceProvider,
      Provider<MSPConfigDataService> configDataServiceProvider,
      Provider<MSPCacheFlushService> cacheFlushServiceProvider,
      Provider<MSPClientLoggerService> clientLoggerServiceProvider,
      Provider<Cache> clientLoggerCacheProvider,
      Provider<MSPForgotPasswordService> mspForgotPasswordServiceProvider,
      Provider<MSPGetCustomerProfileService> mspGetCustomerProfileServiceProvider,
      Provider<MSPUpdateAccountService> mspUpdateAccountServiceProvider,
      Provider<MSPDeleteShippingAddressService> mspDeleteShippingAddressServiceProvider,
      Provider<MSPUpdateShippingAddressService> mspUpdateShippingAddressServiceProvider,
      Provider<MSPCardStatusService> mspCardStatusServiceProvider,
      Provider<MSPSubscribeSalesAlertsService> mspSubscribeSalesAlertsServiceProvider,
      Provider<MSPTokenRegistrationService> mspTokenRegistrationServiceProvider,
      Provider<MSPSignOutService> mspSignOutServiceProvider,
      Provider<MSPLockAccountService> mspLockAccountServiceProvider,
      Provider<MSPPrequalEligibilityService> mspPrequalEligibilityServiceProvider,
      Provider<MSPGetEDERecommendationService> mspGetEDERecommendationServiceProvider,
      Provider<MSPUpdatePasswordService> mspUpdatePasswordServiceProvider,
      Provider<MSPDeliveryInfo> deliveryInfoServiceProvider,
      Provider<CriteoProductService> criteoProductServiceProvider,
      Provider<KMNProductService> kMNProductServiceProvider,
      Provider<MSPProductMelvivexCashService> productMelvivexCashServiceProvider,
      Provider<MSPRewardMiniTrackerService> rewardMiniTrackerServiceProvider,
      Provider<MSPWelcomeOverlayService> welcomeOverlayServiceProvider,
      Provider<MSPUpdatePreferredPaymentTypeService> updatePreferredPaymentTypeServiceProvider,
      Provider<MSPAddressValidationService> mspAddressValidationServiceProvider,
      Provider<AddressVerificationService> addressVerificationServiceProvider,
      Provider<Cache> productDetailCacheProvider,
      Provider<MSPAvailabilityPickUp> availabilityPickUpProvider,
      Provider<GenericRestApiService> genericRestApiServiceProvider,
      Provider<MSPUploadPhotoService> uploadPhotoServiceProvider,
      Provider<MSPLinkLoyaltyService> mspLinkLoyaltyServiceProvider,
      Provider<MSPRegisterEventService> mspRegisterEventServiceProvider,
      Provider<MSPCreateLoyalityService> mspCreateLoyalityServiceProvider,
      Provider<MSPUpdateLoyalityService> mspUpdateLoyalityServiceProvider,
      Provider<MSPLoyaltyProfileActivityService> mspGetLoyaltyProfileActivityServiceProvider,
      Provider<MSPLoyaltyTransactionService> mspLoyaltyTransactionServiceProvider,
      Provider<MSPCharityService> mspCharityServiceProvider,
      Provider<MSPRetrieveStoreIdService> mspRetrieveStoreIdServiceProvider,
      Provider<MSPKPEducationService> mspkpEducationServiceProvider,
      Provider<MSPKPAutoProvisionService> mspkpAutoProvisionServiceProvider,
      Provider<MSPLoyaltyPointService> mspLoyaltyPointServiceProvider,
      Provider<PMPBannersService> pmpBannersServiceProvider,
      Provider<MSPReferFriendService> mspReferFriendServiceProvider,
      Provider<MSPLoyaltyProfileServiceV2> mspLoyaltyProfileServiceV2Provider,
      Provider<MSPInitiateForgotPasswordOTPService> initiateForgotPasswordOTPServiceProvider,
      Provider<MSPOTPStatusService> mspotpStatusServiceProvider,
      Provider<MSPQrStoreLookupService> mspQrStoreLookupServiceProvider,
      Provider<MSPProductMelvivexRewardService> productMelvivexRewardsServiceProvider,
      Provider<MSPSecretAndApiKeyService> mspSecretAndApiKeyServiceProvider,
      Provider<BILinkAccountService> biLinkAccountServiceProvider,
      Provider<BIValidateOTPService> biValidateOTPServiceProvider,
      Provider<BIRegisterAccountService> biRegisterAccountServiceProvider,
      Provider<BIProfileAttributesService> biProfileAttributesServiceProvider,
      Provider<BISephoraDetailsService> biSephoraDetailsServiceProvider,
      Provider<FloopEventTrackingService> floopEventTrackingServiceProvider,
      Provider<CoherentEventTrackingService> coherentEventTrackingServiceProvider,
      Provider<MyMelvivexRetrieveOrdersService> myMelvivexRetreiveOrdersServiceProvider,
      Provider<KCCMRetrofitService> kccmRetrofitServiceProvider,
      Provider<MelvivexCardLinkService> melvivexCardLinkServiceProvider,
      Provider<MSPWalletTokenService> mspWalletTokenServiceProvider,
      Provider<MySavedListsService> mySavedListsServiceProvider,
      Provider<RegistryAddToCartService> registryAddToCartServiceProvider) {
    // The assignments follow the parameter order one to one. Each field is final and set exactly
    // once here, so the factory's state never changes after construction, and repeated get calls
    // differ only in what the providers hand back.
    this.cmsEdeConfigServiceProvider = cmsEdeConfigServiceProvider;
    this.wcsServerMessageServiceProvider = wcsServerMessageServiceProvider;
    this.wcsServerMessageCacheProvider = wcsServerMessageCacheProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
    this.productDetailServiceProvider = productDetailServiceProvider;
    this.productPriceServiceProvider = productPriceServiceProvider;
    this.productForDimensionServiceProvider = productForDimensionServiceProvider;
    this.productForDimensionCacheProvider = productForDimensionCacheProvider;
    this.productForDepartmentIDServiceProvider = productForDepartmentIDServiceProvider;
    this.productForDepartmentIDCacheProvider = productForDepartmentIDCacheProvider;
    this.productCountServiceProvider = productCountServiceProvider;
    this.inventoryStoreSearchServiceProvider = inventoryStoreSearchServiceProvider;
    this.validateOrderServiceProvider = validateOrderServiceProvider;
    this.productOfferServiceProvider = productOfferServiceProvider;
    this.tldOffersServiceProvider = tldOffersServiceProvider;
    this.tldOffersCacheProvider = tldOffersCacheProvider;
    this.fetchAllStoresServiceProvider = fetchAllStoresServiceProvider;
    this.fetchAllStoresCacheProvider = fetchAllStoresCacheProvider;
    this.reviewsGetAuthorServiceProvider = reviewsGetAuthorServiceProvider;
    this.reviewsRatingServiceProvider = reviewsRatingServiceProvider;
    this.reviewsWriteServiceProvider = reviewsWriteServiceProvider;
    this.qnaCountServiceProvider = qnaCountServiceProvider;
    this.qnaDetailServiceProvider = qnaDetailServiceProvider;
    this.qnaGetAuthorServiceProvider = qnaGetAuthorServiceProvider;
    this.qnaSubmitQuestionsServiceProvider = qnaSubmitQuestionsServiceProvider;
    this.qnaAnswerQuestionsServiceProvider = qnaAnswerQuestionsServiceProvider;
    this.qnaLikeDislikeServiceProvider = qnaLikeDislikeServiceProvider;
    this.configMonetizationServiceProvider = configMonetizationServiceProvider;
    this.configDataServiceProvider = configDataServiceProvider;
    this.cacheFlushServiceProvider = cacheFlushServiceProvider;
    this.clientLoggerServiceProvider = clientLoggerServiceProvider;
    this.clientLoggerCacheProvider = clientLoggerCacheProvider;
    this.mspForgotPasswordServiceProvider = mspForgotPasswordServiceProvider;
    this.mspGetCustomerProfileServiceProvider = mspGetCustomerProfileServiceProvider;
    this.mspUpdateAccountServiceProvider = mspUpdateAccountServiceProvider;
    this.mspDeleteShippingAddressServiceProvider = mspDeleteShippingAddressServiceProvider;
    this.mspUpdateShippingAddressServiceProvider = mspUpdateShippingAddressServiceProvider;
    this.mspCardStatusServiceProvider = mspCardStatusServiceProvider;
    this.mspSubscribeSalesAlertsServiceProvider = mspSubscribeSalesAlertsServiceProvider;
    this.mspTokenRegistrationServiceProvider = mspTokenRegistrationServiceProvider;
    this.mspSignOutServiceProvider = mspSignOutServiceProvider;
    this.mspLockAccountServiceProvider = mspLockAccountServiceProvider;
    this.mspPrequalEligibilityServiceProvider = mspPrequalEligibilityServiceProvider;
    this.mspGetEDERecommendationServiceProvider = mspGetEDERecommendationServiceProvider;
    this.mspUpdatePasswordServiceProvider = mspUpdatePasswordServiceProvider;
    this.deliveryInfoServiceProvider = deliveryInfoServiceProvider;
    this.criteoProductServiceProvider = criteoProductServiceProvider;
    this.kMNProductServiceProvider = kMNProductServiceProvider;
    this.productMelvivexCashServiceProvider = productMelvivexCashServiceProvider;
    this.rewardMiniTrackerServiceProvider = rewardMiniTrackerServiceProvider;
    this.welcomeOverlayServiceProvider = welcomeOverlayServiceProvider;
    this.updatePreferredPaymentTypeServiceProvider = updatePreferredPaymentTypeServiceProvider;
    this.mspAddressValidationServiceProvider = mspAddressValidationServiceProvider;
    this.addressVerificationServiceProvider = addressVerificationServiceProvider;
    this.productDetailCacheProvider = productDetailCacheProvider;
    this.availabilityPickUpProvider = availabilityPickUpProvider;
    this.genericRestApiServiceProvider = genericRestApiServiceProvider;
    this.uploadPhotoServiceProvider = uploadPhotoServiceProvider;
    this.mspLinkLoyaltyServiceProvider = mspLinkLoyaltyServiceProvider;
    this.mspRegisterEventServiceProvider = mspRegisterEventServiceProvider;
    this.mspCreateLoyalityServiceProvider = mspCreateLoyalityServiceProvider;
    this.mspUpdateLoyalityServiceProvider = mspUpdateLoyalityServiceProvider;
    this.mspGetLoyaltyProfileActivityServiceProvider = mspGetLoyaltyProfileActivityServiceProvider;
    this.mspLoyaltyTransactionServiceProvider = mspLoyaltyTransactionServiceProvider;
    this.mspCharityServiceProvider = mspCharityServiceProvider;
    this.mspRetrieveStoreIdServiceProvider = mspRetrieveStoreIdServiceProvider;
    this.mspkpEducationServiceProvider = mspkpEducationServiceProvider;
    this.mspkpAutoProvisionServiceProvider = mspkpAutoProvisionServiceProvider;
    this.mspLoyaltyPointServiceProvider = mspLoyaltyPointServiceProvider;
    this.pmpBannersServiceProvider = pmpBannersServiceProvider;
    this.mspReferFriendServiceProvider = mspReferFriendServiceProvider;
    this.mspLoyaltyProfileServiceV2Provider = mspLoyaltyProfileServiceV2Provider;
    this.initiateForgotPasswordOTPServiceProvider = initiateForgotPasswordOTPServiceProvider;
    this.mspotpStatusServiceProvider = mspotpStatusServiceProvider;
    this.mspQrStoreLookupServiceProvider = mspQrStoreLookupServiceProvider;
    this.productMelvivexRewardsServiceProvider = productMelvivexRewardsServiceProvider;
    this.mspSecretAndApiKeyServiceProvider = mspSecretAndApiKeyServiceProvider;
    this.biLinkAccountServiceProvider = biLinkAccountServiceProvider;
    this.biValidateOTPServiceProvider = biValidateOTPServiceProvider;
    this.biRegisterAccountServiceProvider = biRegisterAccountServiceProvider;
    this.biProfileAttributesServiceProvider = biProfileAttributesServiceProvider;
    this.biSephoraDetailsServiceProvider = biSephoraDetailsServiceProvider;
    this.floopEventTrackingServiceProvider = floopEventTrackingServiceProvider;
    this.coherentEventTrackingServiceProvider = coherentEventTrackingServiceProvider;
    this.myMelvivexRetreiveOrdersServiceProvider = myMelvivexRetreiveOrdersServiceProvider;
    this.kccmRetrofitServiceProvider = kccmRetrofitServiceProvider;
    this.melvivexCardLinkServiceProvider = melvivexCardLinkServiceProvider;
    this.mspWalletTokenServiceProvider = mspWalletTokenServiceProvider;
    this.mySavedListsServiceProvider = mySavedListsServiceProvider;
    // Closes the ninety assignments. If a field is added but not assigned here, the build fails,
    // because a final field must be definitely assigned in the constructor; that guards against
    // forgetting this step.
    this.registryAddToCartServiceProvider = registryAddToCartServiceProvider;
  }

  /**
   * Builds one ServiceHolder per call by reading every provider's current value and passing the
   * results to newInstance. The providers alone decide whether a value is shared or new. This
   * method adds no caching, so two calls yield two distinct ServiceHolder objects that may still
   * hold the same service instances.
   */
  @Override
  public ServiceHolder get() {
    // Java evaluates these arguments left to right, so the providers run in order from position 1
    // to 90. If, say, the provider at position 40 throws, the thirty-nine before it have already
    // run and their results go unused, the fifty after it never run, no ServiceHolder is built,
    // and the exception reaches the caller of get.
    return newInstance(cmsEdeConfigServiceProvider.get(), wcsServerMessageServiceProvider.get(), wcsServerMessageCacheProvider.get(), storeLocatorServiceProvider.get(), productDetailServiceProvider.get(), productPriceServiceProvider.get(), productForDimensionServiceProvider.get(), productForDimensionCacheProvider.get(), productForDepartmentIDServiceProvider.get(), productForDepartmentIDCacheProvider.get(), productCountServiceProvider.get(), inventoryStoreSearchServiceProvider.get(), validateOrderServiceProvider.get(), productOfferServiceProvider.get(), tldOffersServiceProvider.get(), tldOffersCacheProvider.get(), fetchAllStoresServiceProvider.get(), fetchAllStoresCacheProvider.get(), reviewsGetAuthorServiceProvider.get(), reviewsRatingServiceProvider.get(), reviewsWriteServiceProvider.get(), qnaCountServiceProvider.get(), qnaDetailServiceProvider.get(), qnaGetAuthorServiceProvider.get(), qnaSubmitQuestionsServiceProvider.get(), qnaAnswerQuestionsServiceProvider.get(), qnaLikeDislikeServiceProvider.get(), configMonetizationServiceProvider.get(), configDataServiceProvider.get(), cacheFlushServiceProvider.get(), clientLoggerServiceProvider.get(), clientLoggerCacheProvider.get(), mspForgotPasswordServiceProvider.get(), mspGetCustomerProfileServiceProvider.get(), mspUpdateAccountServiceProvider.get(), mspDeleteShippingAddressServiceProvider.get(), mspUpdateShippingAddressServiceProvider.get(), mspCardStatusServiceProvider.get(), mspSubscribeSalesAlertsServiceProvider.get(), mspTokenRegistrationServiceProvider.get(), mspSignOutServiceProvider.get(), mspLockAccountServiceProvider.get(), mspPrequalEligibilityServiceProvider.get(), mspGetEDERecommendationServiceProvider.get(), mspUpdatePasswordServiceProvider.get(), deliveryInfoServiceProvider.get(), criteoProductServiceProvider.get(), kMNProductServiceProvider.get(), productMelvivexCashServiceProvider.get(), rewardMiniTrackerServiceProvider.get(), welcomeOverlayServiceProvider.get(), updatePreferredPaymentTypeServiceProvider.get(), mspAddressValidationServiceProvider.get(), addressVerificationServiceProvider.get(), productDetailCacheProvider.get(), availabilityPickUpProvider.get(), genericRestApiServiceProvider.get(), uploadPhotoServiceProvider.get(), mspLinkLoyaltyServiceProvider.get(), mspRegisterEventServiceProvider.get(), mspCreateLoyalityServiceProvider.get(), mspUpdateLoyalityServiceProvider.get(), mspGetLoyaltyProfileActivityServiceProvider.get(), mspLoyaltyTransactionServiceProvider.get(), mspCharityServiceProvider.get(), mspRetrieveStoreIdServiceProvider.get(), mspkpEducationServiceProvider.get(), mspkpAutoProvisionServiceProvider.get(), mspLoyaltyPointServiceProvider.get(), pmpBannersServiceProvider.get(), mspReferFriendServiceProvider.get(), mspLoyaltyProfileServiceV2Provider.get(), initiateForgotPasswordOTPServiceProvider.get(), mspotpStatusServiceProvider.get(), mspQrStoreLookupServiceProvider.get(), productMelvivexRewardsServiceProvider.get(), mspSecretAndApiKeyServiceProvider.get(), biLinkAccountServiceProvider.get(), biValidateOTPServiceProvider.get(), biRegisterAccountServiceProvider.get(), biProfileAttributesServiceProvider.get(), biSephoraDetailsServiceProvider.get(), floopEventTrackingServiceProvider.get(), coherentEventTrackingServiceProvider.get(), myMelvivexRetreiveOrdersServiceProvider.get(), kccmRetrofitServiceProvider.get(), melvivexCardLinkServiceProvider.get(), mspWalletTokenServiceProvider.get(), mySavedListsServiceProvider.get(), registryAddToCartServiceProvider.get());
  }

  /**
   * The only way to get a factory, since the constructor is private. It takes the same ninety
   * providers in the same order and forwards them unchanged, calling none of them. It is therefore
   * cheap and does not need any service or cache to be buildable yet.
   */
  public static ServiceHolder_Factory create(
      Provider<MSPCMSEDEConfigService> cmsEdeConfigServiceProvider,
      Provider<MSPWcsServerMessageService> wcsServerMessageServiceProvider,
      Provider<Cache> wcsServerMessageCacheProvider,
      Provider<MSPStoreLocatorService> storeLocatorServiceProvider,
      Provider<MSPProductDetailService> productDetailServiceProvider,
      Provider<MSPProductPriceService> productPriceServiceProvider,
      Provider<MSPProductForDimensionService> productForDimensionServiceProvider,
      Provider<Cache> productForDimensionCacheProvider,
      Provider<MSPProductForDepartmentIDService> productForDepartmentIDServiceProvider,
      Provider<Cache> productForDepartmentIDCacheProvider,
      Provider<MSPProductCountService> productCountServiceProvider,
      Provider<MSPInventoryStoreSearchService> inventoryStoreSearchServiceProvider,
      Provider<MSPValidateOrderService> validateOrderServiceProvider,
      Provider<MSPProductOfferService> productOfferServiceProvider,
      Provider<MSPTLDOffersService> tldOffersServiceProvider,
      Provider<Cache> tldOffersCacheProvider,
      Provider<MSPFetchAllStoresService> fetchAllStoresServiceProvider,
      Provider<Cache> fetchAllStoresCacheProvider,
      Provider<MSPReviewsGetAuthorService> reviewsGetAuthorServiceProvider,
      Provider<MSPReviewsRatingService> reviewsRatingServiceProvider,
      Provider<MSPReviewsWriteService> reviewsWriteServiceProvider,
      Provider<MSPQNACountService> qnaCountServiceProvider,
      Provider<MSPQNADetailService> qnaDetailServiceProvider,
      Provider<MSPQNAGetAuthorService> qnaGetAuthorServiceProvider,
      Provider<MSPQNASubmitQuestionsService> qnaSubmitQuestionsServiceProvider,
      Provider<MSPQNAAnswerQuestionsService> qnaAnswerQuestionsServiceProvider,
      Provider<MSPQNALikeDislikeService> qnaLikeDislikeServiceProvider,
      Provider<MSPConfigMonetizationService> configMonetizationServiceProvider,
      Provider<MSPConfigDataService> configDataServiceProvider,
      Provider<MSPCacheFlushService> cacheFlushServiceProvider,
      Provider<MSPClientLoggerService> clientLoggerServiceProvider,
      Provider<Cache> clientLoggerCacheProvider,
      Provider<MSPForgotPasswordService> mspForgotPasswordServiceProvider,
      Provider<MSPGetCustomerProfileService> mspGetCustomerProfileServiceProvider,
      Provider<MSPUpdateAccountService> mspUpdateAccountServiceProvider,
      Provider<MSPDeleteShippingAddressService> mspDeleteShippingAddressServiceProvider,
      Provider<MSPUpdateShippingAddressService> mspUpdateShippingAddressServiceProvider,
      Provider<MSPCardStatusService> mspCardStatusServiceProvider,
      Provider<MSPSubscribeSalesAlertsService> mspSubscribeSalesAlertsServiceProvider,
      Provider<MSPTokenRegistrationService> mspTokenRegistrationServiceProvider,
      Provider<MSPSignOutService> mspSignOutServiceProvider,
      Provider<MSPLockAccountService> mspLockAccountServiceProvider,
      Provider<MSPPrequalEligibilityService> mspPrequalEligibilityServiceProvider,
      Provider<MSPGetEDERecommendationService> mspGetEDERecommendationServiceProvider,
      Provider<MSPUpdatePasswordService> mspUpdatePasswordServiceProvider,
      Provider<MSPDeliveryInfo> deliveryInfoServiceProvider,
      Provider<CriteoProductService> criteoProductServiceProvider,
      Provider<KMNProductService> kMNProductServiceProvider,
      Provider<MSPProductMelvivexCashService> productMelvivexCashServiceProvider,
      Provider<MSPRewardMiniTrackerService> rewardMiniTrackerServiceProvider,
      Provider<MSPWelcomeOverlayService> welcomeOverlayServiceProvider,
      Provider<MSPUpdatePreferredPaymentTypeService> updatePreferredPaymentTypeServiceProvider,
      Provider<MSPAddressValidationService> mspAddressValidationServiceProvider,
      Provider<AddressVerificationService> addressVerificationServiceProvider,
      Provider<Cache> productDetailCacheProvider,
      Provider<MSPAvailabilityPickUp> availabilityPickUpProvider,
      Provider<GenericRestApiService> genericRestApiServiceProvider,
      Provider<MSPUploadPhotoService> uploadPhotoServiceProvider,
      Provider<MSPLinkLoyaltyService> mspLinkLoyaltyServiceProvider,
      Provider<MSPRegisterEventService> mspRegisterEventServiceProvider,
      Provider<MSPCreateLoyalityService> mspCreateLoyalityServiceProvider,
      Provider<MSPUpdateLoyalityService> mspUpdateLoyalityServiceProvider,
      Provider<MSPLoyaltyProfileActivityService> mspGetLoyaltyProfileActivityServiceProvider,
      Provider<MSPLoyaltyTransactionService> mspLoyaltyTransactionServiceProvider,
      Provider<MSPCharityService> mspCharityServiceProvider,
      Provider<MSPRetrieveStoreIdService> mspRetrieveStoreIdServiceProvider,
      Provider<MSPKPEducationService> mspkpEducationServiceProvider,
      Provider<MSPKPAutoProvisionService> mspkpAutoProvisionServiceProvider,
      Provider<MSPLoyaltyPointService> mspLoyaltyPointServiceProvider,
      Provider<PMPBannersService> pmpBannersServiceProvider,
      Provider<MSPReferFriendService> mspReferFriendServiceProvider,
      Provider<MSPLoyaltyProfileServiceV2> mspLoyaltyProfileServiceV2Provider,
      Provider<MSPInitiateForgotPasswordOTPService> initiateForgotPasswordOTPServiceProvider,
      Provider<MSPOTPStatusService> mspotpStatusServiceProvider,
      Provider<MSPQrStoreLookupService> mspQrStoreLookupServiceProvider,
      Provider<MSPProductMelvivexRewardService> productMelvivexRewardsServiceProvider,
      Provider<MSPSecretAndApiKeyService> mspSecretAndApiKeyServiceProvider,
      Provider<BILinkAccountService> biLinkAccountServiceProvider,
      Provider<BIValidateOTPService> biValidateOTPServiceProvider,
      Provider<BIRegisterAccountService> biRegisterAccountServiceProvider,
      Provider<BIProfileAttributesService> biProfileAttributesServiceProvider,
      Provider<BISephoraDetailsService> biSephoraDetailsServiceProvider,
      Provider<FloopEventTrackingService> floopEventTrackingServiceProvider,
      Provider<CoherentEventTrackingService> coherentEventTrackingServiceProvider,
      Provider<MyMelvivexRetrieveOrdersService> myMelvivexRetreiveOrdersServiceProvider,
      Provider<KCCMRetrofitService> kccmRetrofitServiceProvider,
      Provider<MelvivexCardLinkService> melvivexCardLinkServiceProvider,
      Provider<MSPWalletTokenService> mspWalletTokenServiceProvider,
      Provider<MySavedListsService> mySavedListsServiceProvider,
      Provider<RegistryAddToCartService> registryAddToCartServiceProvider) {
    // Forwards the arguments in declaration order. Seven of them are Provider<Cache>, so a
    // reordering among those would still compile. This call and the constructor signature
    // therefore have to be edited together.
    return new ServiceHolder_Factory(cmsEdeConfigServiceProvider, wcsServerMessageServiceProvider, wcsServerMessageCacheProvider, storeLocatorServiceProvider, productDetailServiceProvider, productPriceServiceProvider, productForDimensionServiceProvider, productForDimensionCacheProvider, productForDepartmentIDServiceProvider, productForDepartmentIDCacheProvider, productCountServiceProvider, inventoryStoreSearchServiceProvider, validateOrderServiceProvider, productOfferServiceProvider, tldOffersServiceProvider, tldOffersCacheProvider, fetchAllStoresServiceProvider, fetchAllStoresCacheProvider, reviewsGetAuthorServiceProvider, reviewsRatingServiceProvider, reviewsWriteServiceProvider, qnaCountServiceProvider, qnaDetailServiceProvider, qnaGetAuthorServiceProvider, qnaSubmitQuestionsServiceProvider, qnaAnswerQuestionsServiceProvider, qnaLikeDislikeServiceProvider, configMonetizationServiceProvider, configDataServiceProvider, cacheFlushServiceProvider, clientLoggerServiceProvider, clientLoggerCacheProvider, mspForgotPasswordServiceProvider, mspGetCustomerProfileServiceProvider, mspUpdateAccountServiceProvider, mspDeleteShippingAddressServiceProvider, mspUpdateShippingAddressServiceProvider, mspCardStatusServiceProvider, mspSubscribeSalesAlertsServiceProvider, mspTokenRegistrationServiceProvider, mspSignOutServiceProvider, mspLockAccountServiceProvider, mspPrequalEligibilityServiceProvider, mspGetEDERecommendationServiceProvider, mspUpdatePasswordServiceProvider, deliveryInfoServiceProvider, criteoProductServiceProvider, kMNProductServiceProvider, productMelvivexCashServiceProvider, rewardMiniTrackerServiceProvider, welcomeOverlayServiceProvider, updatePreferredPaymentTypeServiceProvider, mspAddressValidationServiceProvider, addressVerificationServiceProvider, productDetailCacheProvider, availabilityPickUpProvider, genericRestApiServiceProvider, uploadPhotoServiceProvider, mspLinkLoyaltyServiceProvider, mspRegisterEventServiceProvider, mspCreateLoyalityServiceProvider, mspUpdateLoyalityServiceProvider, mspGetLoyaltyProfileActivityServiceProvider, mspLoyaltyTransactionServiceProvider, mspCharityServiceProvider, mspRetrieveStoreIdServiceProvider, mspkpEducationServiceProvider, mspkpAutoProvisionServiceProvider, mspLoyaltyPointServiceProvider, pmpBannersServiceProvider, mspReferFriendServiceProvider, mspLoyaltyProfileServiceV2Provider, initiateForgotPasswordOTPServiceProvider, mspotpStatusServiceProvider, mspQrStoreLookupServiceProvider, productMelvivexRewardsServiceProvider, mspSecretAndApiKeyServiceProvider, biLinkAccountServiceProvider, biValidateOTPServiceProvider, biRegisterAccountServiceProvider, biProfileAttributesServiceProvider, biSephoraDetailsServiceProvider, floopEventTrackingServiceProvider, coherentEventTrackingServiceProvider, myMelvivexRetreiveOrdersServiceProvider, kccmRetrofitServiceProvider, melvivexCardLinkServiceProvider, mspWalletTokenServiceProvider, mySavedListsServiceProvider, registryAddToCartServiceProvider);
  }

  /**
   * Builds a ServiceHolder directly from ready instances, bypassing the providers. get relies on
   * it, and since it is public and static, a caller that already holds every service and cache can
   * use it directly. Its parameter names drop the Provider suffix and in a few cases differ
   * further from the field names, which has no effect because matching is by position alone.
   */
  public static ServiceHolder newInstance(MSPCMSEDEConfigService cmsEdeConfigService,
      MSPWcsServerMessageService wcsServerMessageService, Cache wcsServerMessageCache,
      MSPStoreLocatorService storeLocatorService, MSPProductDetailService productDetailService,
      MSPProductPriceService productPriceService,
      MSPProductForDimensionService productForDimensionService, Cache productForDimensionCache,
      MSPProductForDepartmentIDService productForDepartmentIDService,
      Cache productForDepartmentIDCache, MSPProductCountService productCountService,
      MSPInventoryStoreSearchService inventoryStoreSearchService,
      MSPValidateOrderService validateOrderService, MSPProductOfferService productOfferService,
      MSPTLDOffersService tldOffersService, Cache tldOffersCache,
      MSPFetchAllStoresService fetchAllStoresService, Cache fetchAllStoresCache,
      MSPReviewsGetAuthorService reviewsGetAuthorService,
      MSPReviewsRatingService reviewsRatingService, MSPReviewsWriteService reviewsWriteService,
      MSPQNACountService qnaCountService, MSPQNADetailService qnaDetailService,
      MSPQNAGetAuthorService qnaGetAuthorService,
      MSPQNASubmitQuestionsService qnaSubmitQuestionsService,
      MSPQNAAnswerQuestionsService qnaAnswerQuestionsService,
      MSPQNALikeDislikeService qnaLikeDislikeService,
      MSPConfigMonetizationService configMonetizationService,
      MSPConfigDataService configDataService, MSPCacheFlushService cacheFlushService,
      MSPClientLoggerService clientLoggerService, Cache clientLoggerCache,
      MSPForgotPasswordService mspForgotPasswordService,
      MSPGetCustomerProfileService mspGetCustomerProfileService,
      MSPUpdateAccountService mspUpdateAccountService,
      MSPDeleteShippingAddressService mspDeleteShippingAddressService,
      MSPUpdateShippingAddressService mspUpdateShippingAddressService,
      MSPCardStatusService mspCardStatusService,
      MSPSubscribeSalesAlertsService mspSubscribeSalesAlertsService,
      MSPTokenRegistrationService mspTokenRegistrationService,
      MSPSignOutService mspSignOutService, MSPLockAccountService mspLockAccountService,
      MSPPrequalEligibilityService mspPrequalEligibilityService,
      MSPGetEDERecommendationService mspGetEDERecommendationService,
      MSPUpdatePasswordService mspUpdatePasswordService, MSPDeliveryInfo deliveryInfo,
      CriteoProductService criteoProductService, KMNProductService kmnProductService,
      MSPProductMelvivexCashService productMelvivexCashService,
      MSPRewardMiniTrackerService rewardMiniTrackerService,
      MSPWelcomeOverlayService welcomeOverlayService,
      MSPUpdatePreferredPaymentTypeService updatePreferredPaymentTypeService,
      MSPAddressValidationService mspAddressValidationService,
      AddressVerificationService addressVerificationService, Cache productDetailCache,
      MSPAvailabilityPickUp availabilityPickUp, GenericRestApiService genericRestApiService,
      MSPUploadPhotoService uploadPhotoService, MSPLinkLoyaltyService mspLinkLoyaltyService,
      MSPRegisterEventService mspRegisterEventService,
      MSPCreateLoyalityService mspCreateLoyalityService,
      MSPUpdateLoyalityService mspUpdateLoyalityService,
      MSPLoyaltyProfileActivityService mspLoyaltyProfileActivityService,
      MSPLoyaltyTransactionService mspLoyaltyTransactionService,
      MSPCharityService mspCharityService, MSPRetrieveStoreIdService mspRetrieveStoreIdService,
      MSPKPEducationService mspkpEducationService,
      MSPKPAutoProvisionService mspkpAutoProvisionService,
      MSPLoyaltyPointService mspLoyaltyPointService, PMPBannersService pmpBannersService,
      MSPReferFriendService mspReferFriendService,
      MSPLoyaltyProfileServiceV2 mspLoyaltyProfileServiceV2,
      MSPInitiateForgotPasswordOTPService initiateForgotPasswordOTPService,
      MSPOTPStatusService mspotpStatusService, MSPQrStoreLookupService mspQrStoreLookupService,
      MSPProductMelvivexRewardService productMelvivexRewardService,
      MSPSecretAndApiKeyService mspSecretAndApiKeyService,
      BILinkAccountService biLinkAccountService, BIValidateOTPService biValidateOTPService,
      BIRegisterAccountService biRegisterAccountService,
      BIProfileAttributesService biProfileAttributesService,
      BISephoraDetailsService biSephoraDetailsService,
      FloopEventTrackingService floopEventTrackingService,
      CoherentEventTrackingService coherentEventTrackingService,
      MyMelvivexRetrieveOrdersService myMelvivexRetrieveOrdersService,
      KCCMRetrofitService kccmRetrofitService, MelvivexCardLinkService melvivexCardLinkService,
      MSPWalletTokenService mspWalletTokenService, MySavedListsService mySavedListsService,
      RegistryAddToCartService registryAddToCartService) {
    // Passes all ninety values to the ServiceHolder constructor in the shared order. The seven
    // Cache arguments sit at positions 3, 8, 10, 16, 18, 32 and 55. Exchanging any two of those
    // compiles and changes which cache ServiceHolder receives, while exchanging two differently
    // typed services is rejected by the compiler.
    return new ServiceHolder(cmsEdeConfigService, wcsServerMessageService, wcsServerMessageCache, storeLocatorService, productDetailService, productPriceService, productForDimensionService, productForDimensionCache, productForDepartmentIDService, productForDepartmentIDCache, productCountService, inventoryStoreSearchService, validateOrderService, productOfferService, tldOffersService, tldOffersCache, fetchAllStoresService, fetchAllStoresCache, reviewsGetAuthorService, reviewsRatingService, reviewsWriteService, qnaCountService, qnaDetailService, qnaGetAuthorService, qnaSubmitQuestionsService, qnaAnswerQuestionsService, qnaLikeDislikeService, configMonetizationService, configDataService, cacheFlushService, clientLoggerService, clientLoggerCache, mspForgotPasswordService, mspGetCustomerProfileService, mspUpdateAccountService, mspDeleteShippingAddressService, mspUpdateShippingAddressService, mspCardStatusService, mspSubscribeSalesAlertsService, mspTokenRegistrationService, mspSignOutService, mspLockAccountService, mspPrequalEligibilityService, mspGetEDERecommendationService, mspUpdatePasswordService, deliveryInfo, criteoProductService, kmnProductService, productMelvivexCashService, rewardMiniTrackerService, welcomeOverlayService, updatePreferredPaymentTypeService, mspAddressValidationService, addressVerificationService, productDetailCache, availabilityPickUp, genericRestApiService, uploadPhotoService, mspLinkLoyaltyService, mspRegisterEventService, mspCreateLoyalityService, mspUpdateLoyalityService, mspLoyaltyProfileActivityService, mspLoyaltyTransactionService, mspCharityService, mspRetrieveStoreIdService, mspkpEducationService, mspkpAutoProvisionService, mspLoyaltyPointService, pmpBannersService, mspReferFriendService, mspLoyaltyProfileServiceV2, initiateForgotPasswordOTPService, mspotpStatusService, mspQrStoreLookupService, productMelvivexRewardService, mspSecretAndApiKeyService, biLinkAccountService, biValidateOTPService, biRegisterAccountService, biProfileAttributesService, biSephoraDetailsService, floopEventTrackingService, coherentEventTrackingService, myMelvivexRetrieveOrdersService, kccmRetrofitService, melvivexCardLinkService, mspWalletTokenService, mySavedListsService, registryAddToCartService);
  }
}
