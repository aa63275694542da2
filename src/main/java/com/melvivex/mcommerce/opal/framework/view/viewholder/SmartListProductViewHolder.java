/*
 * A product row that adds its product to a list through a button and shows that button in an added
 * state once the product is in a list. The constructor looks up the button and makes the row
 * clickable only when pIsFromFitAndFindInStore is false and a row view is given. setProduct
 * restyles the button on each bind from ProductItem.isAddedToList. onClick hands the product's
 * list item to the adapter callback, and other clicks go to the parent holder.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.features.model.product.ProductItem;
import com.melvivex.mcommerce.opal.modules.adapter.base.callback.AdapterCallback;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SmartListProductViewHolder extends LDPProductViewHolder<ProductItem>{

	/**
	 * Found in inflateViews; setProduct and setAddedToListView restyle it on every bind.
	 */
	private Button mAddToList;
	/**
	 * The button's background as inflated, kept so the enabled look can be put back after the
	 * disabled background has replaced it.
	 */
	private Drawable mAddToListBackground;

	public SmartListProductViewHolder(WeakReference<FragmentActivity> pActivityContext, View pRowView,
									  int pSelectedSKuIndex, AdapterCallback pAdapterCallback,
									  boolean pIsFromFitAndFindInStore) {
		super(pActivityContext, pRowView, pSelectedSKuIndex, pAdapterCallback);
		if (!pIsFromFitAndFindInStore && pRowView != null) {
			inflateViews(pRowView);
			pRowView.setOnClickListener(this);
		}
	}

	/**
	 * The tick gets explicit bounds because setCompoundDrawables draws a drawable at its set
	 * bounds: (10, 0, 40, 30) gives a 30 by 30 pixel icon offset 10 pixels from the left.
	 */
	private void setAddedToListView(Button pAddToListButton) {
		pAddToListButton.setText(mActivity.get().getString(R.string.ldp_added_to_list));
		pAddToListButton.setEnabled(false);

		Drawable checkMarkDrawable = mActivity.get().getResources().getDrawable(R.drawable.tick_icon);
		checkMarkDrawable.setBounds(10, 0, 40, 30);
		pAddToListButton.setCompoundDrawables(checkMarkDrawable, null, null, null);
		pAddToListButton.setBackgroundResource(R.drawable.list_added_to_list_button_disabled);
		pAddToListButton.setTextColor(mActivity.get().getResources().getColor(R.color.grey));
	}

	@Override
	protected void inflateViews(View pRowView) {
		mAddToList = (Button) pRowView.findViewById(R.id.ldp_addtolist_btn);
		// Captured before any bind changes it, so it is the layout's own background.
		mAddToListBackground = mAddToList.getBackground();
		mAddToList.setOnClickListener(this);
		super.inflateViews(pRowView);
	}

	@Override
	public void onClick(View pClickView) {
		switch (pClickView.getId()) {
			case R.id.ldp_addtolist_btn:
				// Nothing happens for a product already in a list; that state also disables the
				// button.
				if (!mProduct.isAddedToList()) {
					// The callback takes a list, so the single product is wrapped in a one-item
					// list.
					List<ListItem> productItems = new ArrayList<>();
					productItems.add(mProduct.getListItem());
					mAdapterCallback.addItemToList(productItems);
				}
				break;
			default:
				// Any other id, such as the row itself, uses the parent holder's click handling.
				super.onClick(pClickView);
				break;
		}
	}

	@Override
	public void setProduct(ProductItem pProduct) {
		super.setProduct(pProduct);
		ProductItem itemObject = (pProduct);
		if(itemObject.isAddedToList()) {
			setAddedToListView(mAddToList);
		}
		else{
			// Holders are recycled, so the add label, white text, empty icon, enabled state and
			// original background are set back on every bind.
			mAddToList.setText(mActivity.get().getString(R.string.ldp_add_to_list));
			mAddToList.setEnabled(true);
			mAddToList.setBackground(mAddToListBackground);
			mAddToList.setTextColor(mActivity.get().getResources().getColor(R.color.white));
			mAddToList.setCompoundDrawables(null,null,null,null);
		}

	}
	
}
