/*
 * A collapsible wallet panel that loads the user's wallet, filters it into WalletItems entries and
 * lists them in a vertical RecyclerView under a tappable header. Calling getWalletOffers starts
 * the load; on success onWalletItemsRetrievalSuccess replaces mWalletItems, sets isNoWalletItem,
 * broadcasts the items through OrderEvents and builds a fresh adapter. Clicking the header toggles
 * between collapsed and expanded, but expansion only happens after setExpandable(true).
 * Instant-buy updates from OfferEvents are matched against mWalletItems to refresh selection, the
 * applied-offer count in the header and the total discount, while any BopusAnalytics notification
 * collapses the panel.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.adapter.WalletOfferAdapter;
import com.melvivex.mcommerce.opal.framework.view.component.OfferItemDecoration;
import com.melvivex.mcommerce.opal.events.observers.BopusAnalytics;
import com.melvivex.mcommerce.opal.events.observers.WalletEvents;
import com.melvivex.mcommerce.opal.events.observers.ProfileChangeNotifier;
import com.melvivex.mcommerce.opal.events.observers.OfferEvents;
import com.melvivex.mcommerce.opal.events.observers.OrderEvents;
import com.melvivex.mcommerce.opal.instantbuy.model.IBViewModel;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import com.melvivex.mcommerce.opal.bralerio.util.CmsUtils;
import com.melvivex.mcommerce.opal.service.loader.WalletDataLoader;
import com.melvivex.mcommerce.opal.service.callback.WalletCallback;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

public class WalletOfferView extends RelativeLayout {

    private static final String STORE_OFFERS = "store";
    /**
     * Time zone used by the three calendar helpers at the end of the class.
     */
    private final TimeZone CENTRAL_TIMEZONE = TimeZone.getTimeZone("US/Central");
    private Context mContext;

    private RecyclerView mWalletRecyclerView;

    private WalletOfferAdapter mWalletOfferAdapter;

    private WalletItems mWalletItems;

    private TextView mTextError;

    private ImageView mImgExpand;

    /**
     * Set only through setExpandable; expandView does nothing while this is false.
     */
    private boolean mIsExpandable;
    /**
     * Read by the header click to decide between collapsing and expanding.
     */
    private boolean mIsExpanded;

    /**
     * True when the response had no items or when every item was filtered out; expandView then
     * shows the error text.
     */
    private boolean isNoWalletItem;

    private Observer mOfferObserver;
    private Observer mBopuObserver;


    public WalletOfferView(@NonNull Context context) {
        super(context);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WalletOfferView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public WalletOfferView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WalletOfferView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * Every constructor ends here, so each instance inflates its layout and creates both observers
     * exactly once.
     */
    private void init(Context context) {
        mContext = context;

        // Passing this as the root attaches the inflated children to this view, which is why the
        // findViewById calls below succeed.
        inflate(context, R.layout.view_wallet_offers, this);

        mWalletRecyclerView = findViewById(R.id.wallet_offer_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mWalletRecyclerView.setLayoutManager(layoutManager);
        mWalletRecyclerView.addItemDecoration(new OfferItemDecoration(mContext));

        RelativeLayout walletHeader = findViewById(R.id.wallet_header);
        mImgExpand = findViewById(R.id.img_wallet_expand);
        mTextError = findViewById(R.id.error_view);

        walletHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsExpanded) {
                    collapseView();
                } else {
                    expandView();
                }
            }
        });

        // Ignores any argument that is not an IBViewModel. For one that is, it re-matches
        // selection, sets the header to the instant-buy title plus the count, for example "title
        // (3)", and shows either the zero-discount text or the formatted amount as a negative.
        mOfferObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof IBViewModel) {
                    IBViewModel ibViewModel = (IBViewModel) arg;
                    int appliedOffers = compareAndUpdateWalletItems(ibViewModel.getWalletItemList().getWalletItems());
                    if (mWalletOfferAdapter != null) {
                        mWalletOfferAdapter.notifyDataSetChanged();
                    }
                    TextView headerText = findViewById(R.id.wallet_header_text);
                    if (headerText != null) {
                        headerText.setText(new StringBuilder(getResources().getString(R.string.text_wallet_header_instant_buy)).append(" (")
                                .append(appliedOffers).append(")").toString());
                    }
                    TextView offerValue = findViewById(R.id.wallet_total_discount);
                    if (offerValue != null && !TextUtils.isEmpty(ibViewModel.getDiscount()) && mContext != null) {
                        // The discount string must parse as a number; a value such as "0" or
                        // "0.00" parses to 0.0 and selects the zero-discount text.
                        if (Double.valueOf(ibViewModel.getDiscount()).equals(0.0)) {
                            offerValue.setText(mContext.getString(R.string.ib_zero_discount));
                        } else {
                            offerValue.setText(mContext.getString(R.string.ib_amt_negative, CmsUtils.formatAmount(ibViewModel.getDiscount())));
                        }
                    }

                }
            }
        };

        OfferEvents.getInstance().addObserver(mOfferObserver);

        // Collapses the panel on every notification, whatever the argument.
        mBopuObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                collapseView();
            }
        };

        BopusAnalytics.getInstance().addObserver(mBopuObserver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on attach so a view that was detached and re-attached keeps receiving
        // updates after the removal below.
        OfferEvents.getInstance().addObserver(mOfferObserver);
        BopusAnalytics.getInstance().addObserver(mBopuObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the observers on detach stops the singletons from calling into a view that is
        // off screen.
        OfferEvents.getInstance().deleteObserver(mOfferObserver);
        BopusAnalytics.getInstance().deleteObserver(mBopuObserver);
        super.onDetachedFromWindow();
    }

    /**
     * Collapsing is never gated by mIsExpandable and also hides the error text.
     */
    private void collapseView() {
        mIsExpanded = false;
        mWalletRecyclerView.setVisibility(GONE);
        mImgExpand.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_down_arrow));
        mTextError.setVisibility(GONE);
    }

    /**
     * ProfileChangeNotifier is notified before the list is shown; the error text appears only when
     * the last load left no items.
     */
    private void expandView() {
        if (mIsExpandable) {
            ProfileChangeNotifier.notifyChange();
            mIsExpanded = true;
            mWalletRecyclerView.setVisibility(VISIBLE);
            mImgExpand.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_up_arrow));
            showNoWalletItemError();
        }
    }
    /**
     * A new adapter is created on each successful load, replacing any earlier one.
     */
    private void setupAdapter() {
        mWalletOfferAdapter = new WalletOfferAdapter(mContext, mWalletItems);
        mWalletRecyclerView.setAdapter(mWalletOfferAdapter);
    }
    /**
     * Used when four or fewer offers remain: every item is marked selected and applicable before
     * being broadcast, and the expanded state is left as it was.
     */
    private void setupViewForLessThanFour() {
        if(mWalletItems!=null && mWalletItems.getWalletItems()!=null && !mWalletItems.getWalletItems().isEmpty()){
            for (WalletItems.WalletItem offers : mWalletItems.getWalletItems()) {
                offers.setIsSelected(true);
                offers.setApplicable(true);
            }
        }
        OrderEvents.notifyWalletItems(mWalletItems);
    }

    /**
     * Used for five or more offers: opens the list without checking mIsExpandable and leaves each
     * item's selection as built.
     */
    private void setupOfferViewForMoreThanFour() {
        mIsExpanded = true;
        mWalletRecyclerView.setVisibility(VISIBLE);
        mImgExpand.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_up_arrow));
        OrderEvents.notifyWalletItems(mWalletItems);
    }

    private void showNoWalletItemError() {
        if (isNoWalletItem) {
            mTextError.setVisibility(VISIBLE);
        }
    }

    public void setExpandable(boolean isExpandable) {
        mIsExpandable = isExpandable;
    }

    /**
     * An empty or missing response marks isNoWalletItem and broadcasts an empty WalletItems,
     * leaving mWalletItems and the adapter from any earlier load in place.
     */
    private void onWalletItemsRetrievalSuccess(@Nullable WalletResponseUpdate walletResponse) {
        int offersCount = 0;
        List<WalletItems.WalletItem> walletItemList = new ArrayList<WalletItems.WalletItem>();
        if (walletResponse == null || walletResponse.getCurrentItems() == null || walletResponse.getCurrentItems().size() <= 0) {
            isNoWalletItem = true;
            OrderEvents.notifyWalletItems(new WalletItems());
        } else {
            // For non-offer items the value string is parsed as a double, so "0" is dropped and
            // "5.00" kept.
            for (WalletItem walletItem : walletResponse.getCurrentItems()) {

                // Skip expired, pending, valueless, redeemed and store-only items
                if ((!TextUtils.isEmpty(walletItem.getStatus()) && walletItem.getStatus().equalsIgnoreCase("EXPIRED"))||
                        (!TextUtils.isEmpty(walletItem.getStatus()) && walletItem.getStatus().equalsIgnoreCase("PENDING"))||
                        (!walletItem.getTypeCode().equalsIgnoreCase("offer") && Double.valueOf(walletItem.getValue()) <= 0) ||
                        (walletItem.getTypeCode().equalsIgnoreCase("offer") && !TextUtils.isEmpty(walletItem.getSupcUsed()) && walletItem.getSupcUsed().equals("SUPC-REDEEMED")) ||
                        (walletItem.getTypeCode().equalsIgnoreCase("offer") && !TextUtils.isEmpty(walletItem.getSubTypeCode()) && walletItem.getSubTypeCode().equalsIgnoreCase(STORE_OFFERS))) {
                    continue;
                }
                WalletItems.WalletItem walletItemstruct = new WalletItems.WalletItem();
                walletItemstruct.setItemId(walletItem.getId());
                // Every converted item is tagged with source "app".
                walletItemstruct.setSource("app");
                walletItemstruct.setType(walletItem.getTypeCode());
                walletItemstruct.setPromoCode(walletItem.getPromoCode());
                walletItemstruct.setExpiryDate(walletItem.getEffectiveEndDate());

                // Items whose type passes isTypeKC and that carry a value-as-of get that value as
                // their amount plus their pin and start selected; items of type "offer" are only
                // counted.
                if (!TextUtils.isEmpty(walletItemstruct.getType()) && walletItemstruct.isTypeKC(walletItemstruct.getType())
                        && !TextUtils.isEmpty(walletItem.getValueAsOf())) {
                    walletItemstruct.setItemAmount(walletItem.getValueAsOf());
                    walletItemstruct.setPin(walletItem.getPin());
                    walletItemstruct.setIsSelected(true);
                } else if (!TextUtils.isEmpty(walletItemstruct.getType()) && walletItemstruct.getType().equalsIgnoreCase("offer")) {
                    offersCount = offersCount + 1;
                }

                // Falls back to the item's own description when CmsUtils yields an empty one.
                String displayOffersDetails = CmsUtils.getItemDescription(walletItemstruct, walletItem.getValueAsOf());
                if (TextUtils.isEmpty(displayOffersDetails)) {
                    displayOffersDetails = walletItem.getDescription();
                }

                walletItemstruct.setDescription(displayOffersDetails);
                // All kept items start applicable; compareAndUpdateWalletItems may change this
                // later.
                walletItemstruct.setApplicable(true);

                walletItemList.add(walletItemstruct);
            }
            WalletItems newWalletItems = new WalletItems();
            newWalletItems.setWalletItems(walletItemList);
            mWalletItems = newWalletItems;
            // The count only covers offers that passed the filter: six offers with two redeemed
            // give 4, which takes the four-or-fewer path.
            if (offersCount > 4) {
                setupOfferViewForMoreThanFour();
            } else {
                setupViewForLessThanFour();
            }

            // mWalletItems was just assigned, so this is true only when every item was skipped.
            if (mWalletItems == null || mWalletItems.getWalletItems() == null || mWalletItems.getWalletItems().isEmpty()) {
                isNoWalletItem = true;
            } else {
                isNoWalletItem = false;
            }
            // Built after the selection flags are set so the first bind shows them.
            setupAdapter();
        }
    }

    /**
     * mContext is cast to FragmentActivity, so this view must be created with a FragmentActivity
     * context or the cast throws ClassCastException.
     */
    public void getWalletOffers() {
        new WalletDataLoader(new WeakReference<FragmentActivity>((FragmentActivity) mContext), new WalletCallback() {
            @Override
            public void onSuccess(WalletResponse walletResponse) {
                // The loader's response is cast to WalletResponseUpdate before it is converted.
                onWalletItemsRetrievalSuccess((WalletResponseUpdate) walletResponse);
            }

            @Override
            public void onFailure(Object errorModel) {
                // A failed load shows the wallet error text and broadcasts an empty WalletItems,
                // but leaves mWalletItems and isNoWalletItem unchanged.
                if (mTextError != null) {
                    mTextError.setText(getResources().getString(R.string.ib_wallet_error));
                    mTextError.setVisibility(VISIBLE);
                }
                OrderEvents.notifyWalletItems(new WalletItems());
            }
        }, true).load(0);
    }

    /**
     * Each local item takes the first instant-buy item whose id matches its id after formatItemId,
     * or its promo code, ignoring case. Example: local A with id X1, B with promo SAVE10, and C,
     * against [X1 applicable, save10 not applicable], gives A selected, B deselected, C made
     * applicable; the method returns 1. It returns 0 when either list is null.
     */
    private int compareAndUpdateWalletItems(@Nullable List<WalletItems.WalletItem> ibWalletItems) {
        int appliedOffers = 0;
        if (mWalletItems != null) {
            List<WalletItems.WalletItem> walletItemstruct = mWalletItems.getWalletItems();
            if (walletItemstruct != null && ibWalletItems != null) {
                // Each item is matched on its own; unmatched items are handled below
                for (WalletItems.WalletItem item : walletItemstruct) {
                    boolean itemMatch = false;
                    for (WalletItems.WalletItem walletItem : ibWalletItems) {

                        if (item != null && walletItem.getItemId() != null) {
                            if (item.getItemId() != null && UtilityMethods.formatItemId(item.getItemId()).equalsIgnoreCase(UtilityMethods.formatItemId(walletItem.getItemId())) ||
                                    item.getPromoCode() != null && item.getPromoCode().equalsIgnoreCase(walletItem.getItemId())) {
                                item.setApplicable(walletItem.isApplicable());
                                if (item.isApplicable()) {
                                    item.setIsSelected(true);
                                    appliedOffers = appliedOffers + 1;
                                } else {
                                    item.setIsSelected(false);
                                }
                                itemMatch = true;
                                break;
                            }
                        }
                    }
                    // Unmatched items become applicable unless they are system-initiated
                    // discounts; their selection is not changed.
                    if (!itemMatch && !item.isSystemInitiatedDiscount()) {
                        item.setApplicable(true);
                    }
                }
            }
        }
        // WalletEvents is notified even when mWalletItems is null or nothing matched.
        WalletEvents.notifyWalletItems(mWalletItems);
        return appliedOffers;
    }


    private Calendar getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // Changes the default time zone for the whole process, so later Calendar and date
        // formatting elsewhere also uses US Central.
        TimeZone.setDefault(CENTRAL_TIMEZONE);
        calendar.setTimeZone(CENTRAL_TIMEZONE);
        return calendar;

    }

    private Calendar getStartTime(String startDate) {

        Calendar startTime = Calendar.getInstance(CENTRAL_TIMEZONE);
        startTime.setTimeZone(CENTRAL_TIMEZONE);
        // The string must hold epoch milliseconds; Long.valueOf throws NumberFormatException on
        // anything else.
        startTime.setTimeInMillis(Long.valueOf(startDate));
        return startTime;
    }

    private Calendar getEndTime(String endDate) {
        Calendar endTime = Calendar.getInstance(CENTRAL_TIMEZONE);
        endTime.setTimeZone(CENTRAL_TIMEZONE);
        endTime.setTimeInMillis(Long.valueOf(endDate));

        // Moves the time to 23:59 on the same Central-time date, keeping the seconds and
        // milliseconds, so 10:15:30 becomes 23:59:30.
        endTime.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get(Calendar.DATE), 23, 59);
        return endTime;
    }
}
