/*
 * Binds one product tile in a product grid: price, rating, offer text, badges, color swatches and
 * sponsored-ad tracking, and opens the product detail sheet when tapped. The constructor stores
 * settings and binds the child views. bindDisplayData then runs each show or bind step in a fixed
 * order, and showPlaceholder puts the tile into a loading state before data arrives. Prices flow
 * from bindPrice to bindPriceSection and then either to bindCouponPrice or to a clearance or plain
 * layout, with buildPriceText forming the secondary price line. showFulfillmentBadge must run
 * before showBottomBadges, because it records in fulfillmentBadgeShown whether the bottom area
 * already holds a badge; images load asynchronously through Coil.
 */
package app.carousel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import app.model.CurrentPriceDetails;
import app.events.ClientEventListener;
import app.kmn.ads.AdEventHelper;
import app.productsearch.LabeledFlag;
import app.productsearch.OfferItem2;
import app.productsearch.ProductMatrixState;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.PDPLaunchListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.helper.RoundedImageView;
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.ValueAddedBadgeItem;
import com.melvivex.mcommerce.opal.kmn.models.AdSpace;
import com.melvivex.mcommerce.opal.kmn.models.ClientEventRequest;
import com.melvivex.mcommerce.opal.kmn.models.EventType;
import com.melvivex.mcommerce.opal.kmn.models.PromotionType;
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Extends ProductViewHolder, whose views (priceText, itemImage, ratingBar, offersText,
 * originalPriceText and others) and productItem field are used here without being declared; this
 * subclass adds the grid-specific views and state below.
 */
public class PmpProductViewHolder extends ProductViewHolder {

    /**
     * Square swatch side and gap in pixels, set in the constructor from 24dp and 8dp; they stay 0
     * when the constructor skips initialization.
     */
    private int swatchSize = 0;
    private int swatchMargin = 0;
    /**
     * Resolved once per holder from the application context; darkTextColor is the default color
     * for price text and labels, and accentColor marks offer prices and labels.
     */
    private final int darkTextColor = ContextCompat.getColor(MelvivexPhoneApplication.getInstance(), R.color.dark_black);
    private final int accentColor = ContextCompat.getColor(MelvivexPhoneApplication.getInstance(), R.color.color_bd0f1b);

    private ImageView loaderImage;

    private LinearLayout topBadgeArea;
    private LinearLayout bottomBadgeArea;
    private LinearLayout swatchContainer;

    private LinearLayout gwpContainer;

    private LinearLayout swatchParent;
    private TextView colorCountText;

    private TextView savingsText;
    private TextView savingsLabel;
    private TextView priceLabel;

    /**
     * Edge length in pixels for the main product image, applied by setImageSize at the end of
     * bindViews.
     */
    private int imageSize = 0;

    private String siteSection;
    private PDPLaunchListener launchListener;

    /**
     * Both come from the LabeledFlag; nearestStoreNum is forwarded to the detail screen and
     * inStore adds the "from" extra there.
     */
    private String nearestStoreNum;
    private boolean inStore;
    private TextView suppressedPriceText;
    /**
     * Written by showFulfillmentBadge and read by showBottomBadges to decide whether the bottom
     * area is kept and how many extra badges fit.
     */
    private boolean fulfillmentBadgeShown;
    /**
     * Forwarded to the detail screen as key_user_preferred_fulfillment.
     */
    private int preferredFulfillment;

    public PmpProductViewHolder(PDPLaunchListener listener, View itemView, int productType, String siteSection, LabeledFlag isInStoreExperience, boolean autoInitialize, String storeNum, int userPreferredFulfillment, String collectionCategoryId, int imageSize) {
        super(itemView, productType, autoInitialize);

        // All setup is skipped when autoInitialize is false or there is no view, leaving every
        // field at its default.
        if (autoInitialize && itemView != null) {
            swatchSize = (int) UtilityMethods.convertDpToPixel(24, MelvivexPhoneApplication.getContext());
            swatchMargin = (int) UtilityMethods.convertDpToPixel(8, MelvivexPhoneApplication.getContext());

            this.siteSection = siteSection;
            // A null flag leaves inStore false and nearestStoreNum null.
            if (isInStoreExperience != null) {
                this.inStore = isInStoreExperience.isEnabled();
                this.nearestStoreNum = isInStoreExperience.getLabel();
            }
            this.launchListener = listener;
            this.preferredFulfillment = userPreferredFulfillment;
            this.imageSize = imageSize;
            // Runs last because bindViews ends with setImageSize(imageSize); calling it before
            // imageSize is assigned would size the image to 0.
            bindViews(itemView);
        }
    }

    /**
     * Replaces whatever the top badge area holds with a single fixed logo drawable;
     * bindDisplayData calls it after showTopBadges, so for an enabled product it replaces any
     * attribute badge shown there.
     */
    private void showSephoraBadge() {


        if (topBadgeArea == null) {
            return;
        }
        topBadgeArea.removeAllViews();

        // Inflated with a null parent, so the root's layout attributes are not applied and addView
        // gives the badge default layout parameters.
        View badgeLayout = LayoutInflater.from(topBadgeArea.getContext()).inflate(R.layout.product_row_va_badge_item, null);
        ImageView badgeViewVA = badgeLayout.findViewById(R.id.imv_vab_item);

        if (null != badgeViewVA) {
            badgeViewVA.setBackgroundResource(R.drawable.ic_sephora_logo_listview);
            topBadgeArea.addView(badgeLayout);
        }
    }

    /**
     * Shows up to five swatches; with more than five it shows four and a "+N" count for the rest.
     * Example: 7 related items draw 4 swatches and the text "+3", while exactly 5 draw all 5 with
     * no count.
     */
    private void showSwatches(PMPProductDisplayData productItem) {

        if (productItem.getRelatedItems() == null || productItem.getRelatedItems().size() <= 0) {
            swatchParent.setVisibility(View.GONE);
            return;
        } else {
            swatchParent.setVisibility(View.VISIBLE);
            swatchContainer.setVisibility(View.VISIBLE);
        }

        // Hidden by default so a reused holder does not keep an earlier count.
        colorCountText.setVisibility(View.GONE);
        String swatchLeftOver = "";

        int displayLimit;

        if (productItem.getRelatedItems().size() <= 5) {
            displayLimit = productItem.getRelatedItems().size();
        } else {
            displayLimit = 4;

            swatchLeftOver = "+" + (productItem.getRelatedItems().size() - 4);
            colorCountText.setVisibility(View.VISIBLE);
            colorCountText.setText(swatchLeftOver);
        }

        // Cleared before adding so swatches from a previous bind do not accumulate.
        swatchContainer.removeAllViews();

        for (int i = 0; i < displayLimit; i++) {
            // Each related item is cast to SwatchImage; any other element type throws
            // ClassCastException.
            addSwatch((ProductMatrixVO.Payload.Product.SwatchImage) productItem.getRelatedItems().get(i));
        }

    }

    /**
     * Returns false only when the active dimension named by getBOPUSMyStoreDimensionName() has
     * exactly one non-null value whose current dimension id matches the store-ship id, the online
     * id, or the bopus id while exactly one store is active (all compared ignoring case). Every
     * other case returns true, including a null matrix state, null dimensions or no matching
     * dimension.
     */
    private boolean shouldHideFulfillment(ProductMatrixState matrixState) {
        boolean hide = false;
        List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue> fulfillmentDimensionValues = null;
        if (matrixState != null && matrixState.getActiveDimensions() != null) {
            // Stops at the first dimension whose name matches exactly.
            for (ProductMatrixVO.Payload.ActiveDimension activeDimension : (List<ProductMatrixVO.Payload.ActiveDimension>) matrixState.getActiveDimensions() ) {
                if (activeDimension.getName().equals(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName())) {
                    fulfillmentDimensionValues = activeDimension.getActiveDimensionValues();
                    break;
                }
            }
            // The conditions short-circuit left to right, so get(0) is reached only once the list
            // is known to hold exactly one element.
            hide = (fulfillmentDimensionValues == null
                    || !((fulfillmentDimensionValues.size()) == 1) || (fulfillmentDimensionValues.get(0) == null)
                    || (!MelvivexPhoneApplication.getInstance().getAppUtils().getDimensionConfig().getStoreShipCurrentDimensionId().
                    equalsIgnoreCase(fulfillmentDimensionValues.get(0).getCurrentDimensionId()) &&
                    !MelvivexPhoneApplication.getInstance().getAppUtils().getDimensionConfig().getOnlineCurrentDimensionId().
                            equalsIgnoreCase(fulfillmentDimensionValues.get(0).getCurrentDimensionId()) &&
                    !(MelvivexPhoneApplication.getInstance().getAppUtils().getDimensionConfig().getBopusCurrentDimensionId()
                            .equalsIgnoreCase(fulfillmentDimensionValues.get(0).getCurrentDimensionId())
                            && matrixState.getActiveStores() != null
                            && 1 == matrixState.getActiveStores().size()))
            );
        } else {
            hide = true;
        }
        return hide;
    }

    /**
     * Draws the pickup badge only when the map is non-null and the flag argument is true;
     * otherwise the bottom area is hidden and fulfillmentBadgeShown is cleared, and
     * showBottomBadges later reads that field and makes the area visible again.
     */
    private void showFulfillmentBadge(Map<String, String> buyOnlinePickUpMap, boolean hideFulfillmentBadge) {
        if (bottomBadgeArea == null) {
            return;
        }
        // Clearing first means showBottomBadges starts from either this badge alone or an empty
        // area.
        bottomBadgeArea.removeAllViews();
        bottomBadgeArea.setVisibility(View.VISIBLE);
        if (buyOnlinePickUpMap != null && hideFulfillmentBadge) {
            View badgeLayout = LayoutInflater.from(bottomBadgeArea.getContext()).inflate(R.layout.product_row_fulfillment_badge_item, null);
            TextView storeNameTextView = badgeLayout.findViewById(R.id.id_pmp_product_store_name);
            TextView pickUpTextView = badgeLayout.findViewById(R.id.id_pmp_product_pickup_label);
            ImageView storeIcon =  badgeLayout.findViewById(R.id.id_pmp_product_store_icon);
            fulfillmentBadgeShown = true;
            // Map keys: pickUpText holds HTML rendered through Html.fromHtml; isMyStore goes
            // through Boolean.parseBoolean, so any value other than a case-insensitive "true"
            // picks the plain store icon; storeName is optional.
            if ((buyOnlinePickUpMap.containsKey("pickUpText"))) {
                pickUpTextView.setVisibility(View.VISIBLE);
                pickUpTextView.setText(Html.fromHtml(buyOnlinePickUpMap.get("pickUpText")));
            } else {
                pickUpTextView.setVisibility(View.GONE);
            }

            if (buyOnlinePickUpMap.containsKey("isMyStore")) {
                storeNameTextView.setVisibility(View.VISIBLE);
                storeIcon.setVisibility(View.VISIBLE);
                boolean isMyStore = Boolean.parseBoolean(buyOnlinePickUpMap.get("isMyStore"));
                if (isMyStore) {
                    storeIcon.setImageResource(R.drawable.ic_my_store);
                } else {
                    storeIcon.setImageResource(R.drawable.ic_store);
                }
                // An empty store name leaves whatever text the inflated layout already has.
                if (!TextUtils.isEmpty(buyOnlinePickUpMap.get("storeName"))) {
                    storeNameTextView.setText(UtilityMethods.formatStoreName(buyOnlinePickUpMap.get("storeName")));
                }
            } else {
                storeNameTextView.setVisibility(View.GONE);
                storeIcon.setVisibility(View.GONE);
            }

            bottomBadgeArea.addView(badgeLayout);
        } else {
            bottomBadgeArea.setVisibility(View.GONE);
            fulfillmentBadgeShown = false;
        }
    }


    /**
     * Renders the coupon price into priceText and the secondary line into originalPriceText. From
     * bindPriceSection the arguments are, in order, offer code name, code label, effective price
     * value, code value and effective price label. Example: getFirstName "12,50", empty
     * getLastName and mFirstName "SAVE10" build "$" plus formatPrice(12.5) plus " with code
     * SAVE10"; the whole text is semibold, "with code" regular, and everything from "with" onward
     * at 0.7 size.
     */
    private void bindCouponPrice(CurrentPriceDetails currentPriceDetails, String mFirstName, String mZipCode, String mLastName, String mPhone, String variantPrice, boolean isRedeemable) {
        // ResourcesCompat.getFont can return null, so each span that uses a font is guarded.
        Typeface semibold = ResourcesCompat.getFont(MelvivexPhoneApplication.getContext(), R.font.inter_semibold);
        Typeface regular = ResourcesCompat.getFont(MelvivexPhoneApplication.getContext(), R.font.inter_regular);

        // The region value "Only Show Offers" replaces the price with the save-more string in
        // small semibold text.
        if ("Only Show Offers".equals(currentPriceDetails.getRegion())){
            String savemorewithEnrn = MelvivexPhoneApplication.getContext().getString(R.string.pmp_save_more_with_coupon);

            Spannable spanSaveText = new SpannableString(savemorewithEnrn);
            if (semibold != null) {
                spanSaveText.setSpan(new TypefaceSpan(semibold), 0, savemorewithEnrn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spanSaveText.setSpan(new RelativeSizeSpan(0.7f), 0, savemorewithEnrn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setText(spanSaveText);

        } else {
            StringBuilder sb = new StringBuilder("$");
            // Commas become dots before parsing, so "12,50" reads as 12.5; a non-numeric value
            // makes Double.valueOf throw NumberFormatException.
            sb.append(UtilityMethods.formatPrice(Double.valueOf(currentPriceDetails.getFirstName().replace(",", "."))));
            String rangeEnd = currentPriceDetails.getLastName();
            if (!TextUtils.isEmpty(rangeEnd)) {
                sb.append(" - ").append(UtilityMethods.formatPrice(Double.valueOf(rangeEnd.replace(",", "."))));
            }

            // Code text that already contains "with", such as a "with coupon(s)" phrase, is
            // appended unchanged; any other code gets " with code " in front.
            if (!mFirstName.contains("with")) {
                sb.append(" ").append("with code").append(" ");
            }

            sb.append(mFirstName);
            Spannable spanPriceText = new SpannableString(sb);

            if (currentPriceDetails.getFirstName() != null) {

                if (semibold != null) {
                    spanPriceText.setSpan(new TypefaceSpan(semibold), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (regular != null) {
                    if (sb.toString().contains("with")) {
                        if (sb.toString().contains("with code")) {
                            // indexOf finds the first occurrence; 9 and 14 are the lengths of
                            // "with code" and "with coupon(s)".
                            spanPriceText.setSpan(new TypefaceSpan(regular), sb.toString().indexOf("with code"), sb.toString().indexOf("with code") + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (sb.toString().contains("with coupon(s)")) {
                            spanPriceText.setSpan(new TypefaceSpan(regular), sb.toString().indexOf("with coupon(s)"), sb.toString().indexOf("with coupon(s)") + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        spanPriceText.setSpan(new RelativeSizeSpan(0.7f), sb.toString().indexOf("with"), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            priceText.setText(spanPriceText);
        }
        priceText.setVisibility(View.VISIBLE);
        // The coupon layout uses only priceText and the secondary line, so the clearance price and
        // its label are hidden.
        clearancePriceText.setVisibility(View.GONE);
        priceLabel.setVisibility(View.GONE);
        StringBuilder originalPriceBuilder = new StringBuilder();
        // With both a label and an effective value, the secondary line is label, space, value,
        // space, then the buildPriceText result, with the first part in accentColor and the rest
        // in the original-price color.
        if (!(TextUtils.isEmpty(mZipCode) || TextUtils.isEmpty(mLastName))) {
            originalPriceBuilder.append(mLastName).append(" ").append(mZipCode).append(" ").append(buildPriceText(mPhone, variantPrice, isRedeemable));
            Spannable originalPriceSpan = new SpannableString(originalPriceBuilder);
            final int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

            // firstLen spans the label, its separating space and the value, which is the
            // accent-colored prefix.
            int firstLen = mLastName.length() + 1 + mZipCode.length();
            int originalPriceStringLength = mPhone != null ? mPhone.length() : 1;

            originalPriceSpan.setSpan(new ForegroundColorSpan(accentColor), 0,
                    firstLen, flag);
            originalPriceSpan.setSpan(new ForegroundColorSpan(MelvivexPhoneApplication.getContext().getResources().getColor(R.color.pmp_original_text)), firstLen, mLastName.length()
                    + mZipCode.length() + originalPriceStringLength, flag);
            originalPriceText.setText(originalPriceSpan);

        } else {
            // Without that prefix the whole line takes a single color through setTextColor instead
            // of spans.
            originalPriceText.setTextColor(MelvivexPhoneApplication.getContext().getResources().getColor(R.color.pmp_original_text));
            originalPriceText.setText(buildPriceText(mPhone, variantPrice, isRedeemable));
        }
        originalPriceText.setVisibility(View.VISIBLE);

        titleText.setVisibility(View.VISIBLE);
        yourPriceOffersText.setVisibility(View.GONE);
    }

    /**
     * Shows the savings label and text together when the description is non-empty and hides both
     * otherwise, including when the details are null.
     */
    private void showSavings(CurrentPriceDetails currentPriceDetails) {
        if(currentPriceDetails != null && !TextUtils.isEmpty(currentPriceDetails.getDescription())) {
            savingsLabel.setVisibility(View.VISIBLE);
            savingsText.setVisibility(View.VISIBLE);
            savingsText.setText(currentPriceDetails.getDescription());
        } else {
            savingsLabel.setVisibility(View.GONE);
            savingsText.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three layouts in priority order: a non-empty offerCodeName goes to
     * bindCouponPrice; otherwise a non-empty prodPropSuccessMsg replaces the price with that
     * message; otherwise an effective price or prodPropErrText fills the clearance text, and with
     * neither of those the effective price label is shown as a plain price.
     */
    private void bindPriceSection(CurrentPriceDetails currentPriceDetails, boolean isRedeemable) {
        String offerCodeName = currentPriceDetails.getState();
        String offerCodeLabel = currentPriceDetails.getCountry();
        String offerCodeValue = currentPriceDetails.getAddress2();
        String prodPropErrText = currentPriceDetails.getMessage();
        String prodPropSuccessMsg = currentPriceDetails.getUrl();
        String offerEffectivePriceValue = currentPriceDetails.getTitle();
        String offerEffectivePriceLabel = currentPriceDetails.getEmail();

        if (!TextUtils.isEmpty(offerCodeName)) {
            bindCouponPrice(currentPriceDetails, offerCodeName, offerCodeLabel, offerEffectivePriceValue, offerCodeValue, offerEffectivePriceLabel, isRedeemable);
            return;
        }

        // This path keeps only the message and the secondary price line visible.
        if (!TextUtils.isEmpty(prodPropSuccessMsg)) {
            suppressedPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setVisibility(View.VISIBLE);
            suppressedPriceText.setText(prodPropSuccessMsg);
            originalPriceText.setText(buildPriceText(offerCodeValue, offerEffectivePriceLabel, isRedeemable));

            priceText.setVisibility(View.GONE);
            priceLabel.setVisibility(View.GONE);
            clearancePriceText.setVisibility(View.GONE);
            yourPriceOffersText.setVisibility(View.GONE);
            return;
        }

        // Hidden up front so the branches below start from a hidden offers line.
        yourPriceOffersText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(offerEffectivePriceValue) || !TextUtils.isEmpty(prodPropErrText)) {

            clearancePriceText.setVisibility(View.VISIBLE);

            // With both values present they are joined through the double_value_formatter_with_or
            // string; with only the effective price it stands alone, and with only prodPropErrText
            // that text is used unchanged.
            if (!TextUtils.isEmpty(offerEffectivePriceValue))
                if (!TextUtils.isEmpty(prodPropErrText))
                    prodPropErrText = String.format(MelvivexPhoneApplication.getInstance().getString(R.string.double_value_formatter_with_or), offerEffectivePriceValue, prodPropErrText);
                else
                    prodPropErrText = offerEffectivePriceValue;

            clearancePriceText.setText(prodPropErrText);

            // Label and clearance text both turn accent only when a label exists, the offer is not
            // redeemable and isSuccess() is false; a redeemable offer with a label colors only the
            // clearance text; otherwise both use darkTextColor. Colors are set on every path so a
            // reused holder does not keep the previous color.
            if(!TextUtils.isEmpty(offerCodeLabel) && !isRedeemable && !currentPriceDetails.isSuccess()) {
                priceLabel.setVisibility(View.VISIBLE);
                priceLabel.setText(offerCodeLabel);
                priceLabel.setTextColor(accentColor);
                clearancePriceText.setTextColor(accentColor);
            } else {
                priceLabel.setVisibility(View.GONE);
                priceLabel.setText(null);
                priceLabel.setTextColor(darkTextColor);
                if (!TextUtils.isEmpty(offerCodeLabel) && isRedeemable)
                    clearancePriceText.setTextColor(accentColor);
                else
                    clearancePriceText.setTextColor(darkTextColor);
            }

            originalPriceText.setText(buildPriceText(offerCodeValue, offerEffectivePriceLabel, isRedeemable));
            originalPriceText.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(currentPriceDetails.getState())) {

                String addOfferTxt = MelvivexPhoneApplication.getInstance().getString(R.string.save_more_with_code) + " " + currentPriceDetails.getState();
                StringBuilder offerSave = new StringBuilder(addOfferTxt);
                Spannable bold_span = new SpannableString(offerSave);
                bold_span.setSpan(new StyleSpan(Typeface.BOLD), offerSave.indexOf(currentPriceDetails.getState()), offerSave.indexOf(currentPriceDetails.getState()) + currentPriceDetails.getState().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                yourPriceOffersText.setText(bold_span);
                yourPriceOffersText.setVisibility(View.VISIBLE);
            }

            // priceText and the suppressed text are hidden so only the clearance layout remains.
            priceText.setVisibility(View.GONE);
            suppressedPriceText.setVisibility(View.GONE);

        } else {
            if (TextUtils.isEmpty(offerEffectivePriceValue)) {
                // No effective or clearance price: show the plain price only
                clearancePriceText.setVisibility(View.VISIBLE);
                clearancePriceText.setText(offerEffectivePriceLabel);
                // The code value appears as a label beside the plain price only when the offer is
                // not redeemable.
                if (!TextUtils.isEmpty(offerCodeValue) && !isRedeemable) {
                    priceLabel.setVisibility(View.VISIBLE);
                    priceLabel.setText(offerCodeValue);
                } else {
                    priceLabel.setVisibility(View.GONE);
                }
                clearancePriceText.setTextColor(darkTextColor);
                priceLabel.setTextColor(darkTextColor);
                priceText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
                suppressedPriceText.setVisibility(View.GONE);
                yourPriceOffersText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns "" when the effective price is empty, the effective price alone when the original is
     * empty or the offer is restricted, and otherwise both through double_value_formatter with the
     * effective price first. Callers pass isRedeemable as isRestrictedOffer. Example: original
     * "$20", effective "$15", false formats "$15" then "$20".
     */
    private String buildPriceText(String originalPrice,
                                  String effectivePrice, boolean isRestrictedOffer) {

        if (TextUtils.isEmpty(effectivePrice))
            return "";
        else if (!TextUtils.isEmpty(originalPrice) && !isRestrictedOffer)
            return String.format(MelvivexPhoneApplication.getInstance().getString(R.string.double_value_formatter), effectivePrice, originalPrice);
        else
            return effectivePrice;
    }

    /**
     * Tags the view with the badge URL, then enqueues an asynchronous Coil request that draws the
     * image into the view.
     */
    private void loadBadgeImage(ImageView badgeImageView, ValueAddedBadgeItem badge) {
        badgeImageView.setTag(badge.getBadgeUrl());

        // URLs containing this marker also get a fixed 100 by 50 size with a 10 top margin, in raw
        // pixels rather than dp, as FrameLayout parameters, plus a background drawable.
        if (badge.getBadgeUrl().contains("sephora_new")) {
            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(100,50);
            parms.setMargins(0,10,0,0);
            badgeImageView.setLayoutParams(parms);
            badgeImageView.setBackground(MelvivexPhoneApplication.getContext().getResources().getDrawable(R.drawable.new_badge));

        }

        ImageLoader imageLoader = Coil.imageLoader(MelvivexPhoneApplication.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(MelvivexPhoneApplication.getContext())
                .data(badge.getBadgeUrl())
                .target(badgeImageView);
        imageLoader.enqueue(builder.build());

        // With no accessibility text the view's earlier content description is left unchanged.
        if (!TextUtils.isEmpty(badge.getValueAddedAccessibilityText())) {
            badgeImageView.setContentDescription(badge.getValueAddedAccessibilityText());
        }

    }

    /**
     * Builds one bordered rounded swatch, swatchSize pixels square with swatchMargin on its right;
     * a null image or empty URL returns before the view is added, so that entry takes up no space.
     */
    private void addSwatch(ProductMatrixVO.Payload.Product.SwatchImage image) {
        Context context = MelvivexPhoneApplication.getContext();
        RoundedImageView swatchImage = new RoundedImageView(context);
        swatchImage.setBorderColor(ContextCompat.getColor(context, R.color.color_cccccc));
        swatchImage.setBorderWidth(1);
        LinearLayout.LayoutParams swatchLayout = new LinearLayout.LayoutParams(swatchSize, swatchSize);
        swatchLayout.setMargins(0, 0, swatchMargin, 0);

        swatchImage.setLayoutParams(swatchLayout);
        if (image == null || TextUtils.isEmpty(image.getURL()))
            return;

        ImageLoader loader = Coil.imageLoader(context);
        // The placeholder drawable shows until Coil finishes loading the swatch URL.
        ImageRequest.Builder builder = new ImageRequest.Builder(context)
                .data(image.getURL())
                .placeholder(ContextCompat.getDrawable(context, R.drawable.pmp_swatch_placeholder))
                .target(swatchImage);
        loader.enqueue(builder.build());

        swatchContainer.addView(swatchImage);
    }

    /**
     * Savings are updated first on every path. With details present but both getZipCode() and
     * getPhone() empty, the clearance and secondary prices are hidden and nothing else changes;
     * otherwise bindPriceSection decides. Null details hide the clearance, secondary and
     * suppressed prices and the label.
     */
    private void bindPrice(OfferItem2 offerItem) {
        CurrentPriceDetails currentPriceDetails = offerItem.getOfferSource();
        showSavings(currentPriceDetails);
        if (currentPriceDetails != null) {
            if (TextUtils.isEmpty(currentPriceDetails.getZipCode()) && TextUtils.isEmpty(currentPriceDetails.getPhone())) {
                clearancePriceText.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
                return;
            }
            bindPriceSection(currentPriceDetails, offerItem.isRedeemable());
            return;
        }

        clearancePriceText.setVisibility(View.GONE);
        originalPriceText.setVisibility(View.GONE);
        suppressedPriceText.setVisibility(View.GONE);
        priceLabel.setVisibility(View.GONE);
    }

    /**
     * Sets width and height to the same value, so the image is square; it relies on itemImage
     * having been bound by super.bindViews.
     */
    private void setImageSize(int size) {
        ViewGroup.LayoutParams lp = itemImage.getLayoutParams();
        lp.width = size;
        lp.height = size;
        itemImage.setLayoutParams(lp);
    }

    /**
     * Clears the top area and, when the attributes map has key 0, shows the first badge of that
     * list; without the key the area stays empty.
     */
    private void showTopBadges(PMPProductDisplayData productData) {
        if (topBadgeArea == null) {
            return;
        }
        topBadgeArea.removeAllViews();

        Integer badgeKey = 0;
        if (productData.getAttributes() != null && productData.getAttributes().containsKey(badgeKey)) {
            ValueAddedBadgeItem badge = productData.getAttributes().get(badgeKey).get(0);

            View badgeLayout = LayoutInflater.from(topBadgeArea.getContext()).inflate(R.layout.product_row_va_badge_item, null);
            ImageView badgeViewVA = badgeLayout.findViewById(R.id.imv_vab_item);

            if (null != badgeViewVA) {
                loadBadgeImage(badgeViewVA, badge);
                topBadgeArea.addView(badgeLayout);
            }
        }
    }

    /**
     * A non-empty offer label fills offersText inside gwpContainer; an empty label hides the
     * container.
     */
    private void showGwp(PMPProductDisplayData productData) {
        String gwpText = productData.getOfferLabel();
        if (!TextUtils.isEmpty(gwpText)) {
            gwpContainer.setVisibility(View.VISIBLE);
            offersText.setText(gwpText);
        } else {
            gwpContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Ratings appear only for in-stock products when ratingBar exists; otherwise the layout is
     * hidden. Ratings step in half stars. The count text and the spoken description with rating,
     * star count and quantity are used only when quantity is above 0; otherwise the description is
     * the no-rating string.
     */
    private void showRating(PMPProductDisplayData productData) {
        if (ratingLayout == null)
            return;

        if (productData.getInStock() && ratingBar != null) {
            ratingLayout.setVisibility(View.VISIBLE);
            ratingBar.setStepSize(.5f);
            ratingBar.setRating(productData.getRating());
            String contentDescription = ratingLayout.getContext().getResources().getString(R.string.user_product_rating_none);
            if (productData.getQuantity() > 0) {
                ratingCountText.setText(MelvivexPhoneApplication.getContext().getString(R.string.label_braces_formatter, String.valueOf(productData.getQuantity())));
                ratingCountText.setVisibility(View.VISIBLE);
                contentDescription = String.format(ratingLayout.getContext().getResources().getString(R.string.user_product_rating), ratingBar.getRating(), ratingBar.getNumStars(), productData.getQuantity());
            } else {
                ratingCountText.setVisibility(View.GONE);
            }
            ratingLayout.setContentDescription(contentDescription);
        } else {
            ratingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds value-added badges after showFulfillmentBadge has run: while a fulfillment badge is
     * showing the area is not cleared, so that badge stays. Key 1 gives at most one badge,
     * inserted at index 0 so it comes first; key 3 gives further badges up to the remaining room.
     */
    private void showBottomBadges(PMPProductDisplayData productData) {
        if (bottomBadgeArea == null) {
            return;
        }

        if (!fulfillmentBadgeShown) {
            bottomBadgeArea.removeAllViews();
        }

        bottomBadgeArea.setVisibility(View.VISIBLE);
        Integer badgeKey = 1;
        boolean showSingle = productData.getAttributes() != null
                && productData.getAttributes().containsKey(badgeKey) && productData.getAttributes().get(badgeKey).size() > 0;
        // badgeCount below works out as: single and fulfillment 0, single only 1, fulfillment only
        // 1, neither 2.
        boolean showMulti = false;
        // Room left for multi badges next to the single and fulfillment badges
        int badgeCount = showSingle ? (fulfillmentBadgeShown ? 0 : 1) : (fulfillmentBadgeShown ? 1 : 2);
        if (productData.getAttributes() != null) {
            badgeKey = 3;
            showMulti = productData.getAttributes().containsKey(badgeKey) && productData.getAttributes().get(badgeKey).size() > 0;
        }

        // The single badge, if available, is drawn first.
        if (showSingle) {
            // badgeKey is reset to 1 inline because it was changed to 3 just above.
            ValueAddedBadgeItem badge = productData.getAttributes().get(badgeKey = 1).get(0);

            View badgeLayout = LayoutInflater.from(bottomBadgeArea.getContext()).inflate(R.layout.product_row_va_badge_item, null);
            ImageView badgeViewVA = badgeLayout.findViewById(R.id.imv_vab_item);

            if (null != badgeViewVA) {
                loadBadgeImage(badgeViewVA, badge);

                bottomBadgeArea.addView(badgeLayout, 0);
            }
        }

        if (showMulti) {
            List<ValueAddedBadgeItem> vaBadgesList = productData.getAttributes().get(badgeKey = 3);

            // A key-3 list holding at least badgeCount items adds its first badgeCount; a shorter
            // list adds only its first item. Example: with badgeCount 2, three items add two,
            // while one item (1 < 2) adds that one; with badgeCount 0 the loop adds none.
            if (vaBadgesList.size() >= badgeCount) {
                for (int i = 0; i < badgeCount; i++) {
                    ValueAddedBadgeItem badge = vaBadgesList.get(i);

                    View badgeLayout = LayoutInflater.from(bottomBadgeArea.getContext()).inflate(R.layout.product_row_va_badge_item, null);
                    ImageView badgeViewVA = badgeLayout.findViewById(R.id.imv_vab_item);

                    if (null != badgeViewVA) {
                        loadBadgeImage(badgeViewVA, badge);

                        bottomBadgeArea.addView(badgeLayout);
                    }
                }
            } else {
                ValueAddedBadgeItem badge = vaBadgesList.get(0);
                View badgeLayout = LayoutInflater.from(bottomBadgeArea.getContext()).inflate(R.layout.product_row_va_badge_item, null);
                ImageView badgeViewVA = badgeLayout.findViewById(R.id.imv_vab_item);
                if (null != badgeViewVA) {
                    loadBadgeImage(badgeViewVA, badge);

                    bottomBadgeArea.addView(badgeLayout);
                }
            }
        }
    }

    @Override
    protected void bindViews(View rootLayout) {
        // The parent binds first because its views, such as offersText and itemImage, are used
        // below.
        super.bindViews(rootLayout);
        loaderImage = rootLayout.findViewById(R.id.id_loaderImage);
        swatchContainer = rootLayout.findViewById(R.id.id_swatchLayout);
        swatchParent = rootLayout.findViewById(R.id.id_pmp_swatch_parent);
        colorCountText = rootLayout.findViewById(R.id.id_txt_color_count);
        // Offer text shrinks from 12sp down to 8sp in 1sp steps to fit its bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(offersText, 8, 12, 1, TypedValue.COMPLEX_UNIT_SP);
        suppressedPriceText = rootLayout.findViewById(R.id.id_product_item_suppressed_price);
        priceLabel = rootLayout.findViewById(R.id.id_product_item_price_label);
        topBadgeArea = rootLayout.findViewById(R.id.view_badge_area_top);
        bottomBadgeArea = rootLayout.findViewById(R.id.view_badge_area_bottom);
        gwpContainer = rootLayout.findViewById(R.id.id_pmp_item_gwp_parent);
        savingsLabel = rootLayout.findViewById(R.id.id_product_instant_savings_label);
        savingsText = rootLayout.findViewById(R.id.id_product_instant_savings_text);
        setImageSize(imageSize);
    }

    /**
     * Reports the tap to the listener when one is set, then opens the detail sheet; the view's
     * context is cast to FragmentActivity, and launchDetail further needs it to be a HomeActivity.
     */
    @Override
    public void onClick(View v) {
        if (launchListener != null) {
            launchListener.onPMPProductItemClick((PMPProductDisplayData) productItem);
        }

        launchDetail(false, (FragmentActivity) v.getContext());
    }

    /**
     * Fills an intent with detail-screen extras and hands it to HomeActivity.openPdpBottomSheet;
     * it does nothing without a product or promo code, and the activity must be a HomeActivity
     * because it is cast to one.
     */
    public void launchDetail(boolean isRedirected, FragmentActivity activity) {
        if (productItem == null
                || productItem.getPromoCode() == null)
            return;


        Intent productPgIntent = new Intent();
        productPgIntent.putExtra("key_user_preferred_fulfillment", preferredFulfillment);
        // A product with getShowStoreInfo() true and a loaded config gets the sponsored extra;
        // before that, a click event is sent only when a click tracker is present, carrying the
        // parent SKU when the product ad has one.
        if (productItem instanceof PMPProductDisplayData && ((PMPProductDisplayData)productItem).getShowStoreInfo()
                && MelvivexPhoneApplication.getConfig() != null) {
            ClientEventListener clientEventListener = new ClientEventListener();
            if (productItem != null
                    && ((PMPProductDisplayData)productItem).getSponsoredData() != null
                    && !TextUtils.isEmpty(((PMPProductDisplayData)productItem).getSponsoredData().getClickTracker())) {
                String parentSku = null;
                if (((PMPProductDisplayData)productItem).getProductAd() != null
                        && ((PMPProductDisplayData)productItem).getProductAd().getParentSKU() != null) {
                    parentSku =  ((PMPProductDisplayData)productItem).getProductAd().getParentSKU();
                }

                ClientEventRequest request = AdEventHelper.buildClientEventRequest(EventType.CLICK, SlotDescriptor.AdLocation.GRID, productItem.getPromoCode(), parentSku, ((PMPProductDisplayData)productItem).getSponsoredData().getClickTracker(), AdSpace.PMP, PromotionType.SPONSORED, Collections.emptyList());
                clientEventListener.sendClientEvent(request);
            }
            productPgIntent.putExtra("EXTRA_KEY_IS_SPONSORED_PRODUCT", true);
        }

        // The promo code serves as the product number; values starting with "c" get the
        // CollectionProducts section extras.
        String productNo = productItem.getPromoCode();
        productPgIntent.putExtra("key_category_id", productNo);
        if (!TextUtils.isEmpty(productNo)) {
            productPgIntent.setClass(activity, HomeActivity.class);
            if (productNo.startsWith("c")) {
                productPgIntent.putExtra("SiteSection", siteSection);
                productPgIntent.putExtra("SubSection", "CollectionProducts");
                productPgIntent.putExtra("SubSectionLevel2", "CollectionProducts");
            } else {
                productPgIntent.putExtra("SiteSection", siteSection);
            }
            productPgIntent.putExtra("key_category_id", productNo);
            // Position is sent one-based as a string, so position 0 becomes "1".
            productPgIntent.putExtra("key_product_location", Integer.toString(productItem.getPosition() + 1));
        }

        productPgIntent.putExtra("NEAREST_STORE_NUM", nearestStoreNum);
        if (inStore) {
            productPgIntent.putExtra("from", "ProductDetailInStoreActivity");
        }
        String classubID = ((PMPProductDisplayData)productItem).getImageUrl();
        // key_offer_type is set only for the exact value "BUY".
        if (!TextUtils.isEmpty(classubID) && classubID.equals("BUY")) {
            productPgIntent.putExtra("key_offer_type", classubID);
        }
        productPgIntent.putExtra("extra_bopus_active_store", ((PMPProductDisplayData)productItem).getStore());
        // The search term from the launching activity's extras is carried over when those extras
        // exist.
        if (activity.getIntent().getExtras() != null) {
            productPgIntent.putExtra("search_key", activity.getIntent().getExtras().getString("search_key"));
        }
        productPgIntent.putExtra("EXTRA_KEY_IS_REDIRECTED", isRedirected);
        productPgIntent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", productItem.getDescription());
        productPgIntent.putExtra("EXTRA_KEY_PRODUCT_TITLE", productItem.getTitle());
        ((HomeActivity)activity).openPdpBottomSheet(productPgIntent);
    }

    /**
     * Puts the tile into a loading state that bindDisplayData reverses: networkLayout becomes
     * INVISIBLE and keeps its space, the image gets the empty white drawable, and the loader is
     * shown.
     */
    public void showPlaceholder() {
        if (networkLayout != null)
            networkLayout.setVisibility(View.INVISIBLE);
        // Set empty background until product loads.
        if (itemImage != null) {
            ImageLoader imageLoader = Coil.imageLoader(MelvivexPhoneApplication.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(MelvivexPhoneApplication.getContext())
                    .data(R.drawable.shape_empty_white_bg)
                    .target(itemImage);
            imageLoader.enqueue(builder.build());
        }
        loaderImage.setVisibility(View.VISIBLE);
    }

    /**
     * Steps run in a fixed order: the fulfillment badge before the bottom badges, which read
     * fulfillmentBadgeShown, and the logo badge after the top badges, which it replaces. The
     * offerItems argument is not read here.
     */
    public void bindDisplayData(PMPProductDisplayData productItem, List offerItems, ProductMatrixState matrixState) {
        super.bindProduct(productItem);
        if (networkLayout != null)
            networkLayout.setVisibility(View.VISIBLE);
        loaderImage.setVisibility(View.GONE);

        showRating(productItem);
        showGwp(productItem);
        bindPrice(productItem);
        // The pickup badge is drawn when shouldHideFulfillment returns true; a null matrixState
        // short-circuits to false, so no badge is drawn.
        showFulfillmentBadge(productItem.buildPickUpMap(), matrixState != null && shouldHideFulfillment(matrixState));
        showTopBadges(productItem);
        showBottomBadges(productItem);

        if (this.productItem.isEnabled()) {
            showSephoraBadge();
        }

        // Swatches are refreshed only when the swatch feature is enabled; otherwise the swatch
        // views keep their previous state.
        if (MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeaturePMPSwatchEnabled())
            showSwatches(productItem);


        // With this feature flag on, visibility first follows getShowStoreInfo(); the block below
        // may set it again.
        if (MelvivexPhoneApplication.getConfig().isFeatureCriteoEnabled()) {
            setSponsoredVisible(productItem.getShowStoreInfo());
        }
        // Each call with a non-empty impression tracker forces the sponsored label visible and
        // sends one impression event, using the ad space derived from siteSection and
        // PromotionType.PRODUCT.
        if (productItem.getShowStoreInfo() && productItem.getSponsoredData() != null) {

            if (!TextUtils.isEmpty(productItem.getSponsoredData().getImpressionTracker())) {
                setSponsoredVisible(true);
                AdSpace adSpace = AdEventHelper.toAdSpace(siteSection);
                String parentSku = null;
                if (((PMPProductDisplayData)this.productItem).getProductAd() != null
                        && ((PMPProductDisplayData)this.productItem).getProductAd().getParentSKU() != null) {
                    parentSku =  ((PMPProductDisplayData)this.productItem).getProductAd().getParentSKU();
                }
                ClientEventRequest request = AdEventHelper.buildClientEventRequest(EventType.IMPRESSION, SlotDescriptor.AdLocation.GRID, this.productItem.getPromoCode(), parentSku, productItem.getSponsoredData().getImpressionTracker(), adSpace, PromotionType.PRODUCT, Collections.emptyList());
                ClientEventListener clientEventListener = new ClientEventListener();
                clientEventListener.sendClientEvent(request);
            }

        } else {
            setSponsoredVisible(productItem.getShowStoreInfo());
        }
    }
}
