/*
 * Builds the "your price" part of a product details screen: the offer rows, the price headline,
 * sale and regular price text, and the Melvivex Cash earn and redemption details. showYourPrice is
 * the entry point. It chooses product-level or SKU-level price data, and loadPrice turns that data
 * into a YourPriceModel. updateWalletState then compares the offers' promo codes with the wallet
 * offer codes stored in preferences. Last, updateView lets fillEarnDetails attach a cash model
 * before YourPriceView renders the result. The fields yourPriceModel, walletApplied and
 * walletPromoCodes are shared state, rewritten on every showYourPrice call and read by the public
 * getters and buildTrackingCode.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.MemberUtil;
import com.melvivex.mcommerce.opal.framework.view.fragment.MelvivexCashDetailsFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.YourPriceDetailsFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.resolver.ProductDetailsCommandResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.MelvivexCashModel;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.YourPriceModel;
import com.melvivex.mcommerce.opal.framework.vo.OfferViewItem;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;
import com.melvivex.mcommerce.opal.shared.partnership.PartnershipRules;
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace;
import com.melvivex.mcommerce.opal.wallet.util.DateUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class YourPriceHelper {
    /**
     * Set only by updateWalletState, when at least one SUPC offer code is in the segment wallet
     * list; fillEarnDetails and buildTrackingCode read it afterwards.
     */
    private boolean walletApplied;
    /**
     * Created once by ensureViewHelper in the constructor and reused for every render.
     */
    @Nullable
    private YourPriceView view;
    /**
     * Caches one model per SKU id, so switching back to a SKU that was already shown reuses its
     * model without rebuilding offers; product-level models are never stored here.
     */
    @NonNull
    private Map<String, YourPriceModel> modelsBySku = new HashMap<>();
    /**
     * Keyed by the selected SKU object's price index, not by SKU id.
     */
    private SparseArray<ProductPriceVO.SkuPrice> skuPrices = new SparseArray<>();
    /**
     * Promo codes from the current offers that are not in the segment wallet list; replaced with a
     * new set on every updateWalletState call.
     */
    private Set<String> walletPromoCodes;
    private View rootView;
    private ProductDetailVO.Payload.Product product;
    private FragmentActivity activity;
    private String skuId;
    private YourPriceModel yourPriceModel;
    private ProductDetailsCommandResolver skuSelection;
    /**
     * Captured once in the constructor, so a membership change while this helper lives is not
     * seen.
     */
    private boolean kcMember;
    private ProductMelvivexCashVO melvivexCash;
    /**
     * Server message format string; buildKcEarnedText fills the earned amount into it.
     */
    private final String pdpMelvivexCashStart;
    private final String pdpKcOnThisItem;

    /**
     * return the your price of the selected sku
     */
    @Nullable
    private ProductPriceVO.YpDisplayablePrice getSkuYpPrice() {
        // Returns null unless the product has SKUs, a SKU id is selected and the resolver has a
        // SKU object whose price index has an entry in skuPrices.
        ProductPriceVO.YpDisplayablePrice ypDisplayablePrice = null;
        if (product.getSKUS() != null && !TextUtils.isEmpty(skuId) && skuSelection.getSkuObject() != null) {
            if (skuPrices.get(skuSelection.getSkuObject().getPriceIndex()) != null) {
                ProductPriceVO.SkuPrice skuPrice = skuPrices.get(skuSelection.getSkuObject().getPriceIndex());
                ypDisplayablePrice = skuPrice.getYpDisplayablePrice();

            }
        }
        return ypDisplayablePrice;
    }

    /**
     * Stores the screen references, builds the view helper and reads the membership flag and two
     * server message strings once, so later changes to any of them are not seen by this instance.
     */
    public YourPriceHelper(@NonNull FragmentActivity activity, ProductDetailVO.Payload.Product product, View rootView,
                           ProductDetailsCommandResolver skuSelection, SparseArray<ProductPriceVO.SkuPrice> skuPrice) {
        this.rootView = rootView;
        this.product = product;
        this.activity = activity;
        this.skuSelection = skuSelection;
        this.skuPrices = skuPrice;
        // Must run after rootView and activity are assigned, because YourPriceView is built from
        // them.
        ensureViewHelper();
        this.kcMember = MemberUtil.isMember();
        ServerMessagesVO.getProperties().getLearnMore();
        pdpMelvivexCashStart = ServerMessagesVO.getProperties().getPdpMelvivexCashPilotStartString();
        pdpKcOnThisItem = ServerMessagesVO.getProperties().getPdpKcOnThisItem();
    }

    /**
     * initialize view helper object
     */
    private void ensureViewHelper() {
        if (view == null) {
            view = new YourPriceView(rootView, activity);
        }
    }

    /**
     * initialize yourPrice model to default values
     */
    private void resetModel() {
        this.yourPriceModel = new YourPriceModel();
    }

    /**
     * This method is used to format the YdPrice based on their respective logic
     */
    @Nullable
    private SpannableStringBuilder buildYourPriceText(@NonNull String text) {
        // Returns null for empty text or when no model exists; callers then store null as the
        // detail text.
        SpannableStringBuilder ssBuilder = null;
        if (yourPriceModel != null && !TextUtils.isEmpty(text)) {
            // Sale path: the text is kept unstyled and the product's sale price string replaces
            // the sale price view's text, with the sale label hidden.
            if (yourPriceModel.isSalePrice()) {
                ssBuilder = new SpannableStringBuilder(text);
                if (rootView != null && product != null && product.getPrice() != null && product.getPrice().getCurrentDisplayPrice() != null && !TextUtils.isEmpty(product.getPrice().getCurrentDisplayPrice().getSalePriceString())) {

                    TextView itemPriceTxt = rootView.findViewById(R.id.id_productDetails_salePriceTxt);
                    itemPriceTxt.setText(product.getPrice().getCurrentDisplayPrice().getSalePriceString());
                    rootView.findViewById(R.id.id_productDetails_salePriceLbl).setVisibility(View.GONE);
                }
            } else {
                // Non-sale path: the text is colored with the model's color resource and followed
                // by a connector word chosen by hasDateRange.
                SpannableString ssBule = new SpannableString(text);
                ssBuilder = new SpannableStringBuilder();
                if (activity != null) {
                    ssBule.setSpan(new ForegroundColorSpan(ContextCompat.getColor((activity), yourPriceModel.getColorRes())), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssBule.setSpan(new RelativeSizeSpan(2.8f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
                    ssBule.setSpan(new RelativeSizeSpan(1.0f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
                }
                ssBuilder.append(ssBule);
                ssBuilder.append(" ");
                // For example "Sept. 5 - 12." has a dot at index 4 before the dash, so "with" is
                // appended; "Oct. 5 - 12." has its dot at index 3, so "when you use" is appended.
                if (hasDateRange(text)) {
                    ssBuilder.append(activity.getResources().getString(R.string.with));
                } else {
                    ssBuilder.append(activity.getResources().getString(R.string.whenyouuse));
                }
                // Rebuilds the regular price line only when both a sale price string and a sale
                // prefix exist; otherwise the regular price view keeps its text.
                if (rootView != null && product != null && product.getPrice() != null && product.getPrice().getCurrentDisplayPrice() != null && !TextUtils.isEmpty(product.getPrice().getCurrentDisplayPrice().getSalePriceString()) && !TextUtils.isEmpty(product.getPrice().getCurrentDisplayPrice().getSalePrefix())) {

                    TextView itemPriceTxt = rootView.findViewById(R.id.id_productDetails_regularPriceTxt);
                    // Clears any view-wide strikethrough flag so that only the spans added below
                    // strike parts of the text.
                    itemPriceTxt.setPaintFlags(itemPriceTxt.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    String prefixSalePrice = itemPriceTxt.getText().toString();
                    // The layout is sale price, one space, prefix, two spaces, then the old
                    // regular text; the two spaces mark the gap left unstruck.
                    SpannableStringBuilder priceBuilder = new SpannableStringBuilder(product.getPrice().getCurrentDisplayPrice().getSalePriceString() + " " + product.getPrice().getCurrentDisplayPrice().getSalePrefix() + "  " + prefixSalePrice);
                    int initialIndex = priceBuilder.toString().indexOf(prefixSalePrice);

                    // With sale "$40", prefix "Sale" and regular "$60", the text is "$40 Sale
                    // $60", initialIndex is 10, and the spans cover [0,8) and [10,13), leaving
                    // only the two spaces unstruck.
                    priceBuilder.setSpan(new StrikethroughSpan(), 0, (initialIndex - 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceBuilder.setSpan(new StrikethroughSpan(), (initialIndex), priceBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemPriceTxt.setText(priceBuilder);
                }
                // In the non-sale path both sale views are hidden whether or not the regular line
                // was rebuilt.
                rootView.findViewById(R.id.id_productDetails_salePriceTxt).setVisibility(View.GONE);
                rootView.findViewById(R.id.id_productDetails_salePriceLbl).setVisibility(View.GONE);
            }
        }
        return ssBuilder;
    }

    /**
     * This will check if it includes required string
     */
    private boolean hasDateRange(String value) {
        // Only the part before the first dash is checked: it must contain a dot, and the first dot
        // must be after index 3.
        if (!TextUtils.isEmpty(value) && value.contains("-")) {
            String[] valueArr = value.split("-");
            return !TextUtils.isEmpty(valueArr[0]) && valueArr[0].contains(".") && valueArr[0].indexOf(".") > 3;
        }
        return false;
    }

    /**
     * This method is used to return the count of the offers
     */
    private int getOfferCount() {
        // Assumes yourPriceModel is non-null; getOfferItemCount is the null-safe public variant.
        return (yourPriceModel.getOfferItems() != null) ? yourPriceModel.getOfferItems().size() : 0;
    }

    /**
     * This method is used to load the YdPrice based on the data
     */
    private void loadPrice(@Nullable YourPriceToShow yourPriceToShow) {
        // Reads product-level or SKU-level price data as the argument says; null leaves
        // ypDisplayablePrice null, so the model ends with null offers.
        if (product != null) {
            ProductPriceVO.YpDisplayablePrice ypDisplayablePrice = null;
            if (yourPriceToShow == YourPriceToShow.PRODUCT_LEVEL) {
                if (product.getPrice() != null) {
                    ypDisplayablePrice = product.getPrice().getYpDisplayablePrice();
                }
            } else if (yourPriceToShow == YourPriceToShow.SKU_LEVEL) {
                ypDisplayablePrice = getSkuYpPrice();
            }
            List<OfferViewItem> offerItems = null;
            if (ypDisplayablePrice != null) {
                // Also sets the model's offer color as a side effect of buildOfferItems.
                offerItems = buildOfferItems(ypDisplayablePrice.getOffers());
                if (yourPriceToShow != null) {
                    yourPriceModel.setOfferItems(offerItems);
                    // The prefix is matched case-insensitively against string resources: a "your
                    // price" prefix stores ypValue with the price hidden, a "save more" prefix
                    // stores the "save even more" text with the price shown, and any other prefix
                    // leaves the price text unchanged.
                    if (ypDisplayablePrice.ypPrefix.equalsIgnoreCase(MelvivexPhoneApplication.getContext().getString(R.string.yourPrice))) {
                        setYourPriceText(ypDisplayablePrice.ypValue, false);
                    } else if (ypDisplayablePrice.ypPrefix.equalsIgnoreCase(MelvivexPhoneApplication.getContext().getString(R.string.saveMore))) {
                        setYourPriceText(activity.getString(R.string.saveEvenMore), true);
                    }
                }
            }
            // Written again outside the branch so that a missing price clears the offers to null
            // instead of keeping older ones.
            yourPriceModel.setOfferItems(offerItems);
            // Restyles any detail text already in the model; a freshly reset model only reaches
            // this if its default detail text is non-null.
            if (yourPriceModel.getDetailText() != null) {
                yourPriceModel.setDetailText(buildYourPriceText(yourPriceModel.getDetailText()));
            }
        }
    }

    /**
     * show your price based on the data
     */
    private void updateView(YourPriceToShow yourPriceToShow) {
        // Earn details are skipped when the cash feature is off, the config is missing, or the
        // product's partnership is restricted; rendering happens either way.
        if ((MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureMelvivexCashEnabled()) && !PartnershipRules.isRestricted(product.getPartnership())) {
            fillEarnDetails(yourPriceToShow);
        }
        view.render(yourPriceModel.getDisplayState());
    }

    /**
     * This method build YdPrice model object based on the selected SKU level or product level data
     */
    public void showYourPrice(boolean isSKUPresent, String selectedSkuId) {
        // Stored before the feature check, so getSkuYpPrice and fillEarnDetails see the new id
        // even when nothing is rendered.
        skuId = selectedSkuId;
        if (MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureYourPriceEnabled() && product != null && activity != null) {
            if (isSKUPresent) {
                // A cached SKU model is rendered as is; only the wallet state and display state
                // are refreshed.
                if (modelsBySku.get(skuId) != null) {
                    yourPriceModel = modelsBySku.get(skuId);
                    if (view != null) {
                        view.render(yourPriceModel);
                        updateWalletState();
                        view.render(yourPriceModel.getDisplayState());
                    }
                } else {
                    resetModel();
                    // The new model is cached before loadPrice fills it, so the cache and
                    // yourPriceModel point to the same object.
                    modelsBySku.put(skuId, yourPriceModel);
                    loadPrice(YourPriceToShow.SKU_LEVEL);
                    if (view != null) {
                        view.render(yourPriceModel);
                    }
                }
                // Must come before updateView, because fillEarnDetails decides whether to attach
                // the cash model from walletApplied.
                updateWalletState();
                updateView(YourPriceToShow.SKU_LEVEL);
                setProgressVisible(false);
            } else {
                // Product-level models are rebuilt on every call and never cached.
                resetModel();
                loadPrice(YourPriceToShow.PRODUCT_LEVEL);
                if (view != null) {
                    view.render(yourPriceModel);
                    updateWalletState();
                    updateView(YourPriceToShow.PRODUCT_LEVEL);
                }
            }
        }
    }

    /**
     * split the offers
     */
    private String[] splitOffer(String offers) {
        // Null or empty input gives null, which buildOfferItems treats as having no prefix or
        // suffix.
        if (TextUtils.isEmpty(offers)) {
            return null;
        }
        // Splits on the marker case-insensitively. "Use code<offer> at checkout" gives two parts,
        // while "Use <OFFER>" gives one, because String.split drops trailing empty parts.
        return offers.split("(?i)<OFFER>");
    }

    /**
     * This method updates the wallet state and the promo codes not in the wallet
     */
    private void updateWalletState() {
        // Reset first so that every early return leaves no wallet applied and an empty code set.
        walletApplied = false;
        walletPromoCodes = new HashSet<>();
        // Only an explicit disabled flag returns early; a null config still runs the comparison.
        if (MelvivexPhoneApplication.getConfig() != null && !MelvivexPhoneApplication.getConfig().isFeatureYourPriceWalletIntegrationEnabled()) {
            return;
        }
        List<OfferViewItem> offerViewItems = yourPriceModel.getOfferItems();
        if (offerViewItems == null) {
            return;
        }
        List<String> segmentWalletOffers = MelvivexPhoneApplication.getInstance().getMelvivexPref().getSegmentWalletOffersList();
        Set<String> supcCodes = new HashSet<>();
        List<String> allCodes = new ArrayList<>(getOfferCount());
        for (OfferViewItem item : offerViewItems) {
            if (item != null && !TextUtils.isEmpty(item.getTxtPromoCode())) {
                String promoCode = item.getTxtPromoCode();
                allCodes.add(promoCode);
                if (item.isSUPC()) {
                    supcCodes.add(promoCode);
                }
            }
        }
        boolean hasSupcCodes = supcCodes.size() > 0;
        // walletCodes ends as the offer codes that are in the segment wallet list, or all codes
        // when that list is null or empty.
        List<String> walletCodes = new ArrayList<>(allCodes);

        if (segmentWalletOffers != null && segmentWalletOffers.size() > 0) {
            walletCodes.retainAll(segmentWalletOffers);
        }

        boolean checkWalletPromos = false;
        // The wallet counts as applied only if some SUPC code is in the segment list; non-SUPC
        // matches do not count.
        if (hasSupcCodes) {
            for (String item : supcCodes) {
                if (segmentWalletOffers != null && segmentWalletOffers.contains(item)) {
                    checkWalletPromos = true;
                    break;
                }
            }
            if (checkWalletPromos) {
                walletApplied = true;
            }
        }
        if (view != null) {
            // The view is updated before allCodes is trimmed, so it sees the final walletApplied
            // value.
            view.updateWalletState(walletApplied, yourPriceModel.getOfferDisplayText());
        }
        // Example: offers A (SUPC), B and C with segment list [A, B] give walletApplied true and
        // walletPromoCodes {C}; with an empty segment list every code is removed and the set stays
        // empty.
        allCodes.removeAll(walletCodes);
        if (allCodes.size() > 0) {
            walletPromoCodes = new HashSet<>(allCodes);
        }
    }

    /**
     * This method is used to format the Amount
     */
    @Nullable
    private String formatAmount(@Nullable String amount) {
        // Examples: "5.50" becomes "5.50", "5.00" becomes "5", "5" is returned as is, null gives
        // "0", and a non-numeric decimal part such as "5.x" is logged and gives "0".
        String formattedAmount;
        try {
            if (amount != null) {
                if (amount.contains(".")) {
                    String decimalPart = amount.substring(amount.indexOf(".") + 1);
                    // Only the digits after the first dot decide the branch: any non-zero fraction
                    // keeps two decimals, an all-zero fraction is stripped.
                    int number = Integer.parseInt(decimalPart);
                    if (number > 0) {
                        formattedAmount = String.format("%.2f", Float.parseFloat(amount));
                    } else {
                        formattedAmount = new BigDecimal(amount).stripTrailingZeros().toPlainString();
                    }
                } else {
                    formattedAmount = amount;
                }
            } else {
                formattedAmount = "0";
            }
        } catch (NumberFormatException e) {
            formattedAmount = "0";
            AppLogger.logThrowable(YourPriceHelper.class.getName(), e.getMessage(), e);
        }
        return formattedAmount;
    }

    /**
     * This method create the model object for the melvivex Cash object with threshold logic
     */
    private void fillEarnDetails(YourPriceToShow yourPriceToShow) {
        // Pilot path: earn totals come from the first product in melvivexCash and fall back to
        // "0.0"; the threshold rules in applyEarnThreshold decide what redemption shows.
        if (MelvivexPhoneApplication.getConfig().isFeatureLoyaltyV1SupportEnabled() && MelvivexPhoneApplication.getInstance().getMelvivexPref().isPilotMember()) {
            // No null check on view here, unlike the other branch; view is set in the constructor.
            view.clear();
            MelvivexCashModel melvivexCashModel = new MelvivexCashModel();
            melvivexCashModel.setKcEligible((product != null) ? product.isKcEligible() : false);
            melvivexCashModel.setKcMember(kcMember);
            melvivexCashModel.setEarnedKcc(melvivexCash != null && melvivexCash.getProductList() != null && melvivexCash.getProductList().size() > 0 ? String.valueOf(melvivexCash.getProductList().get(0).getTotalEarnKcc()) : String.valueOf((double) 0));
            melvivexCashModel.setEarnedNonKcc(melvivexCash != null && melvivexCash.getProductList() != null && melvivexCash.getProductList().size() > 0 ? String.valueOf(melvivexCash.getProductList().get(0).getTotalEarnNonKcc()) : String.valueOf((double) 0));
            if (!isInEarnPeriod()) {
                melvivexCashModel.setRedemptionEnabled(false);
            }
            if (melvivexCash != null) {
                if (kcMember) {
                    melvivexCashModel.setEverydayPercentage(melvivexCash.getEverydayKccPercentage());
                } else {
                    melvivexCashModel.setEverydayPercentage(melvivexCash.getEverydayNonKccPercentage());
                }
            }
            // With a wallet applied the cash model is attached whatever the offer count; without
            // it, only when fewer than two offers are shown.
            if (walletApplied) {
                applyEarnThreshold(melvivexCashModel);
                yourPriceModel.setMelvivexCashModel(melvivexCashModel);
            } else {
                if (getOfferCount() < 2) {
                    applyEarnThreshold(melvivexCashModel);
                    yourPriceModel.setMelvivexCashModel(melvivexCashModel);
                }
            }
        } else {
            // Non-pilot path: the earn amount comes from the product price or the selected SKU
            // price, and the redemption dates from the product's redemption period.
            if (view != null) {
                view.clear();
            }
            MelvivexCashModel melvivexCashModel = null;

            if (yourPriceToShow == YourPriceToShow.PRODUCT_LEVEL) {
                if (product.getPrice() != null && product.getPrice().getMelvivexCash() != null && product.getPrice().getMelvivexCash().getKcEarned() != null) {
                    // The product-level model is built only when the product status equals the "in
                    // stock" string resource.
                    if (product.getProductStatus().equals(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.in_stock))) {
                        melvivexCashModel = new MelvivexCashModel();
                        melvivexCashModel.setKcEligible((product != null) ? product.isKcEligible() : false);
                        // Uses the minimum of the product's earned range, formatted by
                        // formatAmount, so "10.00" is stored as "10".
                        String amount = formatAmount(product.getPrice().getMelvivexCash().getKcEarned().getMin());
                        melvivexCashModel.setEarnAmount(amount);
                        if (!isInEarnPeriod()) {
                            melvivexCashModel.setRedemptionEnabled(false);
                        }
                    }
                }
            } else {
                // SKU level uses the same price-index lookup as getSkuYpPrice; no model is built
                // when that index has no price entry.
                if (!TextUtils.isEmpty(skuId) && skuSelection.getSkuObject() != null) {
                    ProductPriceVO.SkuPrice skuPrice = skuPrices.get(skuSelection.getSkuObject().getPriceIndex());
                    if (skuPrice != null) {
                        melvivexCashModel = new MelvivexCashModel();
                        melvivexCashModel.setKcEligible((product != null) ? product.isKcEligible() : false);
                        String amount = formatAmount(skuPrice.getKcEarned());
                        melvivexCashModel.setEarnAmount(amount);
                        if (!isInEarnPeriod()) {
                            melvivexCashModel.setRedemptionEnabled(false);
                        }
                    }
                }
            }
            if (melvivexCashModel != null) {
                melvivexCashModel.setKcMember(kcMember);
                PreferenceHelper melvivexPref = MelvivexPhoneApplication.getInstance().getMelvivexPref();
                if (melvivexCash != null) {
                    if (kcMember) {
                        // When the seven-point-five pilot flag is set, the config percentage is
                        // used for members and non-members alike; otherwise melvivexCash supplies
                        // it, or preferences when melvivexCash is null.
                        if (melvivexPref.isSevenPointFivePilotRewardsSet()) {
                            melvivexCashModel.setEverydayPercentage(MelvivexPhoneApplication.getConfig().getEverydaySevenPointFiveKccPercentage());
                        } else {
                            melvivexCashModel.setEverydayPercentage(melvivexCash.getEverydayKccPercentage());
                        }
                    } else {
                        if (melvivexPref.isSevenPointFivePilotRewardsSet()) {
                            melvivexCashModel.setEverydayPercentage(MelvivexPhoneApplication.getConfig().getEverydaySevenPointFiveKccPercentage());
                        } else {
                            melvivexCashModel.setEverydayPercentage(melvivexCash.getEverydayNonKccPercentage());
                        }
                    }
                } else {
                    if (kcMember) {
                        if (melvivexPref.isSevenPointFivePilotRewardsSet()) {
                            melvivexCashModel.setEverydayPercentage(MelvivexPhoneApplication.getConfig().getEverydaySevenPointFiveKccPercentage());
                        } else {
                            melvivexCashModel.setEverydayPercentage(MelvivexPhoneApplication.getInstance().getMelvivexPref().getEveryDayKCCPercentage());

                        }
                    } else {
                        if (melvivexPref.isSevenPointFivePilotRewardsSet()) {
                            melvivexCashModel.setEverydayPercentage(MelvivexPhoneApplication.getConfig().getEverydaySevenPointFiveKccPercentage());
                        } else {
                            melvivexCashModel.setEverydayPercentage(MelvivexPhoneApplication.getInstance().getMelvivexPref().getEveryDayNonKCCPercentage());
                        }
                    }
                }
            }
            // Counted the same way as getOfferCount.
            int offerCount = (yourPriceModel.getOfferItems() != null) ? yourPriceModel.getOfferItems().size() : 0;
            if (walletApplied) {
                // Redemption dates are filled only when the earn amount parses above zero and the
                // product has a non-empty redemption start and end; otherwise the model is still
                // attached with redemption disabled.
                if (melvivexCashModel != null && !TextUtils.isEmpty(melvivexCashModel.getEarnAmount()) && (Float.parseFloat(melvivexCashModel.getEarnAmount()) > 0) && product.getPrice() != null && product.getPrice().getMelvivexCash() != null && product.getPrice().getMelvivexCash().getKcRedemptionPeriod() != null && !TextUtils.isEmpty(product.getPrice().getMelvivexCash().getKcRedemptionPeriod().getStart()) && !TextUtils.isEmpty(product.getPrice().getMelvivexCash().getKcRedemptionPeriod().getEnd())) {
                    fillRedemptionDates(melvivexCashModel);
                    yourPriceModel.setMelvivexCashModel(melvivexCashModel);
                } else if (melvivexCashModel != null) {
                    melvivexCashModel.setRedemptionEnabled(false);
                    yourPriceModel.setMelvivexCashModel(melvivexCashModel);
                }
            } else {
                // Without a wallet, two or more offers leave the previous cash model in
                // yourPriceModel untouched.
                if (melvivexCashModel != null && offerCount < 2) {
                    if (melvivexCashModel != null && !TextUtils.isEmpty(melvivexCashModel.getEarnAmount()) && (Float.parseFloat(melvivexCashModel.getEarnAmount()) > 0) && product.getPrice() != null && product.getPrice().getMelvivexCash() != null && product.getPrice().getMelvivexCash().getKcRedemptionPeriod() != null && !TextUtils.isEmpty(product.getPrice().getMelvivexCash().getKcRedemptionPeriod().getStart()) && !TextUtils.isEmpty(product.getPrice().getMelvivexCash().getKcRedemptionPeriod().getEnd())) {
                        fillRedemptionDates(melvivexCashModel);
                        yourPriceModel.setMelvivexCashModel(melvivexCashModel);
                    } else {
                        melvivexCashModel.setRedemptionEnabled(false);
                        yourPriceModel.setMelvivexCashModel(melvivexCashModel);
                    }
                }
            }
        }
    }

    /**
     * Fill melvivex cash model object
     */
    private void fillRedemptionDates(@NonNull MelvivexCashModel productModel) {
        // Requires product price and cash data with a redemption period; callers check these
        // before calling.
        productModel.setStartDate(product.getPrice().getMelvivexCash().getKcRedemptionPeriod().getStart());
        productModel.setRedemptionEnd(product.getPrice().getMelvivexCash().getKcRedemptionPeriod().getEnd());
        productModel.setExclusions(product.getPrice().getMelvivexCash().getKcExclusions());
        // Product-level dates use this timestamp pattern, while the threshold path passes
        // melvivexCash dates as "MM/dd/yyyy".
        SpannableString redemptionDateText = buildRedemptionText(productModel.getStartDate(), productModel.getRedemptionEnd(), productModel.getExclusions(), "yyyy-MM-dd HH:mm:ss.SSS");
        productModel.setRedemptionDateText(redemptionDateText);
        // The earn amount was already normalised by formatAmount before it is formatted again for
        // display.
        productModel.setMelvivexCashText(buildMelvivexCashText(UtilityMethods.formatValue(productModel.getEarnAmount())));
    }

    /**
     * build your price offers
     */
    @NonNull
    private List<OfferViewItem> buildOfferItems(@Nullable List<ProductPriceVO.DisplayOffer> offers) {

        // Always returns a list, empty when offers is null; the offer color is set only when
        // offers is non-null.
        List<OfferViewItem> offerViewItems = new ArrayList<>();
        boolean hasPercentItem = false;

        if (offers != null) {
            for (ProductPriceVO.DisplayOffer offer : offers) {
                OfferViewItem item = new OfferViewItem();

                // One percent-off offer is enough to switch the whole block to the percentage
                // color.
                if ("percentOff".equals(offer.getOfferAmtSuffixString())) {
                    hasPercentItem = true;
                }
                item.setTxtPromoCode(offer.getPromoCode());
                String offerValueText = offer.getOfferValueString();
                // The server hex string gets a leading "#"; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                String colorHex = "#" + offer.getDiscountColorHexString();
                item.setOfferItemByDisplay(offer);
                item.setTxtDollarPercentageColor(Color.parseColor(colorHex));
                item.setTxtDollarPercentageValue(offerValueText);
                // The expiry line becomes a details link only when both an amount suffix and an
                // end date are present; the link opens this offer's details dialog.
                if (!TextUtils.isEmpty(offer.getOfferAmtSuffixString()) && !TextUtils.isEmpty(offer.getOfferEnds())) {
                    String expiryDate = offer.getOfferEnds();
                    item.setExpiryDate(buildDetailsLink(offer.getOfferEndsPrefix() + " " + expiryDate, null, false, item));
                }
                item.setSUPC(offer.isSupc());
                String[] prefixPromoCode = null;

                // The restriction label is used when its feature flag is on, otherwise the usage
                // string; either is split into the text before and after the promo code.
                if (MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureYPRestrictionStringEnabled()) {
                    prefixPromoCode = splitOffer(offer.getYourPriceRestrictionLabel());
                } else {
                    prefixPromoCode = splitOffer(offer.getOfferUsageString());
                }


                // Extra parts beyond the second are ignored.
                if (prefixPromoCode != null && prefixPromoCode.length >= 2) {
                    item.setPrefixPromo(prefixPromoCode[0]);
                    item.setSuffixPromo(prefixPromoCode[1]);
                }
                offerViewItems.add(item);
            }
            if (hasPercentItem) {
                yourPriceModel.setOfferColor(R.color.color_your_price_percentage);
            } else {
                yourPriceModel.setOfferColor(R.color.color_your_price_dollar);
            }
        }
        return offerViewItems;
    }

    /**
     * This method is used to prepare the text for Melvivex Cash
     */
    @NonNull
    private SpannableString buildMelvivexCashText(String amount) {
        // The amount is filled into the localized cash text resource with String.format.
        String kcEarnedText = String.format(activity.getString(R.string.melvivex_cash_text), amount);
        SpannableString content = new SpannableString(kcEarnedText);
        return content;
    }

    /**
     * This method is used to formate the melvivex cash Earned text
     */
    @NonNull
    private SpannableString buildKcEarnedText(String amountEarned) {
        // The server format string receives the amount, then the second server string is appended
        // after one space.
        String kcEarnedText = String.format(pdpMelvivexCashStart, amountEarned);
        String messageText = kcEarnedText + " " + pdpKcOnThisItem;
        SpannableString spannableString = new SpannableString(messageText);
        // Fixed spans: characters 0 to 4 black, 5 to the end of the formatted part in the pay
        // button color, and the appended part in the book typeface and black; the formatted part
        // needs at least five characters for these indices.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor((activity), R.color.black)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor((activity), R.color.kp_pay_btn)), 5, kcEarnedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface regular = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Gotham-Book.otf");
        spannableString.setSpan(new CustomTypeFace(regular), (kcEarnedText.length()), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor((activity), R.color.black)), kcEarnedText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns the live set; clearWalletOffers empties that same object, while updateWalletState
     * replaces it.
     */
    public Set<String> getWalletPromoCodes() {
        return walletPromoCodes;
    }

    /**
     * get the offer item count
     */
    public int getOfferItemCount() {
        // Null-safe on the model and its list, returning 0 in both cases.
        return (yourPriceModel != null && yourPriceModel.getOfferItems() != null && yourPriceModel.getOfferItems().size() > 0) ? yourPriceModel.getOfferItems().size() : 0;
    }

    /**
     * This method is used to build your price tracking code
     */
    public String buildTrackingCode() {
        // Reads the view's kcEnabled flag, so the result reflects the last render rather than the
        // model.
        boolean hasMelvivexCash = view != null && view.kcEnabled;
        if (yourPriceModel == null) {
            return null;
        }
        List<OfferViewItem> offerViewItems = yourPriceModel.getOfferItems();
        if (offerViewItems == null && !hasMelvivexCash) {
            return null;
        }
        // Examples: codes A and B with a wallet give "stacked|A|B|wallet"; one code A with cash
        // gives "stacked|A|KC"; an empty list with cash gives "single|KC"; a null list without
        // cash returns null.
        boolean isStacked = (offerViewItems != null && (offerViewItems.size() > 1 || (offerViewItems.size() > 0 && hasMelvivexCash)));
        String trackingCodes = isStacked ? "stacked" : "single";
        if (offerViewItems != null) {
            for (OfferViewItem item : offerViewItems) {
                String code = item.getTxtPromoCode();
                // Empty promo codes are skipped, but they still count toward the stacked decision.
                if (!TextUtils.isEmpty(code)) {
                    trackingCodes += "|" + code;
                }
            }
        }
        if (hasMelvivexCash) {
            trackingCodes += "|KC";
        }
        if (walletApplied) {
            trackingCodes += "|wallet";
        }
        AppLogger.logError("YourPriceHelper", "WALLET_XX " + trackingCodes);
        return trackingCodes;
    }

    /**
     * this method is used to return start date -end date format
     */
    @Nullable
    private String formatDateRange(String startDate, String endDate, String format) {
        // Returns an empty string, never null, when either date is empty or cannot be parsed.
        String formatedDate = "";
        Date startParsedDate = null;
        Date endParsedDate = null;
        String segementStart = "";
        String segmentEnd = "";
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // Both dates are parsed as US Central time.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("US/Central"));
            try {
                startParsedDate = simpleDateFormat.parse(startDate);
                endParsedDate = simpleDateFormat.parse(endDate);

                // The end date drops its month when both dates share a month: "d." for the same
                // month, "MMM. d." otherwise, after a start formatted as "MMM. d".
                String EndDateFormat = isSameMonth(startParsedDate, endParsedDate) ? "d." : "MMM. d.";

                if (startParsedDate != null && endParsedDate != null) {
                    segmentEnd = DateUtil.formatMillis(String.valueOf(endParsedDate.getTime()), "NOTREQUIRED", EndDateFormat);
                    segementStart = DateUtil.formatMillis(String.valueOf(startParsedDate.getTime()), "NOTREQUIRED", "MMM. d");
                    formatedDate = segementStart + " - " + segmentEnd;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formatedDate;
    }

    /**
     * check start and end months are same
     */
    private boolean isSameMonth(Date startParsedDate, Date endParsedDate) {
        // Only the month field is compared; the year is not.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(startParsedDate);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(endParsedDate);
        return startDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH);
    }

    /**
     * This method is used to return the melvivex cash redemption dates formate
     */
    private SpannableString buildRedemptionText(String stDate, String endDate, String text, String format) {
        // The range is inserted into the cash date resource; text is passed on as the link target
        // for the details dialog.
        String kcRedemptionDate = formatDateRange(stDate, endDate, format);
        return (kcRedemptionDate != null) ? buildDetailsLink(String.format(activity.getString(R.string.melvivex_cash_date), kcRedemptionDate), text, true, null) : null;
    }

    /**
     * This method is used to prepare the text for details link
     */
    @NonNull
    private SpannableString buildDetailsLink(String preText, String url, boolean isKcDetails, @Nullable OfferViewItem item) {
        // The details label is appended after one space and turned into the link.
        SpannableString spannableString = new SpannableString(preText + " " + this.activity.getResources().getString(R.string.kc_details));
        // The link covers the appended details label at the end of the text.
        int bindex = spannableString.length() - this.activity.getResources().getString(R.string.kc_details).length();
        Typeface.createFromAsset(this.activity.getAssets(), "fonts/Gotham-Bold.otf");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Cash links open the cash details dialog only when a URL was supplied; an empty
                // URL makes the click do nothing.
                if (isKcDetails) {
                    if (!TextUtils.isEmpty(url)) {
                        MelvivexCashDetailsFragment detailsFragment = new MelvivexCashDetailsFragment();
                        Bundle args = new Bundle();
                        args.putString("detailUrl", url);
                        detailsFragment.setArguments(args);
                        detailsFragment.show(activity.getSupportFragmentManager(), MelvivexCashDetailsFragment.TAG);
                    }
                } else {
                    // Offer links open the offer details dialog with description, terms, promo
                    // code and an expiry text taken from the link's own text.
                    if (product != null && activity != null && item != null && item.getOfferItemByDisplay() != null) {
                        ProductPriceVO.DisplayOffer offerViewItem = item.getOfferItemByDisplay();
                        YourPriceDetailsFragment fargment = new YourPriceDetailsFragment();
                        Bundle args = new Bundle();
                        args.putString("yourPriceDescription", offerViewItem.getDescription());
                        args.putString("yourPriceTerms", offerViewItem.getTermsConditions());
                        args.putString("yourPricePincode", offerViewItem.getPromoCode());
                        if (!TextUtils.isEmpty(item.getExpiryDate())) {
                            String expiryDate = item.getExpiryDate().toString();
                            // The details label and the "offer ends" resource text are removed so
                            // that only the date part is passed as the expiry.
                            if (expiryDate.contains(activity.getResources().getString(R.string.kc_details))) {
                                expiryDate = expiryDate.replace(activity.getResources().getString(R.string.kc_details), "");
                            }
                            if (expiryDate.contains(activity.getResources().getString(R.string.offerEnds))) {
                                expiryDate = expiryDate.replace(activity.getResources().getString(R.string.offerEnds), "");
                            }
                            args.putString("yourPriceExpiry", expiryDate);
                        }
                        fargment.setArguments(args);
                        fargment.show(activity.getSupportFragmentManager(), YourPriceDetailsFragment.TAG);
                    }
                }
            }


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The clickable part is painted black on every redraw.
                ds.setColor(Color.BLACK);
            }
        };
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.account_create_grey)), bindex, spannableString.length(), 0);
        spannableString.setSpan(new UnderlineSpan(), bindex, spannableString.length(), 0);
        spannableString.setSpan(clickableSpan, bindex, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * Set the melvivex Cash object
     */
    public void setMelvivexCash(ProductMelvivexCashVO melvivexCash) {
        // Read only when fillEarnDetails and applyEarnThreshold run, so it affects renders made
        // after this call.
        this.melvivexCash = melvivexCash;
    }

    /**
     * This method build YdPrice model object based on the display state and threshold logic
     */
    private void applyEarnThreshold(@Nullable MelvivexCashModel productModel) {
        // Only the first entry of the product list is used; a null or empty list disables
        // redemption when melvivexCash exists, and only logs when it is null.
        if (melvivexCash != null && melvivexCash.getProductList() != null && melvivexCash.getProductList().size() > 0) {
            // Example with tracker threshold 10 and event threshold "5": a member total of 4
            // disables redemption, while 7 is below 10 but reaches 5, so it takes the second case
            // and gets redemption dates.
            if (productModel != null && productModel.isKcMember() && melvivexCash.getProductList().get(0).getTotalEarnKcc() < melvivexCash.getEarnTrackerThreshold() && (TextUtils.isEmpty(melvivexCash.getEarnThresholdforEventKc()) || (!TextUtils.isEmpty(melvivexCash.getEarnThresholdforEventKc()) && melvivexCash.getProductList().get(0).getTotalEarnKcc() < Double.parseDouble(melvivexCash.getEarnThresholdforEventKc())))) {
                productModel.setRedemptionEnabled(false);
            } else if (productModel != null && productModel.isKcMember() && (melvivexCash.getProductList().get(0).getTotalEarnKcc() >= melvivexCash.getEarnTrackerThreshold() || (!TextUtils.isEmpty(melvivexCash.getEarnThresholdforEventKc()) && melvivexCash.getProductList().get(0).getTotalEarnKcc() >= Double.parseDouble(melvivexCash.getEarnThresholdforEventKc())))) {
                // Dates come from melvivexCash in "MM/dd/yyyy" form, and the earned value is
                // everyday plus event earnings.
                productModel.setStartDate(melvivexCash.getRedemptionStartDate());
                productModel.setRedemptionEnd(melvivexCash.getRedemptionEndDate());
                productModel.setEarnedKcc(String.valueOf(melvivexCash.getProductList().get(0).getEverydayEarnKcc() + melvivexCash.getProductList().get(0).getEventMelvivexCashEarn()));
                productModel.setMelvivexCashText(buildMelvivexCashText(UtilityMethods.formatValue(productModel.getKcAmount())));
                AppLogger.logDebug("CASE_STATE", "  SECOND CASE");
                SpannableString redemptionDateText = buildRedemptionText(productModel.getStartDate(), productModel.getRedemptionEnd(), productModel.getExclusions(), "MM/dd/yyyy");
                productModel.setRedemptionDateText(redemptionDateText);
            } else if (productModel != null && !productModel.isKcMember() && melvivexCash.getProductList().get(0).getTotalEarnNonKcc() < melvivexCash.getEarnTrackerThreshold() && (TextUtils.isEmpty(melvivexCash.getEarnThresholdforEventKc()) || (!TextUtils.isEmpty(melvivexCash.getEarnThresholdforEventKc()) && melvivexCash.getProductList().get(0).getTotalEarnNonKcc() < Double.parseDouble(melvivexCash.getEarnThresholdforEventKc())))) {
                productModel.setRedemptionEnabled(false);
            } else if (productModel != null && !productModel.isKcMember() && (melvivexCash.getProductList().get(0).getTotalEarnNonKcc() >= melvivexCash.getEarnTrackerThreshold() || (!TextUtils.isEmpty(melvivexCash.getEarnThresholdforEventKc()) && melvivexCash.getProductList().get(0).getTotalEarnNonKcc() >= Double.parseDouble(melvivexCash.getEarnThresholdforEventKc())))) {
                AppLogger.logDebug("CASE_STATE", "  FOURTH CASE");
                productModel.setStartDate(melvivexCash.getRedemptionStartDate());
                productModel.setRedemptionEnd(melvivexCash.getRedemptionEndDate());
                productModel.setEarnedNonKcc(String.valueOf(melvivexCash.getProductList().get(0).getEverydayEarnNonKcc() + melvivexCash.getProductList().get(0).getEventMelvivexCashEarn()));
                // Non-member text uses the server message format with a dollar sign before the
                // formatted amount.
                productModel.setMelvivexCashText(buildKcEarnedText("$" + UtilityMethods.formatValue(productModel.getNonKcAmount())));
                String.format(ServerMessagesVO.getProperties().getToUse(), DateUtil.convertDate(productModel.getStartDate(), "MM/dd/yyyy", "MMM dd"), DateUtil.convertDate(productModel.getRedemptionEnd(), "MM/dd/yyyy", "MMM dd"));
                SpannableString redemptionDateText = buildRedemptionText(productModel.getStartDate(), productModel.getRedemptionEnd(), productModel.getExclusions(), "MM/dd/yyyy");
                productModel.setRedemptionDateText(redemptionDateText);
            }
        } else {
            if (melvivexCash != null) {
                if (productModel != null && productModel.isKcMember()) {
                    productModel.setRedemptionEnabled(false);
                } else if (productModel != null && !productModel.isKcMember()) {
                    productModel.setRedemptionEnabled(false);
                }
            } else {
                AppLogger.logDebug("YourHelper", "  error");
            }
        }
    }

    /**
     * check is in earn period
     */
    private boolean isInEarnPeriod() {
        // Any failure, such as missing price or cash data, a null period or an unparsable date,
        // gives false.
        boolean isWithinEarnPeriod = false;
        try {
            // Earning period dates are parsed in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            ProductPriceVO.KcEarningPeriod kcEarningPeriod = product.getPrice().getMelvivexCash().getKcEarningPeriod();

            Calendar startKCPeriod = DateUtil.toCalendar("" + simpleDateFormat.parse(kcEarningPeriod.getStart()).getTime());
            Calendar endKCPeriod = DateUtil.toCalendar("" + simpleDateFormat.parse(kcEarningPeriod.getEnd()).getTime());
            Calendar todayDateCal = DateUtil.toCalendar("" + Calendar.getInstance().getTimeInMillis());


            // Both bounds are exclusive: the exact start or end millisecond counts as outside.
            if (startKCPeriod.getTimeInMillis() < todayDateCal.getTimeInMillis() && todayDateCal.getTimeInMillis() < endKCPeriod.getTimeInMillis()) {
                isWithinEarnPeriod = true;
            } else {
                isWithinEarnPeriod = false;
            }
        } catch (Exception parseException) {
            isWithinEarnPeriod = false;
            AppLogger.logError("YourPriceHelper", "Error while parsing isEarnPeriod dates");
        }
        return isWithinEarnPeriod;
    }

    /**
     * clear the wallet offers
     */
    public void clearWalletOffers() {
        // Clears the set in place, so a reference obtained from getWalletPromoCodes is emptied
        // too.
        if (walletPromoCodes != null) {
            walletPromoCodes.clear();
        }
    }

    /**
     * display price for product or SKU level based on the price
     */
    enum YourPriceToShow {
        /**
         * Product level reads the product's own price data; SKU level reads skuPrices through the
         * selected SKU's price index.
         */
        PRODUCT_LEVEL,
        SKU_LEVEL
    }

    /**
     * set progress visibility
     */
    private void setProgressVisible(boolean visible) {
        // Posts to the main looper so it can be called from any thread; the change happens later,
        // not when this returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    ImageView progressBar = rootView.findViewById(R.id.ypProgressBar);
                    if (progressBar != null) {
                        if (visible) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * This method is used to set the price text
     */
    private void setYourPriceText(String text, boolean isVisible) {
        // isVisible is stored as the price visibility flag for the view to use when it renders the
        // model.
        yourPriceModel.setPriceText(text);
        yourPriceModel.setPriceVisible(isVisible);
    }
}
