/*
 * Lists the wallet items of a single kind, given as offerType, each row with a selection checkbox.
 * All rows share that one view type, so setThemeOfViewHolder picks the visible fields once per
 * holder. onBindViewHolder then fills the text, checkbox state, click listeners and divider for
 * the item at the holder's adapter position. Selection lives in each WalletItem's selected flag:
 * getSelectedItems counts it, and isSelectionExceeded compares the count with a per-type limit
 * from the remote config. Type 1 shows amount, card number and expiry; type 2 shows title and
 * expiry; type 3 shows amount and card number.
 */
package com.melvivex.mcommerce.opal.bralerio.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPWalletOffersSelectionListener;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems.WalletItem;
import app.devicetag.BraleRioUtils;
import com.melvivex.mcommerce.opal.wallet.util.WalletFeatureFlags;

import java.util.List;

/**
 * Rows are WalletItem entries in list order with no header, so an adapter position equals a list
 * index.
 */
public class KPOffersDetailAdapter extends RecyclerView.Adapter<KPOffersDetailAdapter.ViewHolder> {
    KPWalletOffersSelectionListener mSelectionListener;
    /**
     * Caller's list; each item's selected flag is read for the checkbox and for the counts below.
     */
    List<WalletItem> mItemsList;
    private Activity mContext;
    /**
     * Fixed view type for every row, 1, 2 or 3, as used by the bind switch, the theme and the
     * limit check.
     */
    private int mOfferType;

    public KPOffersDetailAdapter(Activity context, List<WalletItem> list, int offerType, KPWalletOffersSelectionListener listener) {
        mContext = context;
        mItemsList = list;
        mOfferType = offerType;
        mSelectionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.kp_offers_detail_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Visibility and the checkbox drawable are set once per holder; every row has the same
        // view type, so this setup fits any row the holder later binds.
        setThemeOfViewHolder(viewType, viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The switch uses the holder's view type, and it reads the item through getAdapterPosition
        // rather than the position argument. A type other than 1, 2 or 3 skips straight to the
        // shared selection code below.
        switch (holder.getItemViewType()) {
            case 2:
                ((ViewHolder) holder).offerTitle.setText(mItemsList.get(holder.getAdapterPosition()).getDescription());
                ((ViewHolder) holder).expiryDate.setText(String.format(mContext.getString(R.string.offer_expires),
                        mItemsList.get(holder.getAdapterPosition()).getExpiryDate()));
                break;
            case 1:
                // A dollar sign is prepended to the raw amount with no number formatting; for
                // example, item amount "10.00" shows "$10.00".
                String amount = "$" + mItemsList.get(holder.getAdapterPosition()).getItemAmount();
                ((ViewHolder) holder).offerAmount.setText(amount);
                ((ViewHolder) holder).expiryDate.setText(String.format(mContext.getString(R.string.offer_expires),
                        mItemsList.get(holder.getAdapterPosition()).getExpiryDate()));
                // With the wallet flag on, the card number line uses the item's display id; with
                // it off, it uses the cleaned description. If the chosen field is empty, the line
                // is not set here.
                if(WalletFeatureFlags.isEnabled()) {
                    if (!TextUtils.isEmpty(mItemsList.get(holder.getAdapterPosition()).getDisplayId())) {
                        String cardText = UtilityMethods.formatMessage(mContext.getResources().getString(R.string.kp_ada_kohl_s_cash), mItemsList.get(holder.getAdapterPosition()).getDisplayId());
                        ((ViewHolder) holder).offerCardEnding.setContentDescription(cardText);
                        ((ViewHolder) holder).offerCardEnding.setText(UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPKCCardNumber(),
                                mItemsList.get(holder.getAdapterPosition()).getDisplayId()));
                    }
                } else {
                    if (!TextUtils.isEmpty(mItemsList.get(holder.getAdapterPosition()).getDescription())) {
                        String cardText = UtilityMethods.formatMessage(mContext.getResources().getString(R.string.kp_ada_kohl_s_cash), UtilityMethods.cleanText(mItemsList.get(holder.getAdapterPosition()).getDescription()));
                        ((ViewHolder) holder).offerCardEnding.setContentDescription(cardText);
                        ((ViewHolder) holder).offerCardEnding.setText(UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPKCCardNumber(),
                                UtilityMethods.cleanText(mItemsList.get(holder.getAdapterPosition()).getDescription())));
                    }
                }
                break;
            case 3:
                // Gift card rows use the same amount format and flag rule as the cash rows, but
                // fill the gift card number template.
                String giftcardAmount = "$" + mItemsList.get(holder.getAdapterPosition()).getItemAmount();
                ((ViewHolder) holder).offerAmount.setText(giftcardAmount);
                if(WalletFeatureFlags.isEnabled()) {
                    if (!TextUtils.isEmpty(mItemsList.get(holder.getAdapterPosition()).getDisplayId())) {
                        String cardText = UtilityMethods.formatMessage(mContext.getResources().getString(R.string.kp_ada_kohl_s_cash), UtilityMethods.cleanText(mItemsList.get(holder.getAdapterPosition()).getDisplayId()));
                        ((ViewHolder) holder).offerCardEnding.setContentDescription(cardText);
                        ((ViewHolder) holder).offerCardEnding.setText(UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPGCCardNumber(),
                                mItemsList.get(holder.getAdapterPosition()).getDisplayId()));
                    }
                } else {
                    if (!TextUtils.isEmpty(mItemsList.get(holder.getAdapterPosition()).getDescription())) {
                        String cardText = UtilityMethods.formatMessage(mContext.getResources().getString(R.string.kp_ada_kohl_s_cash), UtilityMethods.cleanText(mItemsList.get(holder.getAdapterPosition()).getDescription()));
                        ((ViewHolder) holder).offerCardEnding.setContentDescription(cardText);
                        ((ViewHolder) holder).offerCardEnding.setText(UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPGCCardNumber(),
                                UtilityMethods.cleanText(mItemsList.get(holder.getAdapterPosition()).getDescription())));
                    }
                }
                break;
        }

        // The checkbox follows the item's selected flag on every bind, because holders are reused
        // for other items.
        if (mItemsList.get(holder.getAdapterPosition()).isSelected()) {
            holder.mSelectCheckBox.setChecked(true);
        } else {
            holder.mSelectCheckBox.setChecked(false);
        }

        // New click and check listeners are built on every bind around this adapter and holder,
        // replacing those from the holder's earlier row.
        holder.containerLayout.setClickable(true);
        holder.containerLayout.setOnClickListener(new OffersDetailClickListener(this, holder));
        holder.mSelectCheckBox.setOnCheckedChangeListener(new OffersDetailCheckedListener(this, holder));

        // Only the last row hides its divider; with 4 items, index 3 has none.
        if (holder.getAdapterPosition() == mItemsList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores the position; every row reports the offer type given to the constructor.
        return mOfferType;
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list must be non-null before the adapter is attached.
        return mItemsList.size();
    }
    
    /**
     * Type 2 shows title and expiry with the offers checkbox drawable, and type 1 shows amount,
     * card number and expiry with the cash checkbox. Any other type shows amount and card number
     * only, with the gift card checkbox.
     */
    private void setThemeOfViewHolder(int viewType, final ViewHolder holder) {
        if (viewType == 2) {
            holder.offerAmount.setVisibility(View.GONE);
            holder.offerCardEnding.setVisibility(View.GONE);
            holder.expiryDate.setVisibility(View.VISIBLE);
            holder.offerTitle.setVisibility(View.VISIBLE);
            holder.mSelectCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.selector_kp_offers_checkbox));
        } else if (viewType == 1) {
            holder.offerAmount.setVisibility(View.VISIBLE);
            holder.offerCardEnding.setVisibility(View.VISIBLE);
            holder.expiryDate.setVisibility(View.VISIBLE);
            holder.offerTitle.setVisibility(View.GONE);
            holder.mSelectCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.selector_kp_kc_checkbox));
        } else {
            holder.offerAmount.setVisibility(View.VISIBLE);
            holder.offerCardEnding.setVisibility(View.VISIBLE);
            holder.expiryDate.setVisibility(View.GONE);
            holder.offerTitle.setVisibility(View.GONE);
            holder.mSelectCheckBox.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.selector_kp_gc_checkbox));
        }
    }

    /**
     * Returns the same count as getSelectedItems.
     */
    public int countSelected() { return getSelectedItems(); }

    /**
     * Walks the whole list on each call and counts the items whose selected flag is set.
     */
    public int getSelectedItems() {
        int count = 0;
        for (WalletItem list : mItemsList) {
            if (list.isSelected())
                count++;
        }
        return count;
    }

    /**
     * Returns true only when the current selected count equals the configured limit for the given
     * type. For example, with a limit of 3, 3 selected gives true and 2 gives false. A null config
     * or a type other than 1, 2 or 3 returns false.
     */
    final boolean isSelectionExceeded(int offerType) {
        if (BraleRioUtils.getBraleRioConfig() != null) {
            switch (offerType) {
                case 1:
                    if (getSelectedItems() == BraleRioUtils.getBraleRioConfig().getKPMelvivexCashSelectionLimit()) {
                        return true;
                    }
                    break;
                case 2:
                    if (getSelectedItems() == BraleRioUtils.getBraleRioConfig().getKPOffersSelectionLimit()) {
                        return true;
                    }
                    break;
                case 3:
                    if (getSelectedItems() == BraleRioUtils.getBraleRioConfig().getKPGiftCardSelectionLimit()) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Caches the row's views, looked up once here and then toggled by setThemeOfViewHolder and
     * filled during binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView offerTitle, offerCardEnding, offerAmount, expiryDate;
        CheckBox mSelectCheckBox;
        private View dividerView;
        private LinearLayout containerLayout;

        ViewHolder(View itemView) {
            super(itemView);
            offerTitle = (TextView) itemView.findViewById(R.id.id_offer_title);
            offerCardEnding = (TextView) itemView.findViewById(R.id.id_offer_card_ending);
            offerAmount = (TextView) itemView.findViewById(R.id.id_offer_amount);
            expiryDate = (TextView) itemView.findViewById(R.id.id_offer_expiry_date);
            mSelectCheckBox = (CheckBox) itemView.findViewById(R.id.id_select);
            dividerView = itemView.findViewById(R.id.id_divider);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.id_container);
        }
    }
}
