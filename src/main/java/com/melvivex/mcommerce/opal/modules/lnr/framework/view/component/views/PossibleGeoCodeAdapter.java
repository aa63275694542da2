/*
 * Shows the name of each possible geocode value as one text row, using data handed in through
 * setData and a weakly held fragment whose activity supplies the inflater.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO;

import java.lang.ref.WeakReference;
import java.util.List;

public class PossibleGeoCodeAdapter extends BaseAdapter {

	private List<AddressValidationVO.PossibleGeoCodeValue> geoCodeValues; 
	private WeakReference<BaseFragment> mFragment;
	
	public PossibleGeoCodeAdapter(final WeakReference<BaseFragment> fragment) {
		mFragment = fragment;
	}
	
	@Override
	public int getCount() {
		return geoCodeValues != null ? geoCodeValues.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return geoCodeValues != null && geoCodeValues.size() > 0 ? geoCodeValues.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			// A new row needs the referenced fragment to still exist and be attached, because its
			// activity provides the inflater; recycled rows skip this.
			LayoutInflater inflater = (LayoutInflater) mFragment.get().getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.auto_complete_list_item, null);
		}
		// The inflated layout's root must be a TextView for this cast.
		textView = (TextView) convertView;
		textView.setText(geoCodeValues.get(position).getName());
		return textView;
	}
	
	/**
	 * Only swaps the list reference; the rows change once the adapter is told its data changed.
	 */
	public void setData(List<AddressValidationVO.PossibleGeoCodeValue> values) {
		geoCodeValues = values;
	}
}
