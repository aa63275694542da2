/*
 * Feeds a Spinner from a String array whose last entry is a hint rather than a choice. getCount
 * leaves that entry out, so the drop-down lists only the real choices. getView styles the entry at
 * position getCount() as smaller text in the hint color. Every item comes from the array passed
 * in, not from ArrayAdapter's own list, which the super call leaves empty.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

/**
 * Array adapter that binds items into a drop down; the last item is shown as a hint.
 */
public class SpinnerHintAdapter extends ArrayAdapter {
    private final Context appContext;
    private final LayoutInflater inflater;
    private final String[] hintItems;

    public SpinnerHintAdapter(Context context, int viewId, String[] sortList) {
        super(context, viewId);
        appContext = context;
        // Must hold at least the hint entry, which is its last element.
        hintItems = sortList;
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public String getItem(int position) {
        return hintItems[position];
    }

    /**
     * Example: {"Price", "Name", "Sort by"} gives a count of 2, so positions 0 and 1 are choices
     * and index 2, "Sort by", is the hint.
     */
    @Override
    public int getCount() {
        return hintItems.length - 1;
    }

    /**
     * Drop-down rows are requested for positions below getCount(), so the hint entry does not show
     * up in this list.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) inflater.inflate(R.layout.text_view_spinner, null);
        textView.setText(hintItems[position]);
        return textView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hint styling applies only when the position equals getCount(), which is the index of the
     * last array entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) inflater.inflate(R.layout.text_view_spinner, null);
        // Sets 8 dp of left padding, converted to pixels, and 0 on the other edges.
        textView.setPadding((int) UtilityMethods.convertDpToPixel(8.0F, getContext()), (int) UtilityMethods.convertDpToPixel(0.0F, getContext()), 0, (int) UtilityMethods.convertDpToPixel(0.0F, getContext()));
        textView.setText(hintItems[position]);

        if (position == getCount()) {
            textView.setText(hintItems[getCount()]);
            // 13 sp text in spinner_hint_color is what sets the hint apart from a real choice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(appContext.getResources().getColor(R.color.spinner_hint_color));
        }
        return textView;
    }
}
