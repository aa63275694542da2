/*
 * Binds a product-list row: name, rating, gift offer, prices, fulfillment and value-added badges,
 * color swatches and sponsored state, and opens the matching detail screen when tapped. The
 * constructor stores display settings and looks up child views. Each later call to
 * setSelectedProduct runs the section setters in a fixed order that matters. showFulfillmentBadge
 * records whether the fulfillment badge is shown, and setRemainingBadgesIfAny reads that flag to
 * work out how many value-added badges still fit. setEmptyView turns the row into a white
 * placeholder with a loader until real data is bound.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredProductTracker;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.feature.listener.PdpLaunchListener;
import com.melvivex.mcommerce.opal.features.common.data.pricing.PriceInfo;
import com.melvivex.mcommerce.opal.features.model.product.FulfillmentDimensions;
import com.melvivex.mcommerce.opal.features.model.product.PmpProduct;
import com.melvivex.mcommerce.opal.features.model.product.ProductData;
import com.melvivex.mcommerce.opal.features.model.product.ProductDisplayInfo;
import com.melvivex.mcommerce.opal.framework.view.activity.CollectionsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductPreviewActivity;
import com.melvivex.mcommerce.opal.framework.view.helper.RoundedImageView;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.ValueAddedBadgeItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.Map;

/**
 * Holds the child views and per-row settings for one product row. Most fields below are filled
 * only when the constructor's guard passes, so the binding methods depend on that guard.
 */
public class PMPProductListViewHolder extends ProductDisplayViewHolder<PmpProduct> {

    /**
     * A swatch list longer than the upper limit is cut to the lower limit, and a "+N" count stands
     * in for the rest. For example, 7 swatches show 4 images and "+3", while 5 swatches show all 5
     * with no count.
     */
    private static final int PMP_COUNT_SWATCH_LOWER_LIMIT = 4;
    private static final int PMP_COUNT_SWATCH_UPPER_LIMIT = 5;
    private LinearLayout mSwatchLayoutParent;
    private TextView mSwatchCountText;
    private LinearLayout mBadgeAreaTopParent;
    private LinearLayout mBadgeAreaBottomParent;
    private LinearLayout mGwpOfferParent;

    // Instant savings label and value
    private TextView mTxtInstantSavings;
    private TextView mTxtInstantSavingsLabel;
    private ImageView mLoaderImage;
    private LinearLayout mSwatchLayout;
    private TextView mTxtSuppresedPricingLabel;
    private TextView mTvPriceLabel;
    /**
     * Set by showFulfillmentBadge and read by setRemainingBadgesIfAny to decide whether the bottom
     * badge area can be cleared and how many badge slots remain.
     */
    private boolean isFulfillmentBadgeVisible;

    /**
     * Swatch size and right margin in pixels, converted from 24dp and 8dp in the constructor; they
     * stay 0 when the constructor's guard fails.
     */
    private int swatchImageInPx = 0;
    private int swatchImageMargin = 0;
    private String mSiteSection;

    /**
     * Black is used for regular prices and for sale prices with no visible label; the red
     * color_bd0f1b is fetched again inside displayPriceForListItem when a label is shown.
     */
    private final int colorBlack = ContextCompat
            .getColor(MelvivexPhoneApplication.getInstance(), R.color.dark_black);
    private int colorRed = ContextCompat
            .getColor(MelvivexPhoneApplication.getInstance(), R.color.color_bd0f1b);
    /**
     * In in-store mode, a tap opens ProductPreviewActivity instead of ProductDetailsActivity and
     * adds a "from" extra to the launch intent.
     */
    private boolean mIsForInstoreMode;
    private String mStoreNum;
    private PdpLaunchListener mPdpLaunchListener;
    /**
     * Passed through unchanged as the "key_user_preferred_fulfillment" extra on every detail
     * launch.
     */
    private int mUserPreferredFulfillment;
    /**
     * Side length in pixels applied to the square product image by setImageSize during
     * inflateViews.
     */
    private int mListViewImgWidth = 0;

    public PMPProductListViewHolder(PdpLaunchListener pdpLaunchListener, View rowView,
            int position, String galleryNameForOmniture,
            ProductDisplayInfo productDisplayInfo, boolean isPurchased, String searchType, int userPreferredFulfillment,String isFrom,int width) {
        // Fields are set and views are looked up only when isPurchased is true and rowView is
        // non-null; otherwise every field keeps its default and the binding methods have no views
        // to use.
        super(rowView, position,isPurchased);
        if (isPurchased && rowView != null) {
            swatchImageInPx = (int) UtilityMethods.convertDpToPixel(24, MelvivexPhoneApplication.getContext());
            swatchImageMargin = (int) UtilityMethods.convertDpToPixel(8, MelvivexPhoneApplication.getContext());
            mSiteSection = galleryNameForOmniture;
            if (null != productDisplayInfo) {
                mIsForInstoreMode = productDisplayInfo.isInstoreMode();
                mStoreNum = productDisplayInfo.getStoreNumber();
            }
            mPdpLaunchListener = pdpLaunchListener;
            mUserPreferredFulfillment = userPreferredFulfillment;
            // The width must be stored before inflateViews runs, because inflateViews ends with
            // setImageSize(mListViewImgWidth).
            mListViewImgWidth = width;
            inflateViews(rowView);
        }
    }

    @Override
    protected void inflateViews(View view) {
        // The superclass lookup runs first, because mProductOfferText and mProductImageView, used
        // below, are not assigned in this class.
        super.inflateViews(view);
        mLoaderImage = (ImageView) view.findViewById(R.id.id_loaderImage);
        mSwatchLayout = (LinearLayout) view.findViewById(R.id.id_swatchLayout);
        mSwatchLayoutParent = (LinearLayout) view.findViewById(R.id.id_pmp_swatch_parent);
        mSwatchCountText = (TextView) view.findViewById(R.id.id_txt_color_count);
        // Lets the gift offer text shrink from 12sp down to 8sp in 1sp steps so longer offers fit
        // the row.
        TextViewCompat
                .setAutoSizeTextTypeUniformWithConfiguration(mProductOfferText, 8, 12, 1,
                        TypedValue.COMPLEX_UNIT_SP);
        mTxtSuppresedPricingLabel = (TextView) view
                .findViewById(R.id.id_product_item_suppressed_price);
        mTvPriceLabel = (TextView) view.findViewById(R.id.id_product_item_price_label);
        mBadgeAreaTopParent = (LinearLayout) view.findViewById(R.id.view_badge_area_top);
        mBadgeAreaBottomParent = (LinearLayout) view.findViewById(R.id.view_badge_area_bottom);
        mGwpOfferParent = (LinearLayout) view.findViewById(R.id.id_pmp_item_gwp_parent);
        mTxtInstantSavingsLabel = (TextView) view
                .findViewById(R.id.id_product_instant_savings_label);
        mTxtInstantSavings = (TextView) view.findViewById(R.id.id_product_instant_savings_text);
        // Makes the product image square, with width and height both set to the row width passed
        // to the constructor.
        setImageSize(mListViewImgWidth);
    }

    @Override
    public void onClick(View view) {
        // The listener hears of the click before the launch; it is told again through onPDPLaunch
        // once the activity has been started.
        if (null != mPdpLaunchListener) {
            mPdpLaunchListener.onPMPProductItemClick((PmpProduct) mSelectedProduct);
        }
        // The row's context is cast to FragmentActivity, so the holder must be inflated with such
        // an activity as its context.
        launchPdp(false, (FragmentActivity) view.getContext());
    }

    /**
     * Builds one intent, picks the target screen from the product id, adds tracking and display
     * extras, and starts it for a result with request code 119. Nothing happens if no product is
     * bound or its id is null.
     */
    public void launchPdp(boolean isRedirected, FragmentActivity hostActivity) {
        if (null != mSelectedProduct && null != mSelectedProduct.getProductId()) {

            Intent intent;
            intent = new Intent();
            intent.putExtra("key_user_preferred_fulfillment", mUserPreferredFulfillment);
            // Sponsored products fire their click tracker first, and then only when the app config
            // is loaded and the tracker URL is non-empty; the intent is still flagged as sponsored
            // even without a tracker.
            if (mSelectedProduct instanceof PmpProduct
                    && ((PmpProduct) mSelectedProduct).isSponsored()
                    && MelvivexPhoneApplication.getConfig() != null) {
                SponsoredProductTracker sponsoredProductTracker = new SponsoredProductTracker();
                if (mSelectedProduct != null && ((PmpProduct) mSelectedProduct).getSponsoredInfo() != null
                        && !TextUtils
                        .isEmpty(((PmpProduct) mSelectedProduct).getSponsoredInfo().getClickTracker())) {
                    sponsoredProductTracker
                            .trackClick(((PmpProduct) mSelectedProduct).getSponsoredInfo().getClickTracker());
                }
                intent.putExtra("EXTRA_KEY_IS_SPONSORED_PRODUCT", true);
            }
            String selectedProductId = mSelectedProduct.getProductId();
            if (!TextUtils.isEmpty(selectedProductId)) {
                // Ids that start with "c" open the collections screen with fixed collection
                // sub-section extras; all other ids go to preview or details depending on in-store
                // mode.
                if (selectedProductId.startsWith("c")) {
                    intent.setClass(hostActivity, CollectionsActivity.class);
                    intent.putExtra("SiteSection", mSiteSection);
                    intent.putExtra("SubSection", "CollectionProducts");
                    intent.putExtra("SubSectionLevel2", "CollectionProducts");
                } else {
                    if (mIsForInstoreMode) {
                        intent.setClass(hostActivity, ProductPreviewActivity.class);
                    } else {
                        intent.setClass(hostActivity, ProductDetailsActivity.class);
                    }
                    intent.putExtra("SiteSection", mSiteSection);

                }
                // add for signals
                if (hostActivity instanceof HomeActivity) {
                    HomeActivity hostHomeAct = (HomeActivity) hostActivity;
                    intent.putExtra("key_category_for_signal", hostHomeAct.getCategoriesBrowsed());
                    intent.putExtra("key_sel_category", hostHomeAct.getSelectedCategory());

                }
                intent.putExtra("key_category_id", selectedProductId);
                // Converts the zero-based row position into a one-based string, so position 0 is
                // sent as "1".
                intent.putExtra("key_product_location", Integer.toString(mSelectedProduct.getPosition() + 1));
            }
            intent.putExtra("NEAREST_STORE_NUM", mStoreNum);
            if (mIsForInstoreMode) {
                intent.putExtra("from", "ProductDetailInStoreActivity");
            }

            String activeOffer = ((PmpProduct) mSelectedProduct).getOfferType();
            // Only the offer type "BUY" is forwarded; any other value, including an empty one, is
            // left off the intent.
            if (!TextUtils.isEmpty(activeOffer) && activeOffer.equals("BUY")) {
                intent.putExtra("key_offer_type", activeOffer);
            }
            intent.putExtra("extra_bopus_active_store",
                    ((PmpProduct) mSelectedProduct).getBopusActiveStore());
            // Forwards the search term from the host's own launch intent, if that intent has
            // extras, so the detail screen gets the same search context.
            if (hostActivity.getIntent().getExtras() != null) {
                intent.putExtra("search_key",
                        hostActivity.getIntent().getExtras().getString("search_key"));
            }
            intent.putExtra("EXTRA_KEY_IS_REDIRECTED", isRedirected);
            intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", mSelectedProduct.getImageUrl());
            intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", mSelectedProduct.getTitle());
            hostActivity.startActivityForResult(intent, 119);
            if (null != mPdpLaunchListener) {
                mPdpLaunchListener.onPDPLaunch();
            }
        }
    }

    /**
     * Shows the loader placeholder while the row has no data; setSelectedProduct undoes each
     * change made here.
     */
    public void setEmptyView() {
        /*
         * Hide the product description and show a white placeholder image
         */

        if (mProductDescriptionLayout != null) {
            mProductDescriptionLayout.setVisibility(View.INVISIBLE);
        }
        if (mProductImageView != null) {
            Picasso.get()
                    .load(R.drawable.shape_empty_white_bg)
                    .into(mProductImageView);
        }

        //Show the loader image
        mLoaderImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelectedProduct(PmpProduct selSelectedProductVO) {
        // Passing null fulfillment dimensions makes showFulfillmentBadge receive false, so rows
        // bound this way never show the fulfillment badge.
        setSelectedProduct(selSelectedProductVO, null, null);
    }

    public void setSelectedProduct(PmpProduct pmpProduct, List<StoreLocatorVO.Payload.Store> storeDetailsList,
            FulfillmentDimensions fulfillmentDimensions) {
        // The superclass stores the product before the section setters run; later calls such as
        // mSelectedProduct.isSephora() read that stored product.
        super.setSelectedProduct(pmpProduct);
        //Show the product view
        if (mProductDescriptionLayout != null) {
            mProductDescriptionLayout.setVisibility(View.VISIBLE);
        }
        //Hide the loader image
        mLoaderImage.setVisibility(View.GONE);

        setProductRatingForListItem(pmpProduct);
        setProductOffersForList(pmpProduct);
        setCurrentPricingForListView(pmpProduct);
        // This must run before setRemainingBadgesIfAny, which reads the isFulfillmentBadgeVisible
        // flag set here, and before the remaining badges are added to the same bottom area.
        showFulfillmentBadge(pmpProduct.getFulfillmentBadge(), fulfillmentDimensions != null && shouldShowBopusBossBadge(fulfillmentDimensions));
        setPricingBadgesIfAny(pmpProduct);
        // Runs after the fulfillment badge is placed, so the primary value-added badge can be
        // added at index 0 in front of it.
        setRemainingBadgesIfAny(pmpProduct);
        if (mSelectedProduct.isSephora()) {
            // Runs after setPricingBadgesIfAny and clears the top badge area again, so for these
            // products the logo replaces any group 0 badge.
            setSephoraBadgeIfApplicable();
        }
        // When the swatch feature is off or the config is null, the swatch views are left as they
        // are.
        if ((null != MelvivexPhoneApplication.getConfig())
                && MelvivexPhoneApplication.getConfig().isFeaturePMPSwatchEnabled()) {
            setSwatchImagesForListView(pmpProduct);
        }

        if
        (null != MelvivexPhoneApplication.getConfig()
                && MelvivexPhoneApplication.getConfig().isFeatureCriteoEnabled()) {
            // A later call below sets the sponsored state again from the same flag, so that last
            // call decides what the row shows.
            setSponsoredProduct(pmpProduct.isSponsored());
        }
        // Logs impression for the ad
        if (pmpProduct.isSponsored() && pmpProduct != null && pmpProduct.getSponsoredInfo() != null) {
            setSponsoredProduct(true);
            if (!TextUtils.isEmpty(pmpProduct.getSponsoredInfo().getImpressionTracker())) {

                (new SponsoredProductTracker())
                        .trackImpression(pmpProduct.getSponsoredInfo().getImpressionTracker());
            }
        } else {
            setSponsoredProduct(pmpProduct.isSponsored());
        }
    }

    /**
     * Loads one value-added badge image into the given view and sets its accessibility text. The
     * badge URL must be non-null, since contains is called on it.
     */
    private void loadBadgeInView(ImageView imv_vab_item, ValueAddedBadgeItem valueAddedBadgeItem) {
        // Tags the view with its URL so the badge can be identified from the view later.
        imv_vab_item.setTag(valueAddedBadgeItem.getBadgeUrl());
        // URLs containing "sephora_new" get fixed 100x50 pixel layout params with a 10 pixel top
        // margin and the new_badge background before the remote image loads over it.
        if (valueAddedBadgeItem.getBadgeUrl().contains("sephora_new")) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(100, 50);
            layoutParams.setMargins(0, 10, 0, 0);
            imv_vab_item.setLayoutParams(layoutParams);
            imv_vab_item.setBackground(MelvivexPhoneApplication.getContext().getResources().getDrawable(R.drawable.new_badge));
        }
        Picasso
                .get()
                .load(valueAddedBadgeItem.getBadgeUrl())
                .into(imv_vab_item);

        // The content description is set only when text exists; otherwise the view keeps whatever
        // description it had before.
        if (!TextUtils.isEmpty(valueAddedBadgeItem.getValueAddedAccessibilityText())) {
            imv_vab_item.setContentDescription(valueAddedBadgeItem.getValueAddedAccessibilityText());
        }
    }

    /**
     * Replaces any top-area badge with a single Sephora logo built from the shared badge item
     * layout.
     */
    private void setSephoraBadgeIfApplicable() {
        if (mBadgeAreaTopParent == null) {
            return;
        }

        mBadgeAreaTopParent.removeAllViews();

        View view_works = LayoutInflater.from(mBadgeAreaTopParent.getContext()).inflate(R.layout.product_row_va_badge_item, null);
        ImageView imv_vab_item = (ImageView) view_works.findViewById(R.id.imv_vab_item);
        if (imv_vab_item != null) {
            imv_vab_item.setBackgroundResource(R.drawable.ic_sephora_logo_listview);
            mBadgeAreaTopParent.addView(view_works);
        }
    }

    private void setProductOffersForList(PmpProduct selectedProductVO) {
        String gwpOffer = selectedProductVO.getGwpOfferText();

        // The offer container is hidden when there is no gift offer text; otherwise the offer goes
        // into the auto-sized offer text view.
        if (!TextUtils.isEmpty(gwpOffer)) {
            mGwpOfferParent.setVisibility(View.VISIBLE);
            mProductOfferText.setText(gwpOffer);

        } else {
            mGwpOfferParent.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the star rating in half-star steps, with a spoken description and a bracketed count.
     * Without a rating, or without a rating bar, the rating row is hidden.
     */
    private void setProductRatingForListItem(PmpProduct selectedProductVO) {
        if (mRatingLayout == null) {
            return;
        }
        //Set Product Rating
        if (selectedProductVO.hasRating() && null != mRatingBar) {
            mRatingLayout.setVisibility(View.VISIBLE);
            mRatingBar.setStepSize(0.5f);
            mRatingBar.setRating(selectedProductVO.getRating());
            // The description is filled from the bar's own rounded rating and star count plus the
            // product's rating count, so it matches what is drawn.
            mRatingLayout.setContentDescription(String.format(mRatingLayout
                            .getContext().getResources().getString(R.string.user_product_rating),
                    mRatingBar.getRating(), mRatingBar.getNumStars(), selectedProductVO.getRatingCount()));
            // A zero count hides the bracketed count, while the stars stay visible.
            if (selectedProductVO.getRatingCount() != 0) {
                mRatingCountTextView.setText(
                        (MelvivexPhoneApplication.getContext())
                                .getString(R.string.label_braces_formatter,
                                        String.valueOf(selectedProductVO.getRatingCount())));
                mRatingCountTextView.setVisibility(View.VISIBLE);
            } else {
                mRatingCountTextView.setVisibility(View.GONE);
            }
        } else {
            mRatingLayout.setVisibility(View.GONE);
        }
    }

    private void setCurrentPricingForListView(ProductData product) {

        PriceInfo priceInfo = product.getPriceInfo();
        // Instant savings are handled before the null check, so they are hidden when priceInfo is
        // null.
        displayInstantSavingsTextIfAny(priceInfo);
        if (priceInfo != null) {
            // The emptiness test uses the sale and regular price value getters, while
            // displayPriceForListItem reads the sale and regular price getters; all four price
            // views are hidden only when both values are empty.
            if (TextUtils.isEmpty(priceInfo.getSalePriceValue()) && TextUtils.isEmpty(priceInfo.getRegularPriceValue())){
                mSaleClearancePriceTextView.setVisibility(View.GONE);
                mOriginalPriceTextView.setVisibility(View.GONE);
                mTxtSuppresedPricingLabel.setVisibility(View.GONE);
                mTvPriceLabel.setVisibility(View.GONE);
            }else {
                displayPriceForListItem(priceInfo);
            }
        } else {
            mSaleClearancePriceTextView.setVisibility(View.GONE);
            mOriginalPriceTextView.setVisibility(View.GONE);
            mTxtSuppresedPricingLabel.setVisibility(View.GONE);
            mTvPriceLabel.setVisibility(View.GONE);

        }

    }

    /**
     * Picks one of three layouts: a suppressed price label, a regular price only, or a sale price.
     * Text colors and visibilities are set in each branch, so a row bound again does not keep
     * colors from an earlier product.
     */
    private void displayPriceForListItem(PriceInfo priceInfo) {
        String strPriceLabel = priceInfo.getPriceLabel();
        String strRegPriceLabel = priceInfo.getRegularPriceLabel();
        String strSalePrice = priceInfo.getSecondarySalePrice();
        String strStrikeOutPrice = priceInfo.getSuppressedPriceLabel();
        String strPrimarySalePrice = priceInfo.getSalePrice();
        String strRegPrice = priceInfo.getRegularPrice();
        // A non-empty suppressed price label overrides every sale price: the label and the regular
        // price with its label are shown, and the sale view and price label are hidden.
        if (!TextUtils.isEmpty(strStrikeOutPrice)) {
            /*
             * Suppressed pricing: show the suppressed pricing label and the
             * regular price, hide the price label and the sale price.
             */

            mTxtSuppresedPricingLabel.setVisibility(View.VISIBLE);
            mOriginalPriceTextView.setVisibility(View.VISIBLE);
            mTxtSuppresedPricingLabel.setText(strStrikeOutPrice);
            mOriginalPriceTextView.setText(getRegularPriceWithLabel(strRegPriceLabel, strRegPrice));
            //Hide the price label in this case.
            mTvPriceLabel.setVisibility(View.GONE);
            mSaleClearancePriceTextView.setVisibility(View.GONE);
        } else {
            // Reached only when neither the primary nor the secondary sale price is present, so
            // the regular price is shown in the sale price view.
            if (TextUtils.isEmpty(strPrimarySalePrice) && TextUtils.isEmpty(strSalePrice)) {

                if (TextUtils.isEmpty(strPrimarySalePrice)) {
                    /*
                     * No sale price: the regular price is shown in black with its
                     * label, if any, and the original price is hidden.
                     */
                    mSaleClearancePriceTextView.setVisibility(View.VISIBLE);
                    mSaleClearancePriceTextView.setText(strRegPrice);
                    if (TextUtils.isEmpty(strRegPriceLabel)) {
                        mTvPriceLabel.setVisibility(View.GONE);
                    } else
                    {
                        mTvPriceLabel.setVisibility(View.VISIBLE);
                        mTvPriceLabel.setText(strRegPriceLabel);
                    }

                    mSaleClearancePriceTextView.setTextColor(colorBlack);
                    mTvPriceLabel.setTextColor(colorBlack);
                    mOriginalPriceTextView.setVisibility(View.GONE);

                    //Hide the suppressed pricing label in this case.
                    mTxtSuppresedPricingLabel.setVisibility(View.GONE);
                }
            } else {
                /*
                 * Sale price available: both sale prices are joined with "or" when
                 * present, the price label is shown in red unless suppressed, and the
                 * regular price with its label is shown as the original price.
                 */

                mSaleClearancePriceTextView.setVisibility(View.VISIBLE);
                // With both sale prices present they are joined by the "or" formatter; with only
                // the primary present it is used alone. With only the secondary present, that
                // value is shown unchanged.
                if (!TextUtils.isEmpty(strPrimarySalePrice)) {
                    if (!TextUtils.isEmpty(strSalePrice)) {
                        strSalePrice = String
                                .format(MelvivexPhoneApplication.getInstance().getString(R.string.double_value_formatter_with_or),
                                        strPrimarySalePrice, strSalePrice);
                    } else {
                        strSalePrice = strPrimarySalePrice;
                    }
                }
                mSaleClearancePriceTextView.setText(strSalePrice);
                // A price label is shown in red, together with the sale price, only when it is
                // non-empty and not flagged as suppressed; otherwise both use black.
                if (!TextUtils.isEmpty(strPriceLabel) && !priceInfo.isPriceLabelSuppressed()) {
                    mTvPriceLabel.setVisibility(View.VISIBLE);
                    int color = ContextCompat.getColor(MelvivexPhoneApplication.getInstance(), R.color.color_bd0f1b);
                    mTvPriceLabel.setTextColor(color);
                    mSaleClearancePriceTextView.setTextColor(color);
                    mTvPriceLabel.setText(strPriceLabel);
                } else {
                    mTvPriceLabel.setVisibility(View.GONE);
                    mTvPriceLabel.setTextColor(colorBlack);
                    mSaleClearancePriceTextView.setTextColor(colorBlack);
                }
                // The regular price, with its label when there is one, fills the original price
                // view; it is empty when there is no regular price.
                mOriginalPriceTextView.setText(getRegularPriceWithLabel(strRegPriceLabel, strRegPrice));
                mOriginalPriceTextView.setVisibility(View.VISIBLE);
                mTxtSuppresedPricingLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns "" for an empty price, the bare price when there is no label, and otherwise the
     * label and price joined by double_value_formatter.
     */
    private String getRegularPriceWithLabel(String regularPriceLabel, String regularPrice) {
        if(TextUtils.isEmpty(regularPrice)){
            return "";
        }
        return TextUtils.isEmpty(regularPriceLabel) ? regularPrice :
                String.format(MelvivexPhoneApplication.getInstance().getString(R.string.double_value_formatter),
                        regularPriceLabel, regularPrice);

    }

    private void displayInstantSavingsTextIfAny(PriceInfo priceInfo) {
        // The label and value views are shown or hidden together, so the label never appears
        // without a savings amount.
        if (priceInfo != null && !TextUtils.isEmpty(priceInfo.getInstantSavings())) {
            mTxtInstantSavingsLabel.setVisibility(View.VISIBLE);
            mTxtInstantSavings.setVisibility(View.VISIBLE);
            mTxtInstantSavings.setText(priceInfo.getInstantSavings());
        } else {
            mTxtInstantSavingsLabel.setVisibility(View.GONE);
            mTxtInstantSavings.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the top area and shows at most one badge there: the first item of group 0.
     */
    private void setPricingBadgesIfAny(PmpProduct pmpProduct) {
        if (mBadgeAreaTopParent == null) {
            return;
        }

        mBadgeAreaTopParent.removeAllViews();

        // As with groups 1 and 3, both the key and a non-empty list under key 0 are checked
        // before get(0).
        boolean isTopBadgeAvailable = (pmpProduct.getValueAddedBadges() != null &&
                pmpProduct.getValueAddedBadges().containsKey(0)
                && pmpProduct.getValueAddedBadges().get(0).size() > 0 ? true : false);

        if (isTopBadgeAvailable) {
            ValueAddedBadgeItem valueAddedBadgeItem = pmpProduct.getValueAddedBadges()
                    .get(0).get(0);
            // The layout is inflated with no parent, so any layout params it declares at the root
            // are not applied when the view is added.
            View view_works = LayoutInflater.from(mBadgeAreaTopParent.getContext())
                    .inflate(R.layout.product_row_va_badge_item, null);
            ImageView imv_vab_item = (ImageView) view_works.findViewById(R.id.imv_vab_item);
            if (imv_vab_item != null) {
                loadBadgeInView(imv_vab_item, valueAddedBadgeItem);
                mBadgeAreaTopParent.addView(view_works);
            }
        }

    }

    // Primary badge first, then as many badges of group 3 as the remaining slots allow
    private void setRemainingBadgesIfAny(PmpProduct pmpProduct) {
        if (mBadgeAreaBottomParent == null) {
            return;
        }
        // When the fulfillment badge is present, this area already holds it, so it is kept rather
        // than cleared.
        if (!isFulfillmentBadgeVisible) {
            mBadgeAreaBottomParent.removeAllViews();
        }
        // This shows the area again even when showFulfillmentBadge hid it because no fulfillment
        // badge applied.
        mBadgeAreaBottomParent.setVisibility(View.VISIBLE);

        boolean showPrimaryBadge = pmpProduct.getValueAddedBadges() != null &&
                pmpProduct.getValueAddedBadges().containsKey(1) && pmpProduct.getValueAddedBadges().get(1).size() > 0;


        boolean showFulfillmentBadges = pmpProduct.getValueAddedBadges() != null &&
                pmpProduct.getValueAddedBadges().containsKey(3) && pmpProduct.getValueAddedBadges().get(3).size() > 0;

        // Slots left after the primary and fulfillment badges. Primary with fulfillment gives 0,
        // primary alone gives 1, fulfillment alone gives 1, and neither gives 2.
        int remainingSlots = (showPrimaryBadge ? (!isFulfillmentBadgeVisible ? 1 : 0) : (!isFulfillmentBadgeVisible ? 2 : 1));


        if (showPrimaryBadge) {
            ValueAddedBadgeItem valueAddedBadgeItem = pmpProduct.getValueAddedBadges()
                    .get(1).get(0);

            View view_works = LayoutInflater.from(mBadgeAreaBottomParent.getContext())
                    .inflate(R.layout.product_row_va_badge_item, null);
            ImageView imv_vab_item = (ImageView) view_works.findViewById(R.id.imv_vab_item);
            if (imv_vab_item != null) {
                loadBadgeInView(imv_vab_item, valueAddedBadgeItem);
                // Index 0 puts the primary badge in front of a fulfillment badge that was added
                // earlier.
                mBadgeAreaBottomParent.addView(view_works, 0);
            }
        }

        if (showFulfillmentBadges) {
            List<ValueAddedBadgeItem> list_badges = pmpProduct.getValueAddedBadges()
                    .get(3);

            // When the group has at least as many badges as there are slots, exactly that many are
            // added; with 0 slots the loop adds none. When the group is shorter, only its first
            // badge is added. For example, 2 slots and a one-item group add that single badge.
            if(list_badges.size()>= remainingSlots) {
                for (int k = 0; k < remainingSlots; k++) {
                    ValueAddedBadgeItem valueAddedBadgeItem = list_badges.get(k);

                    View view_works = LayoutInflater.from(mBadgeAreaBottomParent.getContext())
                            .inflate(R.layout.product_row_va_badge_item, null);
                    ImageView imv_vab_item = (ImageView) view_works.findViewById(R.id.imv_vab_item);
                    if (imv_vab_item != null) {
                        loadBadgeInView(imv_vab_item, valueAddedBadgeItem);
                        mBadgeAreaBottomParent.addView(view_works);
                    }

                }
            }else {
                ValueAddedBadgeItem valueAddedBadgeItem = list_badges.get(0);

                View view_works = LayoutInflater.from(mBadgeAreaBottomParent.getContext())
                        .inflate(R.layout.product_row_va_badge_item, null);
                ImageView imv_vab_item = (ImageView) view_works.findViewById(R.id.imv_vab_item);
                if (imv_vab_item != null) {
                    loadBadgeInView(imv_vab_item, valueAddedBadgeItem);
                    mBadgeAreaBottomParent.addView(view_works);
                }
            }
        }


    }

    /**
     * Shows up to five swatches, or four plus a "+N" count, and hides the whole swatch row when
     * the product has none.
     */
    private void setSwatchImagesForListView(PmpProduct selectedProductVO) {
        if (null != selectedProductVO.getSwatchImages()
                && selectedProductVO.getSwatchImages().size() > 0) {
            mSwatchLayoutParent.setVisibility(View.VISIBLE);
            mSwatchLayout.setVisibility(View.VISIBLE);
            mSwatchCountText.setVisibility(View.GONE);
            int colorLimit;
            if (selectedProductVO.getSwatchImages().size() <= PMP_COUNT_SWATCH_UPPER_LIMIT) {
                colorLimit = selectedProductVO.getSwatchImages().size();
            } else {
                int swatchDiff = selectedProductVO.getSwatchImages().size() - PMP_COUNT_SWATCH_LOWER_LIMIT;
                colorLimit = PMP_COUNT_SWATCH_LOWER_LIMIT;
                String countVal = "+" + swatchDiff;
                mSwatchCountText.setVisibility(View.VISIBLE);
                mSwatchCountText.setText(countVal);
            }
            // Earlier swatches are removed before adding, so binding again does not stack images
            // from an earlier product.
            mSwatchLayout.removeAllViews();
            for (int list = 0; list < colorLimit; list++) {
                // Each swatch without a URL is skipped by loadSwatchesForListView, so fewer images
                // than colorLimit may appear.
                loadSwatchesForListView(selectedProductVO.getSwatchImages().get(list));
            }
            return;
        }
        mSwatchLayoutParent.setVisibility(View.GONE);
    }

    //method to load swatches in list view
    private void loadSwatchesForListView(ProductMatrixVO.Payload.Product.SwatchImage swatchImage) {
        // Builds a round, gray-bordered swatch with the size and margin computed in the
        // constructor, then adds it to the swatch row only when the swatch has a URL.
        Context context = MelvivexPhoneApplication.getContext();
        RoundedImageView swatches = new RoundedImageView(context);
        swatches.setBorderColor(ContextCompat.getColor(context, R.color.color_cccccc));
        swatches.setBorderWidth(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(swatchImageInPx, swatchImageInPx);
        layoutParams.setMargins(0, 0, swatchImageMargin, 0);
        swatches.setLayoutParams(layoutParams);
        if (null != swatchImage && !TextUtils.isEmpty(swatchImage.getURL())) {
            final RequestCreator requestedImage = Picasso.get()
                    .load(swatchImage.getURL());
            // The placeholder drawable is shown while Picasso fetches the swatch image.
            requestedImage.placeholder(ContextCompat.getDrawable(context, R.drawable.pmp_swatch_placeholder));
            requestedImage.into(swatches);
            mSwatchLayout.addView(swatches);
        }
    }

    private void setImageSize(int width) {
        // Changes the existing layout params in place, so the image view must already have params
        // from its layout.
        ViewGroup.LayoutParams layoutParams = mProductImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        mProductImageView.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the bottom area with the fulfillment badge alone and records whether it is shown. A
     * null map or a false flag hides the area and clears the flag.
     */
    private void showFulfillmentBadge(Map<String, String> mFulfillmentBadge, boolean shouldShowBopusBossBadge) {
        if (mBadgeAreaBottomParent == null) {
            return;
        }
        mBadgeAreaBottomParent.removeAllViews();
        mBadgeAreaBottomParent.setVisibility(View.VISIBLE);

        if (mFulfillmentBadge == null || !shouldShowBopusBossBadge) {
            mBadgeAreaBottomParent.setVisibility(View.GONE);
            isFulfillmentBadgeVisible = false;
            return;
        }


        View view_fulfillment = LayoutInflater.from(mBadgeAreaBottomParent.getContext()).inflate(R.layout.product_row_fulfillment_badge_item, null);
        TextView tv_pickup_store_name = (TextView) view_fulfillment.findViewById(R.id.id_pmp_product_store_name);
        TextView tv_product_pickup_label = (TextView) view_fulfillment.findViewById(R.id.id_pmp_product_pickup_label);
        ImageView imv_product_store_icon = (ImageView) view_fulfillment.findViewById(R.id.id_pmp_product_store_icon);
        isFulfillmentBadgeVisible = true;

        if (mFulfillmentBadge.containsKey("pickUpText")) {
            tv_product_pickup_label.setVisibility(View.VISIBLE);
            // The pickup text is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            tv_product_pickup_label.setText(Html.fromHtml(mFulfillmentBadge.get("pickUpText")));
        } else {
            tv_product_pickup_label.setVisibility(View.GONE);
        }
        // The store icon and name are shown whenever the "isMyStore" key exists. Its value picks
        // the icon: only a case-insensitive "true" gives the my-store icon, and any other value or
        // null gives the generic store icon.
        if (mFulfillmentBadge.containsKey("isMyStore")) {
            tv_pickup_store_name.setVisibility(View.VISIBLE);
            imv_product_store_icon.setVisibility(View.VISIBLE);
            if (Boolean.parseBoolean(mFulfillmentBadge.get("isMyStore"))) {
                imv_product_store_icon.setImageResource(R.drawable.ic_my_store);
            } else {
                imv_product_store_icon.setImageResource(R.drawable.ic_store);
            }
            // Store name text is set only when the value is non-empty; otherwise the view keeps
            // the text from its layout.
            if (!TextUtils.isEmpty(mFulfillmentBadge.get("storeName")))
                tv_pickup_store_name.setText(UtilityMethods.formatStoreName(mFulfillmentBadge.get("storeName")));
        } else {
            tv_pickup_store_name.setVisibility(View.GONE);
            imv_product_store_icon.setVisibility(View.GONE);
        }
        mBadgeAreaBottomParent.addView(view_fulfillment);
    }

    /**
     * Checks the single active value of the my-store dimension; the badge is hidden when it is
     * the store-ship or online dimension, or the BOPUS dimension with exactly one store.
     *
     * @param fulfillmentDimensions FulfillmentDimensions
     * @return flag {true to show badge, false to avoid showing it}
     */
    private boolean shouldShowBopusBossBadge(FulfillmentDimensions fulfillmentDimensions) {
        // Defaults to showing the badge; it is turned off only when the single active value
        // matches one of the checks below.
        boolean shouldShow = true;
        if (fulfillmentDimensions != null && fulfillmentDimensions.getActiveDimensions() != null) {
            List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue> activeDimensionValuesList = null;
            // Stops at the first active dimension whose name equals the configured BOPUS my-store
            // name; if none matches, the badge stays shown.
            for (ProductMatrixVO.Payload.ActiveDimension activeDimension : fulfillmentDimensions.getActiveDimensions()) {
                if (activeDimension.getName()
                        .equals(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName())) {
                    activeDimensionValuesList = activeDimension
                            .getActiveDimensionValues();
                    break;
                }
            }
            if (activeDimensionValuesList != null && activeDimensionValuesList.size() == 1
                    && activeDimensionValuesList.get(0) != null) {
                // Java gives && higher precedence than ||, so this reads as store-ship match, or
                // online match, or a BOPUS match with a non-null, one-store list. For example, a
                // value whose id matches the online id hides the badge whatever the store count.
                if (MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration()
                        .getStoreShipCurrentDimensionId()
                        .equalsIgnoreCase(activeDimensionValuesList.get(0).getCurrentDimensionId())
                        || MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration()
                        .getOnlineCurrentDimensionId()
                        .equalsIgnoreCase(activeDimensionValuesList.get(0).getCurrentDimensionId())
                        || MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration()
                        .getBopusCurrentDimensionId()
                        .equalsIgnoreCase(activeDimensionValuesList.get(0).getCurrentDimensionId())
                        && fulfillmentDimensions.getStoreList() != null
                        && fulfillmentDimensions.getStoreList().size() == 1) {
                    shouldShow = false;

                }
            }
        }
        return shouldShow;
    }
}
