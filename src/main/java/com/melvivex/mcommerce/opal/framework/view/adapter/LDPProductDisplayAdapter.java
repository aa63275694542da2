/*
 * Base RecyclerView adapter for product rows, generic in its holder and item types. It stores the
 * item list, layout resource, layout type, callback and guest flag. Subclasses create holders and
 * report the count, while binding here hands each item to the holder's setProduct.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.features.model.product.LdpProductItem;
import com.melvivex.mcommerce.opal.framework.view.viewholder.LDPProductViewHolder;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;
import com.melvivex.mcommerce.opal.modules.lnr.helper.callback.LnrCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class LDPProductDisplayAdapter<T extends LDPProductViewHolder, E extends LdpProductItem> extends RecyclerView.Adapter<T> {
    private static final String TAG = "LDPProductDisplayAdapter";
    protected Activity mActivity;
    int mLayoutType;
    protected final int mLayoutResourceId;
    protected ArrayList<E> mProductDisplayData;
    LnrCallback mCallback;
    boolean mIsGuest;
    protected List<ListItem> mProductsList;


    public void setProductDisplayData(ArrayList<E> data) {
        mProductDisplayData = data;
        // Replacing the list triggers a full refresh of every row.
        notifyDataSetChanged();
    }

    public LDPProductDisplayAdapter(LnrCallback callback, ArrayList<E> data, int layoutResourceId, boolean isGuest, int layoutType) {
        mCallback = callback;
        mProductDisplayData = data;
        mLayoutResourceId = layoutResourceId;
        mIsGuest = isGuest;
        mLayoutType = layoutType;
    }

    @Override
    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(T viewHolder, int position) {
        // Any exception while binding is logged and swallowed, including an index past the end of
        // the list, so the row keeps its previous content. Null items are skipped the same way.
        try {
            E data=mProductDisplayData.get(position);
            if(data!=null)
                viewHolder.setProduct(data);
        }  catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
        }
    }

    @Override
    public abstract int getItemCount();

    /**
     * mProductsList is kept apart from the display data and is not read by this class; setting it
     * still refreshes every row.
     */
    public void setProductsList(List<ListItem> list){
        this.mProductsList = list;
        notifyDataSetChanged();
    }
}
