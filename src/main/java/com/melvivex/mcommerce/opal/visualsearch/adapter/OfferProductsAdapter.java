/*
 * Shows offer products in the product matrix item layout. Each holder is built with the same fixed
 * constructor arguments. Products are appended through updateProductList and removed through
 * clearData. Neither method calls a notify method, so callers must tell the RecyclerView about
 * changes. Before each bind, the product's attribute list is set to null and its primary, optional
 * and secondary flags are turned off.
 */
package com.melvivex.mcommerce.opal.visualsearch.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.model.ProductDisplayData2;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPProductDisplayViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OfferProductsAdapter extends RecyclerView.Adapter<PMPProductDisplayViewHolder> {

    private int mUserPreferredFulfillment;
    /**
     * The adapter owns this list; addAll copies the caller's element references in, so later
     * changes to the caller's list do not change this one.
     */
    private final List<ProductDisplayData2> productDisplayDataList = new ArrayList<>();

    @Override
    public PMPProductDisplayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflatedView;
        inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_matrix_view_item, parent, false);

        return new PMPProductDisplayViewHolder(null,inflatedView,1,null,
                null,true,null,1,
                null,null);

    }

    @Override
    public void onBindViewHolder(PMPProductDisplayViewHolder holder, int position) {
        ProductDisplayData2 data = productDisplayDataList.get(position);
        // This changes the shared ProductDisplayData2 object itself, so the cleared attributes and
        // flags stay cleared after the row scrolls away.
        data.setAttributeList((List)null);
        data.setPrimaryFlag(false);
        data.setOptionalFlag(false);
        data.setSecondaryFlag(false);


        holder.setSelectedProduct(data,null,null);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return productDisplayDataList.size();
    }

    /**
     * Appends rather than replaces: calls with 3 and then 4 products leave 7 items.
     */
    public void updateProductList(List<ProductDisplayData2> productList) {
        productDisplayDataList.addAll(productList);
    }

    public void clearData(){
        productDisplayDataList.clear();
    }

}
