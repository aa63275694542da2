/*
 * Fragment-scoped Hilt component type. It gathers the injectors of forty fragments and bottom
 * sheets, covering chat, cart and checkout, account and sign-in, purchase history, saved lists,
 * store locator, product-detail sheets and barcode scanner sheets. Alongside these it implements
 * FragmentComponent, the fragment-level default view-model factory entry point and the
 * GeneratedComponent marker. A single component made for a fragment can therefore inject any of
 * those types. Instances come from the nested Builder, which is given the fragment the component
 * belongs to.
 */
package com.melvivex.mcommerce.opal.common.app;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.inject.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.melvivex.mcommerce.opal.ai_chat.view.ChatBottomSheetFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.view.CartFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardAddNewFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.AddCardFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.EditCardFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback.FeedbackFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.confirmation.CartAndCheckoutConfirmationFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.framework.view.fragment.HomeFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartBottomSheetDialogFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.debugcustomization.DebugCustomizationFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInWebViewFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view.CreateAccountInfoFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view.CreateAccountPasswordFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view.CreateAccountWelcomeFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.MainSignInEmailFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyInfoFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.ShippingAddressFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountPrivacyFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view.PaymentDetailFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.InstorePurchaseDetailsFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.PurchaseDetailsFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.PurchaseHistoryFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.ReturnInStoreFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.ShipmentTrackingFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.WebViewFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mylists.views.MySavedListsPageFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorBottomSheetFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer_GeneratedInjector;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment_GeneratedInjector;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeNotFoundBottomSheet_GeneratedInjector;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeNotFoundManualEntryBottomSheet_GeneratedInjector;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ManualEnterScannerBottomSheet_GeneratedInjector;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScanHelpBottomSheet_GeneratedInjector;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerBottomSheet_GeneratedInjector;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerPinEntryBottomSheet_GeneratedInjector;
import com.melvivex.mcommerce.opal.signinbottomsheet.SignInBottomSheetContainer_GeneratedInjector;

/**
 * In Hilt, each *_GeneratedInjector interface declares the inject method for one entry type. A
 * fragment can only be injected through this component if its injector appears in this list and in
 * the imports above. The class is abstract and declares no methods, so every method it offers
 * comes from these supertypes. The fragment entry point of DefaultViewModelFactories lets the
 * listed fragments obtain Hilt-aware view-model factories from this same component.
 */
public abstract class MelvivexPhoneApplication_HiltComponents$FragmentC implements ChatBottomSheetFragment_GeneratedInjector,
        CartFragment_GeneratedInjector,
        GiftCardAddNewFragment_GeneratedInjector,
        AddCardFragment_GeneratedInjector,
        EditCardFragment_GeneratedInjector,
        CheckoutFragment_GeneratedInjector,
        FeedbackFragment_GeneratedInjector,
        CartAndCheckoutConfirmationFragment_GeneratedInjector,
        HomeFragment_GeneratedInjector,
        GoToCartBottomSheetDialogFragment_GeneratedInjector,
        DebugCustomizationFragment_GeneratedInjector,
        GuidedSignInBaseFragment_GeneratedInjector,
        GuidedSignInWebViewFragment_GeneratedInjector,
        CreateAccountInfoFragment_GeneratedInjector,
        CreateAccountPasswordFragment_GeneratedInjector,
        CreateAccountWelcomeFragment_GeneratedInjector,
        MainSignInEmailFragment_GeneratedInjector,
        MyInfoFragment_GeneratedInjector,
        ShippingAddressFragment_GeneratedInjector,
        DeleteAccountFragment_GeneratedInjector,
        DeleteAccountPrivacyFragment_GeneratedInjector,
        PaymentDetailFragment_GeneratedInjector,
        InstorePurchaseDetailsFragment_GeneratedInjector,
        PurchaseDetailsFragment_GeneratedInjector,
        PurchaseHistoryFragment_GeneratedInjector,
        ReturnInStoreFragment_GeneratedInjector,
        ShipmentTrackingFragment_GeneratedInjector,
        WebViewFragment_GeneratedInjector,
        MyMelvivexPageFragment_GeneratedInjector,
        MySavedListsPageFragment_GeneratedInjector,
        MyStoreLocatorBottomSheetFragment_GeneratedInjector,
        PdpBottomSheetContainer_GeneratedInjector,
        PdpBottomSheetPageFragment_GeneratedInjector,
        BarcodeNotFoundBottomSheet_GeneratedInjector,
        BarcodeNotFoundManualEntryBottomSheet_GeneratedInjector,
        ManualEnterScannerBottomSheet_GeneratedInjector,
        ScanHelpBottomSheet_GeneratedInjector,
        ScannerBottomSheet_GeneratedInjector,
        ScannerPinEntryBottomSheet_GeneratedInjector,
        SignInBottomSheetContainer_GeneratedInjector,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {

    // Builder for this component, which callers see as a FragmentComponentBuilder through the
    // binding in the FragmentC builder module. It redeclares the two parent methods with the same
    // return types: fragment(...) returns the builder for chaining, and build() returns the
    // component.
    interface Builder extends FragmentComponentBuilder {
        /**
         * Ends the chain that fragment(...) starts, returning the component typed as
         * FragmentComponent.
         */
        @Override
        FragmentComponent build();

        /**
         * Takes the Fragment that the component is made for and returns the builder, so a caller
         * writes fragment(f).build().
         */
        @Override
        FragmentComponentBuilder fragment(Fragment fragment);
    }
}
