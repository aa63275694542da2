package com.melvivex.mcommerce.opal.framework.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.features.model.product.LdpProductItem;
import com.melvivex.mcommerce.opal.framework.view.viewholder.LDPProductViewHolder;
import com.melvivex.mcommerce.opal.modules.adapter.base.callback.AdapterCallback;

import java.util.ArrayList;

/**
 * Base of the list-product adapters: holds the products, the view mode and the row layout, and
 * binds one product into its holder. Subclasses create the holders and count the rows; activity is
 * set by the subclass when it creates a holder.
 */
public abstract class BaseProductDisplayAdapter<T extends LDPProductViewHolder<E>, E extends LdpProductItem>
        extends RecyclerView.Adapter<T> {

    protected final AdapterCallback callback;
    protected ArrayList<E> products;
    protected final int viewMode;
    protected final boolean prodCard;
    protected final int layoutId;
    protected FragmentActivity activity;

    public BaseProductDisplayAdapter(AdapterCallback callback, ArrayList<E> products, int viewMode,
                                     boolean prodCard, int layoutId) {
        this.callback = callback;
        this.products = products;
        this.viewMode = viewMode;
        this.prodCard = prodCard;
        this.layoutId = layoutId;
    }

    public void setProducts(ArrayList<E> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Binds products[index] into the holder; a null entry leaves the holder as it is.
     */
    protected void bindProduct(T holder, int index) {
        E product = products.get(index);
        if (product != null) {
            holder.setProduct(product);
        }
    }
}
