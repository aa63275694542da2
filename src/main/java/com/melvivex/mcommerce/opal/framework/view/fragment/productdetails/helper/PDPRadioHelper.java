/*
 * Holds the shared state and decision steps behind a product page's fulfillment radio choices: the
 * selected SKU and stores, feature flags, messages and any pending pick. Subclasses supply the
 * eligibility test, the nearby store and the three outcomes (shipping, pickup options, not
 * eligible). onStoreSelected is the entry point: it drops null input, stores a pick while
 * deferred, or passes an eligible pick to selectFulfillment. Results reach the UI by filling the
 * shared view model and calling the callback. updateSelectedOption maps the current fulfillment
 * type and availability flags to a radio index.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.features.analytics.tracking.AnalyticsTracker;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.FulfillmentOption;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.ProductDetailsViewModel;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.util.List;

public abstract class PDPRadioHelper {

    protected boolean shipEligible;

    protected int fulfillmentType;

    protected ProductDetailVO.Payload.Product product;
    protected List<FulfillmentOption> fulfillmentOptions;
    protected boolean loaded;

    protected ProductDetailVO.Payload.Product.SKU selectedSku;
    protected StoreLocatorVO.Payload.Store preferredStore;
    protected StoreLocatorVO.Payload.Store selectedStore;
    protected boolean bopusEnabled;
    protected boolean bossEnabled;
    protected boolean bopusNearby;
    protected boolean bossAvailable;
    protected boolean bopusPreferred;
    protected boolean preferredStoreOnly;
    /**
     * Starts at 1; updateSelectedOption later sets 1, 2 or 3, or the -1 sentinel.
     */
    protected int selectedOption = 1;
    protected boolean storeSpecific;
    protected boolean bossDeliverFlag;
    protected boolean outOfStock;
    protected boolean skipLookup;
    protected String message;
    @Nullable protected String secondaryMessage;
    protected boolean deferred;
    protected boolean checkBopusQty;
    protected boolean shipOnly;
    protected boolean bopusOnly;
    protected FulfillmentCategories fulfillmentCategory;
    protected AnalyticsTracker tracker;
    @Nullable
    protected StoreLocatorVO.Payload.Store pendingStore;
    @Nullable
    protected ProductDetailVO.Payload.Product.SKU pendingSku;
    protected int pendingIndex;
    protected ProductDetailsViewModel viewModel;
    protected ViewModelCallback callback;
    enum FulfillmentCategories {
        BOPUS_AT_PREFERRED,
        BOPUS_AT_NEARBY,
        BOSS_AT_PREFERRED,
        BOPUS_NEAR_BY_WITH_BOSS,
        SHIP_ONLY,
        BOPUS_ONLY,
        OOS,
        BOSS_AT_NEARBY_STORE,
        BOPUS_NOT_NEARBY
    }

    /**
     * Sentinel for no radio selected, set only at the end of updateSelectedOption.
     */
    private static final int DEFAULT_SELECTED_OPTION = -1;

    protected boolean isBopusAvailable(ProductDetailVO.Payload.Product.SKU sku) {
        // False when pickup is off in this helper or the SKU is null; otherwise the SKU's own
        // pickup flag decides.
        if (bopusEnabled && sku != null) {
            return sku.getIsBopusEligible();
        }
        return false;
    }

    protected boolean isBossAvailable(ProductDetailVO.Payload.Product.SKU sku) {
        // True only when the app-wide feature, this helper's flag and a non-null SKU all allow it,
        // and the SKU itself is eligible.
        if (MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled() && bossEnabled &&
            sku != null) {
            return sku.getIsBossEligible();
        }
        return false;
    }

    protected boolean shouldShip(ProductDetailVO.Payload.Product.SKU sku) {
        // Always ships when checkBopusQty is false; with the check on, ships only if the selected
        // SKU has no pickup stock.
        return !checkBopusQty || !hasBopusStock();
    }

    abstract void setFulfillment(int option);

    interface ViewModelCallback {
        void onViewModel(ProductDetailsViewModel viewModel);
    }

    abstract StoreLocatorVO.Payload.Store getNearbyStore();

    protected boolean hasBopusStock() {
        // Looks only at the first store in the SKU's store info, and needs a quantity above zero
        // there. Each null or empty link short-circuits to false rather than throwing.
        return selectedSku != null && selectedSku.getIsBopusEligible() &&
            selectedSku.getStoreInfo() != null &&
            selectedSku.getStoreInfo().getStores() != null &&
            !selectedSku.getStoreInfo().getStores().isEmpty() &&
            selectedSku.getStoreInfo().getStores().get(0) != null && selectedSku.getStoreInfo().getStores().get(0).getBopusQty() > 0;
    }

    protected void selectFulfillment(
        ProductDetailVO.Payload.Product.SKU sku,
        StoreLocatorVO.Payload.Store store,
        int option) {
        // Any pending deferred pick is discarded because this call applies a choice now.
        pendingStore = null;
        pendingSku = null;
        pendingIndex = -1;
        selectedSku = sku;

        // With skipLookup set, the selected SKU still changes but the store and fulfillment type
        // keep their old values.
        if (skipLookup) {
            showNotEligible();
        } else {

            selectedStore = store;
            fulfillmentType = option;

            // For example, a pickup-eligible SKU with checkBopusQty on and a first-store quantity
            // of 3 shows pickup options, while a quantity of 0 shows shipping. If the SKU is
            // eligible for neither, it is flagged out of stock.
            if (isBopusAvailable(sku) || isBossAvailable(sku)) {
                if (shouldShip(sku)) {
                    showShipping();
                } else {
                    showBopusOptions();
                }
            } else {
                outOfStock = true;
                showNotEligible();
            }
        }
    }

    protected abstract void showShipping();

    protected abstract void showBopusOptions();

    protected abstract void showNotEligible();

    protected abstract boolean isEligible(
        @NonNull ProductDetailVO.Payload.Product.SKU sku,
        @NonNull StoreLocatorVO.Payload.Store store);

    @NonNull
    protected FulfillmentOption createOutOfStockOption() {
        // Type 4 is the out-of-stock entry, labelled with the server-provided text.
        FulfillmentOption output = new FulfillmentOption();
        output.setType(4);
        output.setLabel(ServerMessagesVO.getProperties().getOutOfStockText(MelvivexPhoneApplication.getContext()));
        return output;
    }

    protected void showError(Error error) {
        // viewModel and callback must be set before this runs; the current options and messages
        // are published together with the error.
        viewModel.setFulfillmentOptions(fulfillmentOptions);
        viewModel.setError(error);
        viewModel.setMessage(message);
        viewModel.setSecondaryMessage(secondaryMessage);
        callback.onViewModel(viewModel);
    }

    protected boolean isOutOfStockText(String input) {
        // Null and empty input also count as out of stock; the comparison ignores case.
        return TextUtils.isEmpty(input) || "OUT OF STOCK".equalsIgnoreCase(input);
    }

    public void onStoreSelected(
        @Nullable ProductDetailVO.Payload.Product.SKU sku,
        @Nullable StoreLocatorVO.Payload.Store store,
        int option) {
        // A null SKU or store makes the call do nothing.
        if (sku != null && store != null) {
            if (deferred) {
                // While deferred, an eligible pick is only recorded and an ineligible one is
                // dropped with no UI update.
                if (isEligible(sku, store)) {
                    pendingSku = sku;
                    pendingStore = store;
                    pendingIndex = option;
                }
            } else if (isEligible(sku, store)) {
                selectFulfillment(sku, store, option);
            } else {
                // When the same option is chosen again and options already exist, the existing
                // list is republished with the error cleared instead of showing not eligible.
                if (fulfillmentType == option && (fulfillmentOptions != null
                    && !fulfillmentOptions.isEmpty())) {
                    viewModel.setFulfillmentOptions(fulfillmentOptions);
                    viewModel.setError((Error)null);
                    viewModel.setMessage(message);
                    viewModel.setSecondaryMessage(secondaryMessage);
                    callback.onViewModel(viewModel);
                } else {
                    fulfillmentType = option;
                    showNotEligible();
                }
            }
        }
    }

    protected void trackSelection(String radio) {
        // Null or empty radio names are not sent to the tracker.
        if (!TextUtils.isEmpty(radio)) {
            tracker.trackFulfillmentSelection(radio);
        }
    }

    protected void updateSelectedOption(String storeNum) {
        // Each fulfillment type tries the three flags in its own priority order, and the first
        // true flag wins. For example, type 2 with bopusNearby false and bossAvailable true gives
        // 3. If no flag is true, or the type is not 1 to 3, the previous selection is kept.
        if (fulfillmentType == 1) {
            if (bopusPreferred) {
                selectedOption = 1;
            } else if (bopusNearby) {
                selectedOption = 2;
            } else if (bossAvailable) {
                selectedOption = 3;
            }
        } else if (fulfillmentType == 2) {
            if (bopusNearby) {
                selectedOption = 2;
            } else if (bossAvailable) {
                selectedOption = 3;
            } else if (bopusPreferred) {
                selectedOption = 1;
            }
        } else if (fulfillmentType == 3) {
            if (storeSpecific) {
                if (bossAvailable) {
                    selectedOption = 3;
                } else if (bopusNearby) {
                    selectedOption = 2;
                } else if (bopusPreferred) {
                    selectedOption = 1;
                }
            } else {
                if (bopusNearby) {
                    selectedOption = 2;
                } else if (bossAvailable) {
                    selectedOption = 3;
                } else if (bopusPreferred) {
                    selectedOption = 1;
                }
            }
        }

        // Clear the selection when the option or the store no longer matches
        if (storeSpecific &&
            (selectedOption != fulfillmentType ||
                storeNum != null && !storeNum.equalsIgnoreCase(selectedStore.getStoreNum()))) {
            // For example, type 3 when store-specific with only bopusNearby true gives 2, which
            // does not equal 3, so the index resets to -1. A non-null storeNum needs selectedStore
            // to be set here.
            selectedOption = DEFAULT_SELECTED_OPTION;
        }
    }

}
