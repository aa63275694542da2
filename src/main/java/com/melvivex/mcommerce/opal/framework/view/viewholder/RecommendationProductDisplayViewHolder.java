/*
 * Recommendation tile that adds a "your price" block with offer code and discount, and opens
 * product details on tap. The constructor passes layout type 2 and clickable to the base, then
 * calls the overriding inflateViews, which finds the base views and the your-price views.
 * setSelectedProduct runs the base binding first and then setProductPriceView. That method chooses
 * between the your-price layout and plain sale and original prices, and may move the your-price
 * label between two parents through changePosition. The nearest store number, set separately
 * through setStoreNumber, is passed along when the tile is tapped.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.features.common.data.pricing.PriceInfo;
import com.melvivex.mcommerce.opal.features.common.view.PriceFormatter;
import com.melvivex.mcommerce.opal.features.model.product.ProductData;
import com.melvivex.mcommerce.opal.features.model.product.RecommendationProduct;

public class RecommendationProductDisplayViewHolder extends ProductDisplayViewHolder<RecommendationProduct> {

    private TextView yourPriceValue;
    private TextView yourPriceOfferCODE;
    private TextView yourPriceOfferVALUE;
    private RelativeLayout yourPriceOuterLinearLayout;
    private RelativeLayout offerOuterLinearLayout;
    private LinearLayout offerInnerLayout;
    private String mNearestStoreNum;
    /**
     * These public fields hide the base fields of the same names. inflateViews fills both copies
     * with the same views, so either reference works after inflation.
     */
    public RatingBar mRatingBar;
    public LinearLayout mRatingLayout;
    public TextView mRatingCountTextView;

    public TextView mProductOfferText;

    public RecommendationProductDisplayViewHolder(View itemView) {
        // Layout type 2 makes the base load the full-resolution image, and true registers this
        // holder as the click listener.
        super(itemView, 2, true);
        // Dispatches to the override below, so the base views and the your-price views are all
        // found before any bind.
        inflateViews(itemView);
    }


    private void setProductPriceView(ProductData selectedProduct) {

        if(null != selectedProduct){

            PriceInfo priceInfo = selectedProduct.getPriceInfo();
            if (priceInfo != null) {
                String price = "";

                // The sale color is applied first, whichever branch later writes the sale view.
                mSaleClearancePriceTextView.setTextColor(priceInfo.getSalePriceColor());

                //Populating your price
                if (yourPriceValue != null && UtilityMethods.getYourPriceText((FragmentActivity) mProductDescriptionLayout.getContext(), priceInfo.getYourPrice(), priceInfo.getYourPriceLabel()) != null) {
                    yourPriceOuterLinearLayout.setVisibility(View.VISIBLE);
                    PriceFormatter.setText(UtilityMethods.getYourPriceText((FragmentActivity) mProductDescriptionLayout.getContext(), priceInfo.getYourPrice(), priceInfo.getYourPriceLabel()), yourPriceValue);
                    // The centered layout is used only when both label and price are non-empty;
                    // otherwise the left-aligned layout is used.
                    if (!TextUtils.isEmpty(priceInfo.getYourPriceLabel()) && priceInfo.getYourPriceLabel() != null && !TextUtils.isEmpty(priceInfo.getYourPrice()) && priceInfo.getYourPrice() != null) {
                        changePosition(true);
                    } else {
                        changePosition(false);
                    }
                    PriceFormatter.setText(priceInfo.getYourPriceOfferCode(), yourPriceOfferCODE);
                    PriceFormatter.setText(priceInfo.getYourPriceDiscount(), yourPriceOfferVALUE);
                    // With your price shown, only one of sale or original price appears. A
                    // non-null sale price blanks the original; otherwise the original is shown and
                    // the sale view is blanked. The check is for null only, so an empty sale
                    // string still takes the first branch.
                    if (priceInfo.getSalePrice() != null) {
                        price = priceInfo.getSalePrice();
                        PriceFormatter.setText(price, mSaleClearancePriceTextView);
                        PriceFormatter.setText("", mOriginalPriceTextView);
                    } else {
                        price = priceInfo.getOriginalPrice();
                        PriceFormatter.setText(price, mOriginalPriceTextView);
                        PriceFormatter.setText("", mSaleClearancePriceTextView);
                    }
                } else {
                    // Without your price, both sale and original prices are written, and either
                    // may be null or empty.
                    yourPriceOuterLinearLayout.setVisibility(View.GONE);
                    price = priceInfo.getSalePrice();
                    PriceFormatter.setText(price, mSaleClearancePriceTextView);
                    price = priceInfo.getOriginalPrice();
                    PriceFormatter.setText(price, mOriginalPriceTextView);
                }
            }
        }
    }

    /**
     * Action to be performed based on your price case.
     *
     * @param flag
     */
    public void changePosition(boolean flag) {
        // yourPriceValue is detached before being added elsewhere because addView throws when a
        // child already has a parent. With true, it becomes the first child of
        // offerOuterLinearLayout, centered, with the offer code and discount row laid out
        // horizontally below it.
        if (flag) {
            if (yourPriceValue.getParent() != null) {
                ((ViewGroup) yourPriceValue.getParent()).removeView(yourPriceValue);
            }
            RelativeLayout.LayoutParams yourPriceValueRP = (RelativeLayout.LayoutParams) yourPriceValue.getLayoutParams();
            yourPriceValueRP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            yourPriceValue.setGravity(Gravity.CENTER);
            yourPriceValue.setLayoutParams(yourPriceValueRP);
            RelativeLayout.LayoutParams offerOuterLinearLayoutLP = (RelativeLayout.LayoutParams) offerOuterLinearLayout.getLayoutParams();
            offerOuterLinearLayoutLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            offerOuterLinearLayoutLP.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            offerOuterLinearLayoutLP.addRule(RelativeLayout.RIGHT_OF);
            offerOuterLinearLayout.addView(yourPriceValue, 0);
            offerOuterLinearLayout.setLayoutParams(offerOuterLinearLayoutLP);
            RelativeLayout.LayoutParams offerInnerLayoutLP = (RelativeLayout.LayoutParams) offerInnerLayout.getLayoutParams();
            offerInnerLayoutLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            offerInnerLayoutLP.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            offerInnerLayoutLP.addRule(RelativeLayout.BELOW, yourPriceValue.getId());
            offerInnerLayout.setLayoutParams(offerInnerLayoutLP);
            offerInnerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            offerInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            // With false, the label returns to yourPriceOuterLinearLayout. A subject of 0 clears
            // the centering rule, and the label is aligned to the start. The offer layout sits to
            // its right and stacks its children vertically.
            if (yourPriceValue.getParent() != null) {
                ((ViewGroup) yourPriceValue.getParent()).removeView(yourPriceValue);
            }
            RelativeLayout.LayoutParams yourPriceValueRP = (RelativeLayout.LayoutParams) yourPriceValue.getLayoutParams();
            yourPriceValueRP.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            yourPriceValue.setGravity(Gravity.START);
            yourPriceValueRP.addRule(RelativeLayout.ALIGN_LEFT);
            yourPriceValue.setLayoutParams(yourPriceValueRP);
            yourPriceOuterLinearLayout.addView(yourPriceValue);
            RelativeLayout.LayoutParams offerOuterLinearLayoutLP = (RelativeLayout.LayoutParams) offerOuterLinearLayout.getLayoutParams();
            offerOuterLinearLayoutLP.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            offerOuterLinearLayoutLP.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            offerOuterLinearLayoutLP.addRule(RelativeLayout.BELOW);
            offerOuterLinearLayoutLP.addRule(RelativeLayout.RIGHT_OF, R.id.id_yourPriceValueText);
            offerOuterLinearLayout.setLayoutParams(offerOuterLinearLayoutLP);
            RelativeLayout.LayoutParams offerInnerLayoutLP = (RelativeLayout.LayoutParams) offerInnerLayout.getLayoutParams();
            offerInnerLayoutLP.addRule(RelativeLayout.BELOW);
            offerInnerLayout.setLayoutParams(offerInnerLayoutLP);
            offerInnerLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }


    @Override
    protected void inflateViews(View itemView) {
        // Super runs first so the shared views are found; the same ids are then looked up again
        // for the hiding fields.
        super.inflateViews(itemView);
        mProductOfferText = itemView.findViewById(R.id.id_pmp_product_offersText);
        mRatingBar = itemView.findViewById(R.id.id_product_itemRatingBar);
        mRatingLayout = itemView.findViewById(R.id.id_productList_ratingLayout);
        mRatingCountTextView = itemView.findViewById(R.id.id_product_itemRatingCountTxt);
        yourPriceValue = itemView.findViewById(R.id.id_yourPriceValueText);
        yourPriceOfferCODE = itemView.findViewById(R.id.id_yourPriceOfferCodeText);
        yourPriceOfferVALUE = itemView.findViewById(R.id.id_yourPriceDiscountAmountText);
        yourPriceOuterLinearLayout = itemView.findViewById(R.id.yourprice_outer_layout);
        offerOuterLinearLayout = itemView.findViewById(R.id.offer_outerLayout);
        offerInnerLayout = itemView.findViewById(R.id.offer_innerlayout);
    }


    @Override
    public void onClick(View v) {
        // The store number is added only when setStoreNumber gave a non-null value. The details
        // screen opens for the last bound product, so a bind must precede the click.
        Bundle argument = new Bundle();
        String storeId = mNearestStoreNum;
        if(null != storeId ){
            argument.putString("NEAREST_STORE_NUM",storeId);
        }
        UtilityMethods.openProductDetails((FragmentActivity) mProductDescriptionLayout.getContext(),
                mSelectedProduct.getProductId(), argument, false);
    }


    public void setStoreNumber(final String storeNum) {
        mNearestStoreNum = storeNum;
    }

    @Override
    public void setSelectedProduct(RecommendationProduct recommendationProduct) {
        super.setSelectedProduct(recommendationProduct);
        setProductPriceView(recommendationProduct);

    }
}
