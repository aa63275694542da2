/*
 * Asks the wallet service for an estimated price of one product under a set of offers and reports
 * the outcome to an EstimatedPriceListener. getEstimatedPrice stores its inputs in fields and
 * starts a WalletManager task of type ESTIMATE_PRICE. For a signed-in user, the task's success
 * callback builds the request from those fields and sends it. The response handler then dismisses
 * the progress dialog and chooses success or failure. Every failure reaches the listener as
 * onEstimatedPriceFailure(null), and the Context is cast to Activity for the WalletManager.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IEstimatedPriceController;
import com.melvivex.mcommerce.opal.framework.listener.EstimatedPriceListener;
import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.mcommerce.opal.wallet.manager.WalletManager;
import com.melvivex.wallet.model.common.EstimatedPriceOffer;
import com.melvivex.wallet.model.common.EstimatedPriceProduct;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;
import com.melvivex.wallet.tasks.TaskType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EstimatedPriceController implements IEstimatedPriceController
{
    public static final String LOG_TAG = EstimatedPriceController.class.getName();
    private EstimatedPriceListener mEstimatedPriceListener;
    /**
     * Offers, web id and SKU are kept from the latest getEstimatedPrice call and read only when
     * the wallet task calls back, so a second call before that callback replaces the inputs of the
     * first.
     */
    private List<OfferItem> mOfferItem;
    private String mWebId;
    private Context mContext;
    private ProductDetailVO.Payload.Product.SKU mSelSkuProduct;
    /**
     * Sent as the only in-store mode in every estimate request.
     */
    private static final String GEOFENCE_MODE = "INGEOFENCE";

    public EstimatedPriceController(EstimatedPriceListener estimatedPriceListener, Context context)
    {
        mEstimatedPriceListener = estimatedPriceListener;
        mContext = context;
    }

    @Override
    public void getEstimatedPrice(List<OfferItem> offerData, String webId, ProductDetailVO.Payload.Product.SKU selSkuProduct, boolean isOnline)
    {
        mOfferItem = offerData;
        mWebId = webId;
        mSelSkuProduct = selSkuProduct;
        checkRefreshTokenAndExecuteTask();
    }

    private void checkRefreshTokenAndExecuteTask()
    {
        // The cast requires mContext to be an Activity; the manager holds it only through a
        // WeakReference.
        WalletManager walletManager = new WalletManager(new WeakReference<Activity>((Activity)mContext));

        // onSuccess hands over the task's output array, and getEstimatedPrice expects the prepared
        // WalletRequestEstimatePrice at index 0 of that array.
        walletManager.executeTask(new IWalletRequestListener() {
            @Override
            public void onSuccess(Object[] object) {
                Logger.debug(LOG_TAG, "IWalletRequestListener : onSuccess() START");
                // A signed-out user gets the failure callback without any request being sent and
                // without a progress dialog.
                if(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
                    getEstimatedPrice(walletManager, object);
                }else {
                    mEstimatedPriceListener.onEstimatedPriceFailure(null);
                }
                Logger.debug(LOG_TAG, "IWalletRequestListener : onSuccess() END");
            }

            @Override
            public void onFailure() {
                Logger.debug(LOG_TAG, "IWalletRequestListener : onFailure() START");
                mEstimatedPriceListener.onEstimatedPriceFailure(null);
                Logger.debug(LOG_TAG, "IWalletRequestListener : onFailure() END");
            }
        }, TaskType.ESTIMATE_PRICE);
    }


    private void getEstimatedPrice(WalletManager walletManager, Object[] object)
    {
        // The dialog is dismissed only in processEstimatedPriceResponse, which also runs when no
        // request can be sent.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext,"","Please wait");
        // Offer items that are null or have no code are skipped, so a list of only such items
        // still sends a request, with an empty offers list.
        List<EstimatedPriceOffer> offers = new ArrayList<EstimatedPriceOffer>();
        List<EstimatedPriceProduct> products = new ArrayList<EstimatedPriceProduct>();
        // Exactly one product is always sent; when mWebId is empty it goes out with no id, SKU or
        // prices set.
        EstimatedPriceProduct product = new EstimatedPriceProduct();
        for(OfferItem offerItem: mOfferItem)
        {
            EstimatedPriceOffer offer = new EstimatedPriceOffer();
            if(offerItem != null && offerItem.getCode() != null)
            {
                offer.setCode(offerItem.getCode());
                offers.add(offer);
            }
        }
        if(!TextUtils.isEmpty(mWebId))
        {
            product.setId(mWebId);
            if(mSelSkuProduct != null && !TextUtils.isEmpty(mSelSkuProduct.getSkuCode()))
            {
                product.setSkuCode(mSelSkuProduct.getSkuCode());
            }
            // Prices come only from the first store of the selected SKU; each link of the chain is
            // null-checked, so a missing level just leaves the prices unset.
            if(mSelSkuProduct != null && mSelSkuProduct.getStoreInfo() != null && mSelSkuProduct.getStoreInfo().getStores() != null &&
                    !mSelSkuProduct.getStoreInfo().getStores().isEmpty() && mSelSkuProduct.getStoreInfo().getStores().get(0) != null &&
                    mSelSkuProduct.getStoreInfo().getStores().get(0).getStorePrice() != null)
            {
                ProductDetailVO.Payload.Product.SKU.StoreInfo.Stores.StorePrice storePrice = mSelSkuProduct.getStoreInfo().getStores().get(0).getStorePrice();
                // Clearance price wins over sale price: clearance "5.00" with sale "7.00" sends
                // "5.00" as the sale price; the regular price is set independently of both.
                if(!TextUtils.isEmpty(storePrice.getClearancePrice()))
                {
                    product.setSalePrice(storePrice.getClearancePrice());
                }else if(!TextUtils.isEmpty(storePrice.getSalePrice()))
                {
                    product.setSalePrice(storePrice.getSalePrice());
                }
                if(!TextUtils.isEmpty(storePrice.getRegularPrice()))
                {
                    product.setRegularPrice(storePrice.getRegularPrice());
                }
            }
        }
        products.add(product);

        if(mContext instanceof Activity)
        {
            // The request object built by the wallet task must arrive as object[0]. If it does
            // not, no request is sent and the listener gets the failure callback.
            if (object != null && object.length > 0 && object[0] instanceof WalletRequestEstimatePrice) {
                WalletRequestEstimatePrice walletRequestEstimatePrice = (WalletRequestEstimatePrice) object[0];

                // assign User's wallet Id
                walletRequestEstimatePrice.setWalletId(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletId());
                WalletRequestEstimatePrice.Payload payload = new WalletRequestEstimatePrice.Payload();
                payload.setEstimatedPriceOffers(offers);
                payload.setEstimatedPriceProducts(products);
                payload.setInstoreModes(new ArrayList<>(Arrays.asList(GEOFENCE_MODE)));
                WalletRequestEstimatePrice.PriceEstimateRequest priceEstimateRequest = new WalletRequestEstimatePrice.PriceEstimateRequest();
                priceEstimateRequest.setPayload(payload);

                walletRequestEstimatePrice.setPriceEstimateRequest(priceEstimateRequest);
                // Whatever the wallet returns, including a response of another type, goes to
                // processEstimatedPriceResponse, which decides between success and failure.
                walletManager.getEstimatedPrice(walletRequestEstimatePrice, new IWalletResponseListener() {
                    @Override
                    public void onResponse(WalletRequest walletRequest, WalletResponse walletResponse) {
                        Logger.debug(LOG_TAG, "getEstimatedPrice : onResponse() START");
                        processEstimatedPriceResponse(progressDialog, walletResponse);
                        Logger.debug(LOG_TAG, "getEstimatedPrice : onResponse() END");
                    }
                });
            } else {
                processEstimatedPriceResponse(progressDialog, null);
            }
        }
    }

    /**
     * Success requires a WalletResponseEstimatePrice whose first estimated product has a non-empty
     * offer price. For example, a first offerPrice of "12.50" passes the whole response to
     * onEstimatedPriceSuccess, while an empty list, null or "" reports failure. Only the first
     * product's price is checked.
     */
    private void processEstimatedPriceResponse(ProgressDialog progressDialog, WalletResponse walletResponse)
    {
        // Dismissing first means the dialog is gone before either listener callback runs.
        hideProgressDialog(progressDialog);
        String strEstimatedPrice = null;
        if(walletResponse != null && walletResponse instanceof WalletResponseEstimatePrice)
        {
            WalletResponseEstimatePrice walletResponseEstimatePrice = (WalletResponseEstimatePrice) walletResponse;
            if(walletResponseEstimatePrice.getEstimatedPriceProduct() != null && !walletResponseEstimatePrice.getEstimatedPriceProduct().isEmpty())
            {
                strEstimatedPrice = walletResponseEstimatePrice.getEstimatedPriceProduct().get(0).getOfferPrice();
            }

        }
        if(!TextUtils.isEmpty(strEstimatedPrice))
        {
            mEstimatedPriceListener.onEstimatedPriceSuccess((WalletResponseEstimatePrice) walletResponse);
        }else {
            mEstimatedPriceListener.onEstimatedPriceFailure(null);
        }


    }

    private void hideProgressDialog(ProgressDialog progressDialog) {
        // Dismisses only a dialog that is still showing, so a repeated call does nothing.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}
