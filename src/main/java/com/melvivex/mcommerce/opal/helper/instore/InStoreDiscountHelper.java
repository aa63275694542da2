/*
 * Builds the in-store discount rows inside the activity's discount holder and sends the offers'
 * corporate offer IDs to the wallet. The constructor collects the first ID of each offer not yet
 * added and renders the list, not-added offers first and added ones after. Tapping a row goes
 * through addDiscount, which either opens sign-in or refreshes the token, and only
 * onRefreshTokenSuccess passes the whole ID set to the wallet controller. The wallet callbacks
 * mark matching offers as added, show the added state on the tapped or last row, and rebuild the
 * list.
 */
package com.melvivex.mcommerce.opal.helper.instore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.AddToWalletListener;
import com.melvivex.mcommerce.opal.framework.listener.InStoreAddDiscountActionListener;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.InstoreDiscountView;
import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.framework.vo.OfferItemFilterStatus;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.analytics.InstoreAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.typeface.MessageProvider;
import app.controller.ControllerFactory;
import app.wallet.AddToWalletController;

/**
 * This class will manage all the InStore Discount Functionality:
 * it builds the discount views and adds the discounts to the wallet.
 */
public class InStoreDiscountHelper implements InStoreAddDiscountActionListener, AddToWalletListener, IRefreshTokenListener {

    private final FragmentActivity mActivity;
    private final LinearLayout mDiscountHolder;
    /**
     * List shared with the caller; lookForAddedOffers changes the filter status of these same
     * objects, and buildDiscountList reads that status to decide which section an offer goes in.
     */
    private final List<OfferItem> mProductOffers;
    private final ActionBarHelper mCustomActionBar;
    private final AddToWalletController mAddToWalletController;
    /**
     * Store the CorpOfferIDs
     */
    private final Set<String> mDiscountIDs = new HashSet<String>();
    /**
     * For the animation we are storing the view temporarily
     */
    private InstoreDiscountView mInstoreDiscountView;
    /**
     * Last not-added row rendered by buildDiscountList; animate falls back to it when no row has
     * been tapped.
     */
    private InstoreDiscountView mInstoreLastOffer;
    private GothamBoldTextView mAddNewOffersBulk;

    public InStoreDiscountHelper(FragmentActivity context, ActionBarHelper customActionBar, List<OfferItem> list) {
        mActivity = context;
        mCustomActionBar = customActionBar;
        mDiscountHolder = ((LinearLayout) context.findViewById(R.id.id_discount_holder));
        this.mProductOffers = list;
        // The helper registers itself as the listener, so the add results come back through
        // onDiscountAddSuccess and onDiscountAddFailure.
        mAddToWalletController = (AddToWalletController) ControllerFactory.createAddToWalletController(new WeakReference<FragmentActivity>(context), this);

        for (OfferItem offerItem : mProductOffers) {
            // Only the first corporate ID of each offer is kept, and offers with a null or empty
            // ID list or a null first entry are skipped; the set drops duplicates, so offers with
            // IDs [A, B] and [A] yield just {A}.
            if (offerItem != null && !offerItem.isOfferItemAdded() && offerItem.getCorpOfferIDs() != null && offerItem.getCorpOfferIDs().size() > 0
                    && offerItem.getCorpOfferIDs().get(0) != null) {
                mDiscountIDs.add(((OfferItem.corpOfferId) offerItem.getCorpOfferIDs().get(0)).getValue());
            }
        }
        buildDiscountList();
    }

    /**
     * Add Additional Offer to be added
     */
    private void addAddNewOfferTexView() {
        // Created once and reused on each rebuild; it is never added to the holder, only kept
        // hidden.
        if (mAddNewOffersBulk == null) {
            mAddNewOffersBulk = new GothamBoldTextView(mActivity);
        }

        mAddNewOffersBulk.setVisibility(View.GONE);
    }

    /**
     * Shows the added state on the clicked discount view, else on the last offer view.
     */
    private void animate() {
        // The tapped row wins; addDiscount sets mInstoreDiscountView and nothing clears it, so
        // later successes also animate that row.
        if (mInstoreDiscountView != null)
            mInstoreDiscountView.showDiscountAdded(true);
        else if (mInstoreLastOffer != null)
            mInstoreLastOffer.showDiscountAdded(true);
    }

    /**
     * This method updates the discount list to be shown
     */
    private void buildDiscountList() {
        // Clearing first keeps a rebuild from stacking a second copy of every row.
        removeAllDiscountViews();
        /****
         * Build dynamically
         */
        if (mProductOffers != null && mProductOffers.size() > 0) {
			/* Not added offers first */
            for (OfferItem OfferItem : mProductOffers) {
                if (OfferItem != null && !OfferItem.isOfferItemAdded()) {
                    InstoreDiscountView instoreDiscountView = new InstoreDiscountView(mActivity);
                    instoreDiscountView.setOfferItem(OfferItem);
                    instoreDiscountView.bindOffer(this, mCustomActionBar);

                    // Only not-added rows carry their offer as the view tag.
                    instoreDiscountView.setTag(OfferItem);
                    mDiscountHolder.addView(instoreDiscountView);
                    // After the loop this holds the last not-added row, or the row from an earlier
                    // build if none was created.
                    mInstoreLastOffer = instoreDiscountView;
                }
            }
            addAddNewOfferTexView();
            /** Then Added Offers after not added offers */
            if (mProductOffers != null && !mProductOffers.isEmpty()) {
                for (OfferItem OfferItem : mProductOffers) {
                    if (OfferItem != null && OfferItem.isOfferItemAdded()) {
                        InstoreDiscountView instoreDiscountView = new InstoreDiscountView(mActivity);
                        instoreDiscountView.setDiscountAdded(true);
                        instoreDiscountView.setOfferItem(OfferItem);
                        instoreDiscountView.bindOffer(this, mCustomActionBar);
                        mDiscountHolder.addView(instoreDiscountView);
                    }
                }
            }
        } else if (mActivity instanceof OfferUpdateListner) {
            ((OfferUpdateListner) mActivity).onOfferAvailableShowText(false);
            ((OfferUpdateListner) mActivity).onAllOfferAddedSetText();
        }
    }

    /**
     * Looking for Added Discounts here and filter the status
     *
     * @param items
     */
    private void lookForAddedOffers(List<WalletItem> items) {
        if (items != null) {
            for (WalletItem item : items) {
                if (item == null)
                    continue;

                for (OfferItem mOfferItem : mProductOffers) {
                    if (mOfferItem == null || (mOfferItem.getCorpOfferIDs() == null) || mOfferItem.getCorpOfferIDs().size() <= 0 || mOfferItem.getCorpOfferIDs().get(0) == null
                            || ((OfferItem.corpOfferId) mOfferItem.getCorpOfferIDs().get(0)).getValue() == null)
                        continue;

                    // Matching is by prefix, so a wallet item ID "A12-x" marks the offer whose
                    // first corporate ID is "A12" as added; all offers sharing that prefix are
                    // marked.
                    if (item.getId().startsWith(((OfferItem.corpOfferId) mOfferItem.getCorpOfferIDs().get(0)).getValue())) {
                        mOfferItem.setFilterStatus(OfferItemFilterStatus.OFFER_ITEM_ADDED);
                    }
                }
            }
        }
    }

    /**
     * This will Remove Discount View
     */
    private void removeAllDiscountViews() {
        mDiscountHolder.removeAllViewsInLayout();
        // removeAllViewsInLayout does not trigger a layout pass by itself, so one is requested
        // here.
        mDiscountHolder.requestLayout();
    }

    private void showErrorMsgToast(WalletResponse response) {
        // Error code 8 is handled like a response with no errors, which shows the generic message;
        // a null response only logs, and any other first error code shows the inactive-offer text.
        if (response == null || response.getErrors() == null || response.getErrors().size() <= 0 || Integer.parseInt(response.getErrors().get(0).getErrorCode()) == 8) {
            AppLogger.logDebug(InStoreDiscountHelper.class.getSimpleName(), "Discount not added with no errors");
            if (response != null) {
                UtilityMethods.showToast(mActivity, MessageProvider.getInstance().getMessage("defaultMessage"), Toast.LENGTH_SHORT);
            }
        } else {
            AppLogger.logDebug(InStoreDiscountHelper.class.getSimpleName(), "Discount not added : " + response.getErrors().get(0).getMessage());
            UtilityMethods.showToast(mActivity, mActivity.getString(R.string.inactive_offer), Toast.LENGTH_SHORT);
        }
    }

    private void trackOmnitureData() {

        /** To track Omniture metrics leaving screen here */
        InstoreAnalyticsHelper.sendAnalyticsForAddToWalletPrdOverview(ScreenNames.INSTORE_ADD_TO_WALLET_PRD_OVERVIEW, "scan|prd overview");
    }

    /**
     * Marks the offers found among the wallet's current items as added
     */
    private void updateAddedWalletFilter(WalletResponse response) {
        // Only update responses carry the wallet's current items, so other response types leave
        // the statuses as they are.
        if (response != null && response instanceof WalletResponseUpdate) {
            WalletResponseUpdate mWalletResponse = (WalletResponseUpdate) response;
            if ((mWalletResponse.getCurrentItems() != null && !mWalletResponse.getCurrentItems().isEmpty()))
                lookForAddedOffers(mWalletResponse.getCurrentItems());
        }
    }

    /**
     * On Add Discount Triggered
     */
    @Override
    public void addDiscount(InstoreDiscountView layout) {
        mInstoreDiscountView = layout;
        // The tapped row is remembered before the login check, so it is still set if the user
        // signs in and adds later.
        if (MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
            addOffers();
        } else {
            UtilityMethods.launchSignIn(mActivity, true, true);
        }
    }

    public void addOffers() {
        // The wallet call waits for the token check, which answers through onRefreshTokenSuccess
        // or onRefreshTokenFailure.
        ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
    }

    /**
     * This is a call back from Animation.
     */
    @Override
    public void onAnimationFinished(InstoreDiscountView instoreDiscountView) {
        // Rebuilding after the animation moves the newly added offer into the added section.
        buildDiscountList();
    }

    @Override
    public void onDiscountAddFailure(WalletResponse response) {
        showErrorMsgToast(response);
    }

    /**
     * This will Distribute the Item on the Status of the Added Discount status
     */
    @Override
    public void onDiscountAddSuccess(WalletResponse response) {

        AppLogger.logDebug(InStoreDiscountHelper.class.getSimpleName(), "Discount added");

        if (response != null) {

            // A failed response still goes through the filter and rebuild below after its toast.
            if (!response.isSuccess()) {
                showErrorMsgToast(response);
            } else if (response instanceof WalletResponseUpdate) {
                // Analytics and the animation run only when both the current and the added item
                // lists are non-empty.
                if (((WalletResponseUpdate) response).getCurrentItems() != null && !((WalletResponseUpdate) response).getCurrentItems().isEmpty() && ((WalletResponseUpdate) response).getAddedItems() != null && !((WalletResponseUpdate) response).getAddedItems().isEmpty()) {
                    trackOmnitureData();
                    animate();
                }
            }
            /**
             * Remove InValid or Added Discounts from reaching User
             */
            updateAddedWalletFilter(response);
            buildDiscountList();
        }
    }

    @Override
    public void onRefreshTokenFailure(Error e) {
        // Only a NOT_LOGGED_IN error opens sign-in, and it does so on the application's current
        // activity rather than mActivity; other errors are ignored.
        if (e != null && e.getErrorType() != null && e.getErrorType().equals(Error.ErrorType.NOT_LOGGED_IN)) {
            UtilityMethods.launchSignIn(MelvivexPhoneApplication.getInstance().getCurrentActivity(), true, true, false, false);
        }
    }

    @Override
    public void onRefreshTokenSuccess() {
        // Login is checked again because the token refresh completes asynchronously; all IDs
        // collected in the constructor are sent, not just the tapped offer's.
        if (MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
            mAddToWalletController.addToWallet(mDiscountIDs, false);
        }
    }

    @Override
    public void onWalletError(String errMsg) {

    }

    /**
     * Implemented by the host activity to update its text when there are no offers to show.
     */
    public interface OfferUpdateListner {
        void onAllOfferAddedSetText();

        void onOfferAvailableShowText(boolean flag);
    }
}
