/*
 * Static helper that stores a PayPalVenmoTokenFetcher into a CheckoutFragment's
 * payPalVenmoClientTokenProvider field. A null fragment throws NullPointerException, and a null
 * fetcher is stored as given.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view;

import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayPalVenmoTokenFetcher;

import dagger.MembersInjector;

public abstract class CheckoutFragmentInjector implements MembersInjector {
    public static void injectPaymentState(CheckoutFragment fragment, PayPalVenmoTokenFetcher payPalVenmoClientTokenProvider){
        fragment.payPalVenmoClientTokenProvider = payPalVenmoClientTokenProvider;
    }
}
