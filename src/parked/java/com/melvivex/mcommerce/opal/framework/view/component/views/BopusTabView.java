/*
 * A collapsible panel with a ship tab and a free-pickup tab, listing its options in a vertical
 * RecyclerView through a BopusTabAdapter. Callers pass a profile model to setIBProfileInfo: for a
 * bopus item it starts a BopusStoreFetcher, whose onInventorySuccess or onInventoryFailure saves
 * the model and builds the adapter; otherwise the ship adapter is built at once. The adapter gets
 * this view as its callback, and setupShipHeader records a choice, which stops setupHeaderDetails
 * from overwriting the header and steers which tab the next expand opens. Tapping the header
 * toggles the panel, and any ProfileChangeNotifier update collapses it.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.view.adapter.BopusTabAdapter;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.ib.helper.BopusAnalytics;
import com.melvivex.mcommerce.opal.ib.helper.ErrorEvents;
import com.melvivex.mcommerce.opal.ib.helper.IBProfileStorage;
import com.melvivex.mcommerce.opal.ib.helper.InventoryCallback;
import com.melvivex.mcommerce.opal.ib.helper.ProfileChangeNotifier;
import com.melvivex.mcommerce.opal.ib.helper.ShipHeaderCallback;
import com.melvivex.mcommerce.opal.ib.service.BopusStoreFetcher;
import com.melvivex.mcommerce.opal.instantbuy.model.IBProfileModel;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BopusTabView extends LinearLayout implements View.OnClickListener, ShipHeaderCallback, InventoryCallback {

    private Context mContext;
    private Button mBtnShip, mBtnFreePickUp;
    private TextView mTxtSelAddress;
    /**
     * isShipSelected is set only by setupShipHeader and makes expandView open the ship tab;
     * isSelectionPerformed, once true, freezes the header so preselection no longer replaces a
     * choice already made.
     */
    private boolean isShipSelected, isSelectionPerformed;
    private LinearLayout mBopusTab;
    private RecyclerView mRecylerBopus;
    private RelativeLayout mHeaderLayout;
    private ImageView mImageExpand;
    /**
     * Stays false until setExpandable(true); while false, expandView does nothing, but
     * collapseView still works.
     */
    private boolean mIsExpandable;
    private boolean mIsExpanded;
    @Nullable
    private BopusTabAdapter mBopusTabAdapter;
    @Nullable
    private IBProfileModel mIBProfileModel;
    /**
     * Kept in a field so the same instance can be removed on detach and added again on attach.
     */
    private Observer mObserver;

    public BopusTabView(Context context) {
        super(context);
        init(context);
    }

    public BopusTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BopusTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The platform's four-argument LinearLayout constructor exists only from API 21, hence the
     * annotation; like the other constructors it ends in init.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BopusTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Highlights the ship button, refreshes the header, then either builds the adapter in ship
     * mode or switches the existing one. When the adapter is null, setAdapter(false) assigns it
     * and calls back here, so the second pass takes the else branch and the recursion stops after
     * one round.
     */
    private void OnShipTabSelected() {
        mBtnShip.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mBtnFreePickUp.setSelected(false);
        mBtnShip.setSelected(true);
        mBtnFreePickUp.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        setupHeaderDetails();
        if (mBopusTabAdapter == null) {
            setAdapter(false);
        } else {
            mBopusTabAdapter.setStoreSelected(false);
            mBopusTabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of OnShipTabSelected for the pickup tab, with the same one-round recursion through
     * setAdapter(true) when no adapter exists yet.
     */
    private void OnStoreTabSelected() {
        mBtnFreePickUp.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mBtnFreePickUp.setSelected(true);
        mBtnShip.setSelected(false);
        mBtnShip.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        setupHeaderDetails();
        if (mBopusTabAdapter == null) {
            setAdapter(true);
        } else {
            mBopusTabAdapter.setStoreSelected(true);
            mBopusTabAdapter.notifyDataSetChanged();
        }
    }

    private void collapseView() {
        mIsExpanded = false;
        mBopusTab.setVisibility(GONE);
        mRecylerBopus.setVisibility(GONE);
        mImageExpand.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_down_arrow));
    }

    private void expandView() {
        if (mIsExpandable) {
            BopusAnalytics.trackExpanded();
            mIsExpanded = true;
            mBopusTab.setVisibility(VISIBLE);
            mRecylerBopus.setVisibility(VISIBLE);
            mImageExpand.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_up_arrow));
            // By operator precedence this reads (model present and its store array null or empty)
            // or isShipSelected. Example: a model with two stores and no ship choice yet opens the
            // store tab; after setupShipHeader(name, false) the same model opens the ship tab. A
            // null model with no ship choice also opens the store tab.
            if (mIBProfileModel != null && (mIBProfileModel.getStoreArray() == null || mIBProfileModel.getStoreArray().size() == 0) || isShipSelected) {
                OnShipTabSelected();
            } else {
                OnStoreTabSelected();
            }
        }
    }

    private void getBopusStore(String skuId) {
        if (!TextUtils.isEmpty(skuId)) {
            // A new fetcher is made per call, with this view as the callback that gets
            // onInventorySuccess or onInventoryFailure. An empty or null sku starts no fetch, so
            // no adapter is built.
            BopusStoreFetcher bopusStoreFetcher = new BopusStoreFetcher(this);
            bopusStoreFetcher.fetchStores(skuId);
        }
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.view_bopus_tab, this);
        mBtnFreePickUp = findViewById(R.id.btn_bopus_free_pickup);
        mBtnFreePickUp.setOnClickListener(this);
        mBtnShip = findViewById(R.id.btn_bopus_ship);
        mBtnShip.setOnClickListener(this);
        mHeaderLayout = findViewById(R.id.ib_bopus_header);
        mHeaderLayout.setOnClickListener(this);
        mRecylerBopus = findViewById(R.id.recycler_bopus_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecylerBopus.setLayoutManager(layoutManager);
        mBopusTab = findViewById(R.id.ib_bopus_tab);
        mTxtSelAddress = findViewById(R.id.txSelStore);
        mImageExpand = findViewById(R.id.img_expand);
        // Any update from the notifier collapses the panel, whatever the argument.
        mObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                collapseView();
            }
        };
        ProfileChangeNotifier.getInstance().addObserver(mObserver);
    }

    /**
     * False when the application, its preferences, the saved user store, or that store's name is
     * missing or empty; otherwise compares names ignoring case.
     */
    private boolean isUserStoreSelected(String storeName) {
        return MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getMelvivexPref() != null
                && MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore() != null &&
                !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore().getStoreName()) &&
                (MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore().getStoreName().equalsIgnoreCase(storeName));
    }

    private void onHeaderCLicked() {
        if (mIsExpanded) {
            collapseView();
        } else {
            expandView();
        }
    }

    /**
     * The adapter must be assigned before the tab method is called; those methods call back here
     * while the adapter is null, so the order keeps the recursion to one round.
     */
    private void setAdapter(boolean isBopus) {
        setupHeaderDetails();
        mBopusTabAdapter = new BopusTabAdapter(mContext, mIBProfileModel, isBopus, this);
        mRecylerBopus.setAdapter(mBopusTabAdapter);
        if (isBopus) {
            OnStoreTabSelected();
        } else {
            OnShipTabSelected();
        }
    }

    /**
     * An empty or null address leaves the current text unchanged. For pickup the name is formatted
     * into ib_store_prefix, with an empty string as the second format argument.
     */
    private void setSelectedAddress(String address, boolean isBopus) {
        if (!TextUtils.isEmpty(address)) {
            if (isBopus) {
                mTxtSelAddress.setText(getResources().getString(R.string.ib_store_prefix, address, ""));
            } else {
                mTxtSelAddress.setText(address);
            }
        }
    }

    /**
     * Marks the address selected and returns "first last" as the title; returns null, and leaves
     * the header text untouched, when the address is null or has an empty first name.
     */
    @Nullable
    private String setUpShipAddressHeader(@Nullable ProfileInfo.Address selectedShipaddress) {
        String shipToAddressTitle = null;
        if (selectedShipaddress != null) {
            selectedShipaddress.setSelected(true);
            if (!TextUtils.isEmpty(selectedShipaddress.getFirstName())) {
                shipToAddressTitle = new StringBuilder(selectedShipaddress.getFirstName()).append(" ").append(selectedShipaddress.getLastName()).toString();
                TextView bopusTxt = findViewById(R.id.bopus_header_txt);
                if (bopusTxt != null) {
                    bopusTxt.setText(getResources().getString(R.string.instant_buy_standard_shipping_header));
                }
            }
        }
        return shipToAddressTitle;
    }

    // Preselects the first store, else the preferred ship address, else the preferred bill address
    private void setupHeaderDetails() {
        // Runs on each tab switch and adapter build until setupShipHeader sets
        // isSelectionPerformed.
        if (!isSelectionPerformed) {
            String addressFROMStr = null;
            boolean isBopus = false;
            SparseArray<StoreLocatorVO.Payload.Store> mStoreArray = null;
            if (mIBProfileModel != null && mIBProfileModel.getStoreArray() != null) {
                mStoreArray = mIBProfileModel.getStoreArray();
            }
            List<ProfileInfo.Address> mSelectedShippAddress = null;
            if (mIBProfileModel != null && mIBProfileModel.getPreferredShipAddress() != null) {
                mSelectedShippAddress = mIBProfileModel.getPreferredShipAddress();
            }
            // SparseArray keeps keys in ascending order, so keyAt(0) is the smallest key. Example:
            // stores under keys 3 and 7 preselect the one at key 3, and its name becomes the
            // header text.
            if (mStoreArray != null && mStoreArray.size() > 0 && mStoreArray.get(mStoreArray.keyAt(0)) != null) {
                mStoreArray.get(mStoreArray.keyAt(0)).setSelected(true);
                addressFROMStr = mStoreArray.get(mStoreArray.keyAt(0)).getStoreName();
                if (isUserStoreSelected(addressFROMStr)) {
                    findViewById(R.id.img_star).setVisibility(VISIBLE);
                }
                isBopus = true;
            } else if (mIBProfileModel != null && (mSelectedShippAddress == null || mSelectedShippAddress.isEmpty())) {
                ProfileInfo.Address billAddress = mIBProfileModel.getPreferredBillAddress();
                if (billAddress != null && !TextUtils.isEmpty(billAddress.getAddr1())) {
                    billAddress.setSelected(true);
                    addressFROMStr = setUpShipAddressHeader(billAddress);
                }
            } else {
                // A null model also falls through to here, where the null list sets nothing and
                // the header is left empty.
                if (mSelectedShippAddress != null && mSelectedShippAddress.size() > 0 && mSelectedShippAddress.get(0) != null) {
                    mSelectedShippAddress.get(0).setSelected(true);
                    addressFROMStr = setUpShipAddressHeader(mSelectedShippAddress.get(0));
                }
            }
            setSelectedAddress(addressFROMStr, isBopus);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.btn_bopus_free_pickup:
                OnStoreTabSelected();
                break;
            case R.id.btn_bopus_ship:
                OnShipTabSelected();
                break;
            case R.id.ib_bopus_header:
                onHeaderCLicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInventoryFailure(@Nullable com.melvivex.mcommerce.opal.helper.error.Error error) {
        // The error is reported only when it carries a non-empty message; a model, if present, is
        // still saved and shown in ship mode.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ErrorEvents.initialize();
            ErrorEvents.handleError(error);
        }

        if (mIBProfileModel != null) {
            IBProfileStorage.save(mIBProfileModel);
            setAdapter(false);
        }
    }

    @Override
    public void onInventorySuccess(@Nullable SparseArray<StoreLocatorVO.Payload.Store> bopusArray) {
        if (bopusArray != null && bopusArray.size() > 0) {
            // Marks the entry stored under key 0, found with get(0) rather than keyAt(0), so with
            // stores only under keys 3 and 7 nothing is marked here.
            if (bopusArray.get(0) != null) {
                bopusArray.get(0).setSelected(true);
            }
            if (mIBProfileModel != null) {
                mIBProfileModel.setStoreArray(bopusArray);
                mIBProfileModel.setIsBopusItem(true);
            }
        }
        // Reached for an empty or null result too; the store tab is built even then, and
        // setupHeaderDetails then falls back to the address branches.
        IBProfileStorage.save(mIBProfileModel);
        setAdapter(true);

    }

    public void setExpandable(boolean isExpandable) {
        this.mIsExpandable = isExpandable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adds the observer again so a view that was detached and reattached resumes collapsing on
        // profile changes.
        ProfileChangeNotifier.getInstance().addObserver(mObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the parent detach so later notifications do not reach a view that is off
        // screen.
        ProfileChangeNotifier.getInstance().deleteObserver(mObserver);
        super.onDetachedFromWindow();
    }

    /**
     * A null model is ignored, and the previous model and adapter stay in place.
     */
    public void setIBProfileInfo(@Nullable IBProfileModel ibProfileModel) {
        if (ibProfileModel != null) {
            this.mIBProfileModel = ibProfileModel;
            if (ibProfileModel.isBopusItem()) {
                getBopusStore(ibProfileModel.getSkuCode());
            } else {
                setAdapter(false);
                IBProfileStorage.save(mIBProfileModel);
            }
        }
    }

    @Override
    public void setupShipHeader(String storeName, boolean isBopus) {
        TextView bopusTxt = findViewById(R.id.bopus_header_txt);
        if (bopusTxt != null) {
            if (isBopus) {
                if (isUserStoreSelected(storeName)) {
                    findViewById(R.id.img_star).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.img_star).setVisibility(GONE);
                }
                bopusTxt.setText(getResources().getString(R.string.instant_buy_bopus_shipping_header));
            } else {
                findViewById(R.id.img_star).setVisibility(GONE);
                bopusTxt.setText(getResources().getString(R.string.instant_buy_standard_shipping_header));
            }
        }
        setSelectedAddress(storeName, isBopus);
        isSelectionPerformed = true;
        isShipSelected = !isBopus;
    }
}
