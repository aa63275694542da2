/*
 * Lists product sizes as checkable rows in a RecyclerView with single selection and
 * tap-again-to-clear. Selection is held as the size string mSelectedSize. mSelectedPosition is
 * only learned when that row is bound while available, and each tap rebinds the affected rows so
 * it updates. Out-of-stock rows are disabled and get an out-of-stock suffix and accessibility
 * label. After updating selection, each tap is forwarded to the listener given at construction.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.ProductSize;
import com.melvivex.mcommerce.opal.tracking.TraceManager;

import java.util.List;

public class SizeSelectorAdapter extends RecyclerView.Adapter<SizeSelectorAdapter.SizeViewHolder> {


    private List<ProductSize> mAvailableSizes;
    /**
     * -1 means no selected row has been bound yet; onClick uses it to choose between first
     * selection, clearing, and switching.
     */
    private int mSelectedPosition = -1;
    /**
     * Matched against each row's size case-insensitively; null matches no row.
     */
    private String mSelectedSize;

    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public SizeSelectorAdapter(Context context, List<ProductSize> availableSizes, View.OnClickListener onClickListener) {
    this.mContext = context;
        this.mAvailableSizes = availableSizes;
        this.mOnClickListener = onClickListener;
    }

    @Override
    public SizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_list_item, parent, false);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SizeViewHolder holder, int position) {
        String sizeValue = mAvailableSizes.get(position).getSize();
        // A row is checked only if its size matches the selection and it is available; a selected
        // size that is out of stock renders unchecked and disabled.
        if (mAvailableSizes.get(position).getSize().equalsIgnoreCase(mSelectedSize)) {
            if (mAvailableSizes.get(position).isAvailable()) {
                holder.sizeCheckBox.setChecked(true);
                holder.sizeText.setEnabled(true);
                holder.sizeCheckBox.setEnabled(true);
                holder.rootLayout.setEnabled(true);
                // The selected position is recorded as a side effect of binding, so it stays -1
                // until this row is bound after the selection changes.
                mSelectedPosition = position;
                holder.sizeText.setText(sizeValue);
            } else {
                holder.sizeCheckBox.setChecked(false);
                holder.sizeText.setEnabled(false);
                holder.sizeCheckBox.setEnabled(false);
                holder.rootLayout.setEnabled(false);
                // Produces the size, a hyphen string, and the out-of-stock text separated by
                // spaces.
                holder.sizeText.setText(String.format("%s %s %s", sizeValue,
                        mContext.getString(R.string.hyphen), mContext.getString(R.string.out_of_stock_small)));
            }
        } else {
            if (mAvailableSizes.get(position).isAvailable()) {
                holder.sizeText.setText(sizeValue);
                holder.sizeCheckBox.setChecked(false);
                holder.sizeText.setEnabled(true);
                holder.sizeCheckBox.setEnabled(true);
                holder.rootLayout.setEnabled(true);
            } else {
                holder.sizeCheckBox.setChecked(false);
                holder.sizeText.setEnabled(false);
                holder.sizeCheckBox.setEnabled(false);
                holder.rootLayout.setEnabled(false);
                holder.sizeText.setText(String.format("%s %s %s", sizeValue,
                        mContext.getString(R.string.hyphen), mContext.getString(R.string.out_of_stock_small)));
            }
        }
        // The accessibility label is derived from the states just applied to the check box.
        setADAForListItem(holder.rootLayout, holder.sizeCheckBox.isChecked(), holder.sizeCheckBox.isEnabled(), sizeValue);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mAvailableSizes != null ? mAvailableSizes.size() : 0;
    }

    /**
     * The selected position is reset here, so it stays -1 until the selected row is bound again.
     */
    public void setData(List<ProductSize> availableSizes, String selectedSize) {
        mAvailableSizes = availableSizes;
        mSelectedSize = selectedSize;
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public String getSelectedSize() {
        return mSelectedSize;
    }

    class SizeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView sizeText;
        private CheckBox sizeCheckBox;
        private ViewGroup rootLayout;

        public SizeViewHolder(View itemView) {
            super(itemView);
            sizeText = (TextView) itemView.findViewById(R.id.id_size);
            sizeCheckBox = (CheckBox) itemView.findViewById(R.id.id_select_size);
            rootLayout = (ViewGroup) itemView.findViewById(R.id.size_list_item_root);
            rootLayout.setOnClickListener(this);
            sizeCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mSelectedPosition == -1) {
                // First selection: stores the size and rebinds the row, which then records
                // mSelectedPosition if the size is available.
                mSelectedSize = mAvailableSizes.get(getAdapterPosition()).getSize();

                notifyItemChanged(getAdapterPosition());

            } else {
                // Tapping the row already recorded as selected clears both fields, so the rebind
                // shows it unchecked.
                if (mSelectedPosition == getAdapterPosition()) {
                    // tapping the selected size clears the selection
                    mSelectedSize = null;
                    mSelectedPosition = -1;
                    notifyItemChanged(getAdapterPosition());
                    if(TraceManager.hasInstance())
                        TraceManager.getInstance().update(0,0);
                } else {
                    // Switching: for example, with row 2 selected and row 5 tapped, the size
                    // becomes row 5's; rebinding row 2 unchecks it, and rebinding row 5 moves
                    // mSelectedPosition to 5.
                    mSelectedSize = mAvailableSizes.get(getAdapterPosition()).getSize();
                    notifyItemChanged(mSelectedPosition);
                    notifyItemChanged(getAdapterPosition());
                }
            }
            // The outer listener runs after every tap, once selection state is already updated.
            mOnClickListener.onClick(view);
        }
    }
    /**
     * Enabled rows get a selected or not-selected label and a delegate given "de-select" or
     * "select" to match. Disabled rows get only the out-of-stock label and no new delegate here.
     */
    private void setADAForListItem(ViewGroup rootLayout, boolean isChecked, boolean isEnable, String strSize) {
        String sizeLabel = "";
        String accessabilityStatus = "select";
        if (isEnable) {
            sizeLabel = mContext.getString(R.string.accessibility_list_size_notselected,strSize);
            if (isChecked) {
                accessabilityStatus = "de-select";
                sizeLabel = mContext.getString(R.string.accessibility_list_size_selected,strSize);
            }
            ViewCompat.setAccessibilityDelegate(rootLayout,
                    new AccessibilityStateDelegate(this, accessabilityStatus));

        } else {
            sizeLabel = mContext.getString(R.string.accessibility_list_size_focussed_oos,strSize);
        }
        rootLayout.setContentDescription(sizeLabel);
    }

}
