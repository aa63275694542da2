/*
 * Fragment-level component. It is built by an activity component's fragment builder, keeps all
 * three parents, and serves each listed fragment's injection call. The view-model factory comes
 * from the activity component rather than being built here. The checkout fragment's injection
 * builds a token fetcher around the singleton's checkout service and hands it to the checkout
 * fragment's injector. Every other inject method returns without touching its fragment, while its
 * override still lets that fragment's injection call go through.
 */
package com.melvivex.mcommerce.opal.common.app;

import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.ai_chat.view.ChatBottomSheetFragment;
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.view.CartFragment;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardAddNewFragment;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.AddCardFragment;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.EditCardFragment;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayPalVenmoTokenFetcher;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutFragment;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutFragmentInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback.FeedbackFragment;
import com.melvivex.mcommerce.opal.cart_and_checkout.confirmation.CartAndCheckoutConfirmationFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.HomeFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartBottomSheetDialogFragment;
import com.melvivex.mcommerce.opal.mykohls.debugcustomization.DebugCustomizationFragment;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInWebViewFragment;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view.CreateAccountInfoFragment;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view.CreateAccountPasswordFragment;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view.CreateAccountWelcomeFragment;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.MainSignInEmailFragment;
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyInfoFragment;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.ShippingAddressFragment;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountFragment;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountPrivacyFragment;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view.PaymentDetailFragment;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.InstorePurchaseDetailsFragment;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.PurchaseDetailsFragment;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.PurchaseHistoryFragment;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.ReturnInStoreFragment;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.ShipmentTrackingFragment;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.WebViewFragment;
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageFragment;
import com.melvivex.mcommerce.opal.mylists.views.MySavedListsPageFragment;
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorBottomSheetFragment;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeNotFoundBottomSheet;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeNotFoundManualEntryBottomSheet;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ManualEnterScannerBottomSheet;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScanHelpBottomSheet;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerBottomSheet;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerPinEntryBottomSheet;
import com.melvivex.mcommerce.opal.signinbottomsheet.SignInBottomSheetContainer;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.Preconditions;

/**
 * One per fragment instance. It injects the fragments its abstract base lists; of these only the
 * checkout fragment has injected members. Its view-model factory is the host activity's, so the
 * fragments and their activity share one view-model key set.
 */
final class MelvivexPhoneApplication_HiltComponents$FragmentCImpl extends MelvivexPhoneApplication_HiltComponents$FragmentC {
  /**
   * The checkout fragment's injection draws its checkout service from this parent.
   */
  final MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl;

  final MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * The activity component this fragment belongs to; its factory serves this fragment's view
   * models.
   */
  final MelvivexPhoneApplication_HiltComponents$ActivityCImpl activityCImpl;

  /**
   * The fragment this component was built for; the builder requires it.
   */
  final Fragment fragment;

  MelvivexPhoneApplication_HiltComponents$FragmentCImpl(
      MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl,
      MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl,
      MelvivexPhoneApplication_HiltComponents$ActivityCImpl activityCImpl,
      Fragment fragment) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.fragment = fragment;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates instead of building its own, so each call yields a new factory. That factory is
    // made from the activity's key map and a view-model builder tied to the activity's retained
    // component. A fragment asking for a view model therefore resolves it against the same
    // retained parent as its host activity.
    return activityCImpl.getHiltInternalFactoryFactory();
  }

  /**
   * The card fragments get nothing injected, and the call returns at once.
   */
  @Override
  public void injectAddCardFragment(AddCardFragment addCardFragment) {
  }

  @Override
  public void injectBarcodeNotFoundBottomSheet(BarcodeNotFoundBottomSheet barcodeNotFoundBottomSheet) {
  }

  @Override
  public void injectBarcodeNotFoundManualEntryBottomSheet(BarcodeNotFoundManualEntryBottomSheet barcodeNotFoundManualEntryBottomSheet) {
  }

  @Override
  public void injectCartAndCheckoutConfirmationFragment(CartAndCheckoutConfirmationFragment cartAndCheckoutConfirmationFragment) {
  }

  @Override
  public void injectCartFragment(CartFragment cartFragment) {
  }

  @Override
  public void injectChatBottomSheetFragment(ChatBottomSheetFragment chatBottomSheetFragment) {
  }

  @Override
  public void injectCheckoutFragment(CheckoutFragment checkoutFragment) {
    // A new token fetcher is made on every injection, so each checkout fragment instance gets its
    // own fetcher, including one recreated after a configuration change. The checkout service it
    // wraps is whatever the singleton's provider returns. The fetcher is handed over through
    // CheckoutFragmentInjector.injectPaymentState rather than by a field assignment here.
    CheckoutFragmentInjector.injectPaymentState(checkoutFragment, new PayPalVenmoTokenFetcher(singletonCImpl.checkoutServiceProvider.get()));
  }

  @Override
  public void injectCreateAccountInfoFragment(CreateAccountInfoFragment createAccountInfoFragment) {
  }

  @Override
  public void injectCreateAccountPasswordFragment(CreateAccountPasswordFragment createAccountPasswordFragment) {
  }

  @Override
  public void injectCreateAccountWelcomeFragment(CreateAccountWelcomeFragment createAccountWelcomeFragment) {
  }

  @Override
  public void injectDebugCustomizationFragment(DebugCustomizationFragment debugCustomizationFragment) {
  }

  @Override
  public void injectDeleteAccountFragment(DeleteAccountFragment fragment) {
  }

  @Override
  public void injectDeleteAccountPrivacyFragment(DeleteAccountPrivacyFragment fragment) {
  }

  /**
   * The edit-card fragment sits beside the checkout fragment in the payment flow but receives
   * nothing from this component.
   */
  @Override
  public void injectEditCardFragment(EditCardFragment editCardFragment) {
  }

  @Override
  public void injectFeedbackFragment(FeedbackFragment feedbackFragment) {
  }

  @Override
  public void injectGiftCardAddNewFragment(GiftCardAddNewFragment giftCardAddNewFragment) {
  }

  @Override
  public void injectGoToCartBottomSheetDialogFragment(GoToCartBottomSheetDialogFragment goToCartBottomSheetDialogFragment) {
  }

  /**
   * The base sign-in fragment has its own inject method alongside the concrete sign-in fragments,
   * and like theirs it does nothing.
   */
  @Override
  public void injectGuidedSignInBaseFragment(GuidedSignInBaseFragment guidedSignInBaseFragment) {
  }

  @Override
  public void injectGuidedSignInWebViewFragment(GuidedSignInWebViewFragment guidedSignInWebViewFragment) {
  }

  /**
   * The home fragment's injection is a no-op, so no field of the home fragment is set by this
   * component.
   */
  @Override
  public void injectHomeFragment(HomeFragment homeFragment) {
  }

  @Override
  public void injectInstorePurchaseDetailsFragment(InstorePurchaseDetailsFragment instorePurchaseDetailsFragment) {
  }

  @Override
  public void injectMainSignInEmailFragment(MainSignInEmailFragment mainSignInEmailFragment) {
  }

  @Override
  public void injectManualEnterScannerBottomSheet(ManualEnterScannerBottomSheet manualEnterScannerBottomSheet) {
  }

  @Override
  public void injectMyInfoFragment(MyInfoFragment myInfoFragment) {
  }

  @Override
  public void injectMyMelvivexPageFragment(MyMelvivexPageFragment myMelvivexPageFragment) {
  }

  @Override
  public void injectMySavedListsPageFragment(MySavedListsPageFragment fragment) {
  }

  @Override
  public void injectMyStoreLocatorBottomSheetFragment(MyStoreLocatorBottomSheetFragment fragment) {
  }

  @Override
  public void injectPaymentDetailFragment(PaymentDetailFragment fragment) {
  }

  /**
   * The product-detail bottom-sheet container and its page fragment are listed apart, and both
   * receive nothing.
   */
  @Override
  public void injectPdpBottomSheetContainer(PdpBottomSheetContainer pdpBottomSheetContainer) {
  }

  @Override
  public void injectPdpBottomSheetPageFragment(PdpBottomSheetPageFragment pdpBottomSheetPageFragment) {
  }

  @Override
  public void injectPurchaseDetailsFragment(PurchaseDetailsFragment purchaseDetailsFragment) {
  }

  @Override
  public void injectPurchaseHistoryFragment(PurchaseHistoryFragment purchaseHistoryFragment) {
  }

  @Override
  public void injectReturnInStoreFragment(ReturnInStoreFragment returnInStoreFragment) {
  }

  @Override
  public void injectScanHelpBottomSheet(ScanHelpBottomSheet scanHelpBottomSheet) {
  }

  /**
   * The scanner bottom sheets in this group get nothing injected either.
   */
  @Override
  public void injectScannerBottomSheet(ScannerBottomSheet scannerBottomSheet) {
  }

  @Override
  public void injectScannerPinEntryBottomSheet(ScannerPinEntryBottomSheet scannerPinEntryBottomSheet) {
  }

  @Override
  public void injectShipmentTrackingFragment(ShipmentTrackingFragment shipmentTrackingFragment) {
  }

  @Override
  public void injectShippingAddressFragment(ShippingAddressFragment shippingAddressFragment) {
  }

  @Override
  public void injectSignInBottomSheetContainer(SignInBottomSheetContainer signInBottomSheetContainer) {
  }

  @Override
  public void injectWebViewFragment(WebViewFragment webViewFragment) {
  }

  /**
   * Serves both the project's builder type and Hilt's, which Hilt's fragment manager asks for.
   */
  static final class Builder implements MelvivexPhoneApplication_HiltComponents$FragmentC.Builder, FragmentComponentBuilder {
    /**
     * Held from creation; only the fragment is supplied later, through fragment().
     */
    private final MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl;

    private final MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl;

    private final MelvivexPhoneApplication_HiltComponents$ActivityCImpl activityCImpl;

    private Fragment fragment;

    /**
     * Created by the activity component's fragmentComponentBuilder, which passes itself as the
     * third parent.
     */
    Builder(MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl,
        MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl,
        MelvivexPhoneApplication_HiltComponents$ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public Builder fragment(Fragment fragment) {
      // A null fragment is rejected at once.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // Calling build without fragment() fails here.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build makes a new component sharing the three parents. The builder keeps its
      // fragment, so a second build yields another component for the same fragment.
      return new MelvivexPhoneApplication_HiltComponents$FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }
}
