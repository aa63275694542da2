/*
 * Binds a product's image, title, color count, value-added icon, personalised badge and
 * special-offer block into one list item view. A subclass constructor calls inflateViews to look
 * up the child views, and then each bind calls setSelectedProduct. The base constructor never
 * inflates, so that order is required. setSelectedProduct stores the product and fills each part
 * in turn. The special-offer step runs last, so its choice of icon visibility replaces the one
 * made just before it. Child views missing from a layout are tolerated only where a null check
 * guards them.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.features.common.data.pricing.SpecialOffer;
import com.melvivex.mcommerce.opal.features.model.product.ProductData;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Generic over the product model so a subclass can accept a narrower type in setSelectedProduct,
 * while the helpers here work on the ProductData base type.
 */
public abstract class ProductDisplayViewHolder<T extends ProductData> extends BaseViewHolder implements View.OnClickListener {

    /**
     * Chooses the image resolution in setProductImage: 1 picks the low-resolution URL, 2 the full
     * one, and any other value leaves the URL null so no image is loaded.
     */
    protected int mLayoutType;
    TextView mOriginalPriceTextView;
    TextView mPriceNotAvailable;
    ImageView mProductImageView;
    /**
     * Last bound product; subclasses read it in onClick, so a bind must happen before a click
     * arrives.
     */
    ProductData mSelectedProduct;
    LinearLayout mProductDescriptionLayout;
    public TextView mTitleTextView;
    TextView mProductColorText;
    TextView mSaleClearancePriceTextView;
    public int mPosition;
    TextView mProductOfferText;
    RatingBar mRatingBar;
    TextView mRatingCountTextView;
    LinearLayout mRatingLayout;
    private TextView mSponsoredText;
    private TextView personalisedValueAddedTV;

    /**
     * Clicks are wired only when isSelectable is true and itemView exists. The listener is this
     * holder, so the concrete subclass's onClick decides what a tap does.
     */
    ProductDisplayViewHolder(View itemView, final int layoutType, boolean isSelectable) {
        super(itemView);
        mLayoutType = layoutType;
        if (null != itemView) {
            if (isSelectable) {
                itemView.setOnClickListener(this);
            }
        }
    }

    private static final String TAG = "ProductDisplayViewHolder";

    private TextView mProductSpecificOfferPrice;
    private TextView mProductSpecificOfferTitle;
    private LinearLayout mProductSpecificOfferlayout;
    private ImageView imgValueAddedIcons;
    private TextView mBlackFridaySaleStartText;

    /**
     * Only looks views up and binds nothing. An id absent from a given layout leaves its field
     * null, which is why several setters return early on null views.
     */
    protected void inflateViews(final View itemView) {
        mProductDescriptionLayout = itemView.findViewById(R.id.id_llnetworkLayout);
        mProductImageView = itemView.findViewById(R.id.id_product_itemImg);
        mTitleTextView = itemView.findViewById(R.id.id_product_itemTitleText);
        mSaleClearancePriceTextView = itemView.findViewById(R.id.id_product_itemSaleClearancePriceText);
        mPriceNotAvailable = itemView.findViewById(R.id.id_product_itemPriceNotAvailable);
        mOriginalPriceTextView = itemView.findViewById(R.id.id_product_itemOriginalPriceTxt);
        mProductColorText = itemView.findViewById(R.id.id_pmp_product_colorText);
        imgValueAddedIcons = itemView.findViewById(R.id.id_product_ValueAddedIcons);

//Black Friday Change - Start
        mProductSpecificOfferlayout = itemView.findViewById(R.id.id_blackFriday_price_layout);
        mProductSpecificOfferPrice = itemView.findViewById(R.id.id_blackFriday_price);
        mBlackFridaySaleStartText = itemView.findViewById(R.id.id_blackFriday_SaleStartText);
        mProductSpecificOfferTitle = itemView.findViewById(R.id.id_blackFriday_price_label);
        mProductOfferText = itemView.findViewById(R.id.id_pmp_product_offersText);
        mRatingBar = itemView.findViewById(R.id.id_product_itemRatingBar);
        mRatingLayout = itemView.findViewById(R.id.id_productList_ratingLayout);
        mRatingCountTextView = itemView.findViewById(R.id.id_product_itemRatingCountTxt);
        mSponsoredText = itemView.findViewById(R.id.id_product_sponsored_Txt);
        personalisedValueAddedTV = itemView.findViewById(R.id.pmp_personalised_item_tv);
//Black Friday - ended
    }

    /**
     * A null product updates only the stored reference and leaves every view as the previous bind
     * set it.
     */
    public void setSelectedProduct(final T selectedProduct) {
        mSelectedProduct = selectedProduct;
        if (selectedProduct != null) {
            setProductImage(selectedProduct);
            setProductCount(selectedProduct);
            setProductTitle(selectedProduct);
            // setAddedValueIcons runs before the special-offer step, which then shows or hides the
            // same icon view, so the offer step's choice is the one that stays.
            setAddedValueIcons(selectedProduct);
//Black Friday changes - Start
            setBlackFridayPriceView(selectedProduct);
//Black Friday - ended
        }

    }

    //Black Friday START
    private void setBlackFridayPriceView(ProductData selectedProduct) {

        // A layout without the offer block skips the whole step, including its changes to the icon
        // view.
        if(mProductSpecificOfferlayout == null){
            return;
        }

        if (selectedProduct != null) {

            SpecialOffer specialOffer = selectedProduct.getSpecialOffer();
            // A valid offer hides the value-added icon and shows the offer block. The block's
            // background, title, price and sale-start text all take their text and color from the
            // offer.
            if (specialOffer != null && specialOffer.isValid()) {
                AppLogger.logDebug(TAG,"Special Offer is Valid true");
                mProductSpecificOfferlayout.setVisibility(View.VISIBLE);
                mProductSpecificOfferlayout.setBackgroundColor(specialOffer.getBackgroundColor());

                if (imgValueAddedIcons != null) {
                    imgValueAddedIcons.setVisibility(View.GONE);
                }

                //dynamic product specific offer title
                mProductSpecificOfferTitle.setText(specialOffer.getTitle());
                //dynamic product specific offer title color
                mProductSpecificOfferTitle.setTextColor(specialOffer.getTitleColor());

                //dynamic product specific offer price
                mProductSpecificOfferPrice.setText(specialOffer.getPrice());
                //dynamic product specific offer price color
                mProductSpecificOfferPrice.setTextColor(specialOffer.getPriceColor());

                //dynamic product specific offer sale start text
                mBlackFridaySaleStartText.setText(specialOffer.getSaleStartText());
                //dynamic product specific offer sale start text color
                mBlackFridaySaleStartText.setTextColor(specialOffer.getSaleStartTextColor());

            } else {
                // Without a valid offer the block is hidden and the icon view is set visible.
                AppLogger.logDebug(TAG,"Special Offer is Valid: false");
                if (imgValueAddedIcons != null) {
                    imgValueAddedIcons.setVisibility(View.VISIBLE);
                }
                mProductSpecificOfferlayout.setVisibility(View.GONE);
            }
        } else {
            AppLogger.logDebug(TAG,"Special Offer is Valid: false");
            mProductSpecificOfferlayout.setVisibility(View.GONE);
        }
    }
//Black Friday - ended

    private void setProductCount(ProductData selectedProduct) {

        if (mProductColorText == null) {
            return;
        }

        // The model supplies an already styled span. Null hides the view, so a recycled row does
        // not keep the previous product's text.
        SpannableString colorCount = selectedProduct.getColorCountText();
        if (colorCount != null) {
            mProductColorText.setVisibility(View.VISIBLE);
            mProductColorText.setText(colorCount);
        } else {
            mProductColorText.setVisibility(View.GONE);
        }

    }

    private void setProductImage(ProductData selectedProduct) {

        String imageURL = null;
        if (mLayoutType == 1) {
            imageURL = selectedProduct.getLowResImageUrl();
        } else if (mLayoutType == 2) {
            imageURL = selectedProduct.getImageUrl();
        }
        // Picasso shows the loader drawable while fetching and the error drawable if the download
        // fails.
        if (!TextUtils.isEmpty(imageURL)) {
            RequestCreator picasso = Picasso.get().load(imageURL);
            picasso.placeholder(R.drawable.loader_image);
            picasso.error(R.drawable.pdp_error_image);
            picasso.into(mProductImageView);
        } else {
            // Cancelling the pending request stops a load started for an earlier product on this
            // recycled view from arriving after the image is cleared.
            Picasso.get().cancelRequest(mProductImageView);
            mProductImageView.setImageDrawable(null);
        }
    }


    private void setProductTitle(ProductData selectedProduct) {

        String productTitle = selectedProduct.getProductTitle();
        if (!TextUtils.isEmpty(productTitle)) {
            mTitleTextView.setVisibility(View.VISIBLE);
            // Html.fromHtml renders markup and entities in the title. An empty or null title hides
            // the view.
            mTitleTextView.setText(Html.fromHtml(productTitle));
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing here; RecommendationProductDisplayViewHolder overrides it to open product
     * details.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Relies on inflateViews having found the sponsored label in the current layout.
     */
    void setSponsoredProduct(boolean show) {
        if (show) {
            mSponsoredText.setVisibility(View.VISIBLE);
        } else {
            mSponsoredText.setVisibility(View.GONE);
        }
    }

    private void setAddedValueIcons(@NonNull ProductData selectedProduct) {
        // The badge label and the icon are decided independently: the badge depends on the config
        // flag and the badge list, and the icon depends on the URL array.
        if (isPersonalisedBannerEnable(selectedProduct)) {
            setPersonalisedBadges(selectedProduct);
        } else if (personalisedValueAddedTV != null) {
            personalisedValueAddedTV.setVisibility(View.GONE);
        }
        if (imgValueAddedIcons == null) {
            return;
        }

        // Only the first URL is shown. With ["a", "b"] only "a" is loaded and stored as the view's
        // tag.
        if (selectedProduct.getValueAddedIconUrls() != null && selectedProduct.getValueAddedIconUrls().length > 0) {
            imgValueAddedIcons.setVisibility(View.VISIBLE);

            Picasso.get()
                    .load(selectedProduct.getValueAddedIconUrls()[0])
                    .into(imgValueAddedIcons);

            imgValueAddedIcons.setTag(selectedProduct.getValueAddedIconUrls()[0]);
            if (null != selectedProduct.getValueAddedIconDescription()) {
                imgValueAddedIcons.setContentDescription(selectedProduct.getValueAddedIconDescription());
            }
        } else {
            // Clearing the tag and the drawable keeps a recycled row from showing the previous
            // product's icon.
            imgValueAddedIcons.setVisibility(View.GONE);
            imgValueAddedIcons.setTag(null);
            imgValueAddedIcons.setImageDrawable(null);
        }

    }

    private boolean isPersonalisedBannerEnable(@NonNull ProductData selectedProduct) {
        // True only when the app config enables the personalised banner feature and the product's
        // badge list contains "best_seller" or "top_rated". A missing application instance or
        // config yields false.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfig() != null
                && MelvivexPhoneApplication.getInstance().getConfig().isFeaturePersonalisedPMPBannerEnabled()
                && selectedProduct != null
                && selectedProduct.getPersonalizedBadges() != null
                && selectedProduct.getPersonalizedBadges().size() > 0 &&
                (selectedProduct.getPersonalizedBadges().contains("best_seller")
                        || selectedProduct.getPersonalizedBadges().contains("top_rated"))) {
            return true;
        }
        return false;
    }

    private void setPersonalisedBadges(@NonNull ProductData selectedProduct) {
        personalisedValueAddedTV.setVisibility(View.VISIBLE);
        // When both badges are present, best_seller wins because it is checked first.
        if (selectedProduct.getPersonalizedBadges().contains("best_seller")) {
            loadPersonalisedBadgeInView(personalisedValueAddedTV, 1);
        } else if (selectedProduct.getPersonalizedBadges().contains("top_rated")) {
            loadPersonalisedBadgeInView(personalisedValueAddedTV, 0);
        }
    }

    // badgeType 1 is best seller, 0 is top rated
    private void loadPersonalisedBadgeInView(TextView pmp_personalised_item_tv, int badgeType) {
        // Any badgeType other than 1 or 0 leaves the label's background, text and color unchanged.
        // The text comes from server-supplied messages; the color and border come from app
        // resources.
        if (badgeType == 1) {
            pmp_personalised_item_tv.setBackgroundResource(R.drawable.best_seller_rectagular_border);
            pmp_personalised_item_tv.setText(ServerMessagesVO.getProperties().getBestSellerBannerString());
            pmp_personalised_item_tv.setTextColor(pmp_personalised_item_tv.getContext().getResources().getColor(R.color.color_ca177c));
        } else if (badgeType == 0) {
            pmp_personalised_item_tv.setBackgroundResource(R.drawable.top_rated_rectagular_border);
            pmp_personalised_item_tv.setText(ServerMessagesVO.getProperties().getTopRatedBannerString());
            pmp_personalised_item_tv.setTextColor(pmp_personalised_item_tv.getContext().getResources().getColor(R.color.color_01a0a0));
        }
    }

}
