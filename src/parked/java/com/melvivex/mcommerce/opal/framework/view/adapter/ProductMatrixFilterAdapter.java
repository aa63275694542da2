/*
 * Drives a filter list for a product matrix on a RecyclerView in three layouts: a plain list built
 * straight from items, a nearby mode that mixes a my-store row, an optional search row, one row
 * per nearby store and the fulfillment dimension rows, and a store mode that holds only the
 * fulfillment rows. Row taps are passed to FilterProductMatrixFragment through selectDimension and
 * deselectDimension, while the adapter keeps its own checked flags and the list of selected store
 * numbers. A small state machine, driven by the my-store row and by bopus or ship taps, shows the
 * search and store rows, asks the fragment for fresh stores, and then applies the pending action.
 * Every change to the display list edits a copy, assigns it to displayItems and then calls
 * notifyDataSetChanged.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.a_2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.component.views.MyStoreView;
import com.melvivex.mcommerce.opal.framework.view.fragment.FilterProductMatrixFragment;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import delivery.DeliveryInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Raw adapter: onBindViewHolder tells holders apart by the mode flags and instanceof, not by
 * generics.
 */
public class ProductMatrixFilterAdapter extends RecyclerView.Adapter {

    /**
     * Holds Dimension objects when dimensionMode is set and DimensionValue objects otherwise. In
     * nearby and store mode it is read once in the constructor to build displayItems, and the
     * dimensionMode click path reads it directly.
     */
    private final List items;
    private final String filterType;
    private final FilterProductMatrixFragment filterFragment;
    private final Context context;
    /**
     * Filled by setNearbyStores with the user's store first. StoreViewHolder indexes into it by
     * adapter position minus two.
     */
    private List<FilterProductMatrixFragment.NearbyStore> nearbyStores;
    /**
     * Store numbers of the stores whose mIsActive is set. The constructor creates it in nearby and
     * store mode, setNearbyStores creates it otherwise, and getSelectedStores returns it.
     */
    private List<String> selectedStoreNumbers;
    private boolean nearbyMode;
    /**
     * Read only in dimensionMode binding, to build each dimension's subtitle from its active
     * values.
     */
    private final List<ProductMatrixVO.Payload.ActiveDimension> activeDimensions;
    private final boolean dimensionMode;
    /**
     * These ids are read once, when the class is first loaded. Every comparison calls
     * equalsIgnoreCase on these values rather than on the row's id, so they must not be null.
     */
    private static final String bopusDimensionId = MelvivexPhoneApplication.getInstance().getAppUtils().getDimensionConfig().getBopusCurrentDimensionId();
    private static final String shipDimensionId=MelvivexPhoneApplication.getInstance().getAppUtils().getDimensionConfig().getStoreShipCurrentDimensionId();
    private static final String onlineDimensionId=   MelvivexPhoneApplication.getInstance().getAppUtils().getDimensionConfig().getOnlineCurrentDimensionId();
    public static final String bopusMyStoreDimensionName=MelvivexPhoneApplication.getInstance().getAppUtils().getDimensionConfig().getBOPUSMyStoreDimensionName();
    /**
     * The ListItem rows shown in nearby and store mode. It is replaced by an edited copy and never
     * grown in place.
     */
    private List displayItems;
    /**
     * The view types 65 to 68 differ from the 0 that getItemViewType returns in plain mode.
     */
    private static final int STORE_SEARCH_VIEW = 66;
    private static final int MY_STORE_VIEW = 68;
    private static final int ITEM_VIEW = 65;
    private static final int STORE_VIEW = 67;
    /**
     * True while the search row sits at index 1. setIndexByHeaderCount and the store-row removal
     * code rely on it to find the first store row.
     */
    private boolean headerShown;
    private boolean nearbyHeaderAdded;
    private static final String TAG = ProductMatrixFilterAdapter.class.getSimpleName();
    private final boolean storeMode;
    /**
     * onBindViewHolder overwrites bopusChecked, shipChecked and inTransitChecked from the bound
     * values' isShowChecked, so after a rebind these flags follow the model.
     */
    private boolean bopusChecked;
    private boolean shipChecked;
    private boolean inTransitChecked;
    /**
     * These flags, message and showDefaultMessage only shape the search row. Their setters do not
     * notify, so changes show on the next bind.
     */
    private boolean searchError;
    private boolean noStores;
    private boolean storeSearchEmpty;
    private String message;
    private boolean showDefaultMessage;
    /**
     * pendingAction records whether the ship or the bopus row was tapped, so applyPendingAction
     * can finish that selection once store rows exist.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_SELECTED_FREE_SHIP_RADIO_BUTTON = 1;
    private static final int ACTION_SELECT_PICKUP_IN_STORE = 2;
    private int pendingAction = ACTION_NONE;
    /**
     * States 1001 to 1005 of the change-pickup-store flow. state starts at 1001, the collapsed
     * list.
     */
    private static final int SEPHORA_FROM_MELVIVEX = 1002;
    private static final int CHANGE_PICKUP_STORE_VIEW = 1003;
    private static final int TAP_CHANGE_PICKUP_STORE_VIEW = 1004;
    private static final int CHANGE_PICKUP_STORE_VIEW_TAPPED_STORE_LIST = 1005;
    private static final int NORMAL_VIEW = 1001;
    public boolean locked;
    /**
     * Taken from the most recently created MyStoreViewHolder. The arrow animations rotate
     * whichever view that was.
     */
    private View arrowView;
    public boolean arrowExpanded = false;
    private int state = NORMAL_VIEW;

    /**
     * Captured in the constructor from items. The select and toggle helpers call methods on them,
     * so the matching dimension value must have been present.
     */
    private ProductMatrixVO.Payload.Dimension.DimensionValue bopusValue = null;
    private ProductMatrixVO.Payload.Dimension.DimensionValue shipValue = null;

    private final int spanCount = 2;

    /**
     * Keeps three things in step: the shipChecked flag, the value's shown check and the fragment's
     * selection. The check is set before selecting and cleared after deselecting.
     */
    private void setShipSelected(boolean selected) {
        if (selected) {
            shipChecked = true;
            shipValue.setShowChecked(true);
            filterFragment.selectDimension(shipValue);
        } else {
            shipChecked = false;
            filterFragment.deselectDimension(shipValue);
            shipValue.setShowChecked(false);
        }
    }

    /**
     * Called only when no store is active. It marks index 0 active, which setNearbyStores makes
     * the user's store when that store is in the list, and records its number.
     */
    private void selectFirstNearbyStore() {
        if (nearbyStores != null && !nearbyStores.isEmpty()) {
            nearbyStores.get(0).mIsActive = true;
            selectedStoreNumbers.add(nearbyStores.get(0).mStore.getStoreNum());
        }
    }

    /**
     * Called from onFilterTypeSelected with !bopusChecked. It selects (true) or deselects (false)
     * bopusValue with the fragment and sets its shown check to match. The bopusChecked flag it
     * writes is reset from isShowChecked when the row is next bound.
     */
    private void toggleBopus(boolean shouldActivate) {
        if (shouldActivate) {
            bopusChecked = false;
            bopusValue.setShowChecked(true);
            filterFragment.selectDimension(bopusValue);
        } else {
            bopusChecked = true;
            filterFragment.deselectDimension(bopusValue);
            bopusValue.setShowChecked(false);
        }
    }

    /**
     * Store-mode counterpart for shipValue, called from onFilterTypeSelected with !shipChecked.
     * Binding later resets shipChecked from the value's shown check.
     */
    private void toggleShip(boolean shouldActivate) {
        if (shouldActivate) {
            shipChecked = false;
            shipValue.setShowChecked(true);
            filterFragment.selectDimension(shipValue);
        } else {
            shipChecked = true;
            filterFragment.deselectDimension(shipValue);
            shipValue.setShowChecked(false);
        }
    }

    /**
     * Rotates the arrow from 180 back to 0 degrees, the reverse of expandArrow.
     */
    private void collapseArrow() {

        ObjectAnimator rotateAnim = createRotationAnimator(arrowView, 180.f, 0.f, false);
        rotateAnim.start();
    }

    /**
     * Makes a shallow copy, and null gives an empty list, so callers can index into the result
     * without a null check. Callers edit the copy and then assign it to displayItems.
     */
    private List copyList(List toCopy) {
        List newList = new ArrayList();
        if (toCopy != null) {
            for (Object item : toCopy) {
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * Animates the view's rotation property over 200 ms with an accelerate-decelerate curve. The
     * caller starts it.
     */
    private ObjectAnimator createRotationAnimator(View targetView, float startAngle, float endAngle, boolean collapsing) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "rotation", startAngle, endAngle);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    // index of the first store row: after the my-store row, and after the search row when shown
    private int setIndexByHeaderCount() {
        if (headerShown) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Returns false when nearbyStores is null or empty. Otherwise it returns true as soon as one
     * store has mIsActive set.
     */
    private boolean hasActiveNearbyStore() {
        if (nearbyStores != null && !nearbyStores.isEmpty()) {
            for (FilterProductMatrixFragment.NearbyStore store : nearbyStores) {
                if (store.mIsActive) return true;
            }
        }
        return false;
    }

    /**
     * Runs on a tap of the my-store row. From 1001 it moves to 1004, which expands the list. From
     * 1005 it moves back to 1001, which collapses it. At 1003 it repeats the store refresh. Any
     * other state leaves the tap without effect.
     */
    private void advanceState() {
        if (state == NORMAL_VIEW) {
            state = TAP_CHANGE_PICKUP_STORE_VIEW;

            advanceStateMachine();
        } else if (state == CHANGE_PICKUP_STORE_VIEW_TAPPED_STORE_LIST) {
            state = NORMAL_VIEW;
            advanceStateMachine();
        } else if (state == CHANGE_PICKUP_STORE_VIEW) {
            advanceStateMachine();
        }
    }


    /**
     * A null nearbyStores counts as having stores: only an empty, non-null list sets noStores.
     * Either way the search row and store rows are then added. With an empty list the fulfillment
     * rows are drawn dimmed.
     */
    private void refreshStoreState() {
        if (nearbyStores != null && nearbyStores.isEmpty()) {
            setNoStores(true);
            setSearchError(false);
            notifyDataSetChanged();
        } else {
            setNoStores(false);
        }

        addHeader();
        addNearbyHeaders();
    }

    /**
     * Callers set the check icon before calling this, so in the no-stores case the icon is hidden
     * even for a checked value. The full-opacity branch does not touch the icon.
     */
    private void dimViewHolder(DimensionViewHolder holder) {
        if (isNoStores()) {
            holder.freeTextView.setAlpha(0.5F);
            holder.subTitleView.setAlpha(0.5F);
            holder.titleView.setAlpha(0.5F);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.freeTextView.setAlpha(1F);
            holder.subTitleView.setAlpha(1F);
            holder.titleView.setAlpha(1F);
        }
    }

    /**
     * Clears every store's mIsActive flag and empties the selected numbers. When nearbyStores is
     * null nothing is cleared, including the selected numbers.
     */
    private void clearNearbySelection() {
        if (nearbyStores != null) {
            for (FilterProductMatrixFragment.NearbyStore store : nearbyStores) {
                store.mIsActive = false;
            }

            if (selectedStoreNumbers != null) {
                selectedStoreNumbers.clear();
            }
        }
    }

    /**
     * One row of displayItems. dimensionValue is null for the my-store, search and store rows,
     * which read their data elsewhere.
     */
    class ListItem {
        int viewType;
        ProductMatrixVO.Payload.Dimension.DimensionValue dimensionValue;

        public ListItem() {

        }

        public ListItem(ProductMatrixVO.Payload.Dimension.DimensionValue dimensionValue, int viewType) {
            this.dimensionValue = dimensionValue;
            this.viewType = viewType;
        }

        /**
         * Read only by the constructor's sort. Lower keys come first.
         */
        private int sortKey;
    }

    /**
     * Keeps the bopusChecked flag, the value's shown check and the fragment's selection in step.
     * setShipSelected does the same for the ship value.
     */
    private void setBopusSelected(boolean selected) {
        if (selected) {
            bopusChecked = true;
            bopusValue.setShowChecked(true);
            filterFragment.selectDimension(bopusValue);
        } else {
            bopusChecked = false;
            filterFragment.deselectDimension(bopusValue);
            bopusValue.setShowChecked(false);
        }
    }


    /**
     * Builds displayItems only in nearby or store mode, and in those modes items must hold
     * DimensionValue objects because of the casts. Rows are ordered by sortKey. In nearby mode the
     * order is my-store 0, bopus 1, ship 2, online 3 and others 4. Store mode uses the same order
     * one lower, with no my-store row.
     */
    public ProductMatrixFilterAdapter(Context context, final List items, List<ProductMatrixVO.Payload.ActiveDimension> adpDimensionList,
                                      String filterType, final FilterProductMatrixFragment filterFragment, boolean dimensionMode, boolean nearbyMode, boolean storeMode) {
        this.activeDimensions = adpDimensionList;
        this.dimensionMode = dimensionMode;
        this.filterFragment = filterFragment;
        this.context = context;
        this.items = items;
        this.filterType = filterType;
        this.nearbyMode = nearbyMode;
        this.storeMode = storeMode;
        // The my-store row gets key 0 so the sort keeps it first, at index 0, where addHeader
        // expects it.
        if (nearbyMode) {
            displayItems = new ArrayList();
            selectedStoreNumbers = new ArrayList<>();
            ListItem pickupStoreItem = new ListItem();
            pickupStoreItem.viewType = MY_STORE_VIEW;
            pickupStoreItem.sortKey = 0;
            displayItems.add(pickupStoreItem);
            for (int i = 0; i < items.size(); i++) {
                ListItem listItem = new ListItem();
                listItem.dimensionValue = (ProductMatrixVO.Payload.Dimension.DimensionValue) items.get(i);
                listItem.viewType = ITEM_VIEW;
                //Bopus
                if (bopusDimensionId.equalsIgnoreCase(listItem.dimensionValue.getCurrentDimensionId())) {
                    bopusValue = listItem.dimensionValue;
                    listItem.sortKey = 1;
                } else if (shipDimensionId.equalsIgnoreCase(listItem.dimensionValue.getCurrentDimensionId())) {
                    shipValue = listItem.dimensionValue;
                    listItem.sortKey = 2;
                    // Only shipChecked is seeded from the incoming value. bopusChecked stays false
                    // until the bopus row is bound.
                    if (listItem.dimensionValue.isActive() || listItem.dimensionValue.isShowChecked())
                        shipChecked = true;
                } else if (onlineDimensionId.equalsIgnoreCase(listItem.dimensionValue.getCurrentDimensionId())) {
                    listItem.sortKey = 3;
                } else {
                    listItem.sortKey = 4;
                }
                // The ship row is shown only when the config exists and the BOSS feature is
                // enabled. shipValue is captured either way, so the ship helpers still have a
                // value.
                if (shipDimensionId.equalsIgnoreCase(listItem.dimensionValue.getCurrentDimensionId())) {
                    if (MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()) {
                        displayItems.add(listItem);
                    }
                } else {
                    displayItems.add(listItem);
                }
            }
            // Collections.sort is stable, so rows with equal keys, such as several key-4 rows,
            // keep their input order. Subtracting keys cannot overflow for values of 0 to 4.
            Collections.sort(displayItems, new Comparator<ListItem>() {
                @Override
                public int compare(ListItem o1, ListItem o2) {
                    return o1.sortKey - o2.sortKey;
                }
            });
        } else if (storeMode) {
            displayItems = new ArrayList();
            selectedStoreNumbers = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                ListItem listItem = new ListItem();
                listItem.dimensionValue = (ProductMatrixVO.Payload.Dimension.DimensionValue) items.get(i);
                listItem.viewType = ITEM_VIEW;
                //Bopus
                if (bopusDimensionId.equalsIgnoreCase(listItem.dimensionValue.getCurrentDimensionId())) {
                    bopusValue = listItem.dimensionValue;
                    listItem.sortKey = 0;
                } else if (shipDimensionId.equalsIgnoreCase(listItem.dimensionValue.getCurrentDimensionId())) {
                    shipValue = listItem.dimensionValue;
                    listItem.sortKey = 1;
                    if (listItem.dimensionValue.isActive() || listItem.dimensionValue.isShowChecked())
                        shipChecked = true;
                } else if (onlineDimensionId.equalsIgnoreCase(listItem.dimensionValue.getCurrentDimensionId())) {
                    listItem.sortKey = 2;
                } else {
                    listItem.sortKey = 3;
                }
                if (shipDimensionId.equalsIgnoreCase(listItem.dimensionValue.getCurrentDimensionId())) {
                    if (MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()) {
                        displayItems.add(listItem);
                    }
                } else {
                    displayItems.add(listItem);
                }
            }
            Collections.sort(displayItems, new Comparator<ListItem>() {
                @Override
                public int compare(ListItem o1, ListItem o2) {
                    return o1.sortKey - o2.sortKey;
                }
            });
        }
    }

    /**
     * Inserts the search row at index 1, directly after the my-store row at index 0, and does so
     * at most once until removeHeader runs. copyList never returns null, so the guard always
     * passes.
     */
    public void addHeader() {
        if (!headerShown) {

            headerShown = true;
            List copy = copyList(displayItems);

            if (copy != null) {
                copy.add(1, new ListItem(null, STORE_SEARCH_VIEW));
                displayItems = copy;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * headerShown is cleared even when index 1 holds some other row type, in which case nothing is
     * removed.
     */
    public void removeHeader() {
        if (headerShown) {
            List copy = copyList(displayItems);
            if (copy != null) {
                headerShown = false;

                if (((ListItem) copy.get(1)).viewType == STORE_SEARCH_VIEW) {
                    copy.remove(1);
                }
            }
            displayItems = copy;
            notifyDataSetChanged();
        }
    }

    /**
     * Brings the store rows in line with nearbyStores and then redraws the list.
     */
    public void addNearbyHeaders() {
        syncStoreItems();
        notifyDataSetChanged();
    }

    // keeps one store row per nearby store in the display list
    public void syncStoreItems() {
        // Counts the existing store rows and adds or removes the difference at the first store
        // index. For example, with the header shown, 3 stores and 1 existing row, two placeholder
        // rows are inserted at index 2. The rows carry no data, because StoreViewHolder reads
        // nearbyStores by position. Removal assumes the store rows start at setIndexByHeaderCount.
        List copy = copyList(displayItems);
        int storeCount = nearbyStores != null ? nearbyStores.size() : 0;
        List storeItems = new ArrayList();
        for (Object item : copy) {
            ListItem listItem = (ListItem) item;
            if (listItem != null && listItem.viewType == STORE_VIEW) {
                storeItems.add(listItem);
            }
        }
        int existingCount = storeItems.size();
        if (storeCount != existingCount) {
            int difference = storeCount - existingCount;
            for (int i = 0; i < Math.abs(difference); i++) {
                if (difference < 0) {
                    copy.remove(setIndexByHeaderCount());
                } else {
                    copy.add(setIndexByHeaderCount(), new ListItem(null, STORE_VIEW));
                }
            }
        }
        displayItems = copy;
    }

    /**
     * Removes up to one row per nearby store, and only while a store row sits at the first store
     * index. headerShown ? 2 : 1 is the same index that setIndexByHeaderCount returns.
     */
    public void removeNearbyHeaders() {
        List copy = copyList(displayItems);
        nearbyHeaderAdded = false;
        if (nearbyStores != null) {
            for (int i = 0; i < nearbyStores.size(); i++) {
                if (copy != null && ((ListItem) copy.get(setIndexByHeaderCount())).viewType == STORE_VIEW) {
                    copy.remove(headerShown ? 2 : 1);
                }
            }
        }
        displayItems = copy;
        notifyDataSetChanged();
    }

    // puts the user's store first and collects the already selected store numbers
    public void setNearbyStores(List<FilterProductMatrixFragment.NearbyStore> stores) {
        // Both lists are created on demand, so the code after this may use them without null
        // checks.
        if (nearbyStores == null) {
            nearbyStores = new ArrayList<>();
        }
        if (selectedStoreNumbers == null) {
            selectedStoreNumbers = new ArrayList<>();
        }
        // For a non-empty list the order is rebuilt: the user's store first, tagged "pref", then
        // the others in input order with the user's store skipped. Only stores already marked
        // active are recorded as selected. displayItems is left unchanged on this path, and
        // syncStoreItems adds the matching rows.
        if (stores != null && !stores.isEmpty()) {
            List<String> storeNumbers = new ArrayList<>();
            if (selectedStoreNumbers != null) {
                selectedStoreNumbers.clear();
            }
            List<FilterProductMatrixFragment.NearbyStore> sortedStores = new ArrayList<>();
            if (MelvivexPhoneApplication.getInstance().getUserSettings().getUserStore() != null) {
                for (FilterProductMatrixFragment.NearbyStore store : stores) {
                    // This match uses equals while the skip below uses equalsIgnoreCase. A store
                    // number that differs only in case is therefore neither placed first nor kept.
                    if (store.mStore.getStoreNum().equals(MelvivexPhoneApplication.getInstance().getUserSettings().getUserStore().getStoreNum())) {
                        store.mType = "pref";
                        sortedStores.add(store);
                        storeNumbers.add(store.mStore.getStoreNum());
                        if (store.mIsActive) {
                            selectedStoreNumbers.add(store.mStore.getStoreNum());
                        }
                    }
                }
            }
            StoreLocatorVO.Payload.Store userStore = MelvivexPhoneApplication.getInstance().getUserSettings().getUserStore();
            for (FilterProductMatrixFragment.NearbyStore store : stores) {
                if (userStore != null && userStore.getStoreNum().equalsIgnoreCase(store.mStore.getStoreNum())) {
                    continue;
                }
                sortedStores.add(store);
                storeNumbers.add(store.mStore.getStoreNum());
                if (store.mIsActive) {
                    selectedStoreNumbers.add(store.mStore.getStoreNum());
                }
            }
            nearbyStores = sortedStores;
            return;
        }
        // For a null or empty list, the selection is cleared and the existing store rows are
        // removed. nearbyStores is cleared last because the removal loop counts through its old
        // size. It ends empty rather than null, so refreshStoreState then reports that there are
        // no stores.
        if (selectedStoreNumbers != null) {
            selectedStoreNumbers.clear();
        }
        List copy = copyList(displayItems);
        for (int i = 0; i < nearbyStores.size(); i++) {
            if (copy != null && ((ListItem) copy.get(setIndexByHeaderCount())).viewType == STORE_VIEW) {
                copy.remove(headerShown ? 2 : 1);
            }
        }
        nearbyHeaderAdded = false;
        displayItems = copy;
        nearbyStores.clear();
    }

    public boolean isBopusChecked() {
        return bopusChecked;
    }

    public boolean isShipChecked() {
        return shipChecked;
    }

    public boolean isNoStores() {
        return noStores;
    }

    public boolean isInTransitChecked() {
        return inTransitChecked;
    }

    /**
     * Nearby and store mode count the display rows, including headers. Other modes count items
     * directly.
     */
    @Override
    public int getItemCount() {
        if (nearbyMode || storeMode) {
            return displayItems == null ? 0 : displayItems.size();
        } else {
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Plain mode always reports 0. onCreateViewHolder does not look at the type there.
     */
    @Override
    public int getItemViewType(int position) {
        if (nearbyMode || storeMode) {
            return ((ListItem) displayItems.get(position)).viewType;
        }
        return 0;
    }

    public boolean isNearbyListMode() {
        return nearbyMode;
    }

    /**
     * Serves every dimension row in all modes. position is stored at bind time, and onClick uses
     * it to find the row's data.
     */
    class DimensionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleView;
        private final ImageView checkIcon;
        private final TextView subTitleView;
        private final View separatorView;
        private final ImageView iconView;
        private final TextView freeTextView;
        private int position;

        public DimensionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.id_productMatirxFilter_listItemTitle);
            checkIcon = (ImageView) itemView.findViewById(R.id.id_productMatirxFilter_listItemIcon);
            subTitleView = (TextView) itemView.findViewById(R.id.id_productMatirxFilter_listItemSubTitle);
            itemView.setOnClickListener(this);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon_type);
            separatorView = itemView.findViewById(R.id.view_separator);
            freeTextView = (TextView) itemView.findViewById(R.id.tv_free_text);
        }

        /**
         * The pending action is recorded before the no-stores check, so it stays set even when the
         * tap is ignored. If the ship row is already checked, it is unchecked, and the store
         * selection is cleared only when bopus is not also checked. Otherwise the action is
         * applied at once if the store list is already open (1005). If not, the flow goes to 1002,
         * which moves on to 1003 and asks the fragment to refresh stores.
         */
        private void selectShipDimension(ProductMatrixVO.Payload.Dimension.DimensionValue selectedDimensionVal) {
            pendingAction = ACTION_SELECTED_FREE_SHIP_RADIO_BUTTON;
            if (isNoStores()) {
                return;
            }
            if (shipChecked) {
                setShipSelected(false);
                if (!bopusChecked) {
                    clearNearbySelection();
                }
                notifyDataSetChanged();

            } else {
                if (state == CHANGE_PICKUP_STORE_VIEW_TAPPED_STORE_LIST) {

                    applyPendingAction();
                } else {
                    state = SEPHORA_FROM_MELVIVEX;
                    advanceStateMachine();
                }
            }
        }

        /**
         * Mirror of selectShipDimension for the bopus row. When bopus is unchecked, the store
         * selection is kept if ship is still checked.
         */
        private void selectBopusDimension(ProductMatrixVO.Payload.Dimension.DimensionValue selectedDimensionVal) {
            pendingAction = ACTION_SELECT_PICKUP_IN_STORE;
            if (isNoStores()) {
                return;
            }
            if (bopusChecked) {
                setBopusSelected(false);
                if (!shipChecked) {
                    clearNearbySelection();
                }
                notifyDataSetChanged();
            } else {
                if (state == CHANGE_PICKUP_STORE_VIEW_TAPPED_STORE_LIST) {
                    applyPendingAction();
                } else {
                    state = SEPHORA_FROM_MELVIVEX;
                    advanceStateMachine();
                }
            }
        }

        /**
         * The fragment call depends only on isShowChecked: deselect when it is shown checked,
         * select otherwise. The local check state is then flipped from the icon's visibility
         * rather than from the model. For example, an online row with a hidden icon gets
         * setShowChecked(true), its icon is shown and inTransitChecked becomes true.
         */
        private void selectDimensionValue(ProductMatrixVO.Payload.Dimension.DimensionValue selectedDimensionVal, boolean isLastItem) {
            if (selectedDimensionVal.isActive()) {
                if (selectedDimensionVal.isShowChecked()) {
                    filterFragment.deselectDimension(selectedDimensionVal);
                } else {
                    filterFragment.selectDimension(selectedDimensionVal);
                }
            } else {
                if (selectedDimensionVal.isShowChecked()) {
                    filterFragment.deselectDimension(selectedDimensionVal);
                    selectedDimensionVal.setShowChecked(false);
                } else {
                    filterFragment.selectDimension(selectedDimensionVal);
                }
            }

            if (checkIcon.getVisibility() == View.VISIBLE) {
                selectedDimensionVal.setShowChecked(false);
                checkIcon.setVisibility(View.INVISIBLE);
                if (isLastItem) {
                    inTransitChecked = false;
                }
            } else {
                selectedDimensionVal.setShowChecked(true);
                checkIcon.setVisibility(View.VISIBLE);
                if (isLastItem) {
                    inTransitChecked = true;
                }
            }
        }

        /**
         * In dimensionMode a tap resets each value's shown check to its active flag, deselecting
         * those that were shown but not active, and then opens that dimension's value list.
         * Otherwise, in store mode the bopus and ship rows toggle through onFilterTypeSelected, in
         * nearby mode they go through the state-machine paths, and every other row toggles
         * directly.
         */
        @Override
        public void onClick(View v) {
            a_2.s(v);
            try {

                if (dimensionMode) {
                    ProductMatrixVO.Payload.Dimension dimension = ((ProductMatrixVO.Payload.Dimension) items.get(position));
                    List<ProductMatrixVO.Payload.Dimension.DimensionValue> dimVal = dimension.getDimensionValues();
                    //Explicitly Deselecting the  dim values which are not active
                    for (final ProductMatrixVO.Payload.Dimension.DimensionValue dv : dimVal) {
                        if (dv.isShowChecked() && !dv.isActive())
                            filterFragment.deselectDimension(dv);
                        dv.setShowChecked(dv.isActive());
                    }
                    filterFragment.showDimensionList(dimVal, dimension.getLabel(), dimension.getName());
                } else {
                    ProductMatrixVO.Payload.Dimension.DimensionValue selectedDimensionVal = nearbyMode || storeMode ? ((ListItem) displayItems.get(position)).dimensionValue : (ProductMatrixVO.Payload.Dimension.DimensionValue) items.get(position);
                    if (selectedDimensionVal != null) {
                        // True only for the online row. selectDimensionValue uses it to update
                        // inTransitChecked.
                        boolean isLastItem = onlineDimensionId.equalsIgnoreCase(selectedDimensionVal.getCurrentDimensionId());

                        //When bopus and ship dimension values is available this condition should run.
                        if (bopusDimensionId.equalsIgnoreCase(selectedDimensionVal.getCurrentDimensionId()) && (nearbyMode || storeMode)) {
                            if (storeMode) {
                                onFilterTypeSelected(ACTION_SELECT_PICKUP_IN_STORE);
                            } else {
                                selectBopusDimension(selectedDimensionVal);
                            }

                        } else if (shipDimensionId.equalsIgnoreCase(selectedDimensionVal.getCurrentDimensionId()) && (nearbyMode || storeMode)) {
                            if (storeMode) {
                                onFilterTypeSelected(ACTION_SELECTED_FREE_SHIP_RADIO_BUTTON);
                            } else {
                                selectShipDimension(selectedDimensionVal);
                            }
                        } else {
                            selectDimensionValue(selectedDimensionVal, isLastItem);
                        }

                    }
                }
            } finally {
                a_2.t();
            }
        }
    }

    /**
     * Row for one nearby store. position is an index into nearbyStores, not an adapter position.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView nameView;
        private final ImageView sephoraBadge;
        private final ImageView checkIcon;
        private final ImageView prefIcon;
        private int position;

        public StoreViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.filter_store_name);
            sephoraBadge = (ImageView) itemView.findViewById(R.id.sephora_store_badge);
            prefIcon = (ImageView) itemView.findViewById(R.id.prefStoreIcon);
            checkIcon = (ImageView) itemView.findViewById(R.id.filter_store_check_icon);
            itemView.setOnClickListener(this);
        }

        /**
         * Keeps the icon, the store's mIsActive flag and selectedStoreNumbers in agreement. Adding
         * skips numbers already present, and removal is by string value.
         */
        private void setStoreActive(boolean active, ImageView icon, FilterProductMatrixFragment.NearbyStore store) {
            if (active) {
                icon.setVisibility(View.VISIBLE);
                store.mIsActive = true;
                if (!selectedStoreNumbers.contains(store.mStore.getStoreNum()))
                    selectedStoreNumbers.add(store.mStore.getStoreNum());
            } else {
                icon.setVisibility(View.GONE);
                store.mIsActive = false;
                selectedStoreNumbers.remove(store.mStore.getStoreNum());
            }
        }

        /**
         * Deselecting the only selected store also unchecks bopus and ship, because no store would
         * back them. Selecting a store when none is selected checks bopus first. For example, with
         * one store selected, tapping it unchecks both rows and leaves the list empty.
         */
        @Override
        public void onClick(View v) {
            a_2.s(v);
            try {
                FilterProductMatrixFragment.NearbyStore store = nearbyStores.get(position);
                if (store.mIsActive && selectedStoreNumbers != null && !selectedStoreNumbers.isEmpty()) {
                    if (selectedStoreNumbers.size() == 1) {
                        setBopusSelected(false);
                        setShipSelected(false);
                    }
                    setStoreActive(false, checkIcon, store);
                } else {
                    if (selectedStoreNumbers != null && selectedStoreNumbers.isEmpty()) {
                        setBopusSelected(true);
                    }
                    setStoreActive(true, checkIcon, store);
                }
                notifyDataSetChanged();
            } finally {
                a_2.t();
            }
        }
    }

    /**
     * Search row: the GPS button and the search field both hand off to the fragment.
     */
    class StoreSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final EditText searchBar;
        private final ImageView gpsButton;
        private final LinearLayout errorLayout;
        private final TextView errorText;
        private final TextView footerText;

        public StoreSearchViewHolder(View itemView) {
            super(itemView);
            searchBar = (EditText) itemView.findViewById(R.id.id_storeSearchBar_editTxt);
            searchBar.setOnClickListener(this);
            gpsButton = (ImageView) itemView.findViewById(R.id.id_storeSearchBar_gpsBtn);
            gpsButton.setOnClickListener(this);
            errorLayout = (LinearLayout) itemView.findViewById(R.id.id_storeFilters_topErrorLayout);
            errorText = (TextView) itemView.findViewById(R.id.id_storeFilters_topErrorTxt);
            footerText = (TextView) itemView.findViewById(R.id.id_storeFilters_defaultMessage);
        }

        @Override
        public void onClick(View v) {
            a_2.s(v);
            try {
                switch (v.getId()) {
                    case R.id.id_storeSearchBar_gpsBtn:
                        filterFragment.onGPSDrawableClick();
                        break;
                    case R.id.id_storeSearchBar_editTxt:
                        // Errors are cleared and the list redrawn before the search box opens, so
                        // the error layout is hidden at once.
                        searchError = false;
                        noStores = false;
                        notifyDataSetChanged();
                        filterFragment.showStoreSearchBox();
                        break;
                }
            } finally {
                a_2.t();
            }
        }
    }

    /**
     * Creating this holder replaces the adapter's arrowView. The rotation is set from
     * arrowExpanded so a recreated row matches the current state.
     */
    class MyStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final MyStoreView myStoreView;
        private final View itemView;
        private final TextView pickupLabel;

        public MyStoreViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            myStoreView = (MyStoreView) itemView.findViewById(R.id.my_store_view);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            arrowView.setRotation(arrowExpanded ? 180 : 0);
            pickupLabel = (TextView) itemView.findViewById(R.id.pickup_label_text);

            pickupLabel.setText(ServerMessagesVO.getProperties().getPmpStoreFiltersChangePickup());


            itemView.setOnClickListener(this);
        }

        /**
         * All my-store row taps go through advanceState.
         */
        @Override
        public void onClick(View v) {
            a_2.s(v);
            try {
                advanceState();
            } finally {
                a_2.t();
            }
        }
    }

    /**
     * Returns the live list rather than a copy. It is null if neither mode was used and
     * setNearbyStores was never called.
     */
    public List getSelectedStores() {
        return selectedStoreNumbers;
    }

    /**
     * 1 toggles ship and 2 toggles bopus, matching the ACTION constants. Any other value only
     * redraws the list.
     */
    public void onFilterTypeSelected(int mActionType) {
        if (mActionType == 1) {
            toggleShip(!shipChecked);
        } else if (mActionType == 2) {
            toggleBopus(!bopusChecked);
        }

        notifyDataSetChanged();
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * With more than one digit after the dot, the string is cut to two decimals and rounded to
     * one. "12.349" becomes 12.34, then 123.4, which rounds to 123 and gives "12.3". "1.25" gives
     * 12.5, which rounds to 13 and gives "1.3". "2.04" gives "2.0". Strings with at most one
     * decimal, such as "4" or "2.5", are kept as they are. Null or empty input returns "" with no
     * unit.
     */
    public String formatMiles(String distanceFromOrigin) {
        if (TextUtils.isEmpty(distanceFromOrigin)) {
            return "";
        }
        String sMi = distanceFromOrigin;

        if (distanceFromOrigin.indexOf(".") != -1
                && (distanceFromOrigin.substring(distanceFromOrigin.indexOf("."))).length() > 2) {
            double distance = Double.valueOf(distanceFromOrigin.substring(0, (distanceFromOrigin.indexOf(".") + 3)));
            sMi = String.valueOf(((double) (Math.round(distance * 10)) / 10));
        }
        return sMi + context.getString(R.string.mi);
    }

    /**
     * pendingAction is reset before any work, so each action runs at most once. If no store is
     * active, the first one is selected so the checked row always has a store behind it. With no
     * pending action nothing happens.
     */
    public void applyPendingAction() {

        if (pendingAction == ACTION_SELECTED_FREE_SHIP_RADIO_BUTTON) {
            pendingAction = ACTION_NONE;
            if (hasActiveNearbyStore()) {
                setShipSelected(true);
            } else {
                // no store selected yet, so select the first nearby store
                selectFirstNearbyStore();
                setShipSelected(true);
            }

            notifyDataSetChanged();
        } else if (pendingAction == ACTION_SELECT_PICKUP_IN_STORE) {
            pendingAction = ACTION_NONE;
            if (hasActiveNearbyStore()) {
                setBopusSelected(true);
            } else {
                // no store selected yet, so select the first nearby store
                selectFirstNearbyStore();
                setBopusSelected(true);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 1002 moves straight to 1003. 1003 only asks the fragment for new store results and stays in
     * 1003. 1004 rotates the arrow, adds the search and store rows, moves to 1005 and applies the
     * pending action. 1001 collapses the list, removing the store rows before the header because
     * the removal index depends on headerShown.
     */
    public void advanceStateMachine() {

        if (state == SEPHORA_FROM_MELVIVEX) {
            state = CHANGE_PICKUP_STORE_VIEW;
            advanceStateMachine();
        } else if (state == CHANGE_PICKUP_STORE_VIEW) {

            // get updated nearby store results
            filterFragment.refreshStoreList(true);


        } else if (state == TAP_CHANGE_PICKUP_STORE_VIEW) {
            expandArrow();
            refreshStoreState();
            state = CHANGE_PICKUP_STORE_VIEW_TAPPED_STORE_LIST;
            advanceStateMachine();
        } else if (state == CHANGE_PICKUP_STORE_VIEW_TAPPED_STORE_LIST) {
            applyPendingAction();
        } else if (state == NORMAL_VIEW) {
            removeNearbyHeaders();
            collapseArrow();
            removeHeader();
        }
    }

    public void setSearchError(boolean searchError) {
        this.searchError = searchError;
    }

    public void setNoStores(boolean noStores) {
        this.noStores = noStores;
    }

    public void setStoreSearchEmpty(boolean storeSearchEmpty) {
        this.storeSearchEmpty = storeSearchEmpty;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDefaultMessageHighlight(boolean showDefaultMessage) {
        this.showDefaultMessage = showDefaultMessage;
    }

    public int getState() {
        return state;
    }

    /**
     * Only the value is set. The caller must call advanceStateMachine to run the new state.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * A filterType of "filter_parent" takes priority over both modes. In nearby mode, any type
     * other than item, search and my-store, meaning 67, gets a store row. filterType must not be
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (filterType.equalsIgnoreCase("filter_parent")) {
            DimensionViewHolder itemHolder = new DimensionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_list_group_item, parent, false));
            return itemHolder;
        } else if (nearbyMode) {
            if (viewType == ITEM_VIEW) {
                return new DimensionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_store_item_list, parent, false));
            } else if (viewType == STORE_SEARCH_VIEW) {
                return new StoreSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_list_child_store_item, parent, false));
            } else if (viewType == MY_STORE_VIEW) {
                return new MyStoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.change_pickup_store_view, parent, false));
            } else {
                return new StoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_list_store_item, parent, false));
            }
        } else if (storeMode) {
            DimensionViewHolder itemHolder = new DimensionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_store_item_list, parent, false));
            return itemHolder;
        } else {
            DimensionViewHolder itemHolder = new DimensionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_filter_list_child_item, parent, false));
            return itemHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Plain mode: the row's data comes straight from items at this position.
        if (!nearbyMode && !storeMode) {
            DimensionViewHolder itemHolder = (DimensionViewHolder) holder;
            itemHolder.position = position;
            if (dimensionMode) {
                ProductMatrixVO.Payload.Dimension dimension = ((ProductMatrixVO.Payload.Dimension) items.get(position));
                if (dimension != null) {
                    // The TreeMap keeps entries ordered by key. For the my-store dimension, fixed
                    // keys 0 to 3 give the order online, bopus, ship, then the store name. For
                    // example, online and bopus active with 3 stores selected gives "online,
                    // bopus, Name +2".
                    final Map<Integer, String> activeDimensionItems = new TreeMap<Integer, String>();
                    String dimValue = "";
                    itemHolder.subTitleView.setVisibility(View.VISIBLE);
                    if (activeDimensions != null && activeDimensions.size() > 0) {
                        int count = 0;
                        for (int activeIndex = 0; activeIndex < activeDimensions.size(); activeIndex++) {
                            if (dimension.getLabel() != null && activeDimensions.get(activeIndex).getName() != null && activeDimensions.get(activeIndex).getName().equalsIgnoreCase(dimension.getName()) && activeDimensions.get(activeIndex) != null) {
                                if (activeDimensions.get(activeIndex).getActiveDimensionValues() != null && activeDimensions.get(activeIndex).getActiveDimensionValues().size() > 0) {
                                    boolean isBopusMyStoreDimension = activeDimensions.get(activeIndex).getName().equalsIgnoreCase(bopusMyStoreDimensionName);
                                    for (ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue activeDimensionValue : activeDimensions.get(activeIndex).getActiveDimensionValues()) {
                                        if (!isBopusMyStoreDimension) {
                                            // For other dimensions the keys come from a running
                                            // count, so values are joined in the order they
                                            // arrive.
                                            activeDimensionItems.put(count, activeDimensionValue.getName());
                                            dimValue = TextUtils.join(", ", activeDimensionItems.values());
                                            count = count + 1;
                                        }else{
                                            if(ProductMatrixFilterAdapter.onlineDimensionId.equalsIgnoreCase(activeDimensionValue.getCurrentDimensionId())){
                                                activeDimensionItems.put(0,activeDimensionValue.getName());
                                            }
                                            else if (bopusDimensionId.equalsIgnoreCase(activeDimensionValue.getCurrentDimensionId())) {
                                                activeDimensionItems.put(1,activeDimensionValue.getName());

                                            } else if (shipDimensionId.equalsIgnoreCase(activeDimensionValue.getCurrentDimensionId())) {
                                                activeDimensionItems.put(2,activeDimensionValue.getName());

                                            }
                                            if(UtilityMethods.getMyStore()!=null) {
                                                activeDimensionItems.put(3, UtilityMethods.formatStoreName(UtilityMethods.getMyStore().getStoreName())+(UtilityMethods.getSelectedCount() > 1 ? " +" + (UtilityMethods.getSelectedCount()-1) : ""));

                                            }
                                            dimValue = TextUtils.join(", ", activeDimensionItems.values());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The label null check above only controls the subtitle. Here the label is
                    // used without a check, so it must not be null.
                    itemHolder.titleView.setText(dimension.getLabel().toUpperCase());
                    itemHolder.subTitleView.setText(dimValue);
                }
            } else {
                // Value-list mode. This branch compares getID(), while the other branches compare
                // getCurrentDimensionId().
                itemHolder.checkIcon.setVisibility(View.INVISIBLE);
                ProductMatrixVO.Payload.Dimension.DimensionValue dimension = (ProductMatrixVO.Payload.Dimension.DimensionValue) items.get(position);
                if (dimension != null) {
                    if (bopusDimensionId.equalsIgnoreCase(dimension.getID())) {
                        itemHolder.subTitleView.setText("");
                        itemHolder.titleView.setText(dimension.getName() + " jui ");
                    } else {
                        itemHolder.titleView.setText(dimension.getName());
                        itemHolder.subTitleView.setText("(" + dimension.getProductCount() + ")");
                    }

                    if (dimension.isShowChecked()) {
                        itemHolder.checkIcon.setVisibility(View.VISIBLE);

                    } else {
                        itemHolder.checkIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else if (holder instanceof DimensionViewHolder) {
            DimensionViewHolder itemHolder = (DimensionViewHolder) holder;
            itemHolder.position = position;
            itemHolder.checkIcon.setVisibility(View.INVISIBLE);
            ProductMatrixVO.Payload.Dimension.DimensionValue dimension = ((ListItem) displayItems.get(position)).dimensionValue;
            if (dimension != null) {
                itemHolder.titleView.setText(dimension.getName());
                if (bopusDimensionId.equalsIgnoreCase(dimension.getCurrentDimensionId())) {
                    itemHolder.subTitleView.setText("at nearby stores");
                    itemHolder.freeTextView.setVisibility(View.VISIBLE);
                    itemHolder.separatorView.setVisibility(View.GONE);
                    itemHolder.iconView.setImageResource(R.drawable.ic_store_24);
                    itemHolder.titleView.setText(dimension.getName() + (dimension.getProductCount() > 0 ? " (" + dimension.getProductCount() + ")" : ""));
                    if (dimension.isShowChecked()) {
                        itemHolder.checkIcon.setVisibility(View.VISIBLE);
                        bopusChecked = true;
                    } else {
                        itemHolder.checkIcon.setVisibility(View.INVISIBLE);
                        bopusChecked = false;
                    }
                    this.dimViewHolder(itemHolder);

                } else if (shipDimensionId.equalsIgnoreCase(dimension.getCurrentDimensionId())) {
                    itemHolder.freeTextView.setVisibility(View.VISIBLE);
                    itemHolder.subTitleView.setText("");
                    itemHolder.separatorView.setVisibility(View.GONE);
                    itemHolder.iconView.setImageResource(R.drawable.ic_store_24);
                    itemHolder.titleView.setText(dimension.getName() + (dimension.getProductCount() > 0 ? " (" + dimension.getProductCount() + ")" : ""));
                    if (dimension.isShowChecked()) {
                        itemHolder.checkIcon.setVisibility(View.VISIBLE);
                        shipChecked = true;
                    } else {
                        itemHolder.checkIcon.setVisibility(View.INVISIBLE);
                        shipChecked = false;
                    }
                    this.dimViewHolder(itemHolder);

                } else if (onlineDimensionId.equalsIgnoreCase(dimension.getCurrentDimensionId())) {
                    itemHolder.freeTextView.setVisibility(View.GONE);
                    itemHolder.separatorView.setVisibility(View.VISIBLE);
                    // The subtitle is server text rendered with Html.fromHtml, with the %@
                    // placeholder filled from the stored zip code. It is hidden when there is no
                    // zip code.
                    if (DeliveryInfoManager.getInstance() != null && DeliveryInfoManager.getInstance().getZipCode() != null) {
                        itemHolder.subTitleView.setText(Html.fromHtml( ServerMessagesVO.getProperties().getPmpDropDownFreeText() + " " + ServerMessagesVO.getProperties().getPmpDropDownDeliveryInfoText().replace("%@", "$" + DeliveryInfoManager.getInstance().getZipCode())));
                    } else {
                        itemHolder.subTitleView.setVisibility(View.GONE);

                    }

                    itemHolder.iconView.setImageResource(R.drawable.ic_in_transit_24);
                    itemHolder.titleView.setText(dimension.getName() + (dimension.getProductCount() > 0 ? " (" + dimension.getProductCount() + ")" : ""));
                    if (onlineDimensionId.equalsIgnoreCase(dimension.getCurrentDimensionId())) {
                        if (dimension.isShowChecked()) {
                            itemHolder.checkIcon.setVisibility(View.VISIBLE);
                            inTransitChecked = true;
                        } else {
                            itemHolder.checkIcon.setVisibility(View.INVISIBLE);
                            inTransitChecked = false;
                        }
                    }
                } else {

                    itemHolder.freeTextView.setVisibility(View.GONE);
                    itemHolder.separatorView.setVisibility(View.GONE);
                    itemHolder.subTitleView.setText("");
                    itemHolder.titleView.setText(dimension.getName());
                    if (dimension.isShowChecked()) {
                        itemHolder.checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.checkIcon.setVisibility(View.INVISIBLE);
                    }

                }
            }
        } else if (holder instanceof StoreSearchViewHolder) {
            StoreSearchViewHolder storeSearchViewHolder = (StoreSearchViewHolder) holder;
            storeSearchViewHolder.searchBar.setText(message);

            // When several flags are set, the search-error text wins over the no-stores text.
            if (noStores || storeSearchEmpty || searchError) {
                storeSearchViewHolder.errorLayout.setVisibility(View.VISIBLE);
                if (searchError) {
                    storeSearchViewHolder.errorText.setText(context.getResources().getString(R.string.store_filter_search_error));
                } else if (storeSearchEmpty || noStores) {
                    storeSearchViewHolder.errorText.setText(context.getResources().getString(R.string.store_filter_no_store_error));
                }
            } else {
                storeSearchViewHolder.errorLayout.setVisibility(View.GONE);

            }

            if (showDefaultMessage) {
                // Colours the first "FREE" in the default message green across its four
                // characters. If the word is missing, no colour is applied.
                int startIndex = context.getString(R.string.store_filter_default_message).indexOf("FREE");
                SpannableString spannable = new SpannableString(context.getString(R.string.store_filter_default_message));
                if (startIndex >= 0) {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green)),
                            startIndex, startIndex + 4, 0);
                }
                storeSearchViewHolder.footerText.setText(spannable);
                storeSearchViewHolder.footerText.setVisibility(View.VISIBLE);
            } else {
                storeSearchViewHolder.footerText.setVisibility(View.GONE);
            }


        } else if (holder instanceof StoreViewHolder) {
            StoreViewHolder itemHolder = (StoreViewHolder) holder;
            // Subtracts the my-store row and the search row, so this index is only right while the
            // search row is shown.
            itemHolder.position = position - 2;
            itemHolder.nameView.setText("Kohl's " + nearbyStores.get(itemHolder.position).mStore.getStoreNameCaps() + " " + formatMiles(nearbyStores.get(itemHolder.position).mStore.getDistanceFromOrigin()));
            // The badge is made visible when the partnership field matches a fixed partner name,
            // ignoring case.
            if (!TextUtils.isEmpty((nearbyStores.get(itemHolder.position).mStore.getPartnerShip())) && nearbyStores.get(itemHolder.position).mStore.getPartnerShip().equalsIgnoreCase("Sephora")) {
                itemHolder.sephoraBadge.setVisibility(View.VISIBLE);
            }
            // "pref" is the tag setNearbyStores puts on the user's store.
            if (nearbyStores.get(itemHolder.position).mType != null && nearbyStores.get(itemHolder.position).mType.equals("pref")) {
                itemHolder.prefIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.prefIcon.setVisibility(View.INVISIBLE);
            }

            if (nearbyStores.get(itemHolder.position).mIsActive) {
                itemHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkIcon.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof MyStoreViewHolder) {
            ((MyStoreViewHolder) holder).myStoreView.setMyStore(UtilityMethods.getPickupStore());
        }
    }

    private void expandArrow() {
        // Rotates the arrow from 0 to 180 degrees, and collapseArrow reverses it.
        ObjectAnimator rotateAnim = createRotationAnimator(arrowView, 0.f, 180.f, true);
        rotateAnim.start();
    }
}
