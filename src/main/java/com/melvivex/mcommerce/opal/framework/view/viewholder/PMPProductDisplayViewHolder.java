/*
 * Binds a product-matrix listing item (PmpProduct) to a list row and turns a tap on it into a
 * navigation Intent. The constructor stores store, fulfillment and navigation context and then
 * looks up the child views. setSelectedProduct fills offer text, rating, price, pickup
 * availability, up to five color swatches and sponsored state, and it swaps the loader image shown
 * by setEmptyView for the description layout. shouldShowBopusBossBadge reads fulfillment
 * dimensions to decide whether setAvailabilityStatus shows the pickup block. onClick calls
 * launchPdp, which opens a product details or collection screen. When showViews is false or the
 * view is null, the constructor returns early, so of this class's fields only mPmpNavigation is
 * set and every view field stays null.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.feature.listener.PdpLaunchListener;
import com.melvivex.mcommerce.opal.features.common.data.pricing.PriceInfo;
import com.melvivex.mcommerce.opal.features.common.view.PriceFormatter;
import com.melvivex.mcommerce.opal.features.model.product.FulfillmentDimensions;
import com.melvivex.mcommerce.opal.features.model.product.PmpProduct;
import com.melvivex.mcommerce.opal.features.model.product.ProductData;
import com.melvivex.mcommerce.opal.features.model.product.ProductDisplayInfo;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredProductTracker;
import com.melvivex.mcommerce.opal.framework.view.activity.CollectionsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ViewHolder class for product display
 *
 */

public class PMPProductDisplayViewHolder extends ProductDisplayViewHolder<PmpProduct> {

    private ImageView                                           mLoaderImage;
    /**
     * Selects how inflateViews arranges the row: 1 gives a horizontal description layout with a
     * centered, wrap-sized image, 2 gives a vertical layout with a full-width image, and any other
     * value leaves the superclass layout unchanged.
     */
    public int                                                  mLayoutType;
    private TextView                                            mPickUpText;
    private ImageView                                           mPickUpImg;
    private TextView                                            mPickUpStoreName;
    private LinearLayout                                        mPickUpLayout;
    private LinearLayout                                        mSwatchLayout;
    private ImageView                                           mSwatchImage1;
    private ImageView                                           mSwatchImage2;
    private ImageView                                           mSwatchImage3;
    private ImageView                                           mSwatchImage4;
    private ImageView                                           mSwatchImage5;
    private GothamBookTextView                                  mSwatchCountText;
    private static final int                                    SWATCH_IMAGE_HT_WD    = 30;
    private static final int                                    PADDING_BG            = 2;
    private static final int                                    MARGIN_LT_RT          = 5;
    private static final int                                    MARGIN_TOP_BTM        = 2;
    /**
     * Matches the five swatch ImageViews. Swatches beyond this count are not drawn and are
     * summarized as "+N" text instead.
     */
    private static final int                                    COUNT_MAX_SWATCH_TOSHOW     = 5;
    /**
     * Holds the five swatch views in slot order. setSwatchImages fills slot i with swatch i, so
     * the list must hold at least COUNT_MAX_SWATCH_TOSHOW entries.
     */
    private List<ImageView>                                     mListSwatchImg;
    private PdpLaunchListener                                   mPdpLaunchListener;
    private String                                              mSiteSection;
    /**
     * Taken from ProductDisplayInfo and passed on by launchPdp as NEAREST_STORE_NUM. It stays null
     * when no ProductDisplayInfo was given.
     */
    private String                                              mStoreNum;
    /**
     * In in-store mode, a missing price shows the "price not available" view, and launchPdp adds a
     * "from" extra.
     */
    private boolean                                             mIsForInstoreMode;
    private String                                              mActiveStoreNum;
    private String                                              mNearestStoreNum;
    /**
     * Set before the showViews guard, so it is available even when no views are bound. It is only
     * sent for boosted products.
     */
    private String                                              mPmpNavigation;
    /**
     * Forwarded on every launch as key_user_preferred_fulfillment.
     */
    private int mUserPreferredFulfillment;

    public PMPProductDisplayViewHolder(final PdpLaunchListener l, final View view, final int layoutType, final String siteSection, final ProductDisplayInfo obj,
            final boolean showViews, final String activeStoreNum, final int userPreferredFulfillment, String nearestStoreNum , String pmpNavigation ) {
        super(view, layoutType, showViews);
        // Assigned before the early return, unlike the fields below.
        mPmpNavigation = pmpNavigation;
        if (!showViews || view == null) {
            return;
        }
        this.mLayoutType = layoutType;
        mSiteSection = siteSection;
        if (obj != null) {
            mIsForInstoreMode = obj.isForInstoreMode();
            mStoreNum = obj.getStoreNum();
        }
        mActiveStoreNum = activeStoreNum;
        mNearestStoreNum = nearestStoreNum;
        mPdpLaunchListener = l;
        mUserPreferredFulfillment = userPreferredFulfillment;
        // Runs last because inflateViews branches on mLayoutType, which must already be assigned.
        inflateViews(view);
    }

    /** init all view fields */
    @Override
    protected void inflateViews(final View view) {
        // The superclass view setup runs before this class changes the layout of the inherited
        // description layout and image view.
        super.inflateViews(view);
        mLoaderImage = view.findViewById(R.id.id_loaderImage);
        // Layout type 1 example: the description layout becomes horizontal and the image keeps its
        // own size, centered.
        if (this.mLayoutType == 1) {
            mProductDescriptionLayout.setOrientation(LinearLayout.HORIZONTAL);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mProductImageView.setLayoutParams(layoutParams);
        } else if (this.mLayoutType == 2) {
            mProductDescriptionLayout.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mProductImageView.setLayoutParams(layoutParams);
        }
        mPickUpText = view.findViewById(R.id.id_pickup_text);
        mPickUpImg = view.findViewById(R.id.id_pickup_store_img);
        mPickUpStoreName = view.findViewById(R.id.id_pickup_storename_text);
        mPickUpLayout = view.findViewById(R.id.id_pickup_layout);
        mSwatchLayout = view.findViewById(R.id.id_swatchLayout);
        mSwatchImage1 = view.findViewById(R.id.id_swatch_network_img1);
        mSwatchImage2 = view.findViewById(R.id.id_swatch_network_img2);
        mSwatchImage3 = view.findViewById(R.id.id_swatch_network_img3);
        mSwatchImage4 = view.findViewById(R.id.id_swatch_network_img4);
        mSwatchImage5 = view.findViewById(R.id.id_swatch_network_img5);
        // Insertion order defines the slot order: image1 receives the first swatch and image5 the
        // fifth.
        mListSwatchImg = new ArrayList<>(5);
        mListSwatchImg.add(mSwatchImage1);
        mListSwatchImg.add(mSwatchImage2);
        mListSwatchImg.add(mSwatchImage3);
        mListSwatchImg.add(mSwatchImage4);
        mListSwatchImg.add(mSwatchImage5);
        mSwatchCountText = view.findViewById(R.id.id_txt_color_count);
    }

    /** Hide all swatches */
    private void hideAllSwatches() {
        // A holder built with showViews false never creates the list, so the null check keeps this
        // a no-op in that case.
        if (mListSwatchImg != null && mListSwatchImg.size() > 0) {
            for (final ImageView swatch : mListSwatchImg) {
                swatch.setVisibility(View.GONE);
            }
        }
    }

    /** load swatchImage */
    private void loadSwatch(final ImageView swatch, final ProductMatrixVO.Payload.Product.SwatchImage swatchObj) {
        if (swatch == null || swatchObj == null) {
            return;
        }
        // Makes the slot visible again after hideAllSwatches. The color is stored as the view tag
        // so the view carries its swatch color.
        swatch.setVisibility(View.VISIBLE);
        swatch.setTag(swatchObj.getColor());
        // Picasso fetches the image asynchronously and sets it on the view when the image arrives.
        Picasso.get().load(swatchObj.getURL()).into(swatch);

    }

    /** b) Purpose: Method to set Current Pricing onto Text view */
    private void setCurrentPricing(final ProductData product) {
        final PriceInfo price = product.getPriceInfo();
        if (price != null) {
            // A price with neither sale nor original value is treated like a missing price. Both
            // price views are hidden, and the "not available" view appears only in in-store mode.
            if (TextUtils.isEmpty(price.getSalePrice()) && TextUtils.isEmpty(price.getOriginalPrice())) {
                mSaleClearancePriceTextView.setVisibility(View.GONE);
                mOriginalPriceTextView.setVisibility(View.GONE);
                if (mIsForInstoreMode) {
                    mPriceNotAvailable.setVisibility(View.VISIBLE);
                } else {
                    mPriceNotAvailable.setVisibility(View.GONE);
                }
            } else {
                // Any price present clears the "not available" view left over from an earlier
                // bind.
                mPriceNotAvailable.setVisibility(View.GONE);
                // The sale color comes from the price data. It is applied before the text so the
                // formatted sale price shows in that color.
                mSaleClearancePriceTextView.setTextColor(price.getSalePriceColor());
                PriceFormatter.setPrice(price.getSalePrice(), mSaleClearancePriceTextView);
                PriceFormatter.setPrice(price.getOriginalPrice(), mOriginalPriceTextView);
            }
        } else {
            // A null PriceInfo follows the same rules as an all-empty price.
            mSaleClearancePriceTextView.setVisibility(View.GONE);
            mOriginalPriceTextView.setVisibility(View.GONE);
            if (mIsForInstoreMode) {
                mPriceNotAvailable.setVisibility(View.VISIBLE);
            } else {
                mPriceNotAvailable.setVisibility(View.GONE);
            }
        }
    }

    /** Purpose: Method to set Product Offers */
    private void setProductOffers(final PmpProduct pmpProduct) {
        // Empty or null offer text hides the offer view, so text from an earlier bind does not
        // remain.
        final String productOfferText = pmpProduct.getOfferText();
        if (!TextUtils.isEmpty(productOfferText)) {
            mProductOfferText.setVisibility(View.VISIBLE);
            mProductOfferText.setText(productOfferText);
        } else {
            mProductOfferText.setVisibility(View.GONE);
        }
    }

    /** Purpose: Method to set Product Rating */
    private void setProductRating(final PmpProduct pmpProduct) {

        // Hides the rating when the product has no rating or when the rating views are absent in
        // this layout. mRatingLayout is null-checked separately because it may exist without the
        // bar.
        if (!pmpProduct.hasRating() || mRatingLayout == null || mRatingBar == null) {
            if (mRatingLayout != null) {
                mRatingLayout.setVisibility(View.GONE);
            }
        } else {
            mRatingLayout.setVisibility(View.VISIBLE);
            // A step of 0.5 lets ratings such as 3.5 show as half stars.
            mRatingBar.setStepSize(0.5F);
            mRatingBar.setRating(pmpProduct.getRating());
            // Builds the accessibility description from a string resource, using the rating as the
            // bar actually holds it, the number of stars and the review count.
            mRatingLayout.setContentDescription(
                    String.format(mRatingLayout.getContext().getResources().getString(R.string.user_product_rating), mRatingBar.getRating(), mRatingBar.getNumStars(), pmpProduct.getReviewCount()));
            // The review count is shown only when it is nonzero. For example, 12 reviews display
            // as "(12)".
            if (pmpProduct.getReviewCount() != 0) {
                mRatingCountTextView.setText("(" + String.valueOf(pmpProduct.getReviewCount()) + ")");
                mRatingCountTextView.setVisibility(View.VISIBLE);
            } else {
                mRatingCountTextView.setVisibility(View.GONE);
            }
        }
    }

    /** load Swatch Images */
    private void setSwatchImages(final PmpProduct pmpProduct) {
        // With no swatches the whole swatch block is hidden. When swatches exist, the plain color
        // text is hidden in favor of them.
        if (pmpProduct.getSwatchImages() != null && pmpProduct.getSwatchImages().size() > 0) {
            mProductColorText.setVisibility(View.GONE);
            mSwatchLayout.setVisibility(View.VISIBLE);
            mSwatchCountText.setVisibility(View.GONE);
            // Clears every slot first, so a product with fewer swatches than one bound earlier
            // does not keep stale images in the extra slots.
            hideAllSwatches();
            int swatchCount = 0;
            String swatchCountString = null;
            // Caps the number of drawn swatches. With 8 swatches, 5 are drawn and the count text
            // reads "+3". With 3 swatches, 3 are drawn and the count text stays hidden from the
            // reset above.
            swatchCount = pmpProduct.getSwatchImages().size() <= COUNT_MAX_SWATCH_TOSHOW ? pmpProduct.getSwatchImages().size() : COUNT_MAX_SWATCH_TOSHOW;
            if (pmpProduct.getSwatchImages().size() > COUNT_MAX_SWATCH_TOSHOW) {
                swatchCountString = "+" + (pmpProduct.getSwatchImages().size() - COUNT_MAX_SWATCH_TOSHOW);
                mSwatchCountText.setVisibility(View.VISIBLE);
                mSwatchCountText.setText(swatchCountString);
            }
            for (int i = 0; i < swatchCount; i++) {
                // Each swatch element is cast to the ProductMatrixVO swatch type that loadSwatch
                // expects.
                final ProductMatrixVO.Payload.Product.SwatchImage swatchImage = (ProductMatrixVO.Payload.Product.SwatchImage) pmpProduct.getSwatchImages().get(i);
                loadSwatch(mListSwatchImg.get(i), swatchImage);
            }
        } else {
            mSwatchLayout.setVisibility(View.GONE);
        }
    }

    /** Checks when to show BOPUS Boss Badge */
    private boolean shouldShowBopusBossBadge(FulfillmentDimensions fullfilledOptions) {
        // Defaults to true. Only the single-value cases below turn it off. The result becomes
        // setAvailabilityStatus's second argument, so false hides the pickup block.
        boolean shouldShow = true;
        if (fullfilledOptions != null && fullfilledOptions.getActiveDimensions() != null) {
            List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue> dimensionValues = null;
            for (ProductMatrixVO.Payload.ActiveDimension dimension : fullfilledOptions.getActiveDimensions()) {
                // Takes the first active dimension whose name equals the configured BOPUS
                // dimension name and ignores any later matches.
                if (dimension.getName().equals(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName())) {
                    dimensionValues = dimension.getActiveDimensionValues();
                    break;
                }
            }
            // Only a dimension with exactly one value can suppress the block. Zero values, several
            // values, or no matching dimension keep it shown.
            if (dimensionValues != null && dimensionValues.size() == 1 && dimensionValues.get(0) != null) {
                // A single value equal to the configured ship-to-store or online dimension id
                // hides the block.
                if (MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().getStoreShipCurrentDimensionId().equalsIgnoreCase(dimensionValues.get(0).getCurrentDimensionId())
                        || MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().getOnlineCurrentDimensionId().equalsIgnoreCase(
                                dimensionValues.get(0).getCurrentDimensionId())) {
                    shouldShow = false;
                } else if (MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().getBopusCurrentDimensionId().equalsIgnoreCase(dimensionValues.get(0).getCurrentDimensionId())) {
                    // if bopus only at one store then dont show BOPUS Boss
                    // badge
                    if (fullfilledOptions.getBopusStores() != null && fullfilledOptions.getBopusStores().size() == 1) {
                        // A single BOPUS value hides the block only when exactly one BOPUS store
                        // is listed. With two or more stores, it stays shown.
                        shouldShow = false;
                    }
                }
            }
        }
        return shouldShow;
    }

    /** Purpose: Method to launch the PDP or collection screen for the selected product and pass the current search key to it */
    public void launchPdp(final boolean isRedirected, final FragmentActivity activity) {
        // Without a product or a product id nothing is launched, and the listener is not notified.
        if (this.mSelectedProduct == null || TextUtils.isEmpty(mSelectedProduct.getProductId())) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("key_user_preferred_fulfillment",mUserPreferredFulfillment);
       
        // For sponsored products the click is tracked only when a click tracker URL exists. The
        // sponsored extra is set either way.
        if (this.mSelectedProduct instanceof PmpProduct && ((PmpProduct)this.mSelectedProduct).isSponsored() && MelvivexPhoneApplication.getConfig() != null){
            SponsoredProductTracker sponsoredProductTracker = new SponsoredProductTracker();
            if (this.mSelectedProduct != null && ((PmpProduct)this.mSelectedProduct).getSponsoredData() != null && !TextUtils.isEmpty(((PmpProduct)this.mSelectedProduct).getSponsoredData().getClickTracker())){
                sponsoredProductTracker.trackClick(((PmpProduct)this.mSelectedProduct).getSponsoredData().getClickTracker());
            }
            intent.putExtra( "EXTRA_KEY_IS_SPONSORED_PRODUCT", true );
        }
        // Chooses the destination screen by id prefix. An id such as "c123" opens
        // CollectionsActivity with collection subsection extras, and any other id opens
        // ProductDetailsActivity.
        final String productId = this.mSelectedProduct.getProductId();
        if (!TextUtils.isEmpty(productId)) {
            if (productId.startsWith("c")) {
                intent.setClass(activity, CollectionsActivity.class);
                intent.putExtra("SiteSection", mSiteSection);
                intent.putExtra("SubSection", "CollectionProducts");
                intent.putExtra("SubSectionLevel2", "CollectionProducts");
            } else {
                intent.setClass(activity, ProductDetailsActivity.class);
                intent.putExtra("SiteSection", mSiteSection);
            }
            // When launched from the home screen, the browsed categories and the selected category
            // are passed along.
            if (activity instanceof HomeActivity) {
                intent.putExtra("key_category_for_signal", ((HomeActivity)activity).getCategoriesBrowsed());
                intent.putExtra("key_sel_category", ((HomeActivity)activity).getSelectedCategory());
            }
            intent.putExtra("key_category_id", productId);
            // Sends a one-based location, so position 0 is sent as "1".
            intent.putExtra("key_product_location", Integer.toString(this.mSelectedProduct.getPosition() + 1));
        }
        intent.putExtra("NEAREST_STORE_NUM", mStoreNum);
        if (mIsForInstoreMode) {
            intent.putExtra("from", "ProductDetailInStoreActivity");
        }

        // The offer type is forwarded only when it equals "BUY" exactly.
        final String boopsOrMpq = ((PmpProduct)this.mSelectedProduct).getOfferType();
        if (!TextUtils.isEmpty(boopsOrMpq) && boopsOrMpq.equals("BUY")) {
            intent.putExtra("key_offer_type", boopsOrMpq);
        }
        intent.putExtra("extra_bopus_active_store", ((PmpProduct)this.mSelectedProduct).getBopusActiveStore());
        // Copies search_key from the launching activity's extras. The value is null when the
        // launching activity has extras but no search key.
        if (activity.getIntent().getExtras() != null){
            intent.putExtra("search_key" , activity.getIntent().getExtras().getString( "search_key" ));
        }
        intent.putExtra("EXTRA_KEY_IS_REDIRECTED", isRedirected);
        intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", mSelectedProduct.getImageUrl());
        intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", this.mSelectedProduct.getTitle());
        // The boosted flag and the navigation value are added only for boosted products.
        if ( this.mSelectedProduct.isBoosted()) {
            intent.putExtra( "is_boosted_product", mSelectedProduct.isBoosted() );
            intent.putExtra( "pmp_navigation", mPmpNavigation );
        }
        // Starts the screen for a result with request code 119 and then notifies the listener. The
        // listener runs after startActivityForResult returns, not after the new screen closes.
        activity.startActivityForResult(intent, 119);
        if (mPdpLaunchListener != null) {
            mPdpLaunchListener.onPDPLaunch();
        }
    }

    @Override
    public void onClick(final View v) {
        // Taps are ignored while the description layout is not visible, for example after
        // setEmptyView made it invisible. The layout's context is cast to FragmentActivity, so the
        // row must live inside one.
        if (mProductDescriptionLayout != null && mProductDescriptionLayout.getVisibility() == View.VISIBLE){
            final FragmentActivity activity = (FragmentActivity)mProductDescriptionLayout.getContext();
            launchPdp( false, activity );
        }      
    }

    /** b) Purpose: Method to process the availability flags and display the Store information and pickup information */
    public void setAvailabilityStatus(final Map<String, String> availabilityStatus, final boolean callSetSelectedProduct) {
        // A null map or a false flag clears and hides every pickup view, so nothing from an
        // earlier bind remains.
        if (availabilityStatus == null || !callSetSelectedProduct) {
            mPickUpText.setText(null);
            mPickUpText.setVisibility(View.GONE);
            mPickUpLayout.setVisibility(View.GONE);
            mPickUpStoreName.setVisibility(View.GONE);
            mPickUpImg.setVisibility(View.GONE);
        } else {
            // The "pickUpText" value is parsed as HTML before display. Without the key, the text
            // is hidden.
            if (availabilityStatus.containsKey("pickUpText")) {
                mPickUpText.setVisibility(View.VISIBLE);
                mPickUpText.setText(Html.fromHtml(availabilityStatus.get("pickUpText")));
            } else {
                mPickUpText.setVisibility(View.GONE);
            }
            // my store information
            if (availabilityStatus.containsKey("isMyStore")) {
                mPickUpLayout.setVisibility(View.VISIBLE);
                mPickUpStoreName.setVisibility(View.VISIBLE);
                mPickUpImg.setVisibility(View.VISIBLE);
                // Only the string "true", ignoring case, selects the my-store icon. Any other
                // value, including null, selects the generic store icon.
                if (Boolean.parseBoolean(availabilityStatus.get("isMyStore"))) {
                    mPickUpImg.setImageResource(R.drawable.ic_my_store);
                } else {
                    mPickUpImg.setImageResource(R.drawable.ic_store);
                }
                // The store name is set only when non-empty. Otherwise, the view keeps its current
                // text.
                if (!TextUtils.isEmpty(availabilityStatus.get("storeName"))) {
                    mPickUpStoreName.setText(UtilityMethods.formatStoreName(availabilityStatus.get("storeName")));
                }
            } else {
                mPickUpLayout.setVisibility(View.GONE);
                mPickUpStoreName.setVisibility(View.GONE);
                mPickUpImg.setVisibility(View.GONE);
            }
        }
    }

    /** a) Purpose: Method to put empty data on view */
    public void setEmptyView() {
        // INVISIBLE, unlike GONE, keeps the row's space while the loader image is shown.
        mProductDescriptionLayout.setVisibility(View.INVISIBLE);
        mLoaderImage.setVisibility(View.VISIBLE);
    }

    /** c) Purpose: Method to set product details on screen */
    @Override
    public void setSelectedProduct(final PmpProduct pmpProduct) {
        // Passes null fulfillment options, so the pickup block is always hidden on this path.
        setSelectedProduct(pmpProduct,null,null);
    }
    /** c) Purpose: Method to set product details on screen, including availability and fulfillment options */
    public void setSelectedProduct(final PmpProduct pmpProduct, List<StoreLocatorVO.Payload.Store> stores, FulfillmentDimensions fullfilledOptions) {
        // Superclass binding runs first, and then this class's fields fill in the rest.
        super.setSelectedProduct(pmpProduct);
        mProductDescriptionLayout.setVisibility(View.VISIBLE);
        mLoaderImage.setVisibility(View.GONE);
        setProductOffers(pmpProduct);
        setProductRating(pmpProduct);
        setCurrentPricing(pmpProduct);
        // Without fulfillment options the flag is false, which hides pickup information even when
        // the product has availability data.
        if (fullfilledOptions == null) {
            setAvailabilityStatus(pmpProduct.getAvailabilityStatus(), false);
        } else {
            setAvailabilityStatus(pmpProduct.getAvailabilityStatus(), shouldShowBopusBossBadge(fullfilledOptions));   
        }
        // Swatches are updated only when the swatch feature is enabled. Otherwise, the swatch
        // views are left untouched.
        if (MelvivexPhoneApplication.getConfig().isFeaturePMPSwatchEnabled()){
            setSwatchImages(pmpProduct);
        }
        // With the Criteo feature enabled, the sponsored state follows the product, which also
        // clears it for non-sponsored products.
        if ( MelvivexPhoneApplication.getConfig()
                .isFeatureCriteoEnabled())
        {
            setSponsoredProduct( pmpProduct.isSponsored() );
        }
        // Even without the Criteo feature, a sponsored product with sponsored data is marked
        // sponsored. An impression is recorded on every bind whose impression tracker is
        // non-empty.
        if ( pmpProduct.isSponsored() && pmpProduct != null && pmpProduct.getSponsoredData() != null )
        {
            setSponsoredProduct( true );
            if (!TextUtils.isEmpty(pmpProduct.getSponsoredData().getImpressionTracker())){
                new SponsoredProductTracker().trackImpression(pmpProduct.getSponsoredData().getImpressionTracker());
            }
        }
    }

}
