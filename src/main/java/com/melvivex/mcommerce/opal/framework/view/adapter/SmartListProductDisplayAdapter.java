/*
 * Shows a product list in a RecyclerView, with one header row at adapter position 0 and one row
 * per product after it, so row n displays product n-1. The header shows a smart-product count that
 * callers set through setSmartProductCount, and its button sends every still-unselected product's
 * list item to the callback. markSelected, getUnselectedCount and the header button all read or
 * write the selection flags on the shared products list. onCreateViewHolder stores the context
 * that the header later uses for margins and strings.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.features.model.product.ProductItem;
import com.melvivex.mcommerce.opal.framework.view.viewholder.SmartListProductViewHolder;
import com.melvivex.mcommerce.opal.modules.adapter.base.callback.AdapterCallback;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SmartListProductDisplayAdapter extends BaseProductDisplayAdapter<SmartListProductViewHolder, ProductItem> {
    private RecyclerView recyclerView;

    private AdapterCallback listener;
    private int smartProductCount;
    private Context context;

    /**
     * The RecyclerView is kept so the header holder can check its layout manager when it is built.
     */
    public SmartListProductDisplayAdapter(AdapterCallback listener, ArrayList<ProductItem> products, int viewMode, boolean prodCard, int headerViewId, RecyclerView recyclerView) {
        super(listener, products, viewMode, prodCard, headerViewId);

        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    /**
     * With an empty product list this returns 1, so the header row still shows.
     */
    @Override
    public int getItemCount() {
        return products.size() + 1; // extra one is for header
    }

    @Override
    public void setProducts(ArrayList<ProductItem> products) {
        this.products = products;
        super.setProducts(this.products);
    }

    @Override
    public SmartListProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SmartListProductViewHolder productViewHolder;
        View viewHolder;

        // The parent's context must be a FragmentActivity, or this cast throws; the stored context
        // is read later by the header holder.
        activity = (FragmentActivity) parent.getContext();
        context = parent.getContext();

        // View types come from getItemViewType: 0 for the header and 1 for products. Any other
        // type falls through to return null.
        switch(viewType) {
            case 0:
                viewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.ldp_smart_list_view_header_item, parent, false);
                productViewHolder = new HeaderViewHolder(new WeakReference<FragmentActivity>(activity), viewHolder, viewMode, listener);
                return productViewHolder;

            case 1:
                viewHolder = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                productViewHolder = new SmartListProductViewHolder(new WeakReference<FragmentActivity>(activity), viewHolder,  viewMode, listener, false);
                return productViewHolder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(SmartListProductViewHolder holder, int position) {
        switch(holder.getItemViewType()) {
            case 0:
                if(holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).updateHeaderView();
                }
                break;

            case 1:
                // Adapter positions are one ahead of product indexes, so position 1 binds
                // products.get(0). A null entry leaves the holder unbound.
                if (products != null && products.get(position - 1) != null) {
                    SmartListProductViewHolder smartListProductViewHolder = (SmartListProductViewHolder) holder;
                    super.bindProduct(holder, position - 1);
                    smartListProductViewHolder.setProduct(products.get(position - 1));
                }
                break;
        }
    }

    /**
     * One selected item is found by indexOf, which uses equals against the ProductItem entries.
     * More than one marks every product selected. An empty list changes nothing, and nothing here
     * notifies the adapter, so rows redraw only when rebound.
     */
    public void markSelected(List<ListItem> selectedProductList) {
        if(selectedProductList.size() == 1) {
            int item = products.indexOf(selectedProductList.get(0));
            if(item != -1) {
                products.get(item).setSelected(true);
            }
        } else if(selectedProductList.size() > 1){
            for(ProductItem product : products) {
                product.setSelected(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 is the header, everything else is a list item
        return position == 0 ? 0 : 1;
    }

    /**
     * Counts products whose selected flag is false, for example 2 of 5 when 3 are selected.
     */
    public int getUnselectedCount() {
        int count = 0;
        for(int i = 0; i < products.size(); i++) {
            if(!products.get(i).isSelected()) count++;
        }

        return count;
    }

    /**
     * notifyItemChanged(0) rebinds the header, and updateHeaderView reads this count when it runs.
     */
    public void setSmartProductCount(int productCount) {
        smartProductCount = productCount;
        notifyItemChanged(0);
    }

    public class HeaderViewHolder extends SmartListProductViewHolder {
        private TextView smartProductsCountTextView;
        private TextView mSmartProductTxtView;

        private Button btnAddAllToList;

        public HeaderViewHolder(WeakReference<FragmentActivity> activityWeakReference,
                                View view, int viewMode, AdapterCallback callback) {
            super(activityWeakReference, view, viewMode, callback, true);

            // In a staggered grid the header gets a full span so it covers every column. Its 15dp
            // side margins are converted to pixels using the context stored in onCreateViewHolder.
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                int marginInPx = (int) UtilityMethods.convertDpToPixel(15f, context);
                layoutParams.setMargins(marginInPx, 0, marginInPx, 0);
                view.setLayoutParams(layoutParams);
            }

            smartProductsCountTextView = (TextView) view.findViewById(R.id.id_ldp_total_products_txt);
            mSmartProductTxtView = (TextView) view.findViewById(R.id.id_ldp_products_smart_txt);

            btnAddAllToList = (Button) view.findViewById(R.id.smart_start_add_all_to_list);

            btnAddAllToList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is built when the button is clicked, so it reflects the current
                    // selection flags. If every product is selected, an empty list is passed.
                    List<ListItem> unselectedProductList = new ArrayList<>();
                    for(ProductItem product : products) {
                        if(!product.isSelected()) {
                            unselectedProductList.add(product.getListItem());
                        }
                    }
                    listener.addItemToList(unselectedProductList);
                }
            });
        }

        public void updateHeaderView() {
            // A positive count shows the button and the count text. Zero or a negative count hides
            // the button with GONE, which frees its space, and makes the count INVISIBLE, which
            // keeps its space.
            if (smartProductCount > 0) {
                btnAddAllToList.setVisibility(View.VISIBLE);
                smartProductsCountTextView.setVisibility(View.VISIBLE);
                mSmartProductTxtView.setText(context.getString(R.string.smart_start_help_txt));
            } else {
                btnAddAllToList.setVisibility(View.GONE);
                smartProductsCountTextView.setVisibility(View.INVISIBLE);
                mSmartProductTxtView.setText(context.getString(R.string.smart_start_noitem_txt));
            }

            // The count text is formatted in both branches, so even a hidden count holds the
            // current value.
            smartProductsCountTextView.setText(String.format(context.getString(R.string.smart_start_help_count), smartProductCount));
        }
    }
}
