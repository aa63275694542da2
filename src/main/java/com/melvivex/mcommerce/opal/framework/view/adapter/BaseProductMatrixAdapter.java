package com.melvivex.mcommerce.opal.framework.view.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

import java.util.List;

public abstract class BaseProductMatrixAdapter extends RecyclerView.Adapter {
    protected final static String TAG =  ProductMatrixAdapter.class.getSimpleName();
    protected String label;
    protected FragmentActivity activity;
    protected int layoutMode;

    protected boolean isCompact;


    protected  List items;


    /**
     * Example: itemPosition 25 and page size 24 start at 24 with count 24. The second argument of
     * notifyItemRangeChanged is an item count, not an end position.
     */
    protected void notifyPagesChanged(int itemPosition) {
        int firstVisibleItemPosition = itemPosition - 1;
        int count = MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getPmppagesize();
        notifyItemRangeChanged(firstVisibleItemPosition, count);
    }
}
