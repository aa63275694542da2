/*
 * Base RecyclerView adapter for product display lists, generic over holder and data types;
 * subclasses supply the item count. The list can be replaced wholesale, appended to, or replaced
 * with only a fixed page-sized range refreshed.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.framework.view.model.ProductDisplayData;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPBaseItemViewHolder;

import java.util.List;

public abstract class ProductDisplayAdapter<T extends PMPBaseItemViewHolder, S extends ProductDisplayData> extends
		RecyclerView.Adapter<T> {

	protected Activity mActivity;
	protected List<S> mProductDisplayDataList;
	protected String mStoreNum;
	protected boolean mIsForInstoreMode;
	protected int mLayoutType;

	protected static final String TAG = ProductMatrixAdapter.class
			.getSimpleName();

	@Override
	public abstract int getItemCount() ;
	

	public void setProductsList(List<S> productDisplayDataList) {
		mProductDisplayDataList = productDisplayDataList;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list, so setProductsList or a subclass must already have set a list
	 * that supports addAll.
	 */
	public void updateProductsList(List<S> productDisplayDataList) {

		mProductDisplayDataList.addAll(productDisplayDataList);
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the list reference rather than appending, then refreshes only the range starting at
	 * pos-1 instead of the whole data set.
	 */
	public void addItems(int pos,List<S> productDisplayDataList){
		mProductDisplayDataList =productDisplayDataList;
		notifyRange(pos);
	}
	protected void notifyRange(int pos){
		// The second argument is an item count, one page of 24. For example, pos 25 notifies from
		// index 24 with a count of 24.
		notifyItemRangeChanged(pos-1, 24);
	}
	
}
