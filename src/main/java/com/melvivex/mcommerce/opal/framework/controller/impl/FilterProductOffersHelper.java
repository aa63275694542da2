/*
 * Filters a list of product offers against the wallet service, tags the remaining ones as already
 * in the user's wallet or new, and reports to a ProductOffersPreviewListener. filterProductOffers
 * stores the list and asks the token controller to refresh; either refresh outcome continues to
 * filtering. The offers' first corp ids go to a bulk item lookup, and offers whose id the lookup
 * does not return are removed from the list in place. For a signed-in user the wallet data is then
 * fetched to tag the remaining offers. Results reach the listener through processResult, which
 * first dismisses the shared progress dialog.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.ProductOffersPreviewListener;
import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.framework.vo.OfferItemFilterStatus;
import com.melvivex.mcommerce.opal.wallet.controller.GetWalletDataFromServerController;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener;
import com.melvivex.mcommerce.opal.wallet.manager.WalletManager;
import com.melvivex.mcommerce.opal.wallet.rest.containers.WalletInfo;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FilterProductOffersHelper implements IRefreshTokenListener {

    private ProductOffersPreviewListener mFilterProductOffersListener;
    public static final String LOG_TAG = FilterProductOffersHelper.class.getName();
    private Context mContext;
    /**
     * Kept between filterProductOffers and the token callback; this same list object is trimmed
     * and finally handed to the listener.
     */
    private List<OfferItem> mProductOffersToBeFiltered;
    /**
     * Set only after a successful wallet data fetch and never cleared, so a later result without
     * such a fetch reports the info from an earlier run, or null if none happened.
     */
    private WalletInfo mWalletItemInfo;
    /**
     * Shared across the steps of one filter run, created on first need and reset to null when
     * dismissed.
     */
    private ProgressDialog progressDialog;

    public FilterProductOffersHelper(ProductOffersPreviewListener filterProductOffersListener, Context context)
    {
        mFilterProductOffersListener = filterProductOffersListener;
        mContext = context;
    }

    public void filterProductOffers(List<OfferItem> productOffersToBeFiltered)
    {
        mProductOffersToBeFiltered = productOffersToBeFiltered;
        // Passing this makes onRefreshTokenSuccess or onRefreshTokenFailure the continuation of
        // the filter run.
        RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(FilterProductOffersHelper.this);
    }

    @Override
    public void onRefreshTokenSuccess()
    {
        filterProductOfferUsingWalletSDK(mProductOffersToBeFiltered);
    }

    @Override
    public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError)
    {
        // A failed refresh still continues to filtering, exactly like a successful one.
        filterProductOfferUsingWalletSDK(mProductOffersToBeFiltered);
    }

    @Override
    public void onWalletError(String walletErrorMessage) {
    }


    /*
     * 1.Perform wallet bulk offer lookup.
       2.Remove offers whose corp id is not returned by the lookup.
       3.Call get wallet data from server to get the wallet details of user.
       4.Call back to UI.
    * @param discountSet
    */
    private void filterProductOfferUsingWalletSDK(final List<OfferItem> discountSet) {
        // The null check stops a second entry from stacking another dialog while this run's dialog
        // is still referenced.
        if(progressDialog == null) {
            progressDialog = ProgressDialog.show(mContext, "", "Please wait");
        }

        final WalletManager walletManager = new WalletManager(new WeakReference<Activity>((Activity)mContext));

        // Example: offers with corp ids "12345" and "67890" plus one with no corp ids give
        // ["12345", "67890"]; if no offer has a first corp id entry, the list is empty and the
        // listener gets a failure without any lookup.
        List<String> validCorpIds = getNonEmptyCorpIds(discountSet);
        if (validCorpIds != null
                && !validCorpIds.isEmpty()) {
            bulkItemLookupToFilterInvalidOffers(discountSet, validCorpIds, walletManager);

        } else {
            processResult(false, discountSet);
        }
    }


    private void bulkItemLookupToFilterInvalidOffers(final List<OfferItem> discountSet, List<String> corpIds, final WalletManager walletManager)
    {
        WalletRequestBulkItemLookup walletRequestBulkItemLookup = new WalletRequestBulkItemLookup();
        walletRequestBulkItemLookup.setIds(corpIds);
        walletManager.performBulkItemLookupOperation(walletRequestBulkItemLookup, new IWalletResponseListener() {
            @Override
            public void onResponse(WalletRequest walletRequest, WalletResponse walletResponse) {
                Logger.debug(LOG_TAG, "WalletBulkOfferLookup_Success : onResponse() START");
                // Only a WalletResponseData response continues the flow to filtering and the
                // listener.
                if(walletResponse instanceof WalletResponseData){
                    filterInvalidProductOffers(discountSet, (WalletResponseData)walletResponse, walletManager);
                }
                Logger.debug(LOG_TAG, "WalletBulkOfferLookup_Success : onResponse() END");
            }
        });
    }



    private void filterInvalidProductOffers(List<OfferItem> discountSet, WalletResponseData walletResponseData , WalletManager walletManager)
    {
        // If the lookup returned errors or no items, the set is empty and no offer is removed, so
        // every offer goes on to the next step.
        Set<String> validCorpIds = getValidCorpIds(walletResponseData);
        if(validCorpIds != null && !validCorpIds.isEmpty() && discountSet != null && !discountSet.isEmpty())
        {
            Iterator<OfferItem> offerIterator = discountSet.iterator();
            while(offerIterator.hasNext())
            {
                OfferItem offerItem = offerIterator.next();
                // An offer is removed when its first corp id is missing, null or empty, or not
                // among the looked-up ids. For example, with valid ids {"12345"}, "12345" stays
                // and "67890" goes. Null entries stay in the list.
                if(offerItem != null && ((offerItem.getCorpOfferIDs() == null || offerItem.getCorpOfferIDs().isEmpty() ||
                                         offerItem.getCorpOfferIDs().get(0) == null || TextUtils.isEmpty(offerItem.getCorpOfferIDs().get(0).getValue())) ||
                        offerItem.getCorpOfferIDs() != null && offerItem.getCorpOfferIDs().size() > 0 &&
                        offerItem.getCorpOfferIDs().get(0) != null && offerItem.getCorpOfferIDs().get(0).getValue() != null &&
                        !validCorpIds.contains(offerItem.getCorpOfferIDs().get(0).getValue())))
                {
                    // Removing through the iterator edits the caller's list itself, so the
                    // listener later receives that same trimmed list object.
                    offerIterator.remove();
                }
            }
        }
        performRemainingSteps(discountSet, walletManager);
    }


    private void performRemainingSteps(final List<OfferItem> discountSet, WalletManager walletManager)
    {
        // Filtering that removed every offer, or an empty input, is reported as a failure.
        if (discountSet != null && !discountSet.isEmpty())
        {
            if(!MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn())
            {
                // A signed-out user gets success with the filtered list, no ADDED/NEW tags, and
                // whatever mWalletItemInfo already holds.
                processResult(true, discountSet);

            }else
            {
                if(mContext instanceof Activity) {
                    new GetWalletDataFromServerController(walletManager, new IWalletTokenAndDataListener() {
                        @Override
                        public void onSuccess(Object walletResponse) {
                            Logger.debug(LOG_TAG, "IWalletTokenAndDataListener : onSuccess() START");
                            // The result is cast directly, so the wallet data controller must
                            // deliver a WalletResponseData here.
                            WalletResponseData walletResponseData = (WalletResponseData) walletResponse;
                            processWalletDataFromServer(walletResponseData, discountSet);
                            Logger.debug(LOG_TAG, "IWalletTokenAndDataListener : onSuccess() END");
                        }


                        @Override
                        public void onFailure(Object object) {
                            Logger.debug(LOG_TAG, "IWalletTokenAndDataListener : onFailure() START");
                            processResult(false, discountSet);
                            Logger.debug(LOG_TAG, "IWalletTokenAndDataListener : onFailure() END");

                        }
                    });
                }
            }
        }else{
            processResult(false, discountSet);
        }
    }

    /**
     * Marks the offers as added or new using the user's wallet data, then reports the result.
     */
    private void processWalletDataFromServer(WalletResponseData walletResponseData, List<OfferItem> discountSet)
    {
        // A null or unsuccessful wallet response still reports success, only without the tags and
        // without updating mWalletItemInfo.
        if(walletResponseData != null && walletResponseData.isSuccess())
        {
            mWalletItemInfo = UtilityMethods.calculateWalletInfo(walletResponseData.getCurrentWalletItems());
            filterOffersIntoNewAndAdded(discountSet, walletResponseData);
            processResult(true, discountSet);
        } else{
            processResult(true,discountSet);
        }
    }



    private void processResult(boolean isFilteringSuccessful, List<OfferItem> discountSet)
    {
        // The dialog is closed before the listener runs, in both outcomes.
        hideProgressBar();
        if(isFilteringSuccessful)
        {
            mFilterProductOffersListener.onFilterProductOffersSuccess(discountSet, mWalletItemInfo);
        }else
        {
            mFilterProductOffersListener.onFilterProductOffersFailure();
        }
    }

    private Set<String> getValidCorpIds(WalletResponseData walletResponse)
    {
        Set<String> validCorpIds = new HashSet<>();
        // Only the first five characters of each wallet item id are compared with offer corp ids;
        // for example, "12345XYZ" becomes "12345".
        final int CORPID_LENGTH = 5;
        // Any error in the response, or no current items, gives an empty set.
        if (walletResponse != null && (walletResponse.getErrors() == null || walletResponse.getErrors().isEmpty()) &&
                walletResponse.getCurrentWalletItems() != null && !walletResponse.getCurrentWalletItems().isEmpty()) {
            List<WalletItem> validOffers = walletResponse.getCurrentWalletItems();
            for (WalletItem validOffer : validOffers) {
                validCorpIds.add(validOffer.getId().substring(0, CORPID_LENGTH));
            }
        }
        return validCorpIds;
    }

    private List<String> getNonEmptyCorpIds(List<OfferItem> offerItemList) {
        List<String> offerItemIds = new ArrayList<String>();
        if (offerItemList != null && !offerItemList.isEmpty()) {
            for (OfferItem offer : offerItemList) {
                // Only the first corp id entry of each offer is taken, and its value is added
                // without checking it for null or empty.
                if (offer != null && offer.getCorpOfferIDs() != null &&
                        !offer.getCorpOfferIDs().isEmpty() && offer.getCorpOfferIDs().get(0) != null) {
                    offerItemIds.add(offer.getCorpOfferIDs().get(0).getValue());
                }
            }
        }
        return offerItemIds;
    }

    private void filterOffersIntoNewAndAdded(List<OfferItem> discountSet, WalletResponseData walletResponseData)
    {
        // Here the set comes from the user's own wallet items rather than the lookup, so ADDED
        // means the offer's first corp id equals the first five characters of an item id in the
        // wallet.
        Set<String> validCorpIds = getValidCorpIds(walletResponseData);

        if(discountSet != null && !discountSet.isEmpty()) {
            for (OfferItem offerItem : discountSet) {
                if(offerItem != null && offerItem.getCorpOfferIDs() != null && !offerItem.getCorpOfferIDs().isEmpty()
                        && offerItem.getCorpOfferIDs().get(0) != null && offerItem.getCorpOfferIDs().get(0).getValue() != null
                        && validCorpIds != null && !validCorpIds.isEmpty()
                        && validCorpIds.contains(offerItem.getCorpOfferIDs().get(0).getValue())) {
                    offerItem.setFilterStatus(OfferItemFilterStatus.OFFER_ITEM_ADDED);
                } else if (offerItem != null) {
                    // Every other non-null offer is tagged NEW, including one with no corp id and
                    // every offer when the wallet has no items.
                    offerItem.setFilterStatus(OfferItemFilterStatus.OFFER_ITEM_NEW);
                }
            }
        }
    }


    /**
     * Clearing the field lets the next filter run show a fresh dialog.
     */
    private void hideProgressBar() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
