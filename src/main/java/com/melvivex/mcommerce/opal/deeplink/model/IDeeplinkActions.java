/*
 * Callbacks that WebModuleClient invokes when a link clicked in a web page maps to an in-app
 * screen. Each method opens one target, and some take the parser's extras.
 */
package com.melvivex.mcommerce.opal.deeplink.model;

import android.os.Bundle;

public interface IDeeplinkActions {

    /*
     * Opens the today's deals page for the given url.
     */
    void openTodaysDealsPage(String url);


    void openPDP(Bundle urlExtras);

    void openPrivacyCenter();

    void openPhoneApp(String phoneNumber);

    void openWebPage(String link);

    void openWallet(Bundle extras);

    void openSalesAlert();

    void openFindAStore();

    void openOrderStatus(Bundle extras);

    void openPMP(Bundle urlExtras);
}
