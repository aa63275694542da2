/*
 * Builds the app's Retrofit service interfaces and an image loader on demand. It draws on the
 * singleton component's shared Retrofit instances, OkHttp clients, cache, Gson and context.
 * serviceHolder() creates one local instance of each service module and builds seven disk caches
 * from modules and context. It then passes every service into ServiceHolder_Factory.newInstance by
 * position, with each cache right after a service whose client writes to it. Private helpers
 * supply the shared REST Retrofit and client, plus separate client and Retrofit chains for criteo,
 * address verification and config data. Nothing is memoized here, so each public call rebuilds its
 * whole object graph.
 */
package com.melvivex.mcommerce.opal.common.app;

import app.network.di.ImageLoaderModule;
import coil.ImageLoader;
import com.google.gson.Gson;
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
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MelvivexCardLinkService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MyMelvivexRetrieveOrdersService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MySavedListsService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.PMPBannersService;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.RegistryAddToCartService;
import com.melvivex.mcommerce.opal.helper.adapter.rest.ServiceHolder;
import com.melvivex.mcommerce.opal.helper.adapter.rest.ServiceHolder_Factory;
import config.ServerConfig;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import app.network.di.*;

/**
 * The REST services of ServiceHolder and the image loader, for AppComponentEntryPoint. Each
 * service comes from its module's provide method, on the shared REST Retrofit, with the client its
 * module derives from the shared REST client; criteo, address verification and config data have
 * their own Retrofit or client. Kept apart from the singleton component so the start bindings do
 * not wait on these modules.
 */
final class MelvivexPhoneApplication_HiltComponents$SingletonServices {
  /**
   * Singleton component whose providers and modules every method here reads: base Retrofit and
   * client, session Retrofit, app network client, common cache, Gson, common module and context.
   */
  private final MelvivexPhoneApplication_HiltComponents$SingletonCImpl c;

  /**
   * Only stores the component, so construction reaches no provider. The criteo and address
   * verification module fields are still initialized with the object.
   */
  MelvivexPhoneApplication_HiltComponents$SingletonServices(MelvivexPhoneApplication_HiltComponents$SingletonCImpl c) {
    this.c = c;
  }

  /**
   * Delegates to the image loader module singleton with the component's context. No loader is kept
   * here, so callers that want one shared loader must hold on to the result.
   */
  ImageLoader imageLoader() {
    return ImageLoaderModule.INSTANCE.provideImageLoader(c.context());
  }

  /**
   * Retrofit that all but three services in serviceHolder are created on; the exceptions are token
   * registration, criteo product and address verification. The provider is asked afresh on each
   * call, and whether that yields one instance is decided by its scope in the component.
   */
  private Retrofit restRetrofit() {
    return c.baseRetrofitProvider.get();
  }

  /**
   * Base client that most modules in serviceHolder pass to their own client factory, which derives
   * the client the service is built with. Each call asks the component's provider again.
   */
  private OkHttpClient restClient() {
    return c.baseOkHttpClientProvider.get();
  }

  /**
   * Client used only by the welcome overlay service, paired with the app network module instead of
   * a client derived from restClient().
   */
  private OkHttpClient appNetworkClient() {
    return c.appNetworkClientProvider.get();
  }

  /**
   * Builds the config-data client without restClient(). A new ApiClientModule feeds both the
   * client factory and the interceptor, and the component's common module supplies the logging
   * interceptor. Each call builds a new module and client; this module is a different instance
   * from mApiClientModule, which serviceHolder passes to the config-data service factory.
   */
  private OkHttpClient apiClient() {
    ApiClientModule module = new ApiClientModule();
    return ApiClientFactory.provideOkHttpClient(module, LoggingInterceptorFactory.provideLoggingInterceptor(c.commonModule),
        InterceptorFactory.provideInterceptor(module, c.context()));
  }

  /**
   * Held as a field so criteoClient() and criteoRetrofit() configure against one module instance
   * for this object's lifetime, unlike the per-call module locals in serviceHolder.
   */
  private final CriteoNetworkModule criteoNetworkModule = new CriteoNetworkModule();

  /**
   * Criteo client built from the common logging interceptor and the component's shared cache, not
   * one of the disk caches built in serviceHolder. Each call runs the factory again.
   */
  private OkHttpClient criteoClient() {
    return CriteoClientFactory.provideCriteoClient(criteoNetworkModule, LoggingInterceptorFactory.provideLoggingInterceptor(c.commonModule),
        c.commonCacheProvider.get());
  }

  /**
   * Criteo Retrofit built from the shared Gson, a config derived from the module and context, and
   * a fresh criteoClient(). serviceHolder also passes criteoClient() as the service's client
   * argument, so the client factory runs twice per holder: once inside this Retrofit and once for
   * that argument.
   */
  private Retrofit criteoRetrofit() {
    return RetrofitFactory.provideRetrofit(criteoNetworkModule, criteoClient(), c.gsonProvider.get(),
        CriteoServiceConfigFactory.provideCriteoConfig(criteoNetworkModule, c.context()));
  }

  /**
   * Field for the same reason as criteoNetworkModule: the address verification client and Retrofit
   * both read this one instance.
   */
  private final AddressVerificationModule addressVerificationModule = new AddressVerificationModule();

  /**
   * Address-verification client built the same way as criteoClient(): the common logging
   * interceptor plus the component's shared cache, through the proxy factory.
   */
  private OkHttpClient addressVerificationClient() {
    return OkHttpClientFactory.proxyProvideOkHttpClient(addressVerificationModule,
        LoggingInterceptorFactory.provideLoggingInterceptor(c.commonModule), c.commonCacheProvider.get());
  }

  /**
   * Retrofit with its own config from the module and context. As with criteo,
   * addressVerificationClient() is called here and again in serviceHolder, so the factory yields
   * two clients per holder.
   */
  private Retrofit addressVerificationRetrofit() {
    return RetrofitProvider.proxyProvideRetrofit(addressVerificationModule, addressVerificationClient(), c.gsonProvider.get(),
        AddressVerificationConfigFactory.provideAddressVerificationConfig(addressVerificationModule, c.context()));
  }

  /**
   * Assembles the holder in three stages: create a local instance of every module, build the disk
   * caches from those modules and the context, then build each service inline as a constructor
   * argument. Modules and caches are locals, so each call gives a holder with its own module and
   * Cache objects. The Retrofit instances and base clients come from component providers, so
   * whether they are shared is decided there.
   */
  ServiceHolder serviceHolder() {
    // Module instances.
    CmsEdeConfigServiceModule mCmsEdeConfigServiceModule = new CmsEdeConfigServiceModule();
    // Drives three pieces: the cache directory, the cache, and the WCS client that wraps
    // restClient() with that cache. The holder gets the cache right after the server message
    // service.
    WcsServerMessageApiModule mWcsServerMessageApiModule = new WcsServerMessageApiModule();
    StoreLocatorServiceModule mStoreLocatorServiceModule = new StoreLocatorServiceModule();
    // Used for the cache directory, the cached client and the service, all through this one
    // instance, so the three see the same module configuration.
    ProductDetailServiceModule mProductDetailServiceModule = new ProductDetailServiceModule();
    ProductPriceServiceModule mProductPriceServiceModule = new ProductPriceServiceModule();
    ProductForDimensionApiModule mProductForDimensionApiModule = new ProductForDimensionApiModule();
    ProductForDepartmentModule mProductForDepartmentModule = new ProductForDepartmentModule();
    ProductCountServiceModule mProductCountServiceModule = new ProductCountServiceModule();
    InventoryStoreSearchModule mInventoryStoreSearchModule = new InventoryStoreSearchModule();
    ValidateOrderServiceModule mValidateOrderServiceModule = new ValidateOrderServiceModule();
    ProductOfferModule mProductOfferModule = new ProductOfferModule();
    TldOffersApiModule mTldOffersApiModule = new TldOffersApiModule();
    // Supplies both the file that backs the fetch-all-stores cache and the client that is given
    // that cache.
    StoreDataModule mStoreDataModule = new StoreDataModule();
    ReviewsGetAuthorApiModule mReviewsGetAuthorApiModule = new ReviewsGetAuthorApiModule();
    ReviewsRatingApiModule mReviewsRatingApiModule = new ReviewsRatingApiModule();
    // Its service receives restClient() itself rather than a module-derived client. So do the QnA
    // submit, generic REST API, loyalty update and loyalty activity services.
    ReviewsWriteModule mReviewsWriteModule = new ReviewsWriteModule();
    QnaCountModule mQnaCountModule = new QnaCountModule();
    QnaDetailApiModule mQnaDetailApiModule = new QnaDetailApiModule();
    QnaGetAuthorApiModule mQnaGetAuthorApiModule = new QnaGetAuthorApiModule();
    QnaSubmitModule mQnaSubmitModule = new QnaSubmitModule();
    QnaAnswerQuestionsServiceModule mQnaAnswerQuestionsServiceModule = new QnaAnswerQuestionsServiceModule();
    QnaLikeDislikeModule mQnaLikeDislikeModule = new QnaLikeDislikeModule();
    ConfigMonetizationModule mConfigMonetizationModule = new ConfigMonetizationModule();
    // Passed only to the config-data service factory; the client for that service comes from
    // apiClient(), which builds its own separate ApiClientModule.
    ApiClientModule mApiClientModule = new ApiClientModule();
    CacheFlushServiceModule mCacheFlushServiceModule = new CacheFlushServiceModule();
    ClientLoggerModule mClientLoggerModule = new ClientLoggerModule();
    ForgotPasswordModule mForgotPasswordModule = new ForgotPasswordModule();
    CustomerProfileModule mCustomerProfileModule = new CustomerProfileModule();
    AccountUpdateModule mAccountUpdateModule = new AccountUpdateModule();
    DeleteShippingAddressApiModule mDeleteShippingAddressApiModule = new DeleteShippingAddressApiModule();
    UpdateShippingAddressServiceModule mUpdateShippingAddressServiceModule = new UpdateShippingAddressServiceModule();
    CardStatusModule mCardStatusModule = new CardStatusModule();
    SubscribeSalesAlertsModule mSubscribeSalesAlertsModule = new SubscribeSalesAlertsModule();
    // Its service is the only one built on the session Retrofit from the component, and it gets no
    // client argument.
    TokenRegistrationModule mTokenRegistrationModule = new TokenRegistrationModule();
    // Gets only restRetrofit(), with no client. The same holds for update password, reward mini
    // tracker, initiate forgot-password OTP, OTP status and BI Sephora details.
    SignOutServiceModule mSignOutServiceModule = new SignOutServiceModule();
    LockAccountModule mLockAccountModule = new LockAccountModule();
    PrequalEligibilityModule mPrequalEligibilityModule = new PrequalEligibilityModule();
    UpdatePasswordModule mUpdatePasswordModule = new UpdatePasswordModule();
    DeliveryInfoModule mDeliveryInfoModule = new DeliveryInfoModule();
    // Builds only the criteo product service; the Retrofit and client it receives come from the
    // criteoNetworkModule field, not from this instance.
    CriteoProductModule mCriteoProductModule = new CriteoProductModule();
    // Backs the KMN product service and its product client. The product cash service next to it in
    // the holder uses two inline ProductCashModule instances instead of a local here.
    ProductModule mProductModule = new ProductModule();
    RewardMiniTrackerModule mRewardMiniTrackerModule = new RewardMiniTrackerModule();
    // Passed with appNetworkClient() for the welcome overlay, the one service in the holder that
    // uses that client.
    AppNetworkModule mAppNetworkModule = new AppNetworkModule();
    UpdatePreferredPaymentTypeModule mUpdatePreferredPaymentTypeModule = new UpdatePreferredPaymentTypeModule();
    AddressValidationModule mAddressValidationModule = new AddressValidationModule();
    // Builds only the address verification service; its Retrofit and client come from the
    // addressVerificationModule field.
    AddressVerificationServiceModule mAddressVerificationServiceModule = new AddressVerificationServiceModule();
    AvailabilityPickUpServiceModule mAvailabilityPickUpServiceModule = new AvailabilityPickUpServiceModule();
    GenericRestApiModule mGenericRestApiModule = new GenericRestApiModule();
    PhotoUploadModule mPhotoUploadModule = new PhotoUploadModule();
    LinkLoyaltyApiModule mLinkLoyaltyApiModule = new LinkLoyaltyApiModule();
    RegisterEventServiceModule mRegisterEventServiceModule = new RegisterEventServiceModule();
    CreateLoyaltyServiceModule mCreateLoyaltyServiceModule = new CreateLoyaltyServiceModule();
    LoyaltyUpdateModule mLoyaltyUpdateModule = new LoyaltyUpdateModule();
    LoyaltyActivityModule mLoyaltyActivityModule = new LoyaltyActivityModule();
    LoyaltyTransactionModule mLoyaltyTransactionModule = new LoyaltyTransactionModule();
    CharityModule mCharityModule = new CharityModule();
    StoreIdModule mStoreIdModule = new StoreIdModule();
    KpEducationServiceModule mKpEducationServiceModule = new KpEducationServiceModule();
    KpAutoProvisionServiceModule mKpAutoProvisionServiceModule = new KpAutoProvisionServiceModule();
    LoyaltyPointServiceModule mLoyaltyPointServiceModule = new LoyaltyPointServiceModule();
    BannersModule mBannersModule = new BannersModule();
    ReferFriendServiceModule mReferFriendServiceModule = new ReferFriendServiceModule();
    LoyaltyProfileModule mLoyaltyProfileModule = new LoyaltyProfileModule();
    InitiateForgotPasswordOtpServiceModule mInitiateForgotPasswordOtpServiceModule = new InitiateForgotPasswordOtpServiceModule();
    OtpStatusServiceModule mOtpStatusServiceModule = new OtpStatusServiceModule();
    QrStoreLookupModule mQrStoreLookupModule = new QrStoreLookupModule();
    // Backs the Melvivex reward product service and the client its factory derives from
    // restClient().
    ProductRewardModule mProductRewardModule = new ProductRewardModule();
    SecretAndApiKeyModule mSecretAndApiKeyModule = new SecretAndApiKeyModule();
    BiLinkAccountModule mBiLinkAccountModule = new BiLinkAccountModule();
    BiRegisterAccountModule mBiRegisterAccountModule = new BiRegisterAccountModule();
    BiProfileAttributesModule mBiProfileAttributesModule = new BiProfileAttributesModule();
    BiSephoraDetailsModule mBiSephoraDetailsModule = new BiSephoraDetailsModule();
    FloopEventTrackingModule mFloopEventTrackingModule = new FloopEventTrackingModule();
    CoherentEventTrackingModule mCoherentEventTrackingModule = new CoherentEventTrackingModule();
    RetrieveOrdersModule mRetrieveOrdersModule = new RetrieveOrdersModule();
    KccmServiceModule mKccmServiceModule = new KccmServiceModule();
    MelvivexCardLinkModule mMelvivexCardLinkModule = new MelvivexCardLinkModule();
    MspWalletTokenModule mMspWalletTokenModule = new MspWalletTokenModule();
    MySavedListsModule mMySavedListsModule = new MySavedListsModule();
    RegistryAddToCartModule mRegistryAddToCartModule = new RegistryAddToCartModule();

    // Disk caches, one per cached client; the same instance goes to the client and to the holder.
    Cache wcsServerMessageCache = WcsServerMessageCacheFactory.provideWcsCache(mWcsServerMessageApiModule, WcsServerMessageCacheDirFactory.provideWcsCacheDir(mWcsServerMessageApiModule, c.context()));
    // Worked trace: the module and context give a directory, which gives this Cache.
    // CachedHttpClientProvider then wraps restClient() with this same object, the dimension
    // service is built on restRetrofit() with that client, and the Cache is passed again as the
    // next argument. The holder thus holds the very cache the client writes to.
    Cache productForDimensionCache = CacheProvider.provideCache(mProductForDimensionApiModule, CacheDirProvider.provideCacheDir(mProductForDimensionApiModule, c.context()));
    // The directory factory here is called with the department module; the resulting cache goes to
    // the product client and then to the holder right after the department-ID service.
    Cache productForDepartmentIDCache = ProductForDepartmentCacheFactory.provideCache(mProductForDepartmentModule, LoyaltyCacheDirFactory.provideCacheDir(mProductForDepartmentModule, c.context()));
    // TLD offers cache: directory and cache both from the TLD module. The cache goes to the TLD
    // offers client and then to the holder right after that service.
    Cache tldOffersCache = TldOffersCacheFactory.provideTldOffersCache(mTldOffersApiModule, TldOffersCacheDirFactory.provideTldOffersCacheDir(mTldOffersApiModule, c.context()));
    // Uses a file from the store data module as the cache location. The Cache goes to the
    // fetch-all-stores client and then to the holder.
    Cache fetchAllStoresCache = CacheProviderFactory.provideCache(mStoreDataModule, FileProviderFactory.provideFile(mStoreDataModule, c.context()));
    // Client logger cache, given to the logger's cached client and then to the holder right after
    // the logger service.
    Cache clientLoggerCache = OkHttpCacheFactory.provideCache(mClientLoggerModule, ClientCacheDirFactory.provideClientCacheDir(mClientLoggerModule, c.context()));
    // Built last among the caches through the proxy factory. It reaches the holder far from the
    // product detail service, right after the address verification service, because that is where
    // newInstance's parameter list places it.
    Cache productDetailCache = ProductDetailCacheFactory.proxyProvideCache(mProductDetailServiceModule, CacheDirFactory.provideCacheDir(mProductDetailServiceModule, c.context()));

    // Arguments are positional and must follow newInstance's parameter order. The seven Cache
    // arguments share one type, so swapping two still compiles but gives the holder a cache its
    // service's client does not use. The usual shape is a service factory taking the module,
    // restRetrofit() and a client its module derives from restClient(). EDE recommendation,
    // product cash and BI validate OTP instead construct their module inline twice, once for the
    // service and once for its client.
    return ServiceHolder_Factory.newInstance(
        CmsEdeConfigServiceFactory.proxyProvideCmsEdeConfigService(mCmsEdeConfigServiceModule, restRetrofit(), CmsEdeConfigClientFactory.proxyProvideCmsEdeConfigClient(mCmsEdeConfigServiceModule, restClient())),
        WcsServerMessageProvider.provideWcsServerMessageService(mWcsServerMessageApiModule, restRetrofit(), WcsClientFactory.provideWcsClient(mWcsServerMessageApiModule, restClient(), wcsServerMessageCache)),
        wcsServerMessageCache,
        StoreLocatorServiceFactory.provideStoreLocatorService(mStoreLocatorServiceModule, restRetrofit(), HttpClientProviderFactory.provideHttpClient(mStoreLocatorServiceModule, restClient())),
        ProductDetailServiceFactory.provideProductDetailService(mProductDetailServiceModule, restRetrofit(), CachedClientFactory.provideCachedClient(mProductDetailServiceModule, restClient(), productDetailCache)),
        ProductPriceServiceFactory.proxyProvideProductPriceService(mProductPriceServiceModule, restRetrofit(), ProductPriceClientFactory.proxyProvideProductPriceClient(mProductPriceServiceModule, restClient())),
        ProductForDimensionProvider.provideProductForDimensionService(mProductForDimensionApiModule, restRetrofit(), CachedHttpClientProvider.provideCachedHttpClient(mProductForDimensionApiModule, restClient(), productForDimensionCache)),
        productForDimensionCache,
        ProductForDepartmentIdServiceFactory.provideProductForDepartmentIdService(mProductForDepartmentModule, restRetrofit(), ProductOkHttpClientFactory.provideProductClient(mProductForDepartmentModule, restClient(), productForDepartmentIDCache)),
        productForDepartmentIDCache,
        ProductCountServiceFactory.proxyProvideProductCountService(mProductCountServiceModule, restRetrofit(), ProductCountClientFactory.proxyProvideProductCountClient(mProductCountServiceModule, restClient())),
        InventoryStoreSearchServiceFactory.provideInventoryStoreSearchService(mInventoryStoreSearchModule, restRetrofit(), InventoryClientFactory.provideOkHttpClient(mInventoryStoreSearchModule, restClient())),
        ValidateOrderServiceFactory.provideValidateOrderService(mValidateOrderServiceModule, restRetrofit(), QuinaryClientFactory.provideClient(mValidateOrderServiceModule, restClient())),
        ProductOfferServiceFactory.proxyProvideProductOfferService(mProductOfferModule, restRetrofit(), ProductOfferClientFactory.proxyProvideProductOfferClient(mProductOfferModule, restClient())),
        TldOffersServiceFactory.provideTldOffersService(mTldOffersApiModule, restRetrofit(), TldOffersClientFactory.provideTldOffersClient(mTldOffersApiModule, restClient(), tldOffersCache)),
        tldOffersCache,
        FetchAllStoresServiceFactory.provideFetchAllStoresService(mStoreDataModule, restRetrofit(), CacheClientFactory.provideOkHttpClient(mStoreDataModule, restClient(), fetchAllStoresCache)),
        fetchAllStoresCache,
        ReviewsGetAuthorServiceFactory.provideReviewsGetAuthorService(mReviewsGetAuthorApiModule, restRetrofit(), ReviewsGetAuthorOkHttpClientFactory.provideReviewsGetAuthorClient(mReviewsGetAuthorApiModule, restClient())),
        ReviewsRatingProvider.provideReviewsRatingService(mReviewsRatingApiModule, restRetrofit(), ServiceClientProvider.provideServiceClient(mReviewsRatingApiModule, restClient())),
        ReviewsWriteServiceFactory.provideReviewsWriteService(mReviewsWriteModule, restRetrofit(), restClient()),
        QnaCountServiceFactory.provideQnaCountService(mQnaCountModule, restRetrofit(), QnaCountClientFactory.provideClient(mQnaCountModule, restClient())),
        QnaDetailServiceFactory.provideQnaDetailService(mQnaDetailApiModule, restRetrofit(), QnaDetailOkHttpClientFactory.provideQnaDetailClient(mQnaDetailApiModule, restClient())),
        QnaGetAuthorProvider.provideQnaGetAuthorService(mQnaGetAuthorApiModule, restRetrofit(), ApiClientProvider.provideApiClient(mQnaGetAuthorApiModule, restClient())),
        QnaSubmitQuestionsServiceFactory.provideQnaSubmitQuestionsService(mQnaSubmitModule, restRetrofit(), restClient()),
        QnaAnswerServiceFactory.provideQnaAnswerQuestionsService(mQnaAnswerQuestionsServiceModule, restRetrofit(), TertiaryClientFactory.provideClient(mQnaAnswerQuestionsServiceModule, restClient())),
        QnaLikeDislikeProvider.provideQnaLikeDislikeService(mQnaLikeDislikeModule, restRetrofit(), QnaLikeDislikeClientProvider.provideQnaLikeDislikeClient(mQnaLikeDislikeModule, restClient())),
        ConfigMonetizationServiceFactory.proxyProvideConfigMonetizationService(mConfigMonetizationModule, restRetrofit(), ConfigMonetizationClientFactory.proxyProvideConfigMonetizationClient(mConfigMonetizationModule, restClient())),
        ConfigDataServiceFactory.provideConfigDataService(mApiClientModule, restRetrofit(), apiClient()),
        CacheFlushServiceFactory.provideCacheFlushService(mCacheFlushServiceModule, restRetrofit(), CacheFlushClientFactory.proxyProvideCacheFlushClient(mCacheFlushServiceModule, restClient())),
        ClientLoggerServiceFactory.provideClientLoggerService(mClientLoggerModule, restRetrofit(), CachedOkHttpClientFactory.provideCachedClient(mClientLoggerModule, restClient(), clientLoggerCache)),
        clientLoggerCache,
        ForgotPasswordServiceFactory.provideForgotPasswordService(mForgotPasswordModule, restRetrofit(), ForgotPasswordClientFactory.provideForgotPasswordClient(mForgotPasswordModule, restClient())),
        CustomerProfileProvider.provideCustomerProfileService(mCustomerProfileModule, restRetrofit(), CustomerProfileClientProvider.provideCustomerProfileClient(mCustomerProfileModule, restClient())),
        AccountUpdateProvider.provideAccountUpdateService(mAccountUpdateModule, restRetrofit(), AccountUpdateClientProvider.provideAccountUpdateClient(mAccountUpdateModule, restClient())),
        DeleteShippingAddressServiceFactory.provideDeleteShippingAddressService(mDeleteShippingAddressApiModule, restRetrofit(), DeleteShippingAddressClientFactory.provideDeleteShippingAddressClient(mDeleteShippingAddressApiModule, restClient())),
        UpdateShippingAddressServiceFactory.proxyProvideUpdateShippingAddressService(mUpdateShippingAddressServiceModule, restRetrofit(), UpdateShippingAddressClientFactory.proxyProvideUpdateShippingAddressClient(mUpdateShippingAddressServiceModule, restClient())),
        CardStatusServiceFactory.provideCardStatusService(mCardStatusModule, restRetrofit(), CardStatusClientFactory.provideCardStatusClient(mCardStatusModule, restClient())),
        SubscribeSalesAlertsServiceFactory.provideSubscribeSalesAlertsService(mSubscribeSalesAlertsModule, restRetrofit(), SubscribeSalesAlertsClientFactory.provideSubscribeSalesAlertsClient(mSubscribeSalesAlertsModule, restClient())),
        TokenRegistrationProvider.provideTokenRegistrationService(mTokenRegistrationModule, c.sessionRetrofitProvider.get()),
        SignOutServiceFactory.proxyProvideSignOutService(mSignOutServiceModule, restRetrofit()),
        LockAccountProvider.provideLockAccountService(mLockAccountModule, restRetrofit(), LockAccountClientProvider.provideLockAccountClient(mLockAccountModule, restClient())),
        PrequalEligibilityServiceFactory.proxyProvidePrequalEligibilityService(mPrequalEligibilityModule, restRetrofit(), PrequalClientFactory.provideOkHttpClient(mPrequalEligibilityModule, restClient())),
        new EderecommendationModule().createEderecommendationService(restRetrofit(), new EderecommendationModule().withoutCache(restClient())),
        UpdatePasswordServiceFactory.provideUpdatePasswordService(mUpdatePasswordModule, restRetrofit()),
        DeliveryInfoProvider.provideDeliveryInfoService(mDeliveryInfoModule, restRetrofit(), DeliveryInfoClientProvider.provideDeliveryInfoClient(mDeliveryInfoModule, restClient())),
        CriteoProductServiceFactory.provideCriteoProductService(mCriteoProductModule, criteoRetrofit(), criteoClient()),
        KmnProductProvider.provideKmnProductService(mProductModule, restRetrofit(), ProductClientProvider.provideProductClient(mProductModule, restClient())),
        new ProductCashModule().createProductCashService(restRetrofit(), ProductCashClientProvider.provideProductCashClient(new ProductCashModule(), restClient())),
        RewardMiniTrackerServiceFactory.provideRewardMiniTrackerService(mRewardMiniTrackerModule, restRetrofit()),
        WelcomeOverlayProvider.provideWelcomeOverlayService(mAppNetworkModule, restRetrofit(), appNetworkClient()),
        UpdatePreferredPaymentTypeServiceFactory.proxyProvideUpdatePreferredPaymentTypeService(mUpdatePreferredPaymentTypeModule, restRetrofit(), UpdatePreferredPaymentTypeClientFactory.proxyProvideUpdatePreferredPaymentTypeClient(mUpdatePreferredPaymentTypeModule, restClient())),
        AddressValidationServiceFactory.provideAddressValidationService(mAddressValidationModule, restRetrofit(), AddressValidationClientFactory.provideOkHttpClient(mAddressValidationModule, restClient())),
        AddressVerificationServiceFactory.proxyProvideAddressVerificationService(mAddressVerificationServiceModule, addressVerificationRetrofit(), addressVerificationClient()),
        productDetailCache,
        AvailabilityPickUpServiceFactory.provideAvailabilityPickUpService(mAvailabilityPickUpServiceModule, restRetrofit(), ClientProviderFactory.provideClient(mAvailabilityPickUpServiceModule, restClient())),
        GenericRestApiServiceProvider.provideGenericRestApiService(mGenericRestApiModule, restRetrofit(), restClient()),
        PhotoUploadProvider.providePhotoUploadService(mPhotoUploadModule, restRetrofit(), PhotoUploadClientProvider.providePhotoUploadClient(mPhotoUploadModule, restClient())),
        LinkLoyaltyProvider.provideLinkLoyaltyService(mLinkLoyaltyApiModule, restRetrofit(), HttpClientProvider.provideHttpClient(mLinkLoyaltyApiModule, restClient())),
        RegisterEventServiceFactory.proxyProvideRegisterEventService(mRegisterEventServiceModule, restRetrofit(), RegisterEventClientFactory.proxyProvideRegisterEventClient(mRegisterEventServiceModule, restClient())),
        CreateLoyaltyServiceFactory.proxyProvideCreateLoyaltyService(mCreateLoyaltyServiceModule, restRetrofit(), CreateLoyaltyClientFactory.proxyProvideCreateLoyaltyClient(mCreateLoyaltyServiceModule, restClient())),
        UpdateLoyaltyServiceFactory.provideUpdateLoyalityService(mLoyaltyUpdateModule, restRetrofit(), restClient()),
        LoyaltyProfileActivityServiceFactory.provideLoyaltyProfileActivityService(mLoyaltyActivityModule, restRetrofit(), restClient()),
        LoyaltyTransactionServiceFactory.provideLoyaltyTransactionService(mLoyaltyTransactionModule, restRetrofit(), LoyaltyTransactionClientFactory.provideLoyaltyTransactionClient(mLoyaltyTransactionModule, restClient())),
        CharityServiceFactory.provideCharityService(mCharityModule, restRetrofit(), CharityClientFactory.provideOkHttpClient(mCharityModule, restClient())),
        StoreIdServiceFactory.provideStoreIdService(mStoreIdModule, restRetrofit(), StoreIdClientFactory.provideStoreIdClient(mStoreIdModule, restClient())),
        KpEducationServiceFactory.provideKpEducationService(mKpEducationServiceModule, restRetrofit(), SecondaryClientFactory.provideClient(mKpEducationServiceModule, restClient())),
        KpAutoProvisionServiceFactory.proxyProvideKpAutoProvisionService(mKpAutoProvisionServiceModule, restRetrofit(), KpAutoProvisionClientFactory.proxyProvideKpAutoProvisionClient(mKpAutoProvisionServiceModule, restClient())),
        LoyaltyPointServiceFactory.proxyProvideLoyaltyPointService(mLoyaltyPointServiceModule, restRetrofit(), LoyaltyPointClientFactory.proxyProvideLoyaltyPointClient(mLoyaltyPointServiceModule, restClient())),
        BannersServiceFactory.provideBannersService(mBannersModule, restRetrofit(), OkHttpClientProviderFactory.provideOkHttpClient(mBannersModule, restClient())),
        ReferFriendServiceFactory.proxyProvideReferFriendService(mReferFriendServiceModule, restRetrofit(), ReferFriendClientFactory.proxyProvideReferFriendClient(mReferFriendServiceModule, restClient())),
        LoyaltyProfileServiceFactory.provideLoyaltyProfileService(mLoyaltyProfileModule, restRetrofit(), LoyaltyClientFactory.provideLoyaltyClient(mLoyaltyProfileModule, restClient())),
        InitiateForgotPasswordOtpServiceFactory.proxyProvideInitiateForgotPasswordOtpService(mInitiateForgotPasswordOtpServiceModule, restRetrofit()),
        OtpStatusServiceFactory.provideOtpStatusService(mOtpStatusServiceModule, restRetrofit()),
        QrStoreLookupServiceFactory.provideQrStoreLookupService(mQrStoreLookupModule, restRetrofit(), QrStoreClientFactory.provideOkHttpClient(mQrStoreLookupModule, restClient())),
        ProductRewardServiceFactory.provideProductMelvivexRewardService(mProductRewardModule, restRetrofit(), ProductRewardClientFactory.provideOkHttpClient(mProductRewardModule, restClient())),
        SecretAndApiKeyServiceFactory.proxyProvideSecretAndApiKeyService(mSecretAndApiKeyModule, restRetrofit(), SecretAndApiKeyClientFactory.proxyProvideSecretAndApiKeyClient(mSecretAndApiKeyModule, restClient())),
        BILinkAccountServiceFactory.provideBILinkAccountService(mBiLinkAccountModule, restRetrofit(), ModuleClientFactory.provideClient(mBiLinkAccountModule, restClient())),
        new BiValidateOtpModule().provideBiValidateOtpService(restRetrofit(), new BiValidateOtpModule().provideHttpClient(restClient())),
        BiRegisterAccountProvider.provideBiRegisterAccountService(mBiRegisterAccountModule, restRetrofit(), SessionClientFactory.provideSessionClient(mBiRegisterAccountModule, restClient())),
        BiProfileAttributesServiceFactory.provideBiProfileAttributesService(mBiProfileAttributesModule, restRetrofit(), ProxyClientFactory.provideClient(mBiProfileAttributesModule, restClient())),
        BiSephoraDetailsProvider.provideBiSephoraDetailsService(mBiSephoraDetailsModule, restRetrofit()),
        FloopEventTrackingServiceFactory.proxyProvideFloopEventTrackingService(mFloopEventTrackingModule, restRetrofit(), FloopEventTrackingClientFactory.proxyProvideFloopEventTrackingClient(mFloopEventTrackingModule, restClient())),
        CoherentEventTrackingProvider.provideCoherentEventTrackingService(mCoherentEventTrackingModule, restRetrofit(), EventTrackingClientProvider.provideEventTrackingClient(mCoherentEventTrackingModule, restClient())),
        RetrieveOrdersProvider.provideRetrieveOrdersService(mRetrieveOrdersModule, restRetrofit(), RetrieveOrdersClientProvider.provideRetrieveOrdersClient(mRetrieveOrdersModule, restClient())),
        KccmRetrofitServiceFactory.proxyProvideKccmRetrofitService(mKccmServiceModule, restRetrofit(), DefaultClientFactory.provideOkHttpClient(mKccmServiceModule, restClient())),
        MelvivexCardLinkServiceFactory.provideMelvivexCardLinkService(mMelvivexCardLinkModule, restRetrofit(), HttpClientFactory.provideHttpClient(mMelvivexCardLinkModule, restClient())),
        WalletTokenServiceFactory.provideWalletTokenService(mMspWalletTokenModule, restRetrofit(), EighthClientFactory.provideClient(mMspWalletTokenModule, restClient())),
        MySavedListsServiceFactory.provideMySavedListsService(mMySavedListsModule, restRetrofit(), SeventhClientFactory.provideClient(mMySavedListsModule, restClient())),
        RegistryAddToCartServiceFactory.provideRegistryAddToCartService(mRegistryAddToCartModule, restRetrofit(), QuaternaryClientFactory.provideClient(mRegistryAddToCartModule, restClient())));
  }
}
