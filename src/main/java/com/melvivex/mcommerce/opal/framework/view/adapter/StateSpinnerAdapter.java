/*
 * Supplies state names to a spinner from a list of StatesWithCode.StateCodeEntry objects kept
 * outside ArrayAdapter's own storage, which is left empty. getCount, getItem and both view methods
 * read that list. Row 0 is styled as a hint in the closed view and as a header in the dropdown.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.FontUtils;
import com.melvivex.mcommerce.opal.common.util.StatesWithCode;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

import java.util.ArrayList;

public class StateSpinnerAdapter extends ArrayAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList states;
	public StateSpinnerAdapter(Context context, int textViewResourceId,ArrayList contacts) {
		// No items are passed to the base class; counts and items come from states through the
		// overrides below.
		super(context, textViewResourceId);
		this.context = context;
		this.states = contacts;
		this.inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public StatesWithCode.StateCodeEntry getItem(int position) {
		// Elements must be StateCodeEntry instances, or this cast throws ClassCastException.
		return (StatesWithCode.StateCodeEntry) this.states.get(position);
	}

	@Override
	public int getCount() {
		return states.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every row; convertView is not reused.
		TextView txtTitle = (TextView) inflater.inflate(R.layout.text_view_spinner, null);
		// Position 0 gets a header look: a background colour, centred text and the title font.
		if(position == 0){
			txtTitle.setBackgroundColor(context.getResources().getColor(R.color.share_confirmation_bkg_color));
			txtTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			txtTitle.setTypeface(FontUtils.getTypeface(context, FontUtils.TITLE_FONT));
		}
		txtTitle.setText(((StatesWithCode.StateCodeEntry)states.get(position)).getName());

		return txtTitle;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtTitle = (TextView) inflater.inflate(R.layout.text_view_spinner, null);
		// 8 dp of left padding, converted to pixels; the other sides are 0.
		txtTitle.setPadding((int)UtilityMethods.convertDpToPixel(8,getContext()), (int)UtilityMethods.convertDpToPixel(0,getContext()), 0, (int)UtilityMethods.convertDpToPixel(0,getContext()));
		txtTitle.setText(((StatesWithCode.StateCodeEntry)states.get(position)).getName());
		// Position 0 is drawn at 13 sp in the hint colour, so it reads as a prompt in the closed
		// spinner.
		if(position == 0){
			txtTitle.setText(((StatesWithCode.StateCodeEntry)states.get(0)).getName());
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			txtTitle.setTextColor(context.getResources().getColor(R.color.spinner_hint_color));
		}
		return txtTitle;
	}
}
