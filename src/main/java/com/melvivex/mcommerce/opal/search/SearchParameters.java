/*
 * Holds everything one search request needs, as public fields that callers fill in, serialize into
 * an intent or clone. The field initializers and the constructor read resources and config from
 * the application singleton, so an instance can only be built once that singleton is available.
 * Before a search runs, updateValues turns INVALID method and screen values into defaults and then
 * resolves the store number through getStoreNumberToUse. That method picks the in-store current
 * store, the user's saved store or the preset storeNumber, depending on which mode flags are set.
 */
package com.melvivex.mcommerce.opal.search;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class has the search parameters that will feed the search method
 *
 */
public class SearchParameters implements Serializable, Cloneable {

    /**
     * Extra key under which an instance travels in an intent; SearchShadowActivity reads it back
     * with getSerializableExtra.
     */
    public static final String KEY = "SearchParameters";

    public static final String KEY_IS_FROM_CHAT = "isFromChat";

    public String searchTerm;

    public String keyword;

    public int sortID;

    public int position;

    public int searchSize;

    public int searchMethod;

    public boolean inStoreMode;

    public boolean isDefaultStore;

    public boolean inOnlineStoreSearchMode;

    public int searchInitiateScreen;

    public boolean isUserSelectedShipToStore;

    public boolean isShipToStoreEnabled;

    public boolean isFromChat;

    public boolean skipSponsored;

    public boolean mShowCatalogInListView;
    /**
     * Whether a filter was set manually.
     */
    public boolean mIsFilterSetManually;

    public boolean inUserSelectedStoreForPickup;

    public String storeNumber = null;

    /**
     * Hint text, offset and limit are set from app resources and config each time an instance is
     * constructed.
     */
    public String hintText = MelvivexPhoneApplication.getInstance().getString(R.string.search_product);

    public String searchToolbarTitle;

    public String visualNavState;

    public StoreLocatorVO.Payload.Store catalogStore;

    public String catalogStoreNum;

    public boolean isBeingRedirected;

    public boolean isLoadingFirstPage = true;

    public String offset = MelvivexPhoneApplication.getInstance().getString(R.string.productsDefaultOffset);

    public String limit = String.valueOf(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getPmppagesize());

    /**
     * True for every initiate screen except the four listed, so UNDEFINED_SCREEN and INVALID also
     * count as coming from home.
     */
    public boolean isFromHome() {
        return !(searchInitiateScreen == SearchInitiateScreens.PDP
                || searchInitiateScreen == SearchInitiateScreens.CDP
                || searchInitiateScreen == SearchInitiateScreens.IN_STORE
                || searchInitiateScreen == SearchInitiateScreens.IN_STORE_PMP);
    }

    public String listOrRegistryID = null;

    public HashMap<String, String> bst;

    public String categoryName;

    public int storeQualifierImage;

    private StoreLocatorVO.Payload.Store nearByStore;

    public boolean isDoSendRefinements = true;

    public String dimensionString;

    public String title;

    public String spa;

    public boolean hideShoppingBagIcon;

    /**
     * Field initializers have already run here; the ship-to-store flag follows the BOSS feature
     * switch.
     */
    public SearchParameters() {
        isShipToStoreEnabled = MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled();
    }
    /**
     * Prefers the in-store helper's current store, then the saved user store; returns null when
     * neither exists or the chosen store has no number.
     */
    private String getUserStoreNumber() {

        StoreLocatorVO.Payload.Store store;
        if (InStoreHelper.getInstance().getCurrentStore() != null) {
            store = InStoreHelper.getInstance().getCurrentStore();
        } else {
            store = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
        }
        return store == null ? null : store.getStoreNum() == null ? null : store.getStoreNum();
    }

    public StoreLocatorVO.Payload.Store getNearByStore() {
        return nearByStore;
    }

    /**
     * Branches are checked in order and the first match wins. For example, inStoreMode false,
     * inOnlineStoreSearchMode true, isDefaultStore false, inUserSelectedStoreForPickup false and
     * storeNumber "" gives null, because TextUtils.isEmpty rejects "". The pickup branch returns
     * storeNumber even when it is null or empty.
     */
    public String getStoreNumberToUse() {
        String storeNumberToUse = null;
        if (inStoreMode) {
            // With the geofence broken, a current store that has a number is used directly;
            // otherwise getUserStoreNumber still checks the current store first and then falls
            // back to the saved store.
            if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken() &&
                    InStoreHelper.getInstance().getCurrentStore() != null &&
                    InStoreHelper.getInstance().getCurrentStore().getStoreNum() != null) {
                storeNumberToUse = InStoreHelper.getInstance().getCurrentStore().getStoreNum();
            } else {
                storeNumberToUse = getUserStoreNumber();
            }
        } else if (inOnlineStoreSearchMode && isDefaultStore) {
            storeNumberToUse = getUserStoreNumber();
        } else if (inUserSelectedStoreForPickup) {
            storeNumberToUse = storeNumber;
        } else if (!TextUtils.isEmpty(storeNumber)) {
            storeNumberToUse = storeNumber;
        }
        return storeNumberToUse;
    }

    public int getStoreQualifierImage() {
        return storeQualifierImage;
    }

    /**
     * True for text, type-ahead, history, scan, visual and voice methods; BROWSE and any other
     * value give false.
     */
    public boolean isSearch() {
        switch(searchMethod) {
            case SearchMethod.MANUAL_SEARCH:
            case SearchMethod.TYPE_HEAD_SEARCH:
            case SearchMethod.SCAN:
            case SearchMethod.VISUAL:
            case SearchMethod.VOICE:
            case SearchMethod.MANUAL_SEARCH_FROM_HISTORY:
            case SearchMethod.TYPE_HEAD_SEARCH_WITH_CATEGORY:
            case SearchMethod.TYPE_HEAD_SEARCH_WITH_CATEGORY_GENDER:
            case SearchMethod.TYPE_HEAD_SEARCH_WITH_GENDER:
                return true;
        }
        return false;
    }

    public void setNearByStore(final StoreLocatorVO.Payload.Store nearByStore) {
        this.nearByStore = nearByStore;
    }

    public void setStoreQualifierImage(final int storeQualifierImage) {
        this.storeQualifierImage = storeQualifierImage;
    }

    /**
     * Falls back to Browse and an undefined initiate screen when they are not set,
     * then applies the store number to use.
     */
    public void updateValues() {
        // storeNumber is only overwritten when a non-null number resolves. For example, in-store
        // mode with no current or saved store leaves the existing storeNumber unchanged.
        if (SearchMethod.INVALID == this.searchMethod) {
            this.searchMethod = SearchMethod.BROWSE;
            AppLogger.logError("SearchParameters", "You just called Search manager with No SearchMethod, this is not cool. Fix this");
        }

        if (SearchInitiateScreens.INVALID == this.searchInitiateScreen) {
            this.searchInitiateScreen = SearchInitiateScreens.UNDEFINED_SCREEN;
            AppLogger.logError("SearchParameters", "You just called Search manager with No SearchInitiateScreen, this is not cool. Fix this");

        }

        final String storeNumber = getStoreNumberToUse();

        if (storeNumber != null) {
            this.storeNumber = storeNumber;
        }
    }

    /**
     * Allowed string values for the visualNavState field.
     */
    public interface VISUAL_NAV_STATES {
        public String visual_nav = "visual nav";
        public String visual_nav_refine = "visual nav refine";
        public String refine_visual_nav = "refine visual nav";
        public String refine_visual_nav_refine = "refine visual nav refine";
    }

    /**
     * Object.clone copies the fields shallowly, so the bst map and the store objects are shared
     * with the copy.
     */
    @Override
    public SearchParameters clone() throws CloneNotSupportedException {
        return (SearchParameters) super.clone();
    }
}
