/*
 * Backs the product-filter list with a RecyclerView adapter that runs in one of several modes. It
 * can show parent dimension groups, the child values of one dimension, or one of two store modes.
 * In the store modes, fulfilment options (pickup, ship to store, ship to me) are rows, and a
 * nearby-store list can be expanded between them. Store-mode rows come from storeFilterItemList,
 * sorted by type; search-bar and store placeholder rows are added or removed on a copy that is
 * then swapped in. Expanding stores runs through mStoreViewState in applyStoreViewState: the
 * fragment is asked to build the list, rows are laid out for whatever sortStores last stored, and
 * the pickup or ship-to-store click that started it is applied. Filter changes go to the owning
 * FilterProductMatrixFragment through addToDimenSet and removeDimValFromActSet, while each
 * DimensionValue's showChecked flag drives the checkmarks.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.aspect.ClickTracker;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.shipping.FreeShippingHelper;
import com.melvivex.mcommerce.opal.framework.view.component.views.MyStoreView;
import com.melvivex.mcommerce.opal.framework.view.fragment.FilterProductMatrixFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.FilterProductMatrixFragment.NearbyStore;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only FILTER_TYPE_PARENT is compared in this class; when it matches, onCreateViewHolder uses
     * the group layout whatever the store flags say.
     */
    public static final String FILTER_TYPE_PARENT = "filter_parent";
    public static final String FILTER_TYPE_CHILD = "filter_child";

    /**
     * Marker that sortStores puts into NearbyStore.mType for the user's saved store;
     * onBindViewHolder shows the preferred-store icon only for stores carrying it.
     */
    public static final String FILTER_STORE_PREF = "pref";
    /**
     * Prefix put in front of every store name shown in a store row.
     */
    public static final String STORE_PRE_TEXT = "Kohl's ";

    private static final String TAG = FilterListAdapter.class.getSimpleName();

    /**
     * These are read from the application config when the class is first loaded, so
     * MelvivexPhoneApplication must already be set up by then.
     */
    private static String STORE_PICKUP = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getDimensionConfig().getBopusCurrentDimensionId();
    /**
     * STORE_PICKUP, SHIP_TO_STORE and SHIP_TO_ME are always the receiver of equalsIgnoreCase, so a
     * null id from the config fails with a NullPointerException on the first row compared.
     */
    private static String SHIP_TO_STORE = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getDimensionConfig().getStoreShipCurrentDimensionId();
    private static String SHIP_TO_ME = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getDimensionConfig().getOnlineCurrentDimensionId();
    /**
     * Name of the store dimension; the group summary in onBindViewHolder matches active dimensions
     * against it to order fulfilment values and append the preferred store.
     */
    public static final String FILTER_TYPE_STORE =MelvivexPhoneApplication.getInstance().getConfigurationUtils().getDimensionConfig().getBOPUSMyStoreDimensionName();

    /**
     * Values of mType, the pending fulfilment click; 0 means none is pending.
     */
    private static final int TYPE_BOSS_CLICK = 1;
    private static final int TYPE_BOPUS_CLICK = 2;
    /**
     * Set by handleBossFilterClick or handleBopusFilterClick before the store list is ready, and
     * consumed once by onPostStoreDataPopulated, which resets it to 0.
     */
    private int mType;
    /**
     * Row view types in the store modes: fulfilment header rows, the search bar, one row per
     * nearby store, and the change-pickup-store row that the store-filter constructor always puts
     * first.
     */
    public static final int FILTER_STORE_HEAD = 65;
    public static final int FILTER_STORE_SEARCH = 66;
    public static final int FILTER_STORE_NAME = 67;
    public static final int FILTER_CHANGE_PICKUP_STORE = 68;

    /**
     * States of the expandable store view. applyStoreViewState moves OPEN to LOADING, where the
     * fragment builds the list, and LOADED to VISIBLE, where rows are shown and the pending click
     * applied; HIDE collapses it.
     */
    public static final int STATE_HIDE = 1001;
    public static final int STATE_OPEN = 1002;
    public static final int STATE_LOADING = 1003;
    public static final int STATE_LOADED = 1004;
    public static final int STATE_VISIBLE = 1005;

    private int mStoreViewState = STATE_HIDE;

    private final Context mContext;
    /**
     * Nearby stores in display order, saved store first; store rows index into it after
     * subtracting searchbarPositon.
     */
    private List<NearbyStore> nearbyStoresList;
    /**
     * Holds Dimension items in group mode and DimensionValue items otherwise; rows are cast by
     * mIsForDimensionsGroup, so mixing the two fails with ClassCastException.
     */
    private List<?> mFilterList;
    private List<ProductMatrixVO.Payload.ActiveDimension> mActiveFilterList;
    private String mFilterType;
    private FilterProductMatrixFragment mProductMatrixFilterFragment;
    private boolean mIsForDimensionsGroup;
    private String searchString;
    private boolean mIsStoreFilter; // to indicate it is from bopus
    private boolean mIsNoStoreFound;
    private boolean mIsInvalidSearch;
    private boolean mIsShowDefaultMessage;
    private boolean mIsNoStoreFoundInSearch;
    /**
     * Store numbers of the stores whose mIsActive is set; sortStores, setStoreChecked,
     * checkFirstStore and uncheckAllStores keep it in step with the flags, and its size decides
     * when unchecking a store also clears the fulfilment filters.
     */
    private List<String> mCheckedStoreList;

    /**
     * One row of the store-mode list. dimensionValue is null for change-pickup, search and store
     * rows; viewType picks the holder, and type is only a sort key set by the constructor.
     */
    class StoreFilterItem {
        ProductMatrixVO.Payload.Dimension.DimensionValue dimensionValue;
        int viewType;
        int type;

        public StoreFilterItem(ProductMatrixVO.Payload.Dimension.DimensionValue dimensionValue, int viewType) {
            this.dimensionValue = dimensionValue;
            this.viewType = viewType;
        }

        public StoreFilterItem() {
        }
    }

    /**
     * Row model for both store modes. Methods that change it edit a copy and assign it back,
     * except clearResults, which edits it in place.
     */
    private List<StoreFilterItem> storeFilterItemList;
    private boolean mIsBossChecked;
    private boolean mIsBopusChecked;
    /**
     * Remembered by the constructor so checkBopus, checkBoss and their in-store variants can
     * toggle them; each stays null when the filter list has no matching id, and those methods then
     * fail with a NullPointerException.
     */
    private ProductMatrixVO.Payload.Dimension.DimensionValue mPickUpInstoreDimensionValue = null;
    private ProductMatrixVO.Payload.Dimension.DimensionValue mShipToStoreDimensionValue = null;
    /**
     * Index where store rows begin when the search bar is shown: row 0 is the change-pickup row
     * and row 1 the search bar. Without the bar, getStoreItemPosition uses 1.
     */
    private int searchbarPositon = 2;
    private boolean mIsSearchBarShown;
    private boolean mAreStoreShown;
    private AlertDialog mLocationDialog;

    /**
     * Store count taken by clearResults before it empties nearbyStoresList; it keeps its last
     * value when nearbyStoresList is null.
     */
    private int prevStoreCount;
    /**
     * Read only when a change-pickup row is created, to start the arrow at 180 degrees when true
     * and 0 otherwise.
     */
    public boolean isChangePickUpStoreViewOpen = false;
    public boolean mShouldOpenStoreView=false;
    private boolean mIsInStoreToolFilter;
    /**
     * Arrow of the most recently created change-pickup row; openStoreViewIcon and
     * closeStoreViewIcon rotate this view.
     */
    private View changePickupStoreArrow;
    /**
     * Whether the ship-to-me value is checked; written both at bind time and by
     * toggleDimensionValue, and returned by isOnlineOnlyFilterSelected.
     */
    private boolean mIsOnlineOnlySelected;

    /**
     * Stores the arguments and, for either store mode, builds storeFilterItemList from filterList,
     * which must then hold only DimensionValue items. When both store flags are true, the
     * store-filter branch wins.
     */
    public FilterListAdapter(Context context, List<?> filterList, List<ProductMatrixVO.Payload.ActiveDimension> activeFilterList, String filterType, FilterProductMatrixFragment productMatrixFilterFragment, boolean isForDimensionsGroup, boolean isStoreFilter, boolean isInStoreToolFilter) {
        mActiveFilterList = activeFilterList;
        mIsForDimensionsGroup = isForDimensionsGroup;
        mProductMatrixFilterFragment = productMatrixFilterFragment;
        mContext = context;
        mFilterList = filterList;
        mFilterType = filterType;
        mIsStoreFilter = isStoreFilter;
        mIsInStoreToolFilter = isInStoreToolFilter;
        // Store-filter mode: the change-pickup row gets type 0, so the sort keeps it at index 0,
        // ahead of pickup (1), ship to store (2), ship to me (3) and any other value (4).
        if (mIsStoreFilter) {
            storeFilterItemList = new ArrayList<>();
            mCheckedStoreList = new ArrayList<>();
            StoreFilterItem item = new StoreFilterItem();
            item.viewType = FILTER_CHANGE_PICKUP_STORE;
            item.type = 0;
            storeFilterItemList.add(item);

            for (int i = 0; i < mFilterList.size(); i++) {
                item = new StoreFilterItem();
                item.dimensionValue = (ProductMatrixVO.Payload.Dimension.DimensionValue) mFilterList.get(i);
                item.viewType = FILTER_STORE_HEAD;

                // Values are classified by getCurrentDimensionId, ignoring case; a ship-to-store
                // value that is already active or shown checked starts with mIsBossChecked set.
                if (STORE_PICKUP.equalsIgnoreCase(item.dimensionValue.getCurrentDimensionId())) {
                    mPickUpInstoreDimensionValue = item.dimensionValue;
                    item.type = 1;
                } else if (SHIP_TO_STORE.equalsIgnoreCase(item.dimensionValue.getCurrentDimensionId())) {
                    mShipToStoreDimensionValue = item.dimensionValue;
                    item.type = 2;
                    if (item.dimensionValue.isActive() || item.dimensionValue.isShowChecked()) {
                        mIsBossChecked = true;
                    }
                } else if (SHIP_TO_ME.equalsIgnoreCase(item.dimensionValue.getCurrentDimensionId())) {
                    item.type = 3;
                } else {
                    item.type = 4;
                }
                //If feature BOSS is disabled by server, we should hide this filter in BOPUS
                if(SHIP_TO_STORE.equalsIgnoreCase(item.dimensionValue.getCurrentDimensionId())){
                    // A null config counts as disabled, so the ship-to-store row is left out in
                    // that case as well.
                    if(MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()) {
                        storeFilterItemList.add(item);
                    }
                }else{
                    storeFilterItemList.add(item);
                }
            }
                // Collections.sort is stable, so values sharing type 4 keep their filterList
                // order. Example: [ship to me, other, pickup] becomes [change-pickup, pickup, ship
                // to me, other].
                Collections.sort(storeFilterItemList, new Comparator<StoreFilterItem>() {
                @Override
                public int compare(StoreFilterItem o1, StoreFilterItem o2) {
                    if (o1 == null) {
                        return -1;
                    } else if (o2 == null) {
                        return 1;
                    }
                    return Integer.compare(o1.type, o2.type);
                }
            });

        } else if(mIsInStoreToolFilter){

            // In-store tool mode has no change-pickup row, so pickup takes type 0 and sorts first,
            // then ship to store (1), ship to me (2) and others (3).
            storeFilterItemList = new ArrayList<>();
            mCheckedStoreList = new ArrayList<>();
            StoreFilterItem item = null;
            for (int i = 0; i < mFilterList.size(); i++) {
                item = new StoreFilterItem();
                item.dimensionValue = (ProductMatrixVO.Payload.Dimension.DimensionValue) mFilterList.get(i);
                item.viewType = FILTER_STORE_HEAD;

                if (STORE_PICKUP.equalsIgnoreCase(item.dimensionValue.getCurrentDimensionId())) {
                    mPickUpInstoreDimensionValue = item.dimensionValue;
                    item.type = 0;
                } else if (SHIP_TO_STORE.equalsIgnoreCase(item.dimensionValue.getCurrentDimensionId())) {
                    mShipToStoreDimensionValue = item.dimensionValue;
                    item.type = 1;
                    if (item.dimensionValue.isActive() || item.dimensionValue.isShowChecked()) {
                        mIsBossChecked = true;
                    }
                } else if (SHIP_TO_ME.equalsIgnoreCase(item.dimensionValue.getCurrentDimensionId())) {
                    item.type = 2;
                } else {
                    item.type = 3;
                }
                //If feature BOSS is disabled by server, we should hide this filter in BOPUS
                if(SHIP_TO_STORE.equalsIgnoreCase(item.dimensionValue.getCurrentDimensionId())){
                    if(MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()) {
                        storeFilterItemList.add(item);
                    }
                }else{
                    storeFilterItemList.add(item);
                }
            }
            // Same stable ordering as above; every row here is a new object, so the comparator's
            // null branches never come into play.
            Collections.sort(storeFilterItemList, new Comparator<StoreFilterItem>() {
                @Override
                public int compare(StoreFilterItem firstItem, StoreFilterItem secondItem) {
                    if (firstItem == null) {
                        return -1;
                    } else if (secondItem == null) {
                        return 1;
                    }
                    return Integer.compare(firstItem.type, secondItem.type);
                }
            });
        }
    }

    public int getStoreViewState() {
        return mStoreViewState;
    }

    public boolean ismIsStoreFilter() {
        return mIsStoreFilter;
    }

    public void setmIsStoreFilter(boolean mIsStoreFilter) {
        this.mIsStoreFilter = mIsStoreFilter;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    /**
     * Only records the state; nothing happens until applyStoreViewState is called.
     */
    public void setStoreViewState(int state) {
        this.mStoreViewState = state;
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see later changes and their
     * edits reach the adapter.
     */
    public List<String> getCheckedStoreList() {
        return mCheckedStoreList;
    }

    /**
     * Starts false even when pickup is active; it changes only when the pickup row is bound,
     * checkBopus runs, or the in-store toggles run.
     */
    public boolean isBopusChecked() {
        return mIsBopusChecked;
    }

    public boolean isBossChecked() {
        return mIsBossChecked;
    }

    public boolean isNoStoreFound() {
        return mIsNoStoreFound;
    }

    public void setNoStoreFound(boolean isNoStoreFound) {
        this.mIsNoStoreFound = isNoStoreFound;
    }

    public boolean isNoStoreFoundInSearch() {
        return mIsNoStoreFoundInSearch;
    }

    public void setNoStoreFoundInSearch(boolean isNoStoreFoundInSearch) {
        this.mIsNoStoreFoundInSearch = isNoStoreFoundInSearch;
    }

    public boolean isInvalidSearch() {
        return mIsInvalidSearch;
    }

    public void setInvalidSearch(boolean isInvalidSearch) {
        this.mIsInvalidSearch = isInvalidSearch;
    }

    public boolean isShowDefaultMessage() {
        return mIsShowDefaultMessage;
    }

    public void setShowDefaultMessage(boolean isShowDefaultMessage) {
        this.mIsShowDefaultMessage = isShowDefaultMessage;
    }

    /**
     * Chooses the holder by mode first and by viewType only in store-filter mode; a
     * FILTER_STORE_NAME row, or any unlisted type, falls through to StoreViewHolder. In-store tool
     * mode uses the store header layout for every row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFilterType.equalsIgnoreCase(FILTER_TYPE_PARENT)) {
            return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_list_group_item, parent, false));
        } else if (mIsStoreFilter) {
            if (viewType == FILTER_STORE_HEAD) {
                return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_store_item_list, parent, false));
            } else if (viewType == FILTER_STORE_SEARCH) {
                return new SearchBarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_list_child_store_item, parent, false));
            } else if (viewType == FILTER_CHANGE_PICKUP_STORE) {
                return new ChangePickUpStoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.change_pickup_store_view, parent, false));
            }
            return new StoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_list_store_item, parent, false));
        } else if(mIsInStoreToolFilter){
            return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_store_item_list, parent, false));

        } else {
            return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_list_child_item, parent, false));
        }
    }

    /**
     * Binds store-mode rows by holder class and other rows by mIsForDimensionsGroup. Binding the
     * pickup, ship-to-store and ship-to-me rows also writes mIsBopusChecked, mIsBossChecked and
     * mIsOnlineOnlySelected from showChecked, so those flags follow the model on each rebind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder filterViewHolder, int position) {
        if (mIsStoreFilter || mIsInStoreToolFilter) {
            if (filterViewHolder instanceof FilterViewHolder) {
                FilterViewHolder holder = (FilterViewHolder) filterViewHolder;
                holder.position = position;
                // Reset first because holders are reused; each branch below sets the checkmark
                // again.
                holder.iconView.setVisibility(View.INVISIBLE);
                StoreFilterItem item = storeFilterItemList.get(position);
                ProductMatrixVO.Payload.Dimension.DimensionValue dimensionValue = item.dimensionValue;
                if (dimensionValue != null) {
                    holder.titleText.setText(dimensionValue.getName());
                    if (STORE_PICKUP.equalsIgnoreCase(dimensionValue.getCurrentDimensionId())) {

                        holder.subTitleText.setText("at nearby stores");
                        holder.freeTextView.setVisibility(View.VISIBLE);
                        holder.separatorView.setVisibility(View.GONE);
                        holder.typeIcon.setImageResource(R.drawable.ic_store_24);
                        // The count is appended only when positive: a value named Pick Up with
                        // count 12 reads Pick Up (12), and with count 0 just Pick Up.
                        holder.titleText.setText(dimensionValue.getName() + (dimensionValue.getProductCount() > 0 ?
                                " (" + String.valueOf(dimensionValue.getProductCount()) + ")" : ""));
                        if (dimensionValue.isShowChecked()) {
                            holder.iconView.setVisibility(View.VISIBLE);
                            mIsBopusChecked = true;
                        } else {
                            holder.iconView.setVisibility(View.INVISIBLE);
                            mIsBopusChecked = false;
                        }

                        // Runs after the checkmark is set, so when no store was found the dimming
                        // and the hidden checkmark win.
                        setAlpha(holder);
                    } else if (SHIP_TO_STORE.equalsIgnoreCase(dimensionValue.getCurrentDimensionId())) {
                        holder.freeTextView.setVisibility(View.VISIBLE);
                        holder.subTitleText.setText("");
                        holder.separatorView.setVisibility(View.GONE);
                        holder.typeIcon.setImageResource(R.drawable.ic_store_24);
                        holder.titleText.setText(dimensionValue.getName() + (dimensionValue.getProductCount() > 0 ? " (" + String.valueOf(dimensionValue.getProductCount()) + ")" : ""));

                        if (dimensionValue.isShowChecked()) {
                            holder.iconView.setVisibility(View.VISIBLE);
                            mIsBossChecked = true;
                        } else {
                            holder.iconView.setVisibility(View.INVISIBLE);
                            mIsBossChecked = false;
                        }

                        setAlpha(holder);

                    } else if (SHIP_TO_ME.equalsIgnoreCase(dimensionValue.getCurrentDimensionId())) {
                        holder.freeTextView.setVisibility(View.GONE);
                        holder.separatorView.setVisibility(View.VISIBLE);
                        // The subtitle is server text plus delivery text whose %@ placeholder is
                        // replaced by a dollar sign and the free-shipping amount, rendered as
                        // HTML; without an amount the subtitle is hidden.
                        if (FreeShippingHelper.getInstance() != null && FreeShippingHelper.getInstance().getFreeShippingAmount() != null) {
                            holder.subTitleText.setText(Html.fromHtml(ServerMessagesVO.getProperties().getPmpDropDownFreeText() + " " +
                                    ServerMessagesVO.getProperties().getPmpDropDownDeliveryInfoText().replace("%@", "$" + FreeShippingHelper.getInstance()
                                    .getFreeShippingAmount())));
                        } else {
                            holder.subTitleText.setVisibility(View.GONE);
                        }

                        holder.typeIcon.setImageResource(R.drawable.ic_in_transit_24);
                        holder.titleText.setText(dimensionValue.getName() + (dimensionValue.getProductCount() > 0 ? " (" + String.valueOf(dimensionValue.getProductCount()) + ")" : ""));

                        boolean shouldDisplayFilters = SHIP_TO_ME.equalsIgnoreCase(dimensionValue.getCurrentDimensionId());
                        if (dimensionValue.isShowChecked()) {
                            holder.iconView.setVisibility(View.VISIBLE);
                            if (shouldDisplayFilters) {
                                mIsOnlineOnlySelected = true;
                            }
                        } else {
                            holder.iconView.setVisibility(View.INVISIBLE);
                            if (shouldDisplayFilters) {
                                mIsOnlineOnlySelected = false;
                            }
                        }
                    } else {
                        // Any other value shows its plain name with no count, free label,
                        // separator or subtitle.
                        holder.freeTextView.setVisibility(View.GONE);
                        holder.separatorView.setVisibility(View.GONE);
                        holder.subTitleText.setText("");
                        holder.titleText.setText(dimensionValue.getName());
                        if (dimensionValue.isShowChecked()) {
                            holder.iconView.setVisibility(View.VISIBLE);
                        } else {
                            holder.iconView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (filterViewHolder instanceof SearchBarViewHolder) {
                SearchBarViewHolder holder = (SearchBarViewHolder) filterViewHolder;
                // searchString is written back on every bind, so the typed text survives holder
                // reuse.
                holder.searchBarEditText.setText(searchString);
                // The error row shows when any of the three flags is set; the invalid-search
                // message takes precedence over the no-store message.
                if (mIsNoStoreFound || mIsNoStoreFoundInSearch || mIsInvalidSearch) {
                    holder.errorLayout.setVisibility(View.VISIBLE);
                    if (mIsInvalidSearch) {
                        //Show no store error in search
                        holder.errorText.setText(
                                mContext.getResources().getString(R.string.store_filter_search_error));
                    } else if (mIsNoStoreFoundInSearch || mIsNoStoreFound) {
                        //Show no store error near you
                        holder.errorText.setText(
                                mContext.getResources().getString(R.string.store_filter_no_store_error));
                    }
                } else {
                    holder.errorLayout.setVisibility(View.GONE);
                }
                //Show default message
                if (mIsShowDefaultMessage) {
                    String defaultMessage = mContext.getString(R.string.store_filter_default_message);
                    // Colours the first FREE in the message green; the span ends at index plus 4,
                    // the length of FREE. Text without FREE is shown with no span.
                    int indexOfFree = defaultMessage.indexOf("FREE");
                    SpannableString spannableString = new SpannableString(mContext.getString(R.string.store_filter_default_message));
                    if (indexOfFree >= 0) {
                        ForegroundColorSpan spannableForFreeText = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.green));
                        spannableString.setSpan(spannableForFreeText, indexOfFree, (indexOfFree + 4), 0);
                    }
                    holder.defaultMessageText.setText(spannableString);
                    holder.defaultMessageText.setVisibility(View.VISIBLE);
                } else {
                    holder.defaultMessageText.setVisibility(View.GONE);
                }
            } else if (filterViewHolder instanceof StoreViewHolder) {
                StoreViewHolder holder = (StoreViewHolder) filterViewHolder;
                // Store rows map to nearbyStoresList by subtracting searchbarPositon, which
                // assumes rows 0 and 1 are the change-pickup row and the search bar. Example:
                // adapter position 4 shows nearbyStoresList index 2.
                holder.position = position - searchbarPositon;
                // Row text is the prefix, the store's capitalised name, a space, and getStoreMiles
                // of its distance.
                holder.storeNameView.setText(STORE_PRE_TEXT + nearbyStoresList.get(position - searchbarPositon)
                        .mStore.getStoreNameCaps() + " " + getStoreMiles(nearbyStoresList.get(position - searchbarPositon)
                        .mStore.getDistanceFromOrigin()));
                // mType is checked for null before comparing; only stores tagged FILTER_STORE_PREF
                // by sortStores get the preferred icon.
                if (nearbyStoresList.get(position - searchbarPositon).mType != null && nearbyStoresList.get(position - searchbarPositon).mType
                        .equals(FILTER_STORE_PREF)) {
                    holder.prefStoreIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.prefStoreIcon.setVisibility(View.INVISIBLE);
                }
                if (nearbyStoresList.get(position - searchbarPositon).mIsActive) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
            } else if (filterViewHolder instanceof ChangePickUpStoreHolder) {
                ChangePickUpStoreHolder holder = (ChangePickUpStoreHolder) filterViewHolder;
                // The change-pickup row is refreshed from the saved store on every bind.
                holder.myStoreView.setMyStore(UtilityMethods.getMyStore());
            }

        } else {
            FilterViewHolder holder = (FilterViewHolder) filterViewHolder;
            holder.position = position;
            // Group mode: the subtitle summarises the active values of the active dimension whose
            // name matches this group's name, ignoring case.
            if (mIsForDimensionsGroup) {
                ProductMatrixVO.Payload.Dimension paramProductSize = (ProductMatrixVO.Payload.Dimension) mFilterList.get(position);
                if (paramProductSize != null) {
                    String text = "";
                    // TreeMap keeps its keys sorted, so the joined text follows key order rather
                    // than insertion order.
                    Map<Integer, String> stringSet = new TreeMap<>();
                    holder.subTitleText.setVisibility(View.VISIBLE);
                    // count lives across the whole outer loop, so values from more than one
                    // matching active dimension get consecutive keys instead of overwriting each
                    // other.
                    if (mActiveFilterList != null && mActiveFilterList.size() > 0)
                        for (int i = 0, count = 0; i < mActiveFilterList.size(); i++) {
                            //iterate only the group dimension name with active filters
                            String dimensionName = mActiveFilterList.get(i).getName();
                            if (paramProductSize.getLabel() != null && dimensionName != null && mActiveFilterList.get(i).getName().equalsIgnoreCase(paramProductSize.getName())) {
                                //construct name for that particular dimensionn
                                if(mActiveFilterList.get(i) != null) {
                                    if ((mActiveFilterList.get(i).getActiveDimensionValues() != null)) {
                                        if (mActiveFilterList.get(i).getActiveDimensionValues().size() > 0) {
                                            // For the store dimension, fixed keys order the text
                                            // as ship to me (0), pickup (1), ship to store (2),
                                            // then the preferred store (3); a repeated id
                                            // overwrites its own key.
                                            boolean storeDimension = (mActiveFilterList.get(i).getName().equalsIgnoreCase(FILTER_TYPE_STORE));

                                            for (ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue dimensionvalue : mActiveFilterList.get(i)
                                                    .getActiveDimensionValues()) {
                                              if(storeDimension) {
                                                  if(SHIP_TO_ME.equalsIgnoreCase(dimensionvalue.getCurrentDimensionId())){
                                                      stringSet.put(0, dimensionvalue.getName());
                                                  }else if(STORE_PICKUP.equalsIgnoreCase(dimensionvalue.getCurrentDimensionId())){
                                                      stringSet.put(1, dimensionvalue.getName());
                                                  }else if(SHIP_TO_STORE.equalsIgnoreCase(dimensionvalue.getCurrentDimensionId())){
                                                      stringSet.put(2, dimensionvalue.getName());
                                                  }

                                                  // Key 3 holds the preferred store's formatted name
                                                  // plus +N for the other selected stores: with 3
                                                  // selected stores it reads Name +2, with 1 just
                                                  // Name.
                                                  if(UtilityMethods.getPreferredStore() != null) {
                                                      stringSet.put(3, UtilityMethods.formatStoreName(UtilityMethods.getPreferredStore().getStoreName()) + (UtilityMethods
                                                              .getSelectedStoreCount() > 1 ? (" +" + (UtilityMethods
                                                              .getSelectedStoreCount() - 1)) : ""));
                                                  }
                                                  text = TextUtils.join(", ", stringSet.values());
                                              } else {
                                                  // Other dimensions keep values in the order met; Red
                                                  // then Blue joins to Red, Blue.
                                                  stringSet.put(count, dimensionvalue.getName());
                                                  text = TextUtils.join(", ", stringSet.values());
                                                  count = count + 1;
                                              }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    // The title is the label in upper case; the subtitle stays empty when no
                    // active value matches.
                    holder.titleText.setText(paramProductSize.getLabel().toUpperCase());
                    holder.subTitleText.setText(text);
                }
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
                // Child mode: the subtitle shows the product count in parentheses, such as (8),
                // except for the pickup value, which is matched here by getID instead of
                // getCurrentDimensionId.
                ProductMatrixVO.Payload.Dimension.DimensionValue productSize = (ProductMatrixVO.Payload.Dimension.DimensionValue) mFilterList.get(position);
                if (productSize != null) {
                    if (!STORE_PICKUP.equalsIgnoreCase(productSize.getID())) {
                        holder.titleText.setText(productSize.getName());
                        holder.subTitleText.setText("(" + String.valueOf(productSize.getProductCount()) + ")");
                    } else {
                        holder.subTitleText.setText("");
                        holder.titleText.setText(productSize.getName());
                    }
                    if (productSize.isShowChecked()) {
                        holder.iconView.setVisibility(View.VISIBLE);
                    } else {
                        holder.iconView.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
    }

    /**
     * While no store is found, dims title, subtitle and free label to half opacity and hides the
     * checkmark; otherwise restores full opacity and leaves the checkmark as bind set it.
     */
    private void setAlpha(FilterViewHolder holder) {

        if (isNoStoreFound()) {
            holder.freeTextView.setAlpha(0.5f);
            holder.subTitleText.setAlpha(0.5f);
            holder.titleText.setAlpha(0.5f);
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.freeTextView.setAlpha(1f);
            holder.subTitleText.setAlpha(1f);
            holder.titleText.setAlpha(1f);
        }
    }

    public boolean isOnlineOnlyFilterSelected() {
        return this.mIsOnlineOnlySelected;
    }

    /**
     * Counts mFilterList outside the store modes and storeFilterItemList inside them; a null list
     * gives 0.
     */
    @Override
    public int getItemCount() {
        if (!mIsStoreFilter && !mIsInStoreToolFilter) {
            return mFilterList != null ? mFilterList.size() : 0;
        } else {
            return storeFilterItemList != null ? storeFilterItemList.size() : 0;
        }
    }

    /**
     * Outside the store modes every row reports type 0, which onCreateViewHolder does not look at.
     */
    @Override
    public int getItemViewType(int position) {
        if(!mIsStoreFilter && !mIsInStoreToolFilter) {
            return 0;
        } else {
            StoreFilterItem item = storeFilterItemList.get(position);
            return item.viewType;
        }
    }

    /**
     * Replaces nearbyStoresList with the given stores reordered so the user's saved store comes
     * first, tagged FILTER_STORE_PREF. It also rebuilds mCheckedStoreList from each store's
     * mIsActive. It changes data only; showStores must run to resize the rows. Example: [A, B, C]
     * with B saved becomes [B, A, C].
     */
    public void sortStores(List<NearbyStore> stores) {
        if(nearbyStoresList == null){
            nearbyStoresList = new ArrayList<>();
        }
        if(mCheckedStoreList == null){
            mCheckedStoreList = new ArrayList<>();
        }
        // Null or empty input drops store rows from a copy, at most one per old store and only
        // while the row at the store position is a store row, then empties nearbyStoresList.
        if (stores == null || stores.isEmpty()) {
            if(mCheckedStoreList != null) {
                mCheckedStoreList.clear();
            }
            List<StoreFilterItem> tempListCloned = copy(storeFilterItemList);
            for (int position = 0; position < nearbyStoresList.size(); position++) {
                if(tempListCloned == null) {
                    continue;
                }
                if ((tempListCloned.get(mIsSearchBarShown ? searchbarPositon : searchbarPositon - 1).viewType == FILTER_STORE_NAME)) {
                    tempListCloned.remove((mIsSearchBarShown ? searchbarPositon : searchbarPositon - 1));
                }
            }
            mAreStoreShown = false;
            storeFilterItemList = tempListCloned;
            nearbyStoresList.clear();
        } else {
            List<String> tempList = new ArrayList<>();
            if(mCheckedStoreList != null) {
                mCheckedStoreList.clear();
            }
            List<NearbyStore> storeList = new ArrayList<>();
            // The first pass puts every store matching the saved store number first, compared with
            // equals. The second pass skips the saved store using equalsIgnoreCase.
            if (MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore() != null) {
                for (NearbyStore store : stores) {
                    if (store.mStore.getStoreNum().equals(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore().getStoreNum())) {
                        store.mType = FILTER_STORE_PREF;
                        storeList.add(store);
                        tempList.add(store.mStore.getStoreNum());
                        if (store.mIsActive) {
                            mCheckedStoreList.add(store.mStore.getStoreNum());
                        }
                    }
                }
            }
            StoreLocatorVO.Payload.Store storeFromDevice = MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore();
            for (NearbyStore store : stores) {
                if (storeFromDevice != null && storeFromDevice.getStoreNum().equalsIgnoreCase(store.mStore.getStoreNum())) {
                    continue;
                }
                storeList.add(store);
                tempList.add(store.mStore.getStoreNum());
                if (store.mIsActive) {
                    mCheckedStoreList.add(store.mStore.getStoreNum());
                }
            }
            nearbyStoresList = storeList;
        }
    }

    /**
     * Resizes the store rows to match nearbyStoresList, then redraws the whole list.
     */
    public void showStores() {
        updatedListData();
        notifyDataSetChanged();
    }

    /**
     * Adds or removes FILTER_STORE_NAME rows at getStoreItemPosition until their count equals the
     * size of nearbyStoresList. The rows carry no data because StoreViewHolder reads its store by
     * position. Example: 5 stores and 2 rows give difference 3, so three rows are inserted; 1
     * store and 4 rows removes three.
     */
    public void updatedListData() {
        List<StoreFilterItem> tempListCloned = copy(storeFilterItemList);
        int difference = 0;
        int nearbyStoresListCount = 0;
        if (nearbyStoresList != null)
            nearbyStoresListCount = nearbyStoresList.size();

        List<StoreFilterItem> currentFilterItemsWithStore = new ArrayList<>();
        for (StoreFilterItem item: tempListCloned){
            if(item != null && item.viewType != 0 && item.viewType == FILTER_STORE_NAME){
                currentFilterItemsWithStore.add(item);
            }
        }
        difference = nearbyStoresListCount - currentFilterItemsWithStore.size();
        if(nearbyStoresListCount != currentFilterItemsWithStore.size()) {
            for (int j = 0; j < Math.abs(difference); j++) {
                if (difference < 0) {
                    // Removal at getStoreItemPosition relies on store rows forming one block that
                    // starts there.
                    tempListCloned.remove(getStoreItemPosition());
                } else {
                    tempListCloned.add(getStoreItemPosition(), new StoreFilterItem(null, FILTER_STORE_NAME));
                }
            }
        }
        storeFilterItemList = tempListCloned;
    }

    /**
     * Index of the first store row: 2 with the search bar shown, 1 without.
     */
    private int getStoreItemPosition() {
        return mIsSearchBarShown ? searchbarPositon : searchbarPositon - 1;
    }

    /**
     * Removes store rows from a copy, at most one per nearby store and only while the row at the
     * store position is a store row. nearbyStoresList is kept, so showing again reuses the same
     * stores.
     */
    public void hideStores(){
        List<StoreFilterItem> tempListCloned = copy(storeFilterItemList);
        mAreStoreShown = false;
        boolean isStoreChecked = false;
        if (nearbyStoresList != null) {
            for (int position = 0; position < nearbyStoresList.size(); position++) {
                if(tempListCloned == null) {
                    continue;
                }
                if ((tempListCloned.get(mIsSearchBarShown ? searchbarPositon : searchbarPositon - 1).viewType == FILTER_STORE_NAME)) {
                    tempListCloned.remove((mIsSearchBarShown ? searchbarPositon : searchbarPositon - 1));
                }
            }
            isStoreChecked = this.mIsBopusChecked;
        }
        storeFilterItemList = tempListCloned;
        notifyDataSetChanged();
    }

    /**
     * Removes row 1 when it is the search bar and clears mIsSearchBarShown; does nothing when the
     * bar is not marked shown.
     */
    public void hideSearchBar() {
        if (mIsSearchBarShown) {
            List<StoreFilterItem> tempListCloned = copy(storeFilterItemList);
            if (tempListCloned != null) {
                mIsSearchBarShown = false;
                if ((tempListCloned.get(searchbarPositon - 1).viewType == FILTER_STORE_SEARCH)) {
                    tempListCloned.remove((searchbarPositon - 1));
                }
            }
            storeFilterItemList = tempListCloned;
            notifyDataSetChanged();
        }
    }

    /**
     * Shallow copy: a new list holding the same StoreFilterItem objects; a null list gives an
     * empty one.
     */
    private List<StoreFilterItem> copy(List<StoreFilterItem> list) {
        List<StoreFilterItem> tempListCloned = new ArrayList<>();
        if(list != null) {
            for (StoreFilterItem data : list) {
                tempListCloned.add(data);
            }
        }
        return tempListCloned;
    }

    /**
     * In-store tool mode: a pickup or ship-to-store click adds or removes the matching value
     * according to its current flag, then redraws; any other type only redraws.
     */
    public void onPostInStoreToolDataPopulated(int type) {
        if (type == TYPE_BOSS_CLICK) {
            if (mIsBossChecked) {
                checkInStoreBoss(false);
            } else {
                checkInStoreBoss(true);
            }
        } else if (type == TYPE_BOPUS_CLICK) {
            if (mIsBopusChecked) {
                checkInStoreBopus(false);
            } else {
                checkInStoreBopus(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Applies the click recorded in mType once the store list is visible, resetting mType first so
     * it runs only once. If no store is checked, the first store is checked before the filter is
     * turned on. Does nothing when mType is 0.
     */
    public void onPostStoreDataPopulated() {
        if (mType == TYPE_BOSS_CLICK) {
            mType = 0;
            if (isAnyStoreChecked()) {
                checkBoss(true);
            } else {
                checkFirstStore();
                checkBoss(true);
            }
            notifyDataSetChanged();
        } else if (mType == TYPE_BOPUS_CLICK) {
            mType = 0;
            if (isAnyStoreChecked()) {
                checkBopus(true);
            } else {
                checkFirstStore();
                checkBopus(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag and showChecked together, and adds the pickup value to the fragment's set or
     * removes it; mPickUpInstoreDimensionValue must be non-null.
     */
    private void checkBopus(boolean b) {
        if (b) {
            mIsBopusChecked = true;
            mPickUpInstoreDimensionValue.setShowChecked(true);
            mProductMatrixFilterFragment.addToDimenSet(mPickUpInstoreDimensionValue);
        } else {
            mIsBopusChecked = false;
            mProductMatrixFilterFragment.removeDimValFromActSet(mPickUpInstoreDimensionValue);
            mPickUpInstoreDimensionValue.setShowChecked(false);
        }
    }

    /**
     * In-store tool variant that adds or removes the ship-to-store value and sets its showChecked,
     * as checkBoss does.
     */
    private void checkInStoreBoss(boolean b) {
        if (b) {
            mIsBossChecked = false;
            mShipToStoreDimensionValue.setShowChecked(true);
            mProductMatrixFilterFragment.addToDimenSet(mShipToStoreDimensionValue);
        } else {
            mIsBossChecked = true;
            mProductMatrixFilterFragment.removeDimValFromActSet(mShipToStoreDimensionValue);
            mShipToStoreDimensionValue.setShowChecked(false);
        }
    }

    /**
     * In-store tool variant that adds or removes the pickup value and sets its showChecked, as
     * checkBopus does.
     */
    private void checkInStoreBopus(boolean b) {
        if (b) {
            mIsBopusChecked = false;
            mPickUpInstoreDimensionValue.setShowChecked(true);
            mProductMatrixFilterFragment.addToDimenSet(mPickUpInstoreDimensionValue);
        } else {
            mIsBopusChecked = true;
            mProductMatrixFilterFragment.removeDimValFromActSet(mPickUpInstoreDimensionValue);
            mPickUpInstoreDimensionValue.setShowChecked(false);
        }
    }

    /**
     * Ship-to-store counterpart of checkBopus; mShipToStoreDimensionValue must be non-null.
     */
    private void checkBoss(boolean isShipToStore) {
        if(isShipToStore) {
            mIsBossChecked = true;
            mShipToStoreDimensionValue.setShowChecked(true);
            mProductMatrixFilterFragment.addToDimenSet(mShipToStoreDimensionValue);
        } else {
            mIsBossChecked = false;
            mProductMatrixFilterFragment.removeDimValFromActSet(mShipToStoreDimensionValue);
            mShipToStoreDimensionValue.setShowChecked(false);
        }
    }

    /**
     * Marks the first store in nearbyStoresList as checked. This is the user's saved store when
     * sortStores placed it first. An empty or null list leaves everything unchanged.
     */
    private void checkFirstStore() {
        if (nearbyStoresList != null && !nearbyStoresList.isEmpty()) {
            nearbyStoresList.get(0).mIsActive = true;
            mCheckedStoreList.add(nearbyStoresList.get(0).mStore.getStoreNum());
        }
    }

    /**
     * True when at least one nearby store has mIsActive set; false for a null or empty list.
     */
    private boolean isAnyStoreChecked() {
        if (nearbyStoresList != null && !nearbyStoresList.isEmpty()) {
            for (NearbyStore store : nearbyStoresList) {
                if (store.mIsActive) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears every store's mIsActive and empties mCheckedStoreList; a null nearbyStoresList leaves
     * mCheckedStoreList untouched.
     */
    private void uncheckAllStores() {
        if (nearbyStoresList != null) {
            for (NearbyStore store : nearbyStoresList) {
                store.mIsActive = false;
            }
            if(mCheckedStoreList != null) {
                mCheckedStoreList.clear();
            }
        }
    }

    /**
     * Inserts one search row at index 1, right after the change-pickup row, and redraws; the flag
     * prevents a second insertion.
     */
    public void displaySearchBar() {
        if (!mIsSearchBarShown) {
            mIsSearchBarShown = true;
            List<StoreFilterItem> tempListCloned = copy(storeFilterItemList);
            if (tempListCloned != null) {
                tempListCloned.add(searchbarPositon - 1, new StoreFilterItem(null, FILTER_STORE_SEARCH));
                storeFilterItemList = tempListCloned;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Taps on the header move the state machine: hidden goes straight to LOADED, reusing whatever
     * stores are already held; visible goes to hidden; loading asks the fragment to build the list
     * again. Taps in OPEN or LOADED do nothing.
     */
    private void onChangePickupStoreViewClicked() {
        if(mStoreViewState == STATE_HIDE) {
            mStoreViewState = STATE_LOADED;
            applyStoreViewState();
        } else if(mStoreViewState == STATE_VISIBLE) {
            mStoreViewState = STATE_HIDE;
            applyStoreViewState();
        } else if(mStoreViewState == STATE_LOADING) {
            applyStoreViewState();
        }
    }

    /**
     * Rotates the arrow from 0 to 180 degrees; closeStoreViewIcon rotates it back.
     */
    private void openStoreViewIcon(){
        ObjectAnimator animate = createRotateAnimator(changePickupStoreArrow, 0.0f, 180.0f, true);
        animate.start();
    }

    private void closeStoreViewIcon(){
        ObjectAnimator animate = createRotateAnimator(changePickupStoreArrow, 180.0f, 0.0f, false);
        animate.start();
    }

    /**
     * Header row that toggles the store view. Creating one also claims changePickupStoreArrow, so
     * when several exist the newest one's arrow is animated.
     */
    class ChangePickUpStoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MyStoreView myStoreView;
        private View rootView;
        private TextView pickupLabelText;

        public ChangePickUpStoreHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            myStoreView = (MyStoreView)itemView.findViewById(R.id.my_store_view);
            changePickupStoreArrow = itemView.findViewById(R.id.iv_arrow);
            changePickupStoreArrow.setRotation(isChangePickUpStoreViewOpen ? 180.0f : 0);
            pickupLabelText = (TextView)itemView.findViewById(R.id.pickup_label_text);
            // The label text is read from server message properties once, when the holder is
            // created, not on each bind.
            pickupLabelText.setText(ServerMessagesVO.getProperties().getPmpStoreFiltersChangePickup());
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The join point is made before the handler runs and passed to the click tracker's
            // afterClick in finally, so tracking runs even if the handler throws.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                onChangePickupStoreViewClicked();
            } finally {
                ClickTracker.aspectOf().afterClick(point);
            }
        }

        /**
         * Set by the static block when the class loads, so it is ready before any click.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;

        private static void initStaticPart() {
            Factory factory = new Factory("FilterListAdapter.java", ChangePickUpStoreHolder.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.melvivex.mcommerce.opal.framework.view.adapter.FilterListAdapter$ChangePickUpStoreHolder",
                            "android.view.View", "view", "", "void"), 1215);
        }

        static {
            initStaticPart();
        }
    }

    /**
     * Empties the store data and removes up to prevStoreCount rows at searchbarPositon, stopping
     * early if the list gets too short. It edits storeFilterItemList in place and does not notify,
     * so the caller must redraw. A full clear also resets the invalid-search and no-store flags
     * and drops the search row.
     */
    public void clearResults(boolean isFullClear) {
        if(mCheckedStoreList != null) {
            mCheckedStoreList.clear();
        }
        if (nearbyStoresList != null) {
            prevStoreCount = nearbyStoresList.size();
            nearbyStoresList.clear();
        }
        // Example: with 3 stores held, index 2 is removed three times, taking the three rows after
        // the search bar; if nearbyStoresList was null, the count from an earlier call is used.
        if (prevStoreCount != 0) {
            for (int i = prevStoreCount; i > 0; i--) {
                if (storeFilterItemList.size() > searchbarPositon) {
                    storeFilterItemList.remove(searchbarPositon);
                }
            }
        }

        if(isFullClear) {
            mIsInvalidSearch = false;
            mIsNoStoreFound = false;

            if (mIsSearchBarShown) {
                mIsSearchBarShown = false;
                // The size check guards the read at index 1.
                if ((storeFilterItemList.size() >= 2 && storeFilterItemList.get(searchbarPositon - 1).viewType == FILTER_STORE_SEARCH)) {
                    storeFilterItemList.remove((searchbarPositon - 1));
                }
            }
        }
    }

    /**
     * Row for one nearby store; position is its index in nearbyStoresList, set during bind.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private TextView storeNameView;
        private ImageView prefStoreIcon;
        private ImageView checkIcon;

        public StoreViewHolder(View itemView) {
            super(itemView);
            storeNameView = (TextView) itemView.findViewById(R.id.filter_store_name);
            prefStoreIcon = (ImageView) itemView.findViewById(R.id.prefStoreIcon);
            checkIcon = (ImageView) itemView.findViewById(R.id.filter_store_check_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                // Unchecking the only checked store also turns off pickup and ship to store, and
                // checking a store when none was checked turns on pickup. An active store with an
                // empty checked list takes the else branch and is checked again.
                NearbyStore store = nearbyStoresList.get(position);
                if (store.mIsActive && mCheckedStoreList != null && !mCheckedStoreList.isEmpty()) {
                    if (mCheckedStoreList.size() == 1) {
                        checkBopus(false);
                        checkBoss(false);
                    }
                    setStoreChecked(false, checkIcon, store);
                } else {
                    if (mCheckedStoreList != null && mCheckedStoreList.isEmpty()) {
                        checkBopus(true);
                    }
                    setStoreChecked(true, checkIcon, store);
                }
                notifyDataSetChanged();
            } finally {
                ClickTracker.aspectOf().afterClick(point);
            }
        }

        /**
         * Keeps mIsActive, the checkmark and mCheckedStoreList in step; the contains check
         * prevents duplicate store numbers, and remove drops one entry.
         */
        private void setStoreChecked(boolean isChecked, ImageView checkIcon, NearbyStore store) {
            if (isChecked) {
                checkIcon.setVisibility(View.VISIBLE);
                store.mIsActive = true;
                if (!mCheckedStoreList.contains(store.mStore.getStoreNum())) {
                    mCheckedStoreList.add(store.mStore.getStoreNum());
                }
            } else {
                checkIcon.setVisibility(View.GONE);
                store.mIsActive = false;
                mCheckedStoreList.remove(store.mStore.getStoreNum());
            }
        }

        private static JoinPoint.StaticPart onClickStaticPart = null;
        private static void initStaticPart() {
            Factory factory = new Factory("FilterListAdapter.java", StoreViewHolder.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.melvivex.mcommerce.opal.framework.view.adapter.FilterListAdapter$StoreViewHolder",
                            "android.view.View", "v", "", "void"), 1149);
        }
        static {
            initStaticPart();
        }
    }

    /**
     * Empty or null input gives an empty string; otherwise the distance is cut to two decimals,
     * rounded to one, and the R.string.mi resource is appended. Example: 3.456 is cut to 3.45,
     * 34.5 rounds to 35, giving 3.5; 2.5 passes through unchanged.
     */
    public String getStoreMiles(String miles) {
        if (TextUtils.isEmpty(miles)) {
            return "";
        }
        // Round to one decimal place when more than one decimal digit is present
        if ((miles.indexOf(".") != -1) && miles.substring(miles.indexOf(".")).length() > 2) {
            miles = String.valueOf((double) Math.round(Double.valueOf(miles.substring(0, miles.indexOf(".") + 3)) * 10) / 10.0);
        }
        miles += mContext.getString(R.string.mi);
        return miles;
    }

    /**
     * Search row; taps on the text field and on the GPS button are passed on to the fragment.
     */
    class SearchBarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private EditText searchBarEditText;
        private ImageView gpsButton;

        private LinearLayout errorLayout;
        private TextView errorText;
        private TextView defaultMessageText;

        public SearchBarViewHolder(View itemView) {
            super(itemView);
            searchBarEditText = (EditText) itemView.findViewById(R.id.id_storeSearchBar_editTxt);
            searchBarEditText.setOnClickListener(this);
            gpsButton = (ImageView) itemView.findViewById(R.id.id_storeSearchBar_gpsBtn);
            gpsButton.setOnClickListener(this);
            errorLayout = (LinearLayout) itemView.findViewById(R.id.id_storeFilters_topErrorLayout);
            errorText = (TextView) itemView.findViewById(R.id.id_storeFilters_topErrorTxt);
            defaultMessageText = (TextView) itemView.findViewById(R.id.id_storeFilters_defaultMessage);
        }

        @Override
        public void onClick(View view) {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            try {
                // Tapping the field clears the invalid-search and no-store flags and redraws to
                // hide the error before the fragment shows its search screen;
                // mIsNoStoreFoundInSearch is left set, so that error can stay.
                switch (view.getId()) {
                    case R.id.id_storeSearchBar_editTxt:
                        mIsInvalidSearch = false;
                        mIsNoStoreFound = false;
                        notifyDataSetChanged();
                        mProductMatrixFilterFragment.showSearchUI();
                        break;
                    case R.id.id_storeSearchBar_gpsBtn:
                        mProductMatrixFilterFragment.onGPSDrawableClick();
                        break;
                }

            } finally {
                ClickTracker.aspectOf().afterClick(point);
            }
        }

        private static JoinPoint.StaticPart onClickStaticPart = null;
        private static void initStaticPart() {
            Factory factory = new Factory("FilterListAdapter.java", SearchBarViewHolder.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.melvivex.mcommerce.opal.framework.view.adapter.FilterListAdapter$SearchBarViewHolder",
                            "android.view.View", "v", "", "void"), 1115);
        }
        static {
            initStaticPart();
        }
    }

    /**
     * Row for groups, child values and fulfilment headers; position is the adapter position set on
     * bind.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private TextView titleText;
        private ImageView iconView;
        private TextView subTitleText;
        private ImageView typeIcon;
        private View separatorView;
        private TextView freeTextView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.id_productMatirxFilter_listItemTitle);
            iconView = (ImageView) itemView.findViewById(R.id.id_productMatirxFilter_listItemIcon);
            subTitleText = (TextView) itemView.findViewById(R.id.id_productMatirxFilter_listItemSubTitle);
            itemView.setOnClickListener(this);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_icon_type);
            separatorView = (View) itemView.findViewById(R.id.view_separator);
            freeTextView = (TextView) itemView.findViewById(R.id.tv_free_text);
        }

        @Override
        public void onClick(View view) {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            try {

                // Opening a group first aligns showChecked with isActive. Any value shown checked
                // but not active is removed from the fragment's set, discarding unapplied picks
                // before the child list opens.
                if (mIsForDimensionsGroup) {
                    ProductMatrixVO.Payload.Dimension paramProductSize = (ProductMatrixVO.Payload.Dimension) mFilterList.get(position);
                    List<ProductMatrixVO.Payload.Dimension.DimensionValue> sizeList = paramProductSize.getDimensionValues();
                    for (ProductMatrixVO.Payload.Dimension.DimensionValue size : sizeList) {
                        if (size.isShowChecked() && !size.isActive()) {
                            mProductMatrixFilterFragment.removeDimValFromActSet(size);
                        }
                        if (size.isActive()) {
                            size.setShowChecked(true);
                        } else {
                            size.setShowChecked(false);
                        }
                    }
                    // The fragment receives the group's whole value list together with its label
                    // and name to show the child level.
                    mProductMatrixFilterFragment.setPMPFilterChildItems(sizeList, paramProductSize.getLabel(), paramProductSize.getName());
                } else {
                    ProductMatrixVO.Payload.Dimension.DimensionValue paramProductSize;
                    // In the store modes the value comes from the row model, and rows without a
                    // value are ignored.
                    if (mIsStoreFilter || mIsInStoreToolFilter) {
                        paramProductSize = storeFilterItemList.get(position).dimensionValue;
                    } else {
                        paramProductSize = (ProductMatrixVO.Payload.Dimension.DimensionValue) mFilterList.get(position);
                    }
                    if (paramProductSize != null) {
                        // Pickup and ship to store go through the store-aware handlers only in the
                        // store modes; every other value toggles directly, with a flag saying
                        // whether it is ship to me.
                        if (STORE_PICKUP.equalsIgnoreCase(paramProductSize.getCurrentDimensionId()) && (mIsStoreFilter || mIsInStoreToolFilter)) {
                            if (mIsInStoreToolFilter) {
                                onPostInStoreToolDataPopulated(TYPE_BOPUS_CLICK);
                            } else {
                                handleBopusFilterClick(paramProductSize);
                            }
                        } else if (SHIP_TO_STORE.equalsIgnoreCase(paramProductSize.getCurrentDimensionId()) && (mIsStoreFilter || mIsInStoreToolFilter)) {
                            if (mIsInStoreToolFilter) {
                                onPostInStoreToolDataPopulated(TYPE_BOSS_CLICK);
                            } else {
                                handleBossFilterClick(paramProductSize);
                            }
                        } else {
                            toggleDimensionValue(paramProductSize, SHIP_TO_ME.equalsIgnoreCase(paramProductSize.getCurrentDimensionId()));
                        }
                    }

                }
            } finally {
                ClickTracker.aspectOf().afterClick(point);
            }
        }

        /**
         * Updates the fragment's set from showChecked: a value shown checked is removed, an
         * unchecked one is added, whatever isActive says. The new state is then taken from the
         * checkmark's visibility and written to showChecked and the icon, so the row flips without
         * a redraw.
         */
        private void toggleDimensionValue(ProductMatrixVO.Payload.Dimension.DimensionValue paramProductSize, boolean isOnlineSelection) {
            if (paramProductSize.isActive()) {
                if (paramProductSize.isShowChecked()) {// if active & show checked
                    mProductMatrixFilterFragment.removeDimValFromActSet(paramProductSize);
                } else {
                    mProductMatrixFilterFragment.addToDimenSet(paramProductSize);
                }
            } else {
                if (paramProductSize.isShowChecked()) {
                    mProductMatrixFilterFragment.removeDimValFromActSet(paramProductSize);
                    paramProductSize.setShowChecked(false);
                } else {
                    mProductMatrixFilterFragment.addToDimenSet(paramProductSize);
                }
            }
            // The visible checkmark, not the model flag, decides which way the row flips.
            if (iconView.getVisibility() == View.VISIBLE) {
                paramProductSize.setShowChecked(false);
                iconView.setVisibility(View.INVISIBLE);
                if (isOnlineSelection) {
                    mIsOnlineOnlySelected = false;
                }
            } else {
                paramProductSize.setShowChecked(true);
                iconView.setVisibility(View.VISIBLE);
                if (isOnlineSelection) {
                    mIsOnlineOnlySelected = true;
                }
            }
        }

        /**
         * mType is recorded before the no-store check, so after that early return it stays pending
         * and applies the next time the store view reaches VISIBLE. Turning ship to store off also
         * unchecks all stores when pickup is off too. Turning it on applies at once if stores are
         * visible; otherwise it opens the store view, whose LOADING step asks the fragment for the
         * list.
         */
        private void handleBossFilterClick(ProductMatrixVO.Payload.Dimension.DimensionValue paramProductSize) {
            mType = TYPE_BOSS_CLICK;
            if(isNoStoreFound()){
                return;
            }
            if (mIsBossChecked) {
                checkBoss(false);
                if (!mIsBopusChecked) {
                    uncheckAllStores();
                }
                notifyDataSetChanged();
            } else {
                if (mStoreViewState == STATE_VISIBLE) {
                    onPostStoreDataPopulated();
                } else {
                    mStoreViewState = STATE_OPEN;
                    applyStoreViewState();
                }
            }
        }

        /**
         * Pickup counterpart of handleBossFilterClick, with the two flags' roles swapped.
         */
        private void handleBopusFilterClick(ProductMatrixVO.Payload.Dimension.DimensionValue paramProductSize) {
            mType = TYPE_BOPUS_CLICK;
            if(isNoStoreFound()){
                return;
            }
            if (mIsBopusChecked) {
                checkBopus(false);
                if (!mIsBossChecked) {
                    uncheckAllStores();
                }
                notifyDataSetChanged();
            } else {
                if (mStoreViewState == STATE_VISIBLE) {
                    onPostStoreDataPopulated();
                } else {
                    mStoreViewState = STATE_OPEN;
                    applyStoreViewState();
                }
            }
        }

        private static JoinPoint.StaticPart onClickStaticPart = null;

        /**
         * Builds this holder's static join-point descriptor used by onClick.
         */
        private static void initStaticPart() {
            Factory factory = new Factory("FilterListAdapter.java", FilterViewHolder.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.melvivex.mcommerce.opal.framework.view.adapter.FilterListAdapter$FilterViewHolder", "android.view.View", "v", "", "void"), 829);
        }

        static {
            initStaticPart();
        }
    }

    /**
     * Builds a 200 ms rotation animator with accelerate-decelerate easing between the given angles
     * in degrees; the caller must start it.
     */
    private ObjectAnimator createRotateAnimator(View target, float from, float to, final boolean isAnimate) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }


    public void setShouldOpenStoreView(boolean openStoreView) {
        mShouldOpenStoreView = openStoreView;
    }

    public boolean getShouldOpenStoreView() {
        return mShouldOpenStoreView;
    }

    /**
     * Acts on mStoreViewState and recurses when a state leads straight to the next. OPEN becomes
     * LOADING, which only asks the fragment to build the store list. LOADED opens the arrow, lays
     * out rows and becomes VISIBLE, which applies any pending click. HIDE removes store rows,
     * closes the arrow and removes the search bar. In this class only a tap while hidden sets
     * LOADED; otherwise it must come through setStoreViewState.
     */
    public void applyStoreViewState() {
        if (mStoreViewState == STATE_OPEN) {
            mStoreViewState = STATE_LOADING;
            applyStoreViewState();
        } else if(mStoreViewState == STATE_LOADING){
            mProductMatrixFilterFragment.buildStoreList(true);
        } else if (mStoreViewState == STATE_LOADED) {
            openStoreViewIcon();
            onStoreDataPopulated();
            mStoreViewState = STATE_VISIBLE;
            applyStoreViewState();
        } else if (mStoreViewState == STATE_VISIBLE){
            onPostStoreDataPopulated();
        } else if (mStoreViewState == STATE_HIDE) {
            hideStores();
            closeStoreViewIcon();
            hideSearchBar();
        }
    }

    /**
     * An empty list sets the no-store flag and clears the invalid-search flag, while a null list
     * counts as found. The search row is then inserted and the store rows sized to the list.
     */
    private void onStoreDataPopulated() {
        if (nearbyStoresList != null && nearbyStoresList.isEmpty()) {
            setNoStoreFound(true);
            setInvalidSearch(false);
            notifyDataSetChanged();
        } else {
            setNoStoreFound(false);
        }
        displaySearchBar();
        showStores();
    }

}
