/*
 * Callback contract that reports two outcomes, each as a success or failure pair: getting wallet
 * information, and filtering product offers, which returns the offers with a WalletInfo.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.wallet.rest.containers.WalletInfo;

import java.util.List;

public interface ProductOffersPreviewListener {
    void onGetWalletInfoSuccess(WalletInfo response);
    void onGetWalletInfoFailure();
    void onFilterProductOffersSuccess(List<OfferItem> offers, WalletInfo response);
    void onFilterProductOffersFailure();
}
