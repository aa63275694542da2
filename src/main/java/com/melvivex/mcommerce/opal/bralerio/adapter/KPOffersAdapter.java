/*
 * Builds a RecyclerView list of wallet summary rows: one fixed header at adapter position 0, then
 * one row per KPWalletItemsPO. Each item's type string picks a view type: 1 for the cash type, 2
 * for offers and 3 for any other type. That view type sets the logo and text color once, when the
 * holder is created. onBindViewHolder then fills the text, icon and accessibility label from the
 * item's selection state, display value and expiry info, using server message templates. Adapter
 * positions and list indices differ by HEADER_VIEW_COUNT, and clicks report the list index and the
 * view type to the ItemClickListener.
 */
package com.melvivex.mcommerce.opal.bralerio.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.ItemClickListener;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPWalletItemsPO;

import java.util.List;

/**
 * Adapter for wallet offers.
 *
 */
public class KPOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list passed in by the caller and kept as is. Adapter position p maps to index p -
     * HEADER_VIEW_COUNT, and a null list makes the adapter empty, header included.
     */
    private List<KPWalletItemsPO> mWalletResponse;
    private ItemClickListener mClickListener;
    /**
     * Used for string, color and content description lookups during theming and binding.
     */
    public Activity mContext;
    /**
     * Number of rows before the first wallet item; the item holder's click handler subtracts it
     * too.
     */
    private static final int HEADER_VIEW_COUNT = 1;
    /**
     * View type of the header row only; item rows use 1 to 3 from getItemType.
     */
    private final int HEADER_VIEW = 0;

    public KPOffersAdapter(Activity context, List<KPWalletItemsPO> list, ItemClickListener listener) {
        mContext = context;
        mWalletResponse = list;
        mClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows get their own layout, and every other view type shares the item layout and
        // is themed right away. RecyclerView only rebinds a holder to rows of the same view type,
        // so the logo and color set here stay correct across reuse.
        if (viewType == HEADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_offers_header_view, parent, false);
            return new HeaderViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_wallet_offers_item, parent, false);
            WalletItemViewHolder itemViewHolder = new WalletItemViewHolder(view, mClickListener);
            setThemeOfViewHolder(viewType, itemViewHolder);
            return itemViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header text comes only from server messages and does not depend on the position.
        if(holder instanceof HeaderViewHolder){
            ((HeaderViewHolder) holder).inYourWalletView.setText(ServerMessagesVO.getProperties().getKPInYourWallet());
            ((HeaderViewHolder) holder).messageView.setText(ServerMessagesVO.getProperties().getKPSelectKCNofferToApplyStorePurchase());
            return;
        }else if(holder instanceof WalletItemViewHolder){
            // Example: adapter position 3 reads list index 2.
            int walletPostion = position - HEADER_VIEW_COUNT;
            // This case-insensitive compare must agree with getItemType, so that the holder's
            // theme and the bound content describe the same type.
            if (mWalletResponse.get(walletPostion).getType().equalsIgnoreCase("kohlscash")) {
                ((WalletItemViewHolder)holder).expiringText.setVisibility(View.VISIBLE);
                ((WalletItemViewHolder) holder).plusIcon.setContentDescription(mContext.getResources().getString(R.string.kp_ada_kc));
                // Selection sets the checkbox icon and a default status line; the expiry and
                // amount checks below may overwrite or hide that line.
                if (mWalletResponse.get(walletPostion).isSelected()) {
                    ((WalletItemViewHolder) holder).plusIcon.setImageResource(R.drawable.ic_kp_checkbox_on);
                    ((WalletItemViewHolder) holder).expiringText.setText(ServerMessagesVO.getProperties().getKPWillBeApplied());
                } else {
                    ((WalletItemViewHolder) holder).plusIcon.setImageResource(R.drawable.ic_kp_plus_icon);
                    ((WalletItemViewHolder) holder).expiringText.setText(ServerMessagesVO.getProperties().getKPAvailableToUseNow());
                }
                // Expiry info is parsed as a double here. Any value above 0 replaces the status
                // text with the expiring-soon template filled with that value, and non-numeric
                // text throws NumberFormatException.
                if(!TextUtils.isEmpty(mWalletResponse.get(walletPostion).getExpiryInfo()) && Double.parseDouble(mWalletResponse.get(walletPostion).getExpiryInfo()) > 0)
                    ((WalletItemViewHolder)holder).expiringText.setText(UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPExpiringSoonKC(),mWalletResponse.get(walletPostion).getExpiryInfo()));
                // A missing or non-positive amount takes the else branch, which hides the status
                // line, so a zero balance shows neither the expiry nor the selection text set
                // above.
                if(!TextUtils.isEmpty(mWalletResponse.get(walletPostion).getDisplayValue()) && Double.parseDouble(mWalletResponse.get(walletPostion).getDisplayValue()) > 0) {
                    String str = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPKCAmount(),mWalletResponse.get(walletPostion).getDisplayValue());
                    ((WalletItemViewHolder) holder).infoText.setText(str);
                } else {
                    ((WalletItemViewHolder)holder).expiringText.setVisibility(View.GONE);
                    // The amount template is filled with the zero_value string resource instead of
                    // the item's own value.
                    String str = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPKCAmount(),mContext.getResources().getString(R.string.zero_value));
                    ((WalletItemViewHolder) holder).infoText.setText(str);
                }
            } else if (mWalletResponse.get(walletPostion).getType().equalsIgnoreCase("offer")) {
                ((WalletItemViewHolder) holder).plusIcon.setContentDescription(mContext.getResources().getString(R.string.kp_ada_offers));
                // For offers, the status line is shown or hidden by the expiry check further down,
                // not by the selection.
                if (mWalletResponse.get(walletPostion).isSelected()) {
                    ((WalletItemViewHolder) holder).plusIcon.setImageResource(R.drawable.ic_kp_offers_added);
                    String str = "";
                    // When the offer is selected, the display value is read as two slash-separated
                    // numbers, and only the part after the slash picks singular or plural.
                    // Example: "2/5" gives 5 > 1, so the plural template; "1/1" gives the singular
                    // one. A value with no slash throws ArrayIndexOutOfBoundsException.
                    if (Integer.parseInt(mWalletResponse.get(walletPostion).getDisplayValue().split("/")[1]) > 1) {
                        str = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPOffersSelected(), mWalletResponse.get(walletPostion).getDisplayValue());
                    } else {
                        str = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPOfferSelected(), mWalletResponse.get(walletPostion).getDisplayValue());
                    }
                    ((WalletItemViewHolder) holder).infoText.setText(str);
                } else {
                    ((WalletItemViewHolder) holder).plusIcon.setImageResource(R.drawable.ic_kp_plus_icon);
                    String str = "";
                    // When the offer is not selected, the whole display value must be an integer.
                    // For example, "3" picks the plural template, and "1" or "0" picks the
                    // singular one.
                    if (Integer.parseInt(mWalletResponse.get(walletPostion).getDisplayValue()) > 1) {
                        str = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPOffersAvailable(), mWalletResponse.get(walletPostion).getDisplayValue());
                    } else {
                        str = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPOfferAvailable(), mWalletResponse.get(walletPostion).getDisplayValue());
                    }
                    ((WalletItemViewHolder) holder).infoText.setText(str);
                }
                // Offer expiry is parsed as an integer, unlike the double parse for the cash type,
                // so "2.5" throws NumberFormatException here. Zero or empty hides the line.
                if (!TextUtils.isEmpty(mWalletResponse.get(walletPostion).getExpiryInfo()) && Integer.parseInt(mWalletResponse.get(walletPostion).getExpiryInfo()) > 0) {
                    ((WalletItemViewHolder) holder).expiringText.setVisibility(View.VISIBLE);
                    String expiringString = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPOffersExpiringSoon(), mWalletResponse.get(walletPostion).getExpiryInfo());
                    ((WalletItemViewHolder) holder).expiringText.setText(expiringString);
                } else {
                    ((WalletItemViewHolder) holder).expiringText.setVisibility(View.GONE);
                }
            } else {
                ((WalletItemViewHolder) holder).plusIcon.setContentDescription(mContext.getResources().getString(R.string.kp_ada_gc));
                ((WalletItemViewHolder) holder).expiringText.setVisibility(View.GONE);
                // Any other type gets only an icon and an amount line; its status line is always
                // hidden.
                if (mWalletResponse.get(walletPostion).isSelected()) {
                    ((WalletItemViewHolder) holder).plusIcon.setImageResource(R.drawable.ic_kp_gc_added);
                } else {
                    ((WalletItemViewHolder) holder).plusIcon.setImageResource(R.drawable.ic_kp_plus_icon);
                }
                // Same amount rule as the cash type: an empty or non-positive value fills the
                // template with the zero string.
                if(!TextUtils.isEmpty(mWalletResponse.get(walletPostion).getDisplayValue()) && Double.parseDouble(mWalletResponse.get(walletPostion).getDisplayValue()) > 0){
                    String str = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPGiftCardsAmount(),mWalletResponse.get(walletPostion).getDisplayValue());
                    ((WalletItemViewHolder) holder).infoText.setText(str);
                } else{
                    String str = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().getKPGiftCardsAmount(),mContext.getResources().getString(R.string.zero_value));
                    ((WalletItemViewHolder) holder).infoText.setText(str);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; later positions are shifted back by the header count
        // before the item is looked up.
        if (position == 0)
            return HEADER_VIEW;
        return getItemType(position - HEADER_VIEW_COUNT);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so even the header is not shown. An empty list yields 1 row,
        // the header alone.
        if(mWalletResponse != null)
            return mWalletResponse.size() + HEADER_VIEW_COUNT;
        else
            return 0;
    }

    /**
     * Maps a list index (not an adapter position) to 1 for the cash type, 2 for offer and 3 for
     * any other non-empty type, comparing case-insensitively. It falls back to 0 when the list,
     * the item or its type is null or empty. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    private int getItemType(int position) {
        if (mWalletResponse != null && mWalletResponse.get(position) != null && !TextUtils.isEmpty(mWalletResponse.get(position).getType())) {
            if (mWalletResponse.get(position).getType().equalsIgnoreCase("kohlscash")) {
                return 1;
            } else if (mWalletResponse.get(position).getType().equalsIgnoreCase("offer")) {
                return 2;
            } else {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Sets the logo and amount text color for a holder once at creation. Offers (2) and the
     * fallback get dark text, the cash type (1) gets green, and any type other than 1 or 2 takes
     * the fallback look.
     */
    private void setThemeOfViewHolder(int viewType, WalletItemViewHolder itemViewHolder) {
        if (viewType == 2) {
            itemViewHolder.logoImage.setImageResource(R.drawable.ic_save_card_g);
            itemViewHolder.infoText.setTextColor(mContext.getResources().getColor(R.color.dark_black));
        } else if (viewType == 1) {
            itemViewHolder.logoImage.setImageResource(R.drawable.kohl_s_cash_flat);
            itemViewHolder.infoText.setTextColor(mContext.getResources().getColor(R.color.green_));
        } else {
            itemViewHolder.logoImage.setImageResource(R.drawable.ic_kohlscard_g);
            itemViewHolder.infoText.setTextColor(mContext.getResources().getColor(R.color.dark_black));
        }
    }

    /**
     * Holds the views of one wallet row; only contentLayout is wired to react to taps.
     */
    static class WalletItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView infoText;
        ImageView logoImage;
        TextView expiringText;
        ItemClickListener clickListener;
        LinearLayout contentLayout;
        ImageView plusIcon;

        WalletItemViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            infoText = (TextView) itemView.findViewById(R.id.id_wallet_item_info);
            logoImage = (ImageView) itemView.findViewById(R.id.id_item_logo);
            expiringText = (TextView) itemView.findViewById(R.id.id_expiring_info);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.id_content_layout);
            plusIcon = (ImageView) itemView.findViewById(R.id.id_plus);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the list index rather than the adapter position, plus the row's view type.
            // Example: a tap on adapter position 2 sends index 1.
            clickListener.getWalletItems(getAdapterPosition() - HEADER_VIEW_COUNT, getItemViewType());
        }
    }

    /**
     * Holds the two header text views, which onBindViewHolder fills from server messages.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView messageView, inYourWalletView;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.id_kp_msg);
            inYourWalletView = (TextView) itemView.findViewById(R.id.id_in_your_wallet);
        }
    }
}
