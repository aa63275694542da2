/*
 * Binds MyListProductItem rows into MyListProductViewHolder instances, using the layout and
 * settings kept by the base adapter.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivex.mcommerce.opal.features.model.product.MyListProductItem;
import com.melvivex.mcommerce.opal.framework.view.viewholder.MyListProductViewHolder;
import com.melvivex.mcommerce.opal.modules.lnr.helper.callback.LnrCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyListProductDisplayAdapter extends LDPProductDisplayAdapter<MyListProductViewHolder, MyListProductItem> {

    public MyListProductDisplayAdapter(LnrCallback callback, ArrayList<MyListProductItem> data, int layoutResourceId, boolean isGuest, int layoutType) {
        super(callback, data, layoutResourceId, isGuest, layoutType);
    }

    @Override
    public void setProductDisplayData(ArrayList<MyListProductItem> data) {
        // The list is assigned here, then assigned again by the base, which also calls
        // notifyDataSetChanged.
        mProductDisplayData = data;
        super.setProductDisplayData(data);
    }

    @Override
    public MyListProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId,
                viewGroup, false);
        // The parent's context must be a FragmentActivity or the casts throw ClassCastException;
        // the holder receives it through a WeakReference.
        mActivity = (Activity) viewGroup.getContext();
        return new MyListProductViewHolder(new WeakReference<>((FragmentActivity) mActivity), view, mLayoutType, mCallback, mIsGuest);
    }

    @Override
    public void onBindViewHolder(MyListProductViewHolder viewHolder, int i) {
        if (mProductDisplayData != null) {
            // A null list or null item skips binding, so the row keeps its old content.
            if (mProductDisplayData.get(i) != null) {
                MyListProductItem data = mProductDisplayData.get(i);
                super.onBindViewHolder(viewHolder, i);
                // setProduct runs twice per bound row: once through the base bind and once here.
                viewHolder.setProduct(data);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; with null this throws NullPointerException.
        return mProductDisplayData.size();
    }
}
