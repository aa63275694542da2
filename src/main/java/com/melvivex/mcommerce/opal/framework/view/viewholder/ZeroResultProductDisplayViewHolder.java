/*
 * A recommended product row shown when a search returns no results. setSelectedProduct passes the
 * product to the base holder, fills in the rating and keeps the product for tracking and for the
 * click listener. onClick acts only while the description layout is visible. Inside
 * InstorePMPActivity it first shows an OK dialog, then gives the product to the registered
 * listener or calls launchPdp. launchPdp records a click event and opens a collection or a product
 * details page. It reads id, image and title from the base holder's mSelectedProduct and the
 * recommendation fields from mCurrentSelectedProduct.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.analytics.tracking.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.features.model.product.RecommendationProduct;
import com.melvivex.mcommerce.opal.framework.view.activity.CollectionsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.InstorePMPActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationClickListener;

/**
 *  Description - Zero Result Search recommended product View Holder
 */

public class ZeroResultProductDisplayViewHolder extends RecommendationProductDisplayViewHolder{

    /**
     * The last product given to setSelectedProduct. It is the source for click tracking, the
     * recommendation extras and the listener callback.
     */
    private RecommendationProduct mCurrentSelectedProduct;
    private Context mContext;
    /**
     * When set, a click hands the product to this listener instead of opening a page here.
     */
    private RecommendationClickListener recommendationsProductClickListener;

    public ZeroResultProductDisplayViewHolder(View pRowView, Context pContext) {
        super(pRowView);
        mContext=pContext;
    }

    /**
     * Runs only when both the rating layout and the rating bar exist. The review count is shown in
     * parentheses, so 12 shows as "(12)".
     */
    private void setProductRating(RecommendationProduct mProduct) {
        if(mRatingLayout!=null && mRatingBar!=null){
            mRatingLayout.setVisibility(View.VISIBLE);
            // Half-star steps; the bar rounds a set rating to the nearest step.
            mRatingBar.setStepSize(0.5f);
            mRatingBar.setRating(mProduct.getRating());
            // The spoken rating is read back from the bar after step rounding. With five stars and
            // step 0.5, a rating of 4.3 becomes progress round(8.6) = 9 and reads as 4.5.
            mRatingLayout.setContentDescription(String.format(mRatingLayout.getContext().getResources().
                    getString(R.string.user_product_rating),mRatingBar.getRating(),mRatingBar.getNumStars(),mProduct.getReviewCount()));
            mRatingCountTextView.setText("(" + String.valueOf(mProduct.getReviewCount()) + ")");
        }
    }

    /**
     * A null product records nothing. Otherwise its recommendation header is sent with event name
     * "rec_product_click" and source "ZeroSearch".
     */
    private void trackRecommendationProductClickEvent(RecommendationProduct product){
        if(product!=null) {
            RecommendationEventHeaderVO recommendationEventHeaderVO = new RecommendationEventHeaderVO(product.getPlacementReferer(), product.getBundleId(), product.getTrackingId(), product.getAlgoCombination(), product.getPageType(), product.getPlacementName(), product.getRecommendationPosition());
            AnalyticsTracker.EventTracker.trackRecommendationClick(product, recommendationEventHeaderVO, "rec_product_click", "ZeroSearch");
        }
    }

    /**
     * Launches the product details or collection page for the selected product.
     * @param pIsRedirected
     */
    public void launchPdp(boolean pIsRedirected, FragmentActivity pFragmentActivity) {
        // Nothing runs, tracking included, unless the base holder's mSelectedProduct has a
        // non-empty id.
        if(mSelectedProduct!=null && !TextUtils.isEmpty(mSelectedProduct.getProductId())){
            // Tracking uses this holder's stored product, which can be null even when the base
            // holder's product is set.
            trackRecommendationProductClickEvent(mCurrentSelectedProduct);
            String productId = mSelectedProduct.getProductId();
            Intent mIntent = new Intent();
            if (!TextUtils.isEmpty(productId)) {
                // An id that begins with lowercase "c" opens the collections page with both
                // subsection extras; any other id opens product details.
                if(productId.startsWith("c")){
                    mIntent.setClass(pFragmentActivity, CollectionsActivity.class);
                    mIntent.putExtra("SubSection", "CollectionProducts");
                    mIntent.putExtra("SubSectionLevel2", "CollectionProducts");
                }else{
                    mIntent.setClass(pFragmentActivity, ProductDetailsActivity.class);
                }
                // Launching from HomeActivity also passes the browsed categories and the selected
                // category.
                if (pFragmentActivity instanceof HomeActivity) {
                    mIntent.putExtra("key_category_for_signal", ((HomeActivity) pFragmentActivity).getCategoriesBrowsed());
                    mIntent.putExtra("key_sel_category", ((HomeActivity) pFragmentActivity).getSelectedCategory());
                }
                // Both target pages receive the id under the same key.
                mIntent.putExtra("key_category_id", productId);
            }
            // The search key is copied from the launching activity's own intent, if that intent
            // has extras.
            if(pFragmentActivity.getIntent().getExtras()!=null) {
                mIntent.putExtra("search_key", pFragmentActivity.getIntent().getExtras().getString("search_key"));
            }
            mIntent.putExtra("EXTRA_KEY_IS_REDIRECTED", pIsRedirected);
            mIntent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", mSelectedProduct.getImageUrl());
            mIntent.putExtra("EXTRA_KEY_PRODUCT_TITLE", mSelectedProduct.getTitle());
            // The recommendation extras are added only when a product was stored through
            // setSelectedProduct. EDEPFM is added only when it is non-empty.
            if(mCurrentSelectedProduct!=null){
                if(!TextUtils.isEmpty(mCurrentSelectedProduct.getEdePfm())) {
                    mIntent.putExtra("EDEPFM", mCurrentSelectedProduct.getEdePfm());
                }
                mIntent.putExtra("from", "EDERecommendations");
                mIntent.putExtra("placementReferer",mCurrentSelectedProduct.getPlacementReferer());
                mIntent.putExtra("bundleId", mCurrentSelectedProduct.getBundleId());
                mIntent.putExtra("trackingId", mCurrentSelectedProduct.getTrackingId());
                mIntent.putExtra("algoCombination", mCurrentSelectedProduct.getAlgoCombination());
            }
            pFragmentActivity.startActivityForResult(mIntent, 119);
        }

    }


    @Override
    public void onClick(View pClickedView) {
        // Clicks are ignored unless the description layout is visible.
        if(mProductDescriptionLayout.getVisibility()==View.VISIBLE) {
            // The layout's context must be a FragmentActivity for this cast and for launchPdp.
            Activity activity= (FragmentActivity) mProductDescriptionLayout.getContext();
            if(activity instanceof InstorePMPActivity) {
                // The dialog has only an OK button, and only that button leads on to the listener
                // or to launchPdp.
                AlertDialog.Builder builder = UtilityMethods.createAlertDialogBuilder(activity,activity.getString(R.string.alert_online_pdp),
                        activity.getString(R.string.ok),null,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface pDialog,
                                                int pWhichButton) {
                                switch (pWhichButton) {
                                    case AlertDialog.BUTTON_POSITIVE:
                                        pDialog.dismiss();
                                        if(recommendationsProductClickListener!=null) {
                                            recommendationsProductClickListener.onClick(mCurrentSelectedProduct);
                                        }else {
                                            launchPdp(false, (FragmentActivity) mProductDescriptionLayout.getContext());
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                // With cancel turned off, the dialog can be closed only with OK, which always goes
                // on to the product.
                builder.setCancelable(false);
                builder.show();
            } else {
                // Outside InstorePMPActivity the product is routed the same way, with no dialog.
                if(recommendationsProductClickListener!=null) {
                    recommendationsProductClickListener.onClick(mCurrentSelectedProduct);
                }else {
                    launchPdp(false, (FragmentActivity) mProductDescriptionLayout.getContext());
                }
            }

        }
    }



    public void setRecommendationsProductClickListener(RecommendationClickListener pRecommendationsProductClickListener) {
        recommendationsProductClickListener = pRecommendationsProductClickListener;
    }

    /**
     * Sets view visibility for title, prices and rating, and styles the original price.
     */
    public void setViewVisibility(boolean pIsTitlePresent, boolean pIsPricePresent,boolean pIsRatingPresent){
        // Each check only hides a view; nothing here makes a view visible again.
        if(mTitleTextView!=null && !pIsTitlePresent){
            mTitleTextView.setVisibility(View.GONE);
        }
        // The price flag takes effect only when all three price views exist, and then all three
        // are hidden together.
        if(mSaleClearancePriceTextView!=null && mOriginalPriceTextView!=null && mPriceNotAvailable!=null) {
            if(!pIsPricePresent){
                mSaleClearancePriceTextView.setVisibility(View.GONE);
                mOriginalPriceTextView.setVisibility(View.GONE);
                mPriceNotAvailable.setVisibility(View.GONE);
            }
        }
        if(mRatingLayout!=null && !pIsRatingPresent){
            mRatingLayout.setVisibility(View.GONE);
        }

		// The original price is set to black bold whatever the flags are, using the context from
		// the constructor.
		mOriginalPriceTextView.setTextColor(ContextCompat.getColor(mContext,  R.color.black));
		mOriginalPriceTextView.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void setSelectedProduct(RecommendationProduct pSelectedProduct) {
        // The base holder is updated first, then the rating is filled and the product stored for
        // tracking and clicks.
        super.setSelectedProduct(pSelectedProduct);
        setProductRating(pSelectedProduct);
        mCurrentSelectedProduct=pSelectedProduct;
    }
}
