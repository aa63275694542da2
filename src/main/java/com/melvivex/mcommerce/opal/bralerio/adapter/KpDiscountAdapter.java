/*
 * Shows a selectable list of discounts between a summary row at adapter position 0 and an
 * apply/skip button row at the last position, so each list index is the adapter position minus
 * one. Selection is kept in the isSelected flag of each WalletItem in the caller's list. A tap
 * toggles that flag through setupDiscountSelectionView, which recounts via updateSelectedDiscounts
 * and then refreshes the summary row, the tapped row and the button row. The counts and the
 * isDiscountSelected flag decide what the summary row shows and whether Apply is enabled, and the
 * fragment is told when all items or none are selected.
 */
package com.melvivex.mcommerce.opal.bralerio.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPDiscountFragment;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import app.typeface.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  Adapter for Discount List
 */

public class KpDiscountAdapter extends RecyclerView.Adapter<KpDiscountAdapter.ViewHolder> {
    /**
     * Header and item entries shown between the two fixed rows; the constructor keeps this same
     * list, so selection flags are set on the caller's wallet items.
     */
    private List<DiscountEntry> mDiscountData;
    /**
     * Types 1 and 4 are never stored in a DiscountEntry; getItemViewType returns them only for the
     * first and last adapter positions, while types 2 and 3 come from the entries.
     */
    private static final int DISCOUNT_TOP_SECTION = 1;
    private static final int DISCOUNT_TYPE_HEADER = 2;
    private static final int DISCOUNT_ITEM_DETAIL = 3;
    private static final int DISCOUNT_BOTTOM_SECTION = 4;
    /**
     * Starts as the number of wallet items, headers excluded, and becomes the selected count
     * whenever a recount finds at least one item selected; the button row reads it to decide
     * whether Apply is enabled.
     */
    private int mDiscountCount;
    /**
     * Raised by a tap that selects an item, by addAllSelection, or by binding a selected item;
     * cleared by removeAllSelection or when a recount finds nothing selected. It picks the text
     * and count the summary row shows.
     */
    private boolean isDiscountSelected;

    KPDiscountFragment mKPDiscountFragment;
    /**
     * Replaced by a fresh list of the selected wallet items on each recount that finds a
     * selection; it is left unchanged when none are selected, and stays null until the first such
     * recount.
     */
    List<WalletItems.WalletItem> mSelectedWalletItems;

    public KpDiscountAdapter(KPDiscountFragment fragment, List<DiscountEntry> discountData) {
        this.mKPDiscountFragment = fragment;
        this.mDiscountData = discountData;
        this.mDiscountCount = getDiscountCount();
    }

    /**
     * One list row, either a section header text or a wallet item; the constructor used fixes the
     * view type and leaves the other field null.
     */
    public static class DiscountEntry {
        public int viewType;
        public WalletItems.WalletItem walletItem;
        public String headerText;

        public DiscountEntry(String headerText) {
            this.viewType = DISCOUNT_TYPE_HEADER;
            this.headerText = headerText;
        }

        public DiscountEntry(WalletItems.WalletItem walletItem) {
            this.viewType = DISCOUNT_ITEM_DETAIL;
            this.walletItem = walletItem;
        }
    }

    /**
     * Holds only the views its view type uses, so the fields for other types stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView discountCountView;
        CheckBox offerSelectionCheckBox;
        private TextView discountSelectedView;
        private ImageView discountRing;
        private TextView discountTypeHeader;
        private TextView discountTitle;
        private View offerIcon;
        private TextView offerExpireDate;
        private TextView discountDesc;
        private RelativeLayout discountItemLayout;

        private TextView applyBtn;
        private TextView skipBtn;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case DISCOUNT_TOP_SECTION:
                    discountSelectedView = (TextView) itemView.findViewById(R.id.discount_selected_lbl);
                    discountRing = (ImageView) itemView.findViewById(R.id.discount_count_ring);
                    discountCountView = (TextView) itemView.findViewById(R.id.discount_count_lbl);
                    // falls through: the buttons are looked up as well

                case DISCOUNT_BOTTOM_SECTION:
                    applyBtn = (TextView) itemView.findViewById(R.id.kp_apply_btn);
                    skipBtn = (TextView) itemView.findViewById(R.id.kp_skip_btn);
                    break;

                case DISCOUNT_TYPE_HEADER:
                    discountTypeHeader = (TextView) itemView.findViewById(R.id.discount_type_header);
                    break;

                case DISCOUNT_ITEM_DETAIL:
                    discountItemLayout = (RelativeLayout) itemView.findViewById(R.id.kp_discount_item_layout);
                    discountTitle = (TextView) itemView.findViewById(R.id.kp_discount_title);
                    discountDesc = (TextView) itemView.findViewById(R.id.kp_discount_desc);
                    offerExpireDate = (TextView) itemView.findViewById(R.id.kp_offer_expire);
                    offerSelectionCheckBox = (CheckBox) itemView.findViewById(R.id.kp_discount_checkbox);
                    offerIcon = itemView.findViewById(R.id.kp_card_img);
                    break;
            }
        }
    }

    @Override
    public KpDiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only the four constants, and each one maps to its own layout
        // here.
        View view = null;
        switch (viewType) {
            case DISCOUNT_TOP_SECTION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_discount_top_section, parent, false);
                break;

            case DISCOUNT_TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_discount_type_header, parent, false);
                break;

            case DISCOUNT_ITEM_DETAIL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_discount_item_details, parent, false);
                break;

            case DISCOUNT_BOTTOM_SECTION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_discount_bottom_section, parent, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final KpDiscountAdapter.ViewHolder holder, final int position) {
        // Position 0 is the summary row. A 50 ms delayed post scales its Apply and Skip buttons to
        // full size, using a Handler on the binding thread's looper.
        if (0 == position) {   // Animation for Button Handle
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewCompat.animate(holder.applyBtn).scaleY(1).scaleX(1).setInterpolator(new DecelerateInterpolator()).start();
                    ViewCompat.animate(holder.skipBtn).scaleY(1).scaleX(1).setInterpolator(new DecelerateInterpolator()).start();
                }
            }, 50);

            holder.discountCountView.setText(String.valueOf(mDiscountCount));
            // With a selection, the label shows the live number of selected items, e.g. 2 of 5
            // ticked shows 2. Without one, it shows the total of wallet items, not counting
            // headers.
            if (isDiscountSelected) {
                holder.discountSelectedView.setText(mKPDiscountFragment.getString(R.string.kp_offer_selected_title));
                holder.discountCountView.setText(String.valueOf(getSelectedDiscountCount()));
                holder.discountRing.setBackgroundResource(R.drawable.kp_discount_count_circle);
                holder.discountCountView.setTextColor(mKPDiscountFragment.getResources().getColor(R.color.kp_discount_offer_type));
            } else {
                holder.discountSelectedView.setText(mKPDiscountFragment.getString(R.string.kp_offer_available_title));
                holder.discountRing.setBackgroundResource(R.drawable.kp_discount_filled_circle);
                holder.discountCountView.setTextColor(mKPDiscountFragment.getResources().getColor(R.color.white));
                holder.discountCountView.setText(String.valueOf(getDiscountCount()));
            }

        } else if (position == getItemCount() - 1) { //Bottom Section
            // Apply is enabled only when something is selected and mDiscountCount is nonzero; this
            // row is rebound after each toggle, which keeps the state current.
            if (!isDiscountSelected || mDiscountCount == 0) {
                holder.applyBtn.setEnabled(false);
            } else {
                holder.applyBtn.setEnabled(true);
            }
            // Apply hands control to the fragment's callWalletSign. Skip calls the fragment with
            // the fixed text "Skipped".
            holder.applyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mKPDiscountFragment.callWalletSign();
                }
            });

            holder.skipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mKPDiscountFragment.callGenerteKPBardoe("Skipped");
                }
            });

        } else {    // Discount List Body
            // Body rows map to list index position - 1, e.g. adapter position 3 binds
            // mDiscountData.get(2).
            final int discountAdapterPos = position - 1;
            final DiscountEntry discountEntry = mDiscountData.get(discountAdapterPos);
            switch (discountEntry.viewType) {
                case DISCOUNT_TYPE_HEADER:
                    holder.discountTypeHeader.setText(discountEntry.headerText);
                    holder.discountTypeHeader.setTypeface(holder.discountTypeHeader.getTypeface(), Typeface.BOLD);
                    break;

                case DISCOUNT_ITEM_DETAIL:
                    final WalletItems.WalletItem item = discountEntry.walletItem;
                    if (item != null) {
                        // KC-type items show a dollar amount as the title and a description built
                        // from the cash tag, an x sign and the formatted item id. Other items hide
                        // the title and show their own description, and the icon color differs
                        // between the two branches.
                        if (!TextUtils.isEmpty(item.getType()) && item.isTypeKC(item.getType())) {
                            holder.discountTitle.setVisibility(View.VISIBLE);
                            holder.discountTitle.setText(mKPDiscountFragment.getString(R.string.dollar)
                                    + item.getItemAmount());
                            StringBuilder sb = new StringBuilder(mKPDiscountFragment.getString(R.string.melvivex_cash_tag))
                                    .append(" ")
                                    .append(mKPDiscountFragment.getString(R.string.x_sign))
                                    .append(UtilityMethods.formatItemId(item.getItemId()));
                            holder.discountDesc.setText(sb);
                            holder.offerIcon.setBackgroundResource(R.color.kp_connected_text_color);
                        } else {
                            holder.discountTitle.setVisibility(View.GONE);
                            holder.discountDesc.setText(item.getDescription());
                            holder.offerIcon.setBackgroundResource(R.color.kp_discount_offer_type);
                        }

                        // Both branches set the checkbox and the background, because a recycled
                        // holder may still show another item's state.
                        if (!item.isSelected()) {
                            holder.discountItemLayout.setBackgroundColor(mKPDiscountFragment.getResources().getColor(R.color.white));
                            holder.offerSelectionCheckBox.setChecked(false);
                        } else {
                            // Binding a selected item raises isDiscountSelected as a side effect,
                            // so the summary and button rows show the selected state when they are
                            // bound or rebound later.
                            isDiscountSelected = true;
                            holder.offerSelectionCheckBox.setChecked(true);
                            if (!TextUtils.isEmpty(item.getType()) && item.isTypeKC(item.getType())) {
                                holder.discountItemLayout.setBackgroundColor(mKPDiscountFragment.getResources().getColor(R.color.kp_discount_kc_selected));
                            } else {
                                holder.discountItemLayout.setBackgroundColor(mKPDiscountFragment.getResources().getColor(R.color.kp_discount_offer_selected));
                            }
                        }
                        // Tapping the description toggles the entry at the holder's current
                        // adapter position minus one.
                        holder.discountDesc.setClickable(true);
                        holder.discountDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setupDiscountSelectionView(holder.getAdapterPosition() - 1);
                            }
                        });
                        // The checkbox toggles the entry at the position captured at bind time,
                        // also turned into a list index by subtracting one.
                        holder.offerSelectionCheckBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setupDiscountSelectionView(position - 1);
                            }
                        });

                        // The expiry date is formatted by DateFormatUtils and inserted into the
                        // offer_expires string template.
                        holder.offerExpireDate.setText(String.format(mKPDiscountFragment.getString(R.string.offer_expires), DateFormatUtils.formatExpiryDate(item.getExpiryDate())));
                    }
                    break;
            }
        }
    }

    /**
     * Takes a list index, not an adapter position, and expects an item entry because walletItem is
     * dereferenced without a check. A selected item is unselected; otherwise it is selected and
     * the flag is raised before the recount.
     */
    final void setupDiscountSelectionView(int position){
        if (mDiscountData.get(position).walletItem.isSelected()) {
            removeSelection(position);
        } else {
            isDiscountSelected = true;
            addSelection(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields 2 rows, the summary row and the button row; e.g. 3 entries give
        // 5 rows, positions 0 to 4.
        int adapterSize = mDiscountData != null ? mDiscountData.size() : 0;
        return adapterSize + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries, position 0 is the top section, position 4 is the bottom, and positions 1
        // to 3 take the view types of entries 0 to 2.
        if (position == 0) {
            return DISCOUNT_TOP_SECTION;
        } else if (position == getItemCount() - 1) {
            return DISCOUNT_BOTTOM_SECTION;
        } else {
            return mDiscountData.get(position - 1).viewType;
        }
    }

    private void addSelection(int position) {
        mDiscountData.get(position).walletItem.setIsSelected(true);
        // The recount comes first so the rows refreshed next read the updated mDiscountCount and
        // flag.
        updateSelectedDiscounts();
        // Refreshes the summary row, the changed row (index + 1) and the button row (size + 1, the
        // last position); e.g. 3 entries and index 1 refresh rows 0, 2 and 4.
        notifyItemChanged(0);
        notifyItemChanged(position + 1);
        notifyItemChanged(mDiscountData.size() + 1);
    }

    /**
     * Mirrors addSelection; if this was the last selected item, updateSelectedDiscounts clears
     * isDiscountSelected.
     */
    private void removeSelection(int position) {
        mDiscountData.get(position).walletItem.setIsSelected(false);
        updateSelectedDiscounts();
        notifyItemChanged(0);
        notifyItemChanged(position + 1);
        notifyItemChanged(mDiscountData.size() + 1);
    }

    /**
     * Selects every item entry, skipping headers, then recounts and rebinds all rows. The flag is
     * set even when the list is null or empty.
     */
    public void addAllSelection() {
        if (mDiscountData != null && !mDiscountData.isEmpty()) {
            for (DiscountEntry discountEntry : mDiscountData) {
                if (discountEntry.walletItem != null) {
                    discountEntry.walletItem.setIsSelected(true);
                }
            }
        }
        isDiscountSelected = true;
        updateSelectedDiscounts();
        notifyDataSetChanged();
    }

    /**
     * Unselects every item entry and rebinds all rows; removeAllSelection clears the flag before
     * calling this.
     */
    private void removeAllDiscounts() {
        if (mDiscountData != null && !mDiscountData.isEmpty()) {
            for (DiscountEntry discountEntry : mDiscountData) {
                if (discountEntry != null && discountEntry.walletItem != null) {
                    discountEntry.walletItem.setIsSelected(false);
                }
            }
        }
        updateSelectedDiscounts();
        notifyDataSetChanged();
    }

    public void removeAllSelection() {
        isDiscountSelected = false;
        removeAllDiscounts();
    }

    /**
     * Builds the selected list and counts the item entries (size) in one pass. If some are
     * selected, mDiscountCount becomes their number, and the fragment is notified when that equals
     * size, e.g. 4 of 4. If none are selected, the flag is cleared and the fragment is told
     * everything is cleared. A null or empty list changes nothing and triggers neither callback.
     */
    private void updateSelectedDiscounts() {
        List<WalletItems.WalletItem> selectedItems = new ArrayList<>();

        if (mDiscountData != null && !mDiscountData.isEmpty()) {
            int size = 0;
            for (DiscountEntry discountEntry : mDiscountData) {
                if (discountEntry != null && discountEntry.walletItem != null) {
                    if (discountEntry.walletItem.isSelected()) {
                        selectedItems.add(discountEntry.walletItem);
                    }
                    size++;
                }
            }

            if (!selectedItems.isEmpty()) {
                mSelectedWalletItems = selectedItems;
                mDiscountCount = selectedItems.size();
                if (mDiscountCount == size) {
                    mKPDiscountFragment.isAllDiscountSelected();
                }
            } else {
                isDiscountSelected = false;
                mKPDiscountFragment.isAllDiscountCleared();
            }
        }
    }

    /**
     * Counts the selected wallet items on each call; the summary row uses this rather than the
     * cached mDiscountCount.
     */
    private int getSelectedDiscountCount() {
        int count = 0;
        if (mDiscountData != null) {
            for (DiscountEntry discountEntry : mDiscountData) {
                if (discountEntry != null && discountEntry.walletItem != null
                        && discountEntry.walletItem.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts entries that hold a wallet item, so headers and null entries are excluded; the result
     * is 0 for a null or empty list.
     */
    private int getDiscountCount() {
        int count = 0;
        if (mDiscountData != null && !mDiscountData.isEmpty()) {
            for (DiscountEntry discountEntry : mDiscountData) {
                if (discountEntry != null && discountEntry.walletItem != null) {
                    count++;
                }
            }
        }
        return count;
    }
}
