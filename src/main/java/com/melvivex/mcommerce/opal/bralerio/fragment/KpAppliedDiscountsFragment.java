/*
 * Shows the discounts already applied and those still available, both read as serialized lists
 * from the fragment arguments. Once the view is ready inside a BaseActivityWithoutSlider, it sorts
 * both lists and asks WalletManager for wallet items. The wallet callback fills in missing expiry
 * dates and descriptions from wallet entries with the same id. It then flattens both lists into
 * typed rows for DiscountAdapter and sends the counts to analytics. The action bar list icon and
 * the back key both pop the fragment back stack.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devicetag.BraleRioUtils;
import app.typeface.DateFormatUtils;
import app.wallet2.DiscountAdapter;
import wallet2.WalletManager;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.a_2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KpAppliedDiscountsFragment extends BraleRioFragment {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Raw lists of WalletItems.WalletItem. The wallet callback changes their elements in place
     * before the rows are built.
     */
    private List appliedDiscounts,remainingDiscounts;
    private DiscountAdapter adapter;

    @Override
    protected void setupViews() {

    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // In any other host activity nothing is set up, so no wallet request is made and the list
        // stays without an adapter.
        if (getActivity() instanceof BaseActivityWithoutSlider) {
            ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper().setActionbarViewForAppliedOffers(getActivity(), this);
            // The RecyclerView is looked up in the activity's view tree, not in this fragment's
            // own view.
            recyclerView = (RecyclerView) getActivity().findViewById(R.id.kp_discount_recyclerView);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            if(getArguments() != null) {
                appliedDiscounts = (List) getArguments().getSerializable("kp_discounts_applied");
                // Sorting uses the elements' natural ordering, so the rows follow that order
                // within each section.
                Collections.sort(appliedDiscounts);
                remainingDiscounts = (List) getArguments().getSerializable("kp_discounts_remaining");
                Collections.sort(remainingDiscounts);
            }
            // Runs after both lists are read, because the callback walks them and builds rows from
            // them.
            requestWalletUpdate();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kp_discount_layout;
    }

    @Override
    public void onClick(View v) {
        a_2.s(v);
        // The finally block makes a_2.t() run after a_2.s(v) even if goBack throws.
        try {
            switch (v.getId()){
                case R.id.id_actionBar_list_icon:
                case R.id.id_actionBar_list_icon_layout:
                    goBack();
                    break;
            }
        } finally {
            a_2.t();
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public boolean onBackPressed() {
        goBack();
        // Returning true marks the back press as handled, so the popBackStack call in goBack is
        // the only navigation done.
        return true;
    }

    @Override
    protected void onSuccess(Object data) {

    }

    @Override
    protected void onFailure(Object data) {

    }

    private void goBack(){
        getActivity().getSupportFragmentManager().popBackStack();
    }
    // Rows: 0 header, 1 applied subheader, 2 remaining subheader, 3 applied item, 4 remaining item
    private  List buildItemRows(){
        List items = new ArrayList<>();
        // The header is "applied/total". For example, 2 applied and 3 remaining gives "2/5", and a
        // null list counts as 0.
        String header = (appliedDiscounts == null ? 0 : appliedDiscounts.size())+"/"+((appliedDiscounts == null ? 0 : appliedDiscounts.size()) +( remainingDiscounts == null ? 0: remainingDiscounts.size()));
        items.add(new DiscountAdapter.DiscountRow(0, header));
        // A section's subheader and items are added only when its list is non-empty. The order is
        // header, applied subheader, applied items, remaining subheader, remaining items.
        if (appliedDiscounts != null && !appliedDiscounts.isEmpty()) {
            items.add(new DiscountAdapter.DiscountRow(1, appliedDiscounts.size()));
            for(WalletItems.WalletItem item: (List<WalletItems.WalletItem>)appliedDiscounts) {
                items.add(new DiscountAdapter.DiscountRow(3, item));
            }
        }
        if (remainingDiscounts != null && !remainingDiscounts.isEmpty()) {
            items.add(new DiscountAdapter.DiscountRow(2, remainingDiscounts.size()));
            for(WalletItems.WalletItem item: (List<WalletItems.WalletItem>)remainingDiscounts) {
                items.add(new DiscountAdapter.DiscountRow(4, item));
            }
        }
        return items;
    }

    private void requestWalletUpdate(){
        if(getActivity() != null) {
            // The manager holds the activity only through a WeakReference.
            WalletManager manager = new WalletManager(new WeakReference(getActivity()));
            manager.fetchItemsWithCache(new IWalletResponseListener() {
                @Override
                public void onResponse(WalletRequest walletRequest, WalletResponse response) {
                    if(response instanceof WalletResponseUpdate){
                        WalletResponseUpdate responseUpdate = (WalletResponseUpdate) response;
                        List<WalletItem> dsvItems = responseUpdate.getCurrentWalletItems();
                        // Wallet items keyed by their id, so each discount's getItemId can find
                        // its matching entry.
                        Map lookup = new HashMap<>();
                        if (dsvItems != null) {
                            for (WalletItem item : dsvItems) {
                                lookup.put(item.getId(), item);
                            }
                            for (WalletItems.WalletItem item : (List<WalletItems.WalletItem>)appliedDiscounts) {
                                fillWalletDetails(item, lookup);
                            }
                            for (WalletItems.WalletItem item : (List<WalletItems.WalletItem>)remainingDiscounts) {
                                fillWalletDetails(item, lookup);
                            }
                        }
                    }
                    // Rows are rebuilt and the adapter is set for any response type. Only a
                    // WalletResponseUpdate with items adds details first, and the check skips this
                    // step once the activity is gone.
                    if (getActivity() != null) {
                        adapter = new DiscountAdapter(getActivity(),buildItemRows());
                        recyclerView.setAdapter(adapter);
                        if(getArguments() != null){
                            // Boolean.TRUE.equals gives false when the flag is missing or is not a
                            // Boolean.
                            boolean isAllDisSelected =  Boolean.TRUE.equals(getArguments().get("all_discounts_selected"));
                            BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForDiscountViewSelectionActions(ScreenNames.BRALERIO_APPLIED_DISCOUNT_PAGE,"melvivex pay|offer-kc",BraleRioUtils.describeWalletItemCounts(appliedDiscounts),isAllDisSelected);
                        }
                    }
                }
            });
        }
    }
    private void fillWalletDetails(WalletItems.WalletItem plccItem, Map lookup) {
        // With && binding tighter than ||, this passes when the expiry date is empty, or when the
        // description is empty and a lookup map exists.
        if (plccItem != null && TextUtils.isEmpty(plccItem.getExpiryDate()) || (TextUtils.isEmpty(plccItem.getDescription()) && lookup != null)) {
            if (lookup.containsKey(plccItem.getItemId())) {
                if(lookup.get(plccItem.getItemId()) != null) {
                    // Both fields are overwritten from the wallet entry, even if only one of them
                    // was empty.
                    String expiryDate = DateFormatUtils.formatExpiryDate(((WalletItem) lookup.get(plccItem.getItemId())).getEffectiveEndDate());
                    plccItem.setExpiryDate(expiryDate);
                    String description = BraleRioUtils.getWalletItemAmountLabel(plccItem, ((WalletItem) lookup.get(plccItem.getItemId())).getValueAsOf());
                    // If no amount label can be built, the wallet entry's own description is used
                    // instead.
                    plccItem.setDescription(TextUtils.isEmpty(description) ? ((WalletItem) lookup.get(plccItem.getItemId())).getDescription() : description);
                }
            }
        }
    }
}
