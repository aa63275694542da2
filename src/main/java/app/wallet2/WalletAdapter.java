/*
 * Shows a scrolling wallet list with one fixed header row on top, choosing the icon, logo and
 * texts of each entry from its type string and selection state. Row 0 is always the header, and
 * every later row maps to the list element one index lower; getItemViewType, onBindViewHolder and
 * the click handler each apply that shift of one. getWalletItemType yields view types 0 to 3.
 * onCreateViewHolder sets the logo and text colour once per holder from that type, while
 * onBindViewHolder refills the texts, icon and expiry line each time a row is shown. A tap on an
 * entry goes to the supplied listener with the item index and the row's view type.
 */
package app.wallet2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.ItemClickListener;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPWalletItemsPO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Declared without a holder type parameter, so onBindViewHolder tells header from entry holders
 * with instanceof rather than by position.
 */
public class WalletAdapter extends RecyclerView.Adapter {

    private final int headerCount = 0;

    /**
     * A raw list; every element is cast to KPWalletItemsPO where it is read. A null list gives no
     * rows at all, not even the header.
     */
    private final List items;

    private final ItemClickListener itemClickListener;

    /**
     * Used to read strings and colours from resources while binding and creating holders.
     */
    public FragmentActivity activity;



    public WalletAdapter(FragmentActivity activity, List items, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Other rows take the type of the item one index lower, e.g. row 3 reads items.get(2).
        if (position == 0)
            return 0;
        return getWalletItemType(position - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the position, picks the branch, so any row whose view type came
        // out as 0 is bound with the header texts.
        if (holder instanceof HeaderViewHolder) {

            HeaderViewHolder headerViewHolder =  (HeaderViewHolder)holder;
            headerViewHolder.walletLabelView.setText(ServerMessagesVO.getProperties().getKPInYourWallet());
            headerViewHolder.messageView.setText(ServerMessagesVO.getProperties().getKPSelectKCNofferToApplyStorePurchase());
        }
        else if (holder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            // Turns the row position into a list index, since the header occupies row 0.
            position = position - 1;
            if(((KPWalletItemsPO) items.get(position)).getType().equalsIgnoreCase("kohlscash")){

                // Made visible again because a recycled holder may have had this line hidden by
                // the zero-balance branch below.
                itemViewHolder.expiringView.setVisibility(View.VISIBLE);
                itemViewHolder.plusIcon.setContentDescription(activity.getResources().getString(R.string.kp_ada_kc));
                if(((KPWalletItemsPO) items.get(position)).isSelected()) {
                    itemViewHolder.plusIcon.setImageResource(R.drawable.ic_kp_checkbox_on);
                    itemViewHolder.expiringView.setText(ServerMessagesVO.getProperties().getKPWillBeApplied());
                }
                else{
                    itemViewHolder.plusIcon.setImageResource(R.drawable.ic_kp_plus_icon);
                    itemViewHolder.expiringView.setText(ServerMessagesVO.getProperties().getKPAvailableToUseNow());
                }
                // A positive expiry value replaces the selected or available text set just above;
                // an empty value or one that parses to zero keeps that text.
                if(!TextUtils.isEmpty(((KPWalletItemsPO) items.get(position)).getExpiryInfo()) && Double.parseDouble(((KPWalletItemsPO) items.get(position)).getExpiryInfo()) > 0.0d) {

                    String str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPExpiringSoonKC(), ((KPWalletItemsPO) items.get(position)).getExpiryInfo());
                    itemViewHolder.expiringView.setText(str);
                }

                // The amount is cut, not rounded, to two decimals with RoundingMode.DOWN: "12.349"
                // becomes "12.34" and "5" becomes "5.00". Empty, "0" or "0.00" fail the Double
                // check and go to the else branch.
                if(!TextUtils.isEmpty(((KPWalletItemsPO) items.get(position)).getDisplayValue()) && Double.parseDouble(((KPWalletItemsPO) items.get(position)).getDisplayValue()) > 0.0d) {
                    BigDecimal amt = new BigDecimal(((KPWalletItemsPO) items.get(position)).getDisplayValue());
                    String str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPKCAmount(), amt.setScale(2, RoundingMode.DOWN).toString());
                    itemViewHolder.infoView.setText(str);
                }
                else{
                    // A zero or empty balance hides the expiry line even if expiry text was set
                    // above, and shows the zero_value string as the amount.
                    itemViewHolder.expiringView.setVisibility(View.GONE);
                    String str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPKCAmount(), activity.getResources().getString(R.string.zero_value));
                    itemViewHolder.infoView.setText(str);
                }
            }
            else if(((KPWalletItemsPO) items.get(position)).getType().equalsIgnoreCase("offer")){

                itemViewHolder.plusIcon.setContentDescription(activity.getResources().getString(R.string.kp_ada_offers));

                if(((KPWalletItemsPO) items.get(position)).isSelected()) {
                    itemViewHolder.plusIcon.setImageResource(R.drawable.ic_kp_offers_added);
                    String str;
                        // For a selected offer the display value is split on "/", and only the
                        // part after the first slash picks the plural or singular message: "2/3"
                        // gives 3 > 1, so the plural message. The template receives the whole,
                        // unsplit display value.
                        String[] value = (((KPWalletItemsPO) items.get(position)).getDisplayValue()).split("/");
                        if(Integer.parseInt(value[1]) > 1)
                            str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPOffersSelected(), ((KPWalletItemsPO) items.get(position)).getDisplayValue());
                        else
                            str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPOfferSelected(), ((KPWalletItemsPO) items.get(position)).getDisplayValue());

                    itemViewHolder.infoView.setText(str);
                }
                else {
                    itemViewHolder.plusIcon.setImageResource(R.drawable.ic_kp_plus_icon);

                    String str;
                    // An unselected offer reads the display value as a plain integer count: "1"
                    // gives the singular message, "4" the plural one.
                    if(Integer.parseInt(((KPWalletItemsPO) items.get(position)).getDisplayValue()) > 1)
                        str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPOffersAvailable(), ((KPWalletItemsPO) items.get(position)).getDisplayValue());
                    else
                        str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPOfferAvailable(), ((KPWalletItemsPO) items.get(position)).getDisplayValue());

                    itemViewHolder.infoView.setText(str);
                }

                // Offer expiry is parsed as a decimal, the same way as for the first item type.
                if(!TextUtils.isEmpty(((KPWalletItemsPO) items.get(position)).getExpiryInfo()) && Double.parseDouble(((KPWalletItemsPO) items.get(position)).getExpiryInfo()) > 0.0d) {
                    itemViewHolder.expiringView.setVisibility(View.VISIBLE);
                    String str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPOffersExpiringSoon(), ((KPWalletItemsPO) items.get(position)).getExpiryInfo());
                    itemViewHolder.expiringView.setText(str);
                }
                else
                    itemViewHolder.expiringView.setVisibility(View.GONE);
            }
            else{
                // Reached by any non-empty type other than the two matched strings, the same cases
                // that getWalletItemType maps to 3. The expiry line is always hidden here.
                itemViewHolder.plusIcon.setContentDescription(activity.getResources().getString(R.string.kp_ada_gc));
                itemViewHolder.expiringView.setVisibility(View.GONE);
                if(((KPWalletItemsPO) items.get(position)).isSelected()) {
                    itemViewHolder.plusIcon.setImageResource(R.drawable.ic_kp_gc_added);
                }
                else
                    itemViewHolder.plusIcon.setImageResource(R.drawable.ic_kp_plus_icon);
                // Same two-decimal truncation and zero fallback as the first item type.
                if(!TextUtils.isEmpty(((KPWalletItemsPO) items.get(position)).getDisplayValue()) && Double.parseDouble(((KPWalletItemsPO) items.get(position)).getDisplayValue()) > 0.0d) {
                    BigDecimal amt = new BigDecimal(((KPWalletItemsPO) items.get(position)).getDisplayValue());
                    String str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPGiftCardsAmount(), amt.setScale(2, RoundingMode.DOWN).toString());
                    itemViewHolder.infoView.setText(str);
                }
                else{
                    String str = UtilityMethods.t(ServerMessagesVO.getProperties().getKPGiftCardsAmount(), activity.getResources().getString(R.string.zero_value));
                    itemViewHolder.infoView.setText(str);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the header
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 gets the header layout; types 1 to 3 share the entry layout and differ only in
        // logo and text colour.
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_offers_header_view, parent, false);
            return new HeaderViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_wallet_offers_item, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(view, itemClickListener);
            // Set once at creation rather than on every bind. RecyclerView only reuses a holder
            // for rows of the same view type, so the logo and colour stay correct.
            applyItemLogo(viewType, viewHolder);
            return viewHolder;
        }

    }

    private int getWalletItemType(int position) {
        // A null element, or a null or empty type string, yields 0, the header type.
        if(items != null && items.get(position) != null && !TextUtils.isEmpty(((KPWalletItemsPO) items.get(position)).getType())) {
            if(((KPWalletItemsPO) items.get(position)).getType().equalsIgnoreCase("kohlscash")) {
                return 1;
            }
            else if (((KPWalletItemsPO) items.get(position)).getType().equalsIgnoreCase("offer")){
                return 2;
            }
            else
                return 3;
        }
        else
            return 0;
    }

    private void applyItemLogo(int viewType, ItemViewHolder viewHolder) {
        // Type 1 gets green info text; types 2 and 3, and any other value, get dark text.
        if(viewType == 2) {
            viewHolder.logoView.setImageResource(R.drawable.ic_save_card_g);
            viewHolder.infoView.setTextColor(activity.getResources().getColor(R.color.dark_black));

        }
        else if(viewType == 1){
            viewHolder.logoView.setImageResource(R.drawable.kohl_s_cash_flat);
            viewHolder.infoView.setTextColor(activity.getResources().getColor(R.color.green_));
        }
        else{
            viewHolder.logoView.setImageResource(R.drawable.ic_kohlscard_g);
            viewHolder.infoView.setTextColor(activity.getResources().getColor(R.color.dark_black));
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView infoView;
        ImageView logoView;
        ImageView plusIcon;
        TextView expiringView;
        ItemClickListener listener;
        LinearLayout contentLayout;

        ItemViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;
            infoView = view.findViewById(R.id.id_wallet_item_info);
            logoView = view.findViewById(R.id.id_item_logo);
            expiringView = view.findViewById(R.id.id_expiring_info);
            contentLayout = view.findViewById(R.id.id_content_layout);
            plusIcon = view.findViewById(R.id.id_plus);
            // Only the inner content layout takes clicks, not the whole row view.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Subtracting the header row gives the item index. If the holder has no adapter
            // position, getAdapterPosition returns NO_POSITION (-1), so -2 is passed.
            listener.getWalletItems(getAdapterPosition() - 1, getItemViewType());
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView messageView, walletLabelView;

        /**
         * Only looks up the two text views; their texts come from server messages on each bind.
         */
        private HeaderViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.id_kp_msg);
            walletLabelView = view.findViewById(R.id.id_in_your_wallet);
        }
    }

}
