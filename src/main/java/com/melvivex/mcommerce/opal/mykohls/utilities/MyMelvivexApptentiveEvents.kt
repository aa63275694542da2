/*
 * Maps each dashboard, account, cart and checkout step to a fixed event name and reports it
 * through the aliased ApptentiveTracker. Callers pick a constant and call setEvent(); nothing else
 * is stored or returned. Each constant chooses between trackEvent and trackCustomEvent, so moving
 * a name between the two changes how it is reported. The reported strings are literals and do not
 * always follow the constant names. Renaming a constant leaves the reported name unchanged, while
 * editing a string changes what the tracker receives.
 */
package com.melvivex.mcommerce.opal.mykohls.utilities

import analytics.apptentive.AnalyticsTracker as ApptentiveTracker

/**
 *  the below class is meant for tracking the events which are related to my melvivex, cart and checkout.
 */
enum class MyMelvivexApptentiveEvents {


    MyMelvivex {
        override fun setEvent() {
            ApptentiveTracker.trackEvent("MyKohl's")
        }

    },
    Wallet {
        override fun setEvent() {
            ApptentiveTracker.trackEvent("Wallet")
        }

    },
    MelvivexCard {

        override fun setEvent() {
            ApptentiveTracker.trackEvent("Kohl'sCard")
        }
    },
    BraleRio{
        override fun setEvent() {
            ApptentiveTracker.trackEvent("PayinStore-Kohl's Pay")
        }
    },
    MelvivexRewards {

        override fun setEvent() {
            ApptentiveTracker.trackEvent("Kohl'sRewards")
        }
    },
    SephoraBI {

        override fun setEvent() {
            ApptentiveTracker.trackEvent("SephoraBeautyInsider")
        }
    },
    Orders {

        override fun setEvent() {
            ApptentiveTracker.trackEvent("Orders")
        }
    },
    MyInfo {

        override fun setEvent() {
            ApptentiveTracker.trackEvent("MyInfo")
        }
    },
    /**
     * This is the first constant to use trackCustomEvent rather than trackEvent.
     */
    MyMelvivexCoupons {

        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("MyKohl'sCoupons")
        }
    },
    MyMelvivexMelvivexCash {

        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("MyKohl'sKohl'sCash")
        }
    },
    HamburgerSignIn {

        override fun setEvent() {
            ApptentiveTracker.trackEvent("HamburgerSignIn")
        }
    },
    HamburgerCreateAccount {

        override fun setEvent() {
            ApptentiveTracker.trackEvent("HamburgerCreateAccount")
        }
    },
    /**
     * Reported as a custom event, while MyInfo above uses trackEvent.
     */
    MyMelvivexUpdateMyInfo{

        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("MyKohl'sUpdateMyInfo")
        }
    },
    CartProceedtoCheckout{

        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("CartProceedtoCheckout")
        }
    },
    /**
     * The reported name starts with "Cart", not "CNC", so searches by constant name will not match
     * it.
     */
    CNCApplyCouponsandMelvivexCash{
        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("CartApplyCouponsandMelvivexCash")
        }
    },
    CNCShareFeedback{
        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("CNCShareFeedback")
        }
    },
    CheckoutPlaceOrder{
        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("CheckoutPlaceOrder")
        }
    },
    OrderConfirmationPageLoad{
        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("OrderConfirmationPageLoad")
        }
    },
    /**
     * Reports the bare name "Cart" as a custom event.
     */
    CartBottomNav{
        override fun setEvent() {
            ApptentiveTracker.trackCustomEvent("Cart")
        }
    };

    /**
     * Abstract, so every constant must override it. Adding a constant without its own setEvent
     * body does not compile.
     */
    abstract fun setEvent()
}
