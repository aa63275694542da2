/*
 * Shows FilterItem titles as a single-choice checkbox list. A row is checked only when it is at
 * the remembered selected position and its item's selected flag is also set. setSelectedPosition
 * moves the selection by clearing the old item's flag, setting the new one and redrawing all rows.
 * It changes the FilterItem objects in the caller's list directly. Row taps go to
 * ItemRowClickListener, which is given this adapter and the tapped row's holder.
 */
package com.melvivex.mcommerce.opal.visualsearch.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.visualsearch.model.FilterItem;

import java.util.List;

/**
 * A CheckBox RecyclerView adapter for FilterItems.
 * The checkbox itself is not clickable; the checked
 * row is driven by setSelectedPosition.
 */
public class ItemsListAdapter extends RecyclerView.Adapter<ItemsListAdapter.ItemViewHolder> {

    final ItemSelectionListener listener;
    final List<FilterItem> Data;
    /**
     * Null means nothing has been selected yet; a boxed Integer is used so that state can be told
     * apart from position 0.
     */
    private Integer SelectedPosition;

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final AppCompatCheckBox checkBox;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.filter_checkbox_text);
            checkBox = itemView.findViewById(R.id.filter_checkbox_widget);
        }
    }

    /**
     * An out-of-range index, such as -1 or 5 with five items, leaves nothing selected and every
     * item's flag untouched.
     */
    public ItemsListAdapter(List<FilterItem> data, ItemSelectionListener listener, int selectedPosition) {
        Data = data;
        this.listener = listener;
        if (selectedPosition >= 0 && selectedPosition < Data.size()) {
            setSelectedPosition(selectedPosition);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkbox_list_item, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        // The whole row, not the checkbox, receives the click, because binding makes the checkbox
        // non-clickable.
        view.setOnClickListener(new ItemRowClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        FilterItem item = Data.get(position);
        holder.titleText.setText(item.getTitle());
        // The null check comes first so the Integer is never unboxed while null. If
        // SelectedPosition is 2 but item 2's flag was cleared elsewhere, row 2 shows unchecked.
        holder.checkBox.setChecked(SelectedPosition != null && position == SelectedPosition && item.isSelected());
        holder.checkBox.setClickable(false);
    }

    /**
     * Position must be below Data.size(); a larger value throws IllegalArgumentException before
     * any flag changes.
     */
    public void setSelectedPosition(int position) {
        if (position >= Data.size()) {
            throw new IllegalArgumentException("Set the position Accordingly");
        }
        // The old flag is cleared before the new one is set, so selecting the already selected
        // position, e.g. 2 then 2, leaves item 2 selected.
        if (SelectedPosition != null) {
            Data.get(SelectedPosition).setSelected(false);
            SelectedPosition = position;
            Data.get(position).setSelected(true);
            // Both the old and new rows change, so every row is redrawn.
            notifyDataSetChanged();
        } else {
            Data.get(position).setSelected(true);
            SelectedPosition = position;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return Data.size();
    }

    public interface ItemSelectionListener {
        void onItemSelected(FilterItem item, int position);
    }

}
