/*
 * Fetches the user's current wallet through GetWalletDataFromServerController and reports to a
 * ProductOffersPreviewListener. A successful response is summarised by
 * UtilityMethods.calculateWalletInfo over its current items, and both an unsuccessful response and
 * a request error lead to onGetWalletInfoFailure.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.app.Activity;
import android.content.Context;

import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.ProductOffersPreviewListener;
import com.melvivex.mcommerce.opal.wallet.controller.GetWalletDataFromServerController;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseData;

import java.lang.ref.WeakReference;

public class CurrentWalletInfoHelper {

    private final String LOG_TAG = CurrentWalletInfoHelper.class.getName();
    
    private ProductOffersPreviewListener mProductOffersPreviewListener;
    
    private Context mContext;
    
    public CurrentWalletInfoHelper(ProductOffersPreviewListener productOffersPreviewListener, Context mContext){
        this.mProductOffersPreviewListener = productOffersPreviewListener; 
        this.mContext = mContext;
    }
    
    public void getWalletData(){
        // mContext must be an Activity, or the cast throws ClassCastException; the controller only
        // receives a weak reference to it.
        new GetWalletDataFromServerController(new WeakReference<Activity>((Activity) mContext), 
                new IWalletTokenAndDataListener() {
            
            @Override
            public void onSuccess(Object walletResponse) {
                Logger.debug(LOG_TAG, "IWalletTokenAndDataListener : onFailure() START");
                
                // The cast assumes the success object is always WalletResponseData.
                WalletResponseData walletResponseData = (WalletResponseData) walletResponse;
                
                // An isSuccess of false is reported the same way as a request error, so the
                // listener cannot tell the two apart.
                if(walletResponseData.isSuccess()){  
                    mProductOffersPreviewListener.onGetWalletInfoSuccess(UtilityMethods.calculateWalletInfo(walletResponseData.getCurrentWalletItems()));
                }else{
                    mProductOffersPreviewListener.onGetWalletInfoFailure();
                }
                
                Logger.debug(LOG_TAG, "IWalletTokenAndDataListener : onFailure() START");
                
            }
            
            @Override
            public void onFailure(Object walletError) {                 
                Logger.debug(LOG_TAG, "IWalletTokenAndDataListener : onFailure() START");                
                mProductOffersPreviewListener.onGetWalletInfoFailure();                
                Logger.debug(LOG_TAG, "IWalletTokenAndDataListener : onFailure() END");
            }
        } );
    }
}
