/*
 * Lists wallet offers from a WalletItems container and lets the user toggle the applicable ones.
 * The items are sorted once in the constructor by their natural order. Binding shows KC-type items
 * as a dollar amount with a masked id and other items by description, and hides the checkbox and
 * greys the text for items that are not applicable. Click listeners built with the adapter and
 * holder lead to setupDiscountSelectionView, which flips the item's selected flag, refreshes its
 * row and saves the whole container through WalletItemsStore.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.instantbuy.data.WalletItemsStore;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import app.typeface.DateFormatUtils;

import java.util.Collections;
import java.util.List;

public class WalletOfferAdapter extends RecyclerView.Adapter<WalletOfferAdapter.ViewHolder> {

    private Context mContext;
    private List<WalletItems.WalletItem> mWalletItems;
    private WalletItems mSelWalletItems;

    public WalletOfferAdapter(Context context, @NonNull WalletItems walletItems) {
        this.mContext = context;
        mSelWalletItems = walletItems;
        // Collections.sort reorders, in place, the list that getWalletItems returned, which
        // requires WalletItem to be Comparable; a null list is left unsorted and shows no rows.
        mWalletItems = mSelWalletItems.getWalletItems();
        if (mWalletItems != null)
            Collections.sort(mWalletItems);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.wallet_items_ib, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WalletItems.WalletItem walletItem = mWalletItems.get(position);
        if (walletItem != null) {
            // An item is treated as KC only when its type is non-empty and passes isTypeKC. Its
            // title is the dollar string followed by the amount, and its description is the cash
            // tag, a space, the x sign and the masked id.
            if (!TextUtils.isEmpty(walletItem.getType()) && walletItem.isTypeKC(walletItem.getType())) {
                holder.discountDesc.setVisibility(View.VISIBLE);
                holder.discountTitle.setText(mContext.getString(R.string.dollar) + walletItem.getItemAmount());
                StringBuilder summary = new StringBuilder(mContext.getString(R.string.melvivex_cash_tag)).append(" ").append(mContext.getString(R.string.x_sign)).append(UtilityMethods.getMaskedId(walletItem.getItemId()));
                holder.discountDesc.setText(summary);
            } else {
                holder.discountDesc.setVisibility(View.GONE);
                holder.discountTitle.setText(walletItem.getDescription());
            }

            if (walletItem.isApplicable()) {
                holder.imgNotApplicable.setVisibility(View.GONE);
                holder.txtNotQualified.setVisibility(View.GONE);
                holder.offerSelectionCheckBox.setVisibility(View.VISIBLE);

                // The checkbox is set from isSelected on every bind, because recycled rows keep
                // the previous item's state.
                if (!walletItem.isSelected()) {
                    holder.offerSelectionCheckBox.setChecked(false);
                } else {
                    holder.offerSelectionCheckBox.setChecked(true);
                }

                holder.discountTitle.setTextColor(ContextCompat.getColor(mContext, R.color.kp_ending_color));
                holder.offerExpireDate.setTextColor(ContextCompat.getColor(mContext, R.color.kp_ending_color));
            } else {
                //disable the selection for this offer
                holder.offerSelectionCheckBox.setVisibility(View.GONE);
                holder.imgNotApplicable.setVisibility(View.VISIBLE);
                holder.txtNotQualified.setVisibility(View.VISIBLE);
                holder.discountTitle.setTextColor(ContextCompat.getColor(mContext, R.color.ib_not_qualified));
                holder.offerExpireDate.setTextColor(ContextCompat.getColor(mContext, R.color.ib_not_qualified));
            }

            // Listeners are rebuilt on each bind with the current holder, so a click acts on the
            // row the holder shows at that moment.
            holder.discountDesc.setClickable(true);
            holder.discountDesc.setOnClickListener(new DiscountDescClickListener(this, holder));
            holder.offerSelectionCheckBox.setOnClickListener(new OfferCheckBoxClickListener(this, holder));
            // The expiry date is formatted by DateFormatUtils and inserted into the offer_expires
            // format string.
            holder.offerExpireDate.setText(String.format(mContext.getString(R.string.offer_expires), DateFormatUtils.formatDate(walletItem.getExpiryDate())));
        }
    }

    @Override
    public int getItemCount() {

        return mWalletItems != null ? mWalletItems.size() : 0;
    }

    /**
     * Out-of-range positions, including -1 (RecyclerView's NO_POSITION), and items that are not
     * applicable are ignored. Otherwise the selected flag is toggled.
     */
    final void setupDiscountSelectionView(int position) {
        if (mWalletItems != null && position >= 0 && mWalletItems.size() > position) {
            WalletItems.WalletItem walletItem = mWalletItems.get(position);
            if (walletItem.isApplicable()) {
                if (walletItem.isSelected()) {
                    removeSelection(position);
                } else {
                    addSelection(position);
                }
            }
        }
    }

    /**
     * Several items can be selected at once, since nothing clears other selections. Every toggle
     * writes the whole list back into the container and persists it.
     */
    private void addSelection(int position) {
        mWalletItems.get(position).setIsSelected(true);
        notifyItemChanged(position);
        //store selection
        mSelWalletItems.setWalletItems(mWalletItems);
        WalletItemsStore.saveWalletItems(mSelWalletItems);
    }

    /**
     * The mirror of addSelection: it clears the flag, refreshes the row and saves the full
     * container again.
     */
    private void removeSelection(int position) {
        mWalletItems.get(position).setIsSelected(false);
        notifyItemChanged(position);
        //store selection
        mSelWalletItems.setWalletItems(mWalletItems);
        WalletItemsStore.saveWalletItems(mSelWalletItems);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView discountTitle;
        private TextView discountDesc;
        private TextView offerExpireDate;
        CheckBox offerSelectionCheckBox;
        private ImageView imgNotApplicable;
        private TextView txtNotQualified;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            discountTitle = (TextView) itemView.findViewById(R.id.kp_discount_title);
            discountDesc = (TextView) itemView.findViewById(R.id.kp_discount_desc);
            offerExpireDate = (TextView) itemView.findViewById(R.id.kp_offer_expire);
            offerSelectionCheckBox = (CheckBox) itemView.findViewById(R.id.kp_discount_checkbox);
            imgNotApplicable = (ImageView) itemView.findViewById(R.id.img_not_applicable);
            txtNotQualified = (TextView) itemView.findViewById(R.id.tx_not_qualified);
        }
    }
}
