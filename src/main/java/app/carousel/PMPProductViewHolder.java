/*
 * Binds one product tile in a product matrix grid: price or unavailable text, offer label, star
 * rating, color swatches, store pickup details and sponsored-ad tracking. A tap opens the product
 * detail screen. The constructor stores fulfillment, store and search context, then calls
 * bindViews, which looks up the extra views and arranges the layout by layoutType. bindProduct
 * drives the rest: the superclass binds the common fields, the loader is swapped for the content,
 * the narrower bind methods run in turn, and a sponsored impression may be sent. openProductDetail
 * builds an Intent from productItem and either opens it as a bottom sheet in HomeActivity or
 * starts an activity.
 */
package app.carousel;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.events.ClientEventListener;
import app.kmn.ads.AdEventHelper;

import coil.Coil;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.PDPLaunchListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.kmn.models.AdSpace;
import com.melvivex.mcommerce.opal.kmn.models.ClientEventRequest;
import com.melvivex.mcommerce.opal.kmn.models.EventType;
import com.melvivex.mcommerce.opal.kmn.models.PromotionType;
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor;

import price2.TextViewHelper;

import app.model.CurrentPriceDetails;
import app.productsearch.LabeledFlag;
import app.productsearch.OfferItem2;
import app.productsearch.ProductMatrixState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PMPProductViewHolder extends ProductViewHolder {

    private ImageView loaderImage;
    private TextView pickupText;
    private ImageView pickupStoreImage;
    private TextView pickupStoreName;
    private LinearLayout pickupLayout;
    private LinearLayout swatchLayout;
    private ImageView swatchImage1;
    private ImageView swatchImage2;
    private ImageView swatchImage3;
    private ImageView swatchImage4;
    private ImageView swatchImage5;
    /**
     * Holds the five swatch views in order, so related item i is drawn in swatchImages.get(i).
     */
    private List swatchImages;
    private GothamBookTextView colorCountText;
    /**
     * Passed to the detail screen as key_user_preferred_fulfillment.
     */
    private int preferredFulfillment;
    private PDPLaunchListener pdpLaunchListener;
    private String siteSection;
    /**
     * In bindViews, 1 selects the horizontal tile layout and 2 the vertical one. Other values keep
     * the inflated layout.
     */
    public int layoutType;
    /**
     * Taken from the category flag. When true, a missing price shows the not-available text, and
     * the detail screen is opened with the in-store marker.
     */
    private boolean inStore;
    private String nearestStoreNumber;
    private String fulfillmentType;
    private String searchKey;
    private String pmpNavigation;

    public PMPProductViewHolder(PDPLaunchListener pdpLaunchListener, View itemView, int layoutType, String siteSection, LabeledFlag category, boolean inStock, String fulfillmentType, int userPreferredFulfillment, String searchKey, String pmpNavigation) {
        super(itemView, layoutType, inStock);
        this.pmpNavigation = pmpNavigation;
        // Out-of-stock tiles keep only pmpNavigation and what the superclass sets. bindViews is
        // not called, so none of this class's own views are looked up.
        if (!inStock) {
            return;
        }
        if (itemView != null) {
            this.layoutType = layoutType;
            this.siteSection = siteSection;
            if (category != null) {
                // The category supplies both the in-store flag and, as its label, the store number
                // later sent as NEAREST_STORE_NUM.
                this.inStore = category.isEnabled();
                this.nearestStoreNumber = category.getLabel();
            }
            this.fulfillmentType = fulfillmentType;
            this.searchKey = searchKey;
            this.pdpLaunchListener = pdpLaunchListener;
            this.preferredFulfillment = userPreferredFulfillment;

            // Runs last because bindViews reads layoutType, which must already be set.
            bindViews(itemView);
        }
    }

    /**
     * Called before each swatch bind, so views left over from a product with more colors do not
     * stay visible.
     */
    private void hideSwatchImages() {
        if (swatchImages != null && swatchImages.size() > 0) {
            for (Iterator iterator = swatchImages.iterator(); iterator.hasNext(); ) {
                ImageView image = (ImageView) iterator.next();
                image.setVisibility(View.GONE);
            }
        }
    }

    private void bindSwatchImage(ImageView image, ProductMatrixVO.Payload.Product.SwatchImage swatchImage) {
        if (image == null || swatchImage == null) {
            return;
        }
        image.setVisibility(View.VISIBLE);
        // Tags each swatch view with its color value.
        image.setTag(swatchImage.getColor());
        Context context = image.getContext();
        Coil.imageLoader(context).enqueue(new coil.request.ImageRequest.Builder(context)
                .data(swatchImage.getURL()).target(image).build());
    }

    /**
     * bindProduct passes a PMPProductDisplayData, which is therefore also an OfferItem2. Only the
     * offer source's price details are read.
     */
    private void bindAvailability(OfferItem2 product) {
        CurrentPriceDetails currentPriceDetails = product.getOfferSource();
        if (currentPriceDetails != null) {
            // Price details with neither a zip code nor a phone value count as no price. Both
            // price lines hide, and the not-available text shows only in store mode.
            if (TextUtils.isEmpty(currentPriceDetails.getZipCode()) && TextUtils.isEmpty(currentPriceDetails.getPhone())) {
                clearancePriceText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
                // Example: with inStore true and no price, the tile shows only the not-available
                // text. With inStore false the price area is left empty.
                if (inStore) {
                    priceNotAvailableText.setVisibility(View.VISIBLE);
                } else {
                    priceNotAvailableText.setVisibility(View.GONE);
                }
                return;
            } else {
                priceNotAvailableText.setVisibility(View.GONE);
            }
            // The status code of the price details is used as the text color of the clearance
            // line.
            clearancePriceText.setTextColor(currentPriceDetails.getStatusCode());
            // The zip code field fills the clearance price line and the phone field fills the
            // original price line.
            TextViewHelper.setTextOrHide(currentPriceDetails.getZipCode(), clearancePriceText);
            TextViewHelper.setTextOrHide(currentPriceDetails.getPhone(), originalPriceText);
        } else {
            clearancePriceText.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            if (inStore) {
                priceNotAvailableText.setVisibility(View.VISIBLE);
            } else {
                priceNotAvailableText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the offer label is bound here, and an empty label hides offersText.
     */
    private void bindTitle(PMPProductDisplayData product) {
        String offerLabel = product.getOfferLabel();
        if (!TextUtils.isEmpty(offerLabel)) {
            offersText.setVisibility(View.VISIBLE);
            offersText.setText(offerLabel);
        } else {
            offersText.setVisibility(View.GONE);
        }
    }

    private void bindRating(PMPProductDisplayData product) {
        // Out-of-stock products, and tiles whose layout lacks the rating views, get no rating and
        // return early.
        if (!product.getInStock() || ratingLayout == null || ratingBar == null) {
            if (ratingLayout != null) {
                ratingLayout.setVisibility(View.GONE);
            }
            return;
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
        }
        // The bar uses half-star steps. The description below reads back ratingBar.getRating()
        // rather than the raw product rating.
        ratingBar.setStepSize(0.5F);
        ratingBar.setRating(product.getRating());
        String ratingDesc = ratingLayout.getContext().getResources().getString(R.string.user_product_rating_none);

        // getQuantity serves as the review count. A value of 12 gives "(12)" and a description
        // built from the rating, the star count and 12. Zero or less hides the count and keeps the
        // no-rating text.
        if (product.getQuantity() > 0) {
            ratingCountText.setText("(" + String.valueOf(product.getQuantity()) + ")");
            ratingCountText.setVisibility(View.VISIBLE);
            ratingDesc = String.format(ratingLayout.getContext().getResources().getString(R.string.user_product_rating), ratingBar.getRating(), ratingBar.getNumStars(), product.getQuantity());
        } else {
            ratingCountText.setVisibility(View.GONE);
        }
        ratingLayout.setContentDescription(ratingDesc);
    }

    private void bindSwatches(final PMPProductDisplayData productDisplayData) {
        // With no related items the swatch row hides and colorText is left as it was. With any,
        // colorText and the count label are hidden first.
        if (productDisplayData.getRelatedItems() == null || productDisplayData.getRelatedItems().size() <= 0) {
            swatchLayout.setVisibility(View.GONE);
            return;
        } else {
            colorText.setVisibility(View.GONE);
            swatchLayout.setVisibility(View.VISIBLE);
            colorCountText.setVisibility(View.GONE);
        }
        hideSwatchImages();
        int bound;
        // At most five swatches are drawn. Example: 8 related items draw the first 5 and show
        // "+3". With 3 items, 3 are drawn and the other two views stay hidden from
        // hideSwatchImages.
        if (productDisplayData.getRelatedItems().size() <= 5) {
            bound = productDisplayData.getRelatedItems().size();
        } else {
            String colorCount = "+" + (productDisplayData.getRelatedItems().size() - 5);
            colorCountText.setVisibility(View.VISIBLE);
            colorCountText.setText(colorCount);
            bound = 5;
        }
        for (int index = 0; index < bound; index++) {
            ImageView image = (ImageView) swatchImages.get(index);
            ProductMatrixVO.Payload.Product.SwatchImage swatchImage = (ProductMatrixVO.Payload.Product.SwatchImage) productDisplayData.getRelatedItems().get(index);
            bindSwatchImage(image, swatchImage);
        }
    }

    /**
     * Decides whether store pickup details show; true means show. It returns true when there is no
     * state or no active dimensions. Otherwise it finds the first active dimension named as the
     * configured BOPUS my-store dimension. It returns false when that dimension has exactly one
     * value whose id matches the store-ship id, the online id, or the BOPUS id together with
     * exactly one active store.
     */
    private boolean isBopusEligible(ProductMatrixState stateHolder) {
        boolean showStoreInfo = true;
        if (stateHolder != null && stateHolder.getActiveDimensions() != null) {
            List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue> activeDimensionValues = null;
            for (Iterator iterator = stateHolder.getActiveDimensions().iterator(); iterator.hasNext(); ) {
                ProductMatrixVO.Payload.ActiveDimension activeDim = (ProductMatrixVO.Payload.ActiveDimension) iterator.next();
                if (activeDim.getName().equals(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName())) {
                    activeDimensionValues = activeDim.getActiveDimensionValues();
                    break;
                }
            }

            // && binds tighter than ||, so the single-store check applies only to the BOPUS id. A
            // lone store-ship or online value hides store info whatever the store count, while a
            // lone BOPUS value hides it only when getActiveStores has size 1.
            if (activeDimensionValues != null && activeDimensionValues.size() == 1 && activeDimensionValues.get(0) != null && (MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getStoreShipCurrentDimensionId().equalsIgnoreCase(activeDimensionValues.get(0).getCurrentDimensionId()) || MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getOnlineCurrentDimensionId().equalsIgnoreCase(activeDimensionValues.get(0).getCurrentDimensionId()) || MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBopusCurrentDimensionId().equalsIgnoreCase(activeDimensionValues.get(0).getCurrentDimensionId()) && stateHolder.getActiveStores() != null && stateHolder.getActiveStores().size() == 1)) {
                showStoreInfo = false;
            }

            return showStoreInfo;
        } else {
            return true;
        }
    }

    @Override
    protected void bindViews(View itemView) {
        // The superclass binds the shared views first, including networkLayout and itemImage,
        // which are used below.
        super.bindViews(itemView);
        loaderImage = itemView.findViewById(R.id.id_loaderImage);

        if (layoutType == 1) {
            // Main layout : horizontal
            networkLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Horizontal tiles center a wrap-content image. Vertical tiles stretch the image to
            // the full width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            itemImage.setLayoutParams(params);
        } else if (layoutType == 2) {
            // Main layout : vertical
            networkLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemImage.setLayoutParams(params);
        }

        pickupText = itemView.findViewById(R.id.id_pickup_text);
        pickupStoreImage = itemView.findViewById(R.id.id_pickup_store_img);
        pickupStoreName = itemView.findViewById(R.id.id_pickup_storename_text);
        pickupLayout = itemView.findViewById(R.id.id_pickup_layout);

        swatchLayout = itemView.findViewById(R.id.id_swatchLayout);
        swatchImage1 = itemView.findViewById(R.id.id_swatch_network_img1);
        swatchImage2 = itemView.findViewById(R.id.id_swatch_network_img2);
        swatchImage3 = itemView.findViewById(R.id.id_swatch_network_img3);
        swatchImage4 = itemView.findViewById(R.id.id_swatch_network_img4);
        swatchImage5 = itemView.findViewById(R.id.id_swatch_network_img5);
        // The order added here is the order in which bindSwatches fills them.
        swatchImages = new ArrayList(5);
        swatchImages.add(swatchImage1);
        swatchImages.add(swatchImage2);
        swatchImages.add(swatchImage3);
        swatchImages.add(swatchImage4);
        swatchImages.add(swatchImage5);


        colorCountText = itemView.findViewById(R.id.id_txt_color_count);

    }

    @Override
    public void onClick(View view) {
        // While showLoader is in effect networkLayout is INVISIBLE, so taps during loading are
        // ignored. Taps here always pass fromPickup as false.
        if (networkLayout != null) {
            if (networkLayout.getVisibility() == View.VISIBLE) {
                openProductDetail(false, (FragmentActivity) networkLayout.getContext());
            }
        }
    }

    /**
     * Hides the content with INVISIBLE rather than GONE, so the tile keeps its size while the
     * loader shows. bindProduct reverses both changes.
     */
    public void showLoader() {
        networkLayout.setVisibility(View.INVISIBLE);
        loaderImage.setVisibility(View.VISIBLE);
    }

    public void bindProduct(PMPProductDisplayData productDisplayData, List totalRelatedItems, ProductMatrixState stateHolder) {
        super.bindProduct(productDisplayData);
        networkLayout.setVisibility(View.VISIBLE);
        loaderImage.setVisibility(View.GONE);
        bindTitle(productDisplayData);
        bindRating(productDisplayData);
        bindAvailability(productDisplayData);
        // Without matrix state the pickup details are hidden, since bindPickUpStore treats false
        // as not eligible. With state, isBopusEligible decides.
        if (stateHolder == null) {
            bindPickUpStore(productDisplayData.buildPickUpMap(), false);
        } else {
            bindPickUpStore(productDisplayData.buildPickUpMap(), isBopusEligible(stateHolder));
        }
        if (MelvivexPhoneApplication.getConfig().isFeaturePMPSwatchEnabled()) {
            bindSwatches(productDisplayData);
        }
        // With the Criteo feature on, the sponsored marker follows getShowStoreInfo, so it is also
        // switched off for products without that flag. With the feature off, only the block below
        // can switch it on.
        if(MelvivexPhoneApplication.getConfig().isFeatureCriteoEnabled()) {
            setSponsoredVisible(productDisplayData.getShowStoreInfo());
        }
        // An impression is sent on every bind that meets these conditions. Unlike the banner
        // holder, no flag records that it was already sent.
        if (productDisplayData.getShowStoreInfo() && productDisplayData.getSponsoredData() != null) {
            setSponsoredVisible(true);
            if (!TextUtils.isEmpty(productDisplayData.getSponsoredData().getImpressionTracker())
            ) {
                String parentSKU=null;
                // The parent SKU comes from productItem's ad data, not from the productDisplayData
                // argument. It stays null when either the ad or its SKU is missing.
                if (((PMPProductDisplayData) productItem).getProductAd() != null && ((PMPProductDisplayData) productItem).getProductAd().getParentSKU() != null) {
                    parentSKU = ((PMPProductDisplayData) productItem).getProductAd().getParentSKU();
                }
                ClientEventRequest clientEventRequest = AdEventHelper.buildClientEventRequest(EventType.IMPRESSION, SlotDescriptor.AdLocation.SPONSORED_TOP, productItem.getPromoCode(),parentSKU, productDisplayData.getSponsoredData().getImpressionTracker(), AdSpace.PMP, PromotionType.SPONSORED, Collections.EMPTY_LIST);
                new ClientEventListener().sendClientEvent(clientEventRequest);
            }
        }
    }

    /**
     * Does nothing unless productItem and its promo code are non-null. fromPickup is passed on as
     * EXTRA_KEY_IS_REDIRECTED.
     */
    public void openProductDetail(boolean fromPickup, FragmentActivity activity) {
        if (productItem == null || productItem.getPromoCode() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("key_user_preferred_fulfillment", preferredFulfillment);
        // A product whose showStoreInfo is true reports a click when it has a click tracker, and
        // is always marked with EXTRA_KEY_IS_SPONSORED_PRODUCT.
        if (productItem instanceof PMPProductDisplayData && ((PMPProductDisplayData) productItem).getShowStoreInfo() && MelvivexPhoneApplication.getConfig() != null) {
            ClientEventListener clientEventListener = new ClientEventListener();
            if (productItem != null && ((PMPProductDisplayData) productItem).getSponsoredData() != null && !TextUtils.isEmpty(((PMPProductDisplayData) productItem).getSponsoredData().getClickTracker())

            ) {
                String parentSKU=null;
                if (((PMPProductDisplayData) productItem).getProductAd() != null && ((PMPProductDisplayData) productItem).getProductAd().getParentSKU() != null) {
                    parentSKU = ((PMPProductDisplayData) productItem).getProductAd().getParentSKU();
                }
                ClientEventRequest clientEventRequest = AdEventHelper.buildClientEventRequest(EventType.CLICK, SlotDescriptor.AdLocation.GRID, productItem.getPromoCode(),parentSKU, ((PMPProductDisplayData) productItem).getSponsoredData().getClickTracker(), AdSpace.PMP, PromotionType.SPONSORED, Collections.EMPTY_LIST);
                clientEventListener.sendClientEvent(clientEventRequest);
            }
            intent.putExtra("EXTRA_KEY_IS_SPONSORED_PRODUCT", true);
        }

        String promoCode = productItem.getPromoCode();
        if (!TextUtils.isEmpty(promoCode)) {
            intent.setClass(activity, HomeActivity.class);
            // Codes starting with "c" also set both subsection extras to CollectionProducts. Other
            // codes set only SiteSection.
            if (promoCode.startsWith("c")) {
                intent.putExtra("SiteSection", siteSection);
                intent.putExtra("SubSection", "CollectionProducts");
                intent.putExtra("SubSectionLevel2", "CollectionProducts");
            } else {
                intent.putExtra("SiteSection", siteSection);
            }
            intent.putExtra("key_category_id", promoCode);
            // The position is sent one-based: position 0 becomes "1".
            intent.putExtra("key_product_location", Integer.toString(productItem.getPosition() + 1));
        }

        intent.putExtra("NEAREST_STORE_NUM", nearestStoreNumber);
        if (inStore) {
            intent.putExtra("from", "ProductDetailInStoreActivity");
        }
        // This cast assumes productItem is a PMPProductDisplayData. The earlier instanceof check
        // guards only the sponsored block.
        String imageURL = ((PMPProductDisplayData) productItem).getImageUrl();
        // Only the exact value "BUY" in the image URL field is passed as the offer type.
        if (!TextUtils.isEmpty(imageURL) && imageURL.equals("BUY")) {
            intent.putExtra("key_offer_type", imageURL);
        }

        intent.putExtra("extra_bopus_active_store", ((PMPProductDisplayData) productItem).getStore());

        // The search key is copied from the launching activity's own Intent when that Intent has
        // extras.
        if (activity.getIntent().getExtras() != null) {
            intent.putExtra("search_key", activity.getIntent().getExtras().getString("search_key"));
        }
        intent.putExtra("EXTRA_KEY_IS_REDIRECTED", fromPickup);
        // The product image URL extra is taken from getDescription.
        intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", productItem.getDescription());
        intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", productItem.getTitle());
        // Boosted products also carry the PMP navigation value given to the constructor.
        if (productItem.isSelected()) {
            intent.putExtra("is_boosted_product", productItem.isSelected());
            intent.putExtra("pmp_navigation", pmpNavigation);
        }
        // Inside HomeActivity the detail opens as a bottom sheet. Elsewhere the Intent is started
        // with open_screen_key set to openpdp.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).openPdpBottomSheet(intent);
        } else {
            intent.putExtra("open_screen_key", "openpdp");
            activity.startActivity(intent);
        }
    }

    /**
     * Reads string values from the map: "pickUpText" as HTML, "isMyStore" as a boolean string, and
     * "storeName". A null map or an isEligible of false hides every pickup view and clears the
     * text.
     */
    public void bindPickUpStore(Map pickupMap, boolean isEligible) {
        if (pickupMap == null || !isEligible) {
            pickupText.setText(null);
            pickupText.setVisibility(View.GONE);

            pickupLayout.setVisibility(View.GONE);
            pickupStoreName.setVisibility(View.GONE);
            pickupStoreImage.setVisibility(View.GONE);
        } else {
            if (pickupMap.containsKey("pickUpText")) {
                pickupText.setVisibility(View.VISIBLE);
                pickupText.setText(Html.fromHtml((String) pickupMap.get("pickUpText")));
            } else {
                pickupText.setVisibility(View.GONE);
            }


            if (pickupMap.containsKey("isMyStore")) {
                pickupLayout.setVisibility(View.VISIBLE);
                pickupStoreName.setVisibility(View.VISIBLE);
                pickupStoreImage.setVisibility(View.VISIBLE);

                // Boolean.parseBoolean is true only for "true" in any letter case. Any other
                // value, including null, selects the plain store icon.
                if (Boolean.parseBoolean((String) pickupMap.get("isMyStore"))) {
                    pickupStoreImage.setImageResource(R.drawable.ic_my_store);
                } else {
                    pickupStoreImage.setImageResource(R.drawable.ic_store);
                }

                // An empty store name leaves whatever text the view held from an earlier bind.
                if (!TextUtils.isEmpty((String) pickupMap.get("storeName"))) {
                    pickupStoreName.setText(UtilityMethods.formatDisplayText((String) pickupMap.get("storeName")));
                }
            } else {
                pickupLayout.setVisibility(View.GONE);
                pickupStoreName.setVisibility(View.GONE);
                pickupStoreImage.setVisibility(View.GONE);
            }
        }
    }
}
