package com.melvivex.mcommerce.opal.common.app;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.melvivex.mcommerce.opal.ai_chat.viewmodel.ChatViewModel_Factory;
import com.melvivex.mcommerce.opal.ai_chat.viewmodel.ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry.BabyRegistryViewModel;
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.CartFlowViewModel;
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.OutOfStockViewModel;
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.SendAsGiftViewModel;
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options.ShippingAndPickupOptionViewModel;
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardAddNewViewModel;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup.ItemsToPickupViewModel;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoViewModel;
import com.melvivex.mcommerce.opal.framework.view.viewmodel.HomeViewModel;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileViewModel;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.AlternatePickupPersonViewModel;
import com.melvivex.mcommerce.opal.mylists.viewmodel.MySavedListsViewModel;
import com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel;

import app.cart.earnings.RewardsTrackerViewModel;
import app.checkout.viewmodel.BillToViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import receipt.CheckoutReceiptViewModel;

/**
 * One per view model that Hilt's factory creates. The view models take their repositories and use
 * cases from the singleton component. Keys are the view models' class names, as Hilt keys them, so
 * the key set can be read without loading the classes.
 */
final class MelvivexPhoneApplication_HiltComponents$ViewModelCImpl extends MelvivexPhoneApplication_HiltComponents$ViewModelC {
  // The start: home and the view models home asks for.
  private static final String HOME = "com.melvivex.mcommerce.opal.framework.view.viewmodel.HomeViewModel";
  private static final String MAIN_SIGN_IN = "com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel";
  private static final String MY_SAVED_LISTS = "com.melvivex.mcommerce.opal.mylists.viewmodel.MySavedListsViewModel";
  private static final String WALLET = "com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel";

  // The other screens' view models.
  private static final String CREATE_ACCOUNT = "com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel";
  private static final String PROFILE = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileViewModel";
  private static final String CART = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel";
  private static final String CART_FLOW = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.CartFlowViewModel";
  private static final String OUT_OF_STOCK = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.OutOfStockViewModel";
  private static final String SEND_AS_GIFT = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.SendAsGiftViewModel";
  private static final String SHIPPING_AND_PICKUP = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options.ShippingAndPickupOptionViewModel";
  private static final String BABY_REGISTRY = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry.BabyRegistryViewModel";
  private static final String GIFT_CARD_ADD_NEW = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardAddNewViewModel";
  private static final String ITEMS_TO_PICKUP = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup.ItemsToPickupViewModel";
  private static final String UNKNOWN_USER_INFO = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoViewModel";
  private static final String ALTERNATE_PICKUP_PERSON = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.AlternatePickupPersonViewModel";
  private static final String CHECKOUT_RECEIPT = "receipt.CheckoutReceiptViewModel";
  private static final String BILL_TO = "app.checkout.viewmodel.BillToViewModel";
  private static final String REWARDS_TRACKER = "app.cart.earnings.RewardsTrackerViewModel";
  private static final String ORDER_SUMMARY = "app.cart.ordersummary.OrderSummaryViewModel";
  private static final String KNOWN_USER_INFO = "app.userinfo.known.KnownUserInfoViewModel";

  // View models of the checkout and account sections, on the screens' repositories.
  private static final String ADD_CARD = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.AddCardViewModel";
  private static final String PAY_WITH = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModel";
  private static final String EDIT_CARD = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.EditCardViewModel";
  private static final String CHECKOUT = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel";
  private static final String KC_AND_COUPONS = "com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel";
  private static final String COUPONS = "com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.CouponsViewModel";
  private static final String SEPHORA_GIFT = "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.SephoraGiftViewModel";
  private static final String EDIT_ADDRESS = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel";
  private static final String ITEMS_TO_SHIP = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel";
  private static final String ADDRESS = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel";
  private static final String ADD_EDIT_ADDRESS = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel";
  private static final String PROFILE_EDIT_NAME = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileEditNameViewModel";
  private static final String PROFILE_PASSWORD_CONFIRMATION = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfilePasswordConfirmationViewModel";
  private static final String ADD_PAYMENT = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AddPaymentViewModel";
  private static final String EDIT_PAYMENT = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.EditPaymentViewModel";
  private static final String DELETE_ACCOUNT = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountViewModel";
  private static final String PURCHASE_HISTORY_CONTENT = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistoryContentViewModel";
  private static final String PURCHASE_HISTORY_SECTION = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistorySectionViewModel";
  private static final String CART_AND_CHECKOUT_CONFIRMATION = "com.melvivex.mcommerce.opal.cart_and_checkout.confirmation.CartAndCheckoutConfirmationViewModel";
  private static final String GO_TO_CART = "com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartViewModel";
  private static final String PAY_WITH_GUEST = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModelGuest";
  private static final String GIFT_CARDS = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardsViewModel";
  private static final String ACCOUNT_PAYMENT = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AccountPaymentViewModel";
  private static final String INSTORE_ORDERS = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel";
  private static final String ONLINE_ORDERS = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.OnlineOrdersViewModel";
  private static final String PURCHASE_DETAILS = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseDetailsViewModel";

  // View models of the product sheet and the store locator.
  private static final String PDP_BOTTOM_SHEET = "com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel";
  private static final String SIMILAR_PRODUCTS = "com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.SimilarProductsViewModel";
  private static final String MY_STORE_LOCATOR = "com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel";

  private static final String[] KEYS = {
      HOME, MAIN_SIGN_IN, MY_SAVED_LISTS, WALLET,
      CREATE_ACCOUNT, PROFILE, CART, CART_FLOW, OUT_OF_STOCK, SEND_AS_GIFT, SHIPPING_AND_PICKUP,
      BABY_REGISTRY, GIFT_CARD_ADD_NEW, ITEMS_TO_PICKUP, UNKNOWN_USER_INFO, ALTERNATE_PICKUP_PERSON,
      CHECKOUT_RECEIPT, BILL_TO, REWARDS_TRACKER, ORDER_SUMMARY, KNOWN_USER_INFO,
      ADD_CARD, PAY_WITH, EDIT_CARD, CHECKOUT, KC_AND_COUPONS, COUPONS, SEPHORA_GIFT, EDIT_ADDRESS, ITEMS_TO_SHIP,
      ADDRESS, ADD_EDIT_ADDRESS, PROFILE_EDIT_NAME, PROFILE_PASSWORD_CONFIRMATION, ADD_PAYMENT, EDIT_PAYMENT, DELETE_ACCOUNT,
      PURCHASE_HISTORY_CONTENT, PURCHASE_HISTORY_SECTION, CART_AND_CHECKOUT_CONFIRMATION, GO_TO_CART,
      PAY_WITH_GUEST, GIFT_CARDS, ACCOUNT_PAYMENT, INSTORE_ORDERS, ONLINE_ORDERS, PURCHASE_DETAILS,
      PDP_BOTTOM_SHEET, SIMILAR_PRODUCTS, MY_STORE_LOCATOR,
      ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName};

  final MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl;

  final MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl;

  final SavedStateHandle savedStateHandle;

  final ViewModelLifecycle viewModelLifecycle;

  MelvivexPhoneApplication_HiltComponents$ViewModelCImpl(
      MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl,
      MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl,
      SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.savedStateHandle = savedStateHandle;
    this.viewModelLifecycle = viewModelLifecycle;
  }

  /**
   * The view models Hilt's factory creates; every other class goes to the default factory.
   */
  static Map<Class<?>, Boolean> viewModelKeys() {
    Map<String, Boolean> keys = new HashMap<>();
    for (String key : KEYS) {
      keys.put(key, Boolean.TRUE);
    }
    return LazyClassKeyMap.of(keys);
  }

  @Override
  public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    Map<String, javax.inject.Provider<ViewModel>> map = new HashMap<>();
    putStartViewModels(map);
    putCartAndCheckoutViewModels(map);
    putAccountViewModels(map);
    putSectionViewModels(map);
    putProductAndStoreViewModels(map);
    return LazyClassKeyMap.of(map);
  }

  /**
   * No view model here is created with assisted injection.
   */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }

  private void putStartViewModels(Map<String, javax.inject.Provider<ViewModel>> map) {
    final MelvivexPhoneApplication_HiltComponents$SingletonCImpl s = singletonCImpl;
    map.put(HOME, () -> new HomeViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(MAIN_SIGN_IN, () -> new MainSignInViewModel(s.guidedSignInRepositoryProvider.get(),
        s.userInfoRepositoryProvider.get(), s.application(), s.cartAndCheckoutUseCaseProvider.get(),
        s.mySavedListsRepositoryProvider.get()));
    map.put(MY_SAVED_LISTS, () -> new MySavedListsViewModel(s.mySavedListsRepositoryProvider.get()));
    map.put(WALLET, () -> new WalletViewModel(s.guidedSignInRepositoryProvider.get()));
  }

  private void putCartAndCheckoutViewModels(Map<String, javax.inject.Provider<ViewModel>> map) {
    final MelvivexPhoneApplication_HiltComponents$SingletonCImpl s = singletonCImpl;
    map.put(CART, () -> new CartViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(CART_FLOW, () -> new CartFlowViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(OUT_OF_STOCK, () -> new OutOfStockViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(SEND_AS_GIFT, () -> new SendAsGiftViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(SHIPPING_AND_PICKUP, () -> new ShippingAndPickupOptionViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(BABY_REGISTRY, () -> new BabyRegistryViewModel(s.cartAndCheckoutUseCaseProvider.get(), s.mySavedListsRepositoryProvider.get()));
    map.put(GIFT_CARD_ADD_NEW, () -> new GiftCardAddNewViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(ITEMS_TO_PICKUP, () -> new ItemsToPickupViewModel(s.checkoutRepositoryProvider.get(), s.cartAndCheckoutUseCaseProvider.get()));
    map.put(UNKNOWN_USER_INFO, () -> new UnknownUserInfoViewModel(s.cartAndCheckoutUseCaseProvider.get(), s.checkoutRepositoryProvider.get()));
    map.put(CHECKOUT_RECEIPT, () -> new CheckoutReceiptViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(BILL_TO, () -> new BillToViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(REWARDS_TRACKER, () -> new RewardsTrackerViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(ORDER_SUMMARY, () -> new app.cart.ordersummary.OrderSummaryViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(KNOWN_USER_INFO, () -> new app.userinfo.known.KnownUserInfoViewModel(s.cartAndCheckoutUseCaseProvider.get()));
  }

  private void putAccountViewModels(Map<String, javax.inject.Provider<ViewModel>> map) {
    final MelvivexPhoneApplication_HiltComponents$SingletonCImpl s = singletonCImpl;
    map.put(CREATE_ACCOUNT, () -> new CreateAccountViewModel(s.guidedSignInRepositoryProvider.get()));
    map.put(PROFILE, () -> new ProfileViewModel(s.userInfoRepositoryProvider.get()));
    map.put(ALTERNATE_PICKUP_PERSON, () -> new AlternatePickupPersonViewModel(s.checkoutRepositoryProvider.get()));
    map.put(ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
        () -> ChatViewModel_Factory.newInstance(s.application(), s.chatManagerProvider.get()));
  }

  private void putSectionViewModels(Map<String, javax.inject.Provider<ViewModel>> map) {
    final MelvivexPhoneApplication_HiltComponents$SingletonCImpl s = singletonCImpl;
    map.put(ADD_CARD, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.AddCardViewModel(s.cartAndCheckoutUseCaseProvider.get(), s.paymentRepositoryProvider.get()));
    map.put(PAY_WITH, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModel(s.cartAndCheckoutUseCaseProvider.get(), s.paymentRepositoryProvider.get()));
    map.put(EDIT_CARD, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.EditCardViewModel(s.cartAndCheckoutUseCaseProvider.get(), s.paymentRepositoryProvider.get()));
    map.put(CHECKOUT, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel(s.checkoutRepositoryProvider.get(), s.cartAndCheckoutUseCaseProvider.get(), s.paymentRepositoryProvider.get()));
    map.put(KC_AND_COUPONS, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel(s.couponRepositoryProvider.get(), s.cartAndCheckoutUseCaseProvider.get()));
    map.put(COUPONS, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.CouponsViewModel(s.couponRepositoryProvider.get(), s.cartAndCheckoutUseCaseProvider.get(), savedStateHandle));
    map.put(SEPHORA_GIFT, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.SephoraGiftViewModel(s.sephoraGiftRepositoryProvider.get(), s.cartAndCheckoutUseCaseProvider.get()));
    map.put(EDIT_ADDRESS, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel(s.cartAndCheckoutUseCaseProvider.get(), s.checkoutAddressRepositoryProvider.get()));
    map.put(ITEMS_TO_SHIP, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel(s.cartAndCheckoutUseCaseProvider.get(), s.checkoutAddressRepositoryProvider.get()));
    map.put(ADDRESS, () -> new com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel(s.accountAddressRepositoryProvider.get()));
    map.put(ADD_EDIT_ADDRESS, () -> new com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel(s.accountAddressRepositoryProvider.get()));
    map.put(PROFILE_EDIT_NAME, () -> new com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileEditNameViewModel(s.accountUpdateRepositoryProvider.get()));
    map.put(PROFILE_PASSWORD_CONFIRMATION, () -> new com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfilePasswordConfirmationViewModel(s.accountUpdateRepositoryProvider.get()));
    map.put(ADD_PAYMENT, () -> new com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AddPaymentViewModel(s.accountPaymentRepositoryProvider.get()));
    map.put(EDIT_PAYMENT, () -> new com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.EditPaymentViewModel(s.accountPaymentRepositoryProvider.get()));
    map.put(DELETE_ACCOUNT, () -> new com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountViewModel(s.deleteMelvivexAccountRepositoryProvider.get()));
    map.put(PURCHASE_HISTORY_CONTENT, () -> new com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistoryContentViewModel(s.purchaseHistoryRepositoryProvider.get()));
    map.put(PURCHASE_HISTORY_SECTION, () -> new com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistorySectionViewModel(s.purchaseHistoryRepositoryProvider.get()));
    map.put(CART_AND_CHECKOUT_CONFIRMATION, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.confirmation.CartAndCheckoutConfirmationViewModel(s.cartAndCheckoutUseCaseProvider.get(), s.checkoutRepositoryProvider.get(), s.promoteIQRepositoryProvider.get()));
    map.put(GO_TO_CART, () -> new com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartViewModel(s.context(), s.recommendationsRepositoryProvider.get()));
    map.put(PAY_WITH_GUEST, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModelGuest(s.cartAndCheckoutUseCaseProvider.get(), s.paymentRepositoryProvider.get()));
    map.put(GIFT_CARDS, () -> new com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardsViewModel(s.cartAndCheckoutUseCaseProvider.get()));
    map.put(ACCOUNT_PAYMENT, () -> new com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AccountPaymentViewModel(s.accountPaymentRepositoryProvider.get()));
    map.put(INSTORE_ORDERS, () -> new com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel(s.instorePurchaseHistoryRepositoryProvider.get(), savedStateHandle));
    map.put(ONLINE_ORDERS, () -> new com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.OnlineOrdersViewModel(s.onlinePurchaseHistoryRepositoryProvider.get(), s.purchaseHistoryRepositoryProvider.get()));
    map.put(PURCHASE_DETAILS, () -> new com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseDetailsViewModel(s.purchaseHistoryRepositoryProvider.get(), s.checkoutRepositoryProvider.get()));
  }

  private void putProductAndStoreViewModels(Map<String, javax.inject.Provider<ViewModel>> map) {
    final MelvivexPhoneApplication_HiltComponents$SingletonCImpl s = singletonCImpl;
    map.put(PDP_BOTTOM_SHEET, () -> new com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel(s.pdpBottomSheetUseCaseProvider.get()));
    map.put(SIMILAR_PRODUCTS, () -> new com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.SimilarProductsViewModel(s.similarProductsUseCaseProvider.get()));
    map.put(MY_STORE_LOCATOR, () -> new com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel(s.myStoreLocatorRepositoryProvider.get()));
  }

  /**
   * Serves both the project's builder type and Hilt's, which Hilt's view-model factory asks for.
   */
  static final class Builder implements MelvivexPhoneApplication_HiltComponents$ViewModelC.Builder,
      dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl;

    private final MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    Builder(MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl,
        MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public Builder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public Builder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new MelvivexPhoneApplication_HiltComponents$ViewModelCImpl(singletonCImpl, activityRetainedCImpl,
          savedStateHandle, viewModelLifecycle);
    }
  }
}
