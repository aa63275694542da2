package com.melvivex.mcommerce.opal.common.app;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.Set;

import coil.ImageLoader;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.ai_chat.data.ChatCustomPriceProvider_Factory;
import com.melvivex.mcommerce.opal.ai_chat.di.ChatModule_ProvideSearchManagerFactory;
import com.melvivex.mcommerce.opal.ai_chat.di.ChatNetworkModule_GetCertificatePinnerFactory;
import com.melvivex.mcommerce.opal.ai_chat.di.ChatNetworkModule_GetNetworkConfigFactory;
import com.melvivex.mcommerce.opal.ai_chat.di.ChatNetworkModule_HttpClientFactory;
import com.melvivex.mcommerce.opal.ai_chat.di.ChatNetworkModule_NetworkInterceptorFactory;
import com.melvivex.mcommerce.opal.ai_chat.di.ChatNetworkModule_ProvideRetrofitFactory;
import com.melvivex.mcommerce.opal.ai_chat.di.ChatNetworkModule_ProvideSessionProviderFactory;
import com.melvivex.mcommerce.opal.ai_chat.di.TokenServiceModule;
import com.melvivex.mcommerce.opal.ai_chat.di.TokenServiceModule_ProvidePreferenceHelperFactory;
import com.melvivex.mcommerce.opal.ai_chat.di.TokenServiceModule_ProvideTokenServiceFactory;
import com.melvivex.mcommerce.opal.ai_chat.network.ChatManager;
import com.melvivex.mcommerce.opal.ai_chat.network.ChatManager_Factory;
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CartRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.GiftCardRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.StoreRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CheckoutService;
import com.melvivex.mcommerce.opal.configuration.AppConfigurationManager;
import com.melvivex.mcommerce.opal.helper.adapter.rest.ServiceHolder;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.model.repository.GuidedSignInRepository;
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.UserInfoRepository;
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.UserInfoRepository_Factory;
import com.melvivex.mcommerce.opal.mylists.model.repository.MySavedListsRepository;
import com.melvivex.mcommerce.opal.mylists.model.webservices.MySavedListsService;
import com.melvivex.mcommerce.opal.onboarding.OnboardingManager;

import app.di.OnboardingApiServiceFactory;
import app.di.OnboardingRepositoryFactory;
import app.di.OnboardingRepositoryModule;
import app.di.OnboardingUseCaseFactory;
import app.di3.CartAndCheckoutUseCaseModule;
import app.di3.CartItemServiceModule;
import app.di3.CartItemServiceProvider;
import app.di3.CartRepositoryModule;
import app.di3.CheckUserSessionServiceModule;
import app.di3.CheckUserSessionServiceProvider;
import app.di3.CheckoutServiceModule;
import app.di3.CheckoutServiceProvider;
import app.di3.GiftCardServiceModule;
import app.di3.GiftCardServiceProvider;
import app.di3.StoreRepositoryModule;
import app.di3.StoreRepositoryProvider;
import app.di3.StoreServiceModule;
import app.di3.StoreServiceProvider;
import app.injection.UserInfoServiceFactory;
import app.injection.UserInfoServiceModule;
import app.network.di.AppNetworkClientProvider;
import app.network.di.AppNetworkModule;
import app.network.di.CommonCacheFactory;
import app.network.di.CommonFileFactory;
import app.network.di.CommonModule;
import app.network.di.ConfigFactory;
import app.network.di.GsonFactory;
import app.network.di.HeaderInterceptorProvider;
import app.network.di.LoggingInterceptorFactory;
import app.network.di.LoggingOkHttpClientFactory;
import app.network.di.RestApiModule;
import app.network.di.RestApiRetrofitFactory;
import app.network.module.GuidedSignInModule;
import config.ServerConfig;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import di.ConfigurationModule;
import di.ConfigurationModule_ProvideRepositoryFactory;
import di.ConfigurationModule_ProvideUseCaseFactory;
import di.NetworkModule_ProvideCertificatePinnerFactory;
import di.NetworkModule_ProvideConfigurationApiServiceFactory;
import di.NetworkModule_ProvideHeaderInterceptorFactory;
import di.NetworkModule_ProvideOkHttpClientFactory;
import di.NetworkModule_ProvideRetrofitFactory;
import di.NetworkModule_ProvideServerConfigFactory;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The singleton component, written by hand in place of the one the annotation processor would
 * write. Bindings are providers: singletons are wrapped in DoubleCheck, so each is built once, on
 * first use, and nothing touches the network or the settings while the component is built.
 * Activity-retained components are created through retainedComponentBuilder().
 */
final class MelvivexPhoneApplication_HiltComponents$SingletonCImpl extends AppEntryPoint implements SingletonComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  final ApplicationContextModule applicationContextModule;

  // Module instances whose provide methods are instance methods.
  final CommonModule commonModule = new CommonModule();
  private final AppNetworkModule appNetworkModule = new AppNetworkModule();
  private final RestApiModule restApiModule = new RestApiModule();
  private final di.NetworkModule configurationNetworkModule = new di.NetworkModule();
  private final ConfigurationModule configurationModule = new ConfigurationModule();
  private final app.di.NetworkModule onboardingNetworkModule = new app.di.NetworkModule();
  private final OnboardingRepositoryModule onboardingRepositoryModule = new OnboardingRepositoryModule();
  private final app.network.module.NetworkModule accountNetworkModule = new app.network.module.NetworkModule();
  private final GuidedSignInModule guidedSignInModule = new GuidedSignInModule();
  private final UserInfoServiceModule userInfoServiceModule = new UserInfoServiceModule();
  private final app.di3.NetworkModule cartNetworkModule = new app.di3.NetworkModule();
  private final TokenServiceModule tokenServiceModule = new TokenServiceModule();

  // Shared network graph.
  Provider<Gson> gsonProvider;
  Provider<Cache> commonCacheProvider;
  /** The app client without the REST cache, for the modules that take it. */
  Provider<OkHttpClient> appNetworkClientProvider;
  /** The REST client: logging, the common disk cache and the app's headers. */
  Provider<OkHttpClient> baseOkHttpClientProvider;
  Provider<Retrofit> baseRetrofitProvider;
  Provider<ServerConfig> mspServerConfigProvider;
  /** Retrofit on the MSP base URL without the session headers (account lookup). */
  Provider<Retrofit> plainRetrofitProvider;
  /** Retrofit on the MSP base URL with the session headers. */
  Provider<Retrofit> sessionRetrofitProvider;
  /** Retrofit of the cart and checkout services. */
  Provider<Retrofit> cartRetrofitProvider;

  // Start: configuration and onboarding.
  Provider<AppConfigurationManager> appConfigurationManagerProvider;
  Provider<OnboardingManager> onboardingManagerProvider;

  // Application members and entry points.
  Provider<ChatManager> chatManagerProvider;
  private final Provider<MelvivexPhoneApplication_HiltComponents$SingletonServices> servicesProvider =
      singleton(() -> new MelvivexPhoneApplication_HiltComponents$SingletonServices(this));
  private final Provider<ServiceHolder> serviceHolderProvider = singleton(() -> servicesProvider.get().serviceHolder());
  private final Provider<ImageLoader> imageLoaderProvider = singleton(() -> servicesProvider.get().imageLoader());

  // Repositories and use cases of the view models.
  Provider<CheckUserSessionRepository> checkUserSessionRepositoryProvider;
  Provider<CheckoutService> checkoutServiceProvider;
  Provider<CheckoutRepository> checkoutRepositoryProvider;
  Provider<CartAndCheckoutUseCase> cartAndCheckoutUseCaseProvider;
  Provider<GuidedSignInRepository> guidedSignInRepositoryProvider;
  Provider<UserInfoRepository> userInfoRepositoryProvider;
  Provider<MySavedListsRepository> mySavedListsRepositoryProvider;

  // Repositories of the cart, checkout and account screens' view models.
  Provider<com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PaymentRepository> paymentRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CouponRepository> couponRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.SephoraGiftRepository> sephoraGiftRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.AddressRepository> checkoutAddressRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AddressRepository> accountAddressRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountUpdateRepository> accountUpdateRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountPaymentRepository> accountPaymentRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.DeleteMelvivexAccountRepository> deleteMelvivexAccountRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.repository.PurchaseHistoryRepository> purchaseHistoryRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PromoteIQRepositoryImpl> promoteIQRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.common.app.di.repositories.RecommendationsRepository> recommendationsRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository.InstorePurchaseHistoryRepository> instorePurchaseHistoryRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository.OnlinePurchaseHistoryRepository> onlinePurchaseHistoryRepositoryProvider;

  // Repositories and use cases of the product sheet and the store locator.
  Provider<com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService> cartItemServiceProvider;
  Provider<CartRepository> cartRepositoryProvider;
  Provider<com.melvivex.mcommerce.opal.pdp_bottomsheet.domain.PdpBottomSheetUseCase> pdpBottomSheetUseCaseProvider;
  Provider<com.melvivex.mcommerce.opal.pdp_bottomsheet.similar.SimilarProductsUseCase> similarProductsUseCaseProvider;
  Provider<com.melvivex.mcommerce.opal.mystore.model.repository.MyStoreLocatorRepository> myStoreLocatorRepositoryProvider;

  MelvivexPhoneApplication_HiltComponents$SingletonCImpl(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    initializeNetwork();
    initializeStart();
    initializeApplication();
    initializeRepositories();
    initializeScreenRepositories();
    initializeProductAndStoreRepositories();
  }

  /**
   * A provider that builds its value once and then returns the same instance.
   */
  static <T> Provider<T> singleton(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  Application application() {
    return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
  }

  private void initializeNetwork() {
    this.gsonProvider = singleton(() -> GsonFactory.provideGson(commonModule));
    this.commonCacheProvider = singleton(() -> CommonCacheFactory.provideCache(commonModule,
        CommonFileFactory.provideFile(commonModule, context())));
    this.appNetworkClientProvider = singleton(() -> AppNetworkClientProvider.provideAppNetworkClient(appNetworkModule,
        LoggingInterceptorFactory.provideLoggingInterceptor(commonModule),
        HeaderInterceptorProvider.provideHeaderInterceptor(appNetworkModule, context())));
    // Base client: logging, cache and the app's common headers; each service chain derives from it.
    this.baseOkHttpClientProvider = singleton(() -> LoggingOkHttpClientFactory.provideLoggingClient(restApiModule,
        LoggingInterceptorFactory.provideLoggingInterceptor(commonModule), commonCacheProvider.get(),
        HeaderInterceptorProvider.provideHeaderInterceptor(appNetworkModule, context())));
    // Base Retrofit: converters and adapters; chains replace its client and base URL.
    this.baseRetrofitProvider = singleton(() -> RestApiRetrofitFactory.provideRetrofit(restApiModule,
        baseOkHttpClientProvider.get(), gsonProvider.get(), ConfigFactory.provideAppConfig(restApiModule, context())));
    this.mspServerConfigProvider = singleton(() -> accountNetworkModule.loadConfig());
    this.plainRetrofitProvider = singleton(() -> accountNetworkModule.provideRetrofit(baseRetrofitProvider.get(),
        accountNetworkModule.provideHttpClient(baseOkHttpClientProvider.get(),
            accountNetworkModule.buildCertificatePinner(mspServerConfigProvider.get()),
            accountNetworkModule.defaultInterceptor()),
        mspServerConfigProvider.get()));
    this.sessionRetrofitProvider = singleton(() -> accountNetworkModule.provideApiRetrofit(baseRetrofitProvider.get(),
        accountNetworkModule.provideSecureHttpClient(baseOkHttpClientProvider.get(),
            accountNetworkModule.buildCertificatePinner(mspServerConfigProvider.get()),
            accountNetworkModule.sessionInterceptor()),
        mspServerConfigProvider.get()));
    this.cartRetrofitProvider = singleton(() -> {
      ServerConfig serverConfig = app.di3.NetworkConfigModule.provideNetworkConfig(cartNetworkModule, context());
      OkHttpClient client = app.di3.OkHttpClientModule.provideOkHttpClient(cartNetworkModule, baseOkHttpClientProvider.get(),
          app.di3.CertificatePinnerModule.provideCertificatePinner(cartNetworkModule, serverConfig),
          app.di3.InterceptorModule.provideInterceptor(cartNetworkModule, context()));
      return app.di3.AuthRetrofitModule.provideAuthRetrofit(cartNetworkModule, baseRetrofitProvider.get(), client, serverConfig);
    });
  }

  /**
   * The two managers the splash screen injects. No module provided them, so they are built here
   * from their constructors, with the use cases from the configuration and onboarding modules.
   */
  private void initializeStart() {
    this.appConfigurationManagerProvider = singleton(() -> {
      ServerConfig serverConfig = NetworkModule_ProvideServerConfigFactory.provideServerConfig(configurationNetworkModule, context());
      OkHttpClient client = NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(configurationNetworkModule,
          baseOkHttpClientProvider.get(),
          NetworkModule_ProvideCertificatePinnerFactory.provideCertificatePinner(configurationNetworkModule, serverConfig),
          NetworkModule_ProvideHeaderInterceptorFactory.provideHeaderInterceptor(configurationNetworkModule, context()));
      Retrofit retrofit = NetworkModule_ProvideRetrofitFactory.provideRetrofit(configurationNetworkModule,
          baseRetrofitProvider.get(), client, serverConfig);
      return new AppConfigurationManager(ConfigurationModule_ProvideUseCaseFactory.provideUseCase(configurationModule,
          ConfigurationModule_ProvideRepositoryFactory.provideRepository(configurationModule,
              NetworkModule_ProvideConfigurationApiServiceFactory.provideConfigurationApiService(configurationNetworkModule, retrofit))));
    });
    this.onboardingManagerProvider = singleton(() -> {
      ServerConfig serverConfig = app.di.ServerConfigFactory.proxyProvideServerConfig(onboardingNetworkModule, context());
      OkHttpClient client = app.di.OkHttpClientFactory.proxyProvideOkHttpClient(onboardingNetworkModule,
          baseOkHttpClientProvider.get(),
          app.di.CertificatePinnerFactory.proxyProvideCertificatePinner(onboardingNetworkModule, serverConfig),
          app.di.AuthInterceptorFactory.proxyProvideAuthInterceptor(onboardingNetworkModule, context()));
      Retrofit retrofit = app.di.RetrofitFactory.proxyProvideRetrofit(onboardingNetworkModule,
          baseRetrofitProvider.get(), client, serverConfig);
      return new OnboardingManager(OnboardingUseCaseFactory.proxyProvideOnboardingUseCase(onboardingRepositoryModule,
          OnboardingRepositoryFactory.proxyProvideOnboardingRepository(onboardingRepositoryModule,
              OnboardingApiServiceFactory.proxyProvideOnboardingApiService(onboardingNetworkModule, retrofit))));
    });
  }

  private void initializeApplication() {
    Provider<Retrofit> chatRetrofitProvider = singleton(() -> {
      ServerConfig serverConfig = ChatNetworkModule_GetNetworkConfigFactory.getNetworkConfig();
      OkHttpClient client = ChatNetworkModule_HttpClientFactory.httpClient(baseOkHttpClientProvider.get(),
          ChatNetworkModule_GetCertificatePinnerFactory.getCertificatePinner(serverConfig),
          ChatNetworkModule_NetworkInterceptorFactory.networkInterceptor(
              ChatNetworkModule_ProvideSessionProviderFactory.provideSessionProvider()));
      return ChatNetworkModule_ProvideRetrofitFactory.provideRetrofit(baseRetrofitProvider.get(), client, serverConfig);
    });
    this.chatManagerProvider = singleton(() -> ChatManager_Factory.newInstance(
        DoubleCheck.lazy((Provider<Object>) () -> TokenServiceModule_ProvideTokenServiceFactory.provideTokenService(tokenServiceModule, chatRetrofitProvider.get())),
        DoubleCheck.lazy((Provider<Object>) () -> TokenServiceModule_ProvidePreferenceHelperFactory.providePreferenceHelper(tokenServiceModule, context())),
        ChatCustomPriceProvider_Factory.newInstance(
            DoubleCheck.lazy((Provider<Object>) ChatModule_ProvideSearchManagerFactory::provideSearchManager))));
  }

  private void initializeRepositories() {
    this.checkUserSessionRepositoryProvider = singleton(() -> new CheckUserSessionRepository(
        CheckUserSessionServiceModule.provideCheckUserSessionService(new CheckUserSessionServiceProvider(), cartRetrofitProvider.get())));
    this.checkoutServiceProvider = singleton(() -> CheckoutServiceModule.provideCheckoutService(new CheckoutServiceProvider(), cartRetrofitProvider.get()));
    this.checkoutRepositoryProvider = singleton(() -> new CheckoutRepository(checkoutServiceProvider.get(), checkUserSessionRepositoryProvider.get()));
    this.cartItemServiceProvider = singleton(() -> CartItemServiceModule.provideCartItemService(new CartItemServiceProvider(), cartRetrofitProvider.get()));
    this.cartRepositoryProvider = singleton(() -> CartRepositoryModule.provideCartRepository(cartItemServiceProvider.get(),
        checkUserSessionRepositoryProvider.get()));
    this.cartAndCheckoutUseCaseProvider = singleton(() -> {
      CartRepository cartRepository = cartRepositoryProvider.get();
      StoreRepository storeRepository = StoreRepositoryModule.provideStoreRepository(new StoreRepositoryProvider(),
          StoreServiceModule.provideStoreService(new StoreServiceProvider(), cartRetrofitProvider.get()),
          checkUserSessionRepositoryProvider.get());
      GiftCardRepository giftCardRepository = new GiftCardRepository(
          GiftCardServiceModule.provideGiftCardService(new GiftCardServiceProvider(), cartRetrofitProvider.get()),
          checkUserSessionRepositoryProvider.get());
      return CartAndCheckoutUseCaseModule.provideCartAndCheckoutUseCase(context(), cartRepository, storeRepository,
          checkoutRepositoryProvider.get(), giftCardRepository);
    });
    // Lookup without the session header, everything else with it.
    this.guidedSignInRepositoryProvider = singleton(() -> new GuidedSignInRepository(
        guidedSignInModule.provideGuidedSignInService(plainRetrofitProvider.get()),
        guidedSignInModule.createGuidedSignInService(sessionRetrofitProvider.get())));
    // Unscoped as in UserInfoRepositoryModule: a new repository each time, one shared service.
    Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.UserInfoService> userInfoServiceProvider =
        singleton(() -> UserInfoServiceFactory.provideUserInfoService(userInfoServiceModule, sessionRetrofitProvider.get()));
    this.userInfoRepositoryProvider = () -> UserInfoRepository_Factory.newInstance(userInfoServiceProvider.get());
    this.mySavedListsRepositoryProvider = singleton(() -> new MySavedListsRepository(
        sessionRetrofitProvider.get().create(MySavedListsService.class), checkUserSessionRepositoryProvider.get()));
  }

  /**
   * Cart and checkout repositories on the cart Retrofit; account repositories on the session
   * Retrofit, through the account modules (services are singletons, repositories unscoped).
   */
  private void initializeScreenRepositories() {
    this.paymentRepositoryProvider = singleton(() -> new com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PaymentRepository(
        app.di3.PaymentServiceModule.providePaymentService(new app.di3.PaymentServiceProvider(), cartRetrofitProvider.get()),
        checkUserSessionRepositoryProvider.get()));
    this.couponRepositoryProvider = singleton(() -> app.di3.CouponRepositoryModule.provideCouponRepository(
        app.di3.CouponServiceModule.provideCouponService(new app.di3.CouponServiceProvider(), cartRetrofitProvider.get()),
        checkUserSessionRepositoryProvider.get()));
    this.sephoraGiftRepositoryProvider = singleton(() -> app.di3.SephoraGiftRepositoryModule.provideSephoraGiftRepository(
        app.di3.SephoraGiftServiceModule.provideSephoraGiftService(new app.di3.SephoraGiftServiceProvider(), cartRetrofitProvider.get()),
        checkUserSessionRepositoryProvider.get()));
    this.checkoutAddressRepositoryProvider = singleton(() -> app.di3.AddressRepositoryModule.provideAddressRepository(
        app.di3.AddressServiceModule.provideAddressService(new app.di3.AddressServiceProvider(), cartRetrofitProvider.get()),
        checkUserSessionRepositoryProvider.get()));

    Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AddressService> addressServiceProvider = singleton(() ->
        app.injection.AddressServiceFactory.provideAddressService(new app.injection.AddressServiceModule(), sessionRetrofitProvider.get()));
    Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountUpdateService> accountUpdateServiceProvider = singleton(() ->
        app.injection.AccountUpdateServiceFactory.provideAccountUpdateService(new app.injection.AccountUpdateServiceModule(), sessionRetrofitProvider.get()));
    Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountPaymentService> accountPaymentServiceProvider = singleton(() ->
        app.injection.AccountPaymentServiceFactory.provideAccountPaymentService(new app.injection.AccountPaymentModule(), sessionRetrofitProvider.get()));
    Provider<com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.DeleteMelvivexAccountService> deleteAccountServiceProvider = singleton(() ->
        app.injection.DeleteMelvivexAccountServiceFactory.provideDeleteMelvivexAccountService(new app.injection.DeleteMelvivexAccountServiceModule(), sessionRetrofitProvider.get()));
    this.accountAddressRepositoryProvider = () -> com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AddressRepository_Factory.newInstance(addressServiceProvider.get());
    this.accountUpdateRepositoryProvider = () -> app.injection.AccountUpdateRepositoryFactory.provideAccountUpdateRepository(accountUpdateServiceProvider.get());
    this.accountPaymentRepositoryProvider = () -> com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountPaymentRepository_Factory.newInstance(accountPaymentServiceProvider.get());
    this.deleteMelvivexAccountRepositoryProvider = () -> com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.DeleteMelvivexAccountRepository_Factory.newInstance(deleteAccountServiceProvider.get());

    Provider<com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice.PurchaseHistoryService> purchaseHistoryServiceProvider = singleton(() ->
        com.melvivex.mcommerce.opal.mykohls.purchasehistory.di.PurchaseHistoryModule.Companion.providesPurchaseHistoryService(sessionRetrofitProvider.get()));
    this.purchaseHistoryRepositoryProvider = singleton(() -> new com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.repository.PurchaseHistoryRepository(
        purchaseHistoryServiceProvider.get()));
    this.instorePurchaseHistoryRepositoryProvider = singleton(() -> new com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository.InstorePurchaseHistoryRepository(
        purchaseHistoryServiceProvider.get()));
    this.onlinePurchaseHistoryRepositoryProvider = singleton(() -> new com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository.OnlinePurchaseHistoryRepository(
        purchaseHistoryServiceProvider.get()));
    this.promoteIQRepositoryProvider = singleton(() -> app.di3.PromoteIQRepositoryModule.providePromoteIQRepository(
        app.di3.PromoteIQServiceModule.providePromoteIQService(new app.di3.PromoteIqServiceProvider(),
            app.di3.RetrofitModule.provideRetrofit(new app.di3.PromoteIqRetrofitProvider(), context(), baseOkHttpClientProvider.get(), gsonProvider.get()))));
    this.recommendationsRepositoryProvider = singleton(() -> new com.melvivex.mcommerce.opal.common.app.di.repositories.RecommendationsRepository(
        app.network.di.RecommendationServiceFactory.proxyProvideRecommendationService(new app.network.di.RecommendationModule(), baseRetrofitProvider.get()),
        checkUserSessionRepositoryProvider.get()));
  }

  /**
   * The product sheet's services on the PDP Retrofit (app/di2 modules), its cart and lists
   * repositories shared with the other screens, and its sponsored products from ServiceHolder.
   * The store locator's stores come from the MSP Retrofit and its geocoding from the maps Retrofit
   * (app/di/providers modules); similar products from the recommendations repository.
   */
  private void initializeProductAndStoreRepositories() {
    Provider<com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository.PdpBottomSheetRepository> pdpBottomSheetRepositoryProvider = singleton(() -> {
      app.di2.NetworkModule pdpNetworkModule = new app.di2.NetworkModule();
      ServerConfig serverConfig = app.di2.ConnectionConfigModule.provideConnectionConfig(pdpNetworkModule);
      OkHttpClient client = app.di2.OkHttpClientModule.provideOkHttpClient(pdpNetworkModule, baseOkHttpClientProvider.get(),
          app.di2.CertificatePinnerModule.provideCertificatePinner(pdpNetworkModule, serverConfig),
          app.di2.InterceptorModule.provideInterceptor(pdpNetworkModule));
      Retrofit retrofit = app.di2.RetrofitModule.provideRetrofit(pdpNetworkModule, baseRetrofitProvider.get(), client, serverConfig);
      return app.di2.PdpBottomSheetRepositoryModule.providePdpBottomSheetRepository(
          app.di2.PdpBottomSheetServiceModule.providePdpBottomSheetService(new app.di2.ServiceFactory(), retrofit),
          checkUserSessionRepositoryProvider.get(), cartItemServiceProvider.get());
    });
    // Unscoped: the use case holds the sheet's state, so each view model gets its own.
    this.pdpBottomSheetUseCaseProvider = () -> new com.melvivex.mcommerce.opal.pdp_bottomsheet.domain.PdpBottomSheetUseCase(
        pdpBottomSheetRepositoryProvider.get(), cartRepositoryProvider.get(), mySavedListsRepositoryProvider.get(),
        serviceHolderProvider.get().getKMNProductService());
    this.similarProductsUseCaseProvider = () -> new com.melvivex.mcommerce.opal.pdp_bottomsheet.similar.SimilarProductsUseCase(
        recommendationsRepositoryProvider.get());
    this.myStoreLocatorRepositoryProvider = singleton(() -> {
      app.di.providers.NetworkModule storeNetworkModule = new app.di.providers.NetworkModule();
      ServerConfig serverConfig = app.di.providers.ApiConfigProvider.provideApiConfig(storeNetworkModule);
      OkHttpClient client = app.di.providers.OkHttpClientProvider.provideOkHttpClient(storeNetworkModule, baseOkHttpClientProvider.get(),
          app.di.providers.CertificatePinnerProvider.provideCertificatePinner(storeNetworkModule, serverConfig),
          app.di.providers.InterceptorProvider.provideInterceptor(storeNetworkModule));
      app.di.providers.StoreLocatorServiceFactory serviceFactory = new app.di.providers.StoreLocatorServiceFactory();
      return new com.melvivex.mcommerce.opal.mystore.model.repository.MyStoreLocatorRepository(
          app.di.providers.StoreLocatorServiceProvider.provideStoreLocatorService(serviceFactory,
              app.di.providers.RetrofitWithConfigProvider.provideRetrofitWithConfig(storeNetworkModule, baseRetrofitProvider.get(), client, serverConfig)),
          app.di.providers.StoreLocatorGeoServiceProvider.provideStoreLocatorGeoService(serviceFactory,
              app.di.providers.RetrofitProvider.provideRetrofit(storeNetworkModule, baseRetrofitProvider.get(), client)),
          checkUserSessionRepositoryProvider.get());
    });
  }

  // MelvivexPhoneApplication_GeneratedInjector

  @Override
  public void injectMelvivexPhoneApplication(MelvivexPhoneApplication melvivexPhoneApplication) {
    ChatManagerInjector.setChatManager(melvivexPhoneApplication, chatManagerProvider.get());
  }

  // AppComponentEntryPoint

  @Override
  public ServiceHolder getServiceHolder() {
    return serviceHolderProvider.get();
  }

  @Override
  public ImageLoader getImageLoader() {
    return imageLoaderProvider.get();
  }

  // Flags: nothing binds @DisableFragmentGetContextFix, so both sets are empty.

  @Override
  public Set<Boolean> getFlags() {
    return Collections.emptySet();
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  // Activity-retained components

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl.Builder(this);
  }
}
