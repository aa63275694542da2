/*
 * Renders a caller-built flat list of DiscountItem entries as a sectioned list: a top count block,
 * "applied" and "not qualified" headers, and offer detail rows. Each entry's type field drives
 * getItemViewType, which picks the layout and holder in onCreateViewHolder, and it drives
 * onBindViewHolder's switch again, so the two always agree. Section order is the list order, since
 * the adapter never sorts or groups entries itself.
 */
package com.melvivex.mcommerce.opal.bralerio.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import app.typeface.DateFormatUtils;

import java.util.List;

/**
 * adapter class to hold the selected discounts. Design is like several sections in recylerView.
 */
public class KpAppliedDiscountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match DiscountItem.type; view creation and binding both switch on them.
     */
    public final static int DISCOUNT_TOP_SECTION = 0;
    public final static int TYPE_APPLIED_ITEM_HEADER = 1;
    public final static int TYPE_NOT_APPLIED_HEADER = 2;
    public final static int TYPE_SELECTED = 3;
    public final static int TYPE_UNSELECTED = 4;
    private Context mContext;
    private List<DiscountItem> mDiscountList;

    public KpAppliedDiscountsAdapter(Context context, List<DiscountItem> aDiscountList) {
        this.mContext = context;
        this.mDiscountList = aDiscountList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch(viewType) {
            case DISCOUNT_TOP_SECTION:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.kp_discount_top_section, parent, false);
                viewHolder = new DiscountTopViewHolder(view);
                break;
            // Both header types share one layout, and only the text set in onBindViewHolder tells
            // them apart.
            case TYPE_APPLIED_ITEM_HEADER:
            case TYPE_NOT_APPLIED_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.kp_discount_section_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            // Selected and unselected offers share the details layout and are bound by the same
            // code.
            case TYPE_SELECTED:
            case TYPE_UNSELECTED:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.kp_discount_item_details, parent, false);
                viewHolder = new DetailsViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes mDiscountList directly, and the switch uses the same item.type that
        // getItemViewType returned, so each cast below matches the holder class created for that
        // type.
        DiscountItem item = mDiscountList.get(position);
        if(item != null) {
            switch (item.type) {
                case DISCOUNT_TOP_SECTION:
                    DiscountTopViewHolder discountTopViewHolder = (DiscountTopViewHolder) holder;
                    discountTopViewHolder.discountRingView.setBackgroundResource(R.drawable.kp_discount_count_circle);
                    discountTopViewHolder.discountTitleView.setText(mContext.getString(R.string.kp_offers_applied));
                    // setTextSize with a float argument is in scaled pixels (sp), so the title and
                    // count follow the user's font scale.
                    discountTopViewHolder.discountTitleView.setTextSize(22);
                    discountTopViewHolder.discountCountTxtView.setTextColor(mContext.getColor(R.color.kp_discount_offer_type));
                    discountTopViewHolder.discountCountTxtView.setTextSize(40);
                    // The number comes from countText, which only the String constructor sets.
                    discountTopViewHolder.discountCountTxtView.setText(item.countText);
                    discountTopViewHolder.discountCountTxtView.setGravity(Gravity.CENTER);
                    discountTopViewHolder.discountDetailView.setVisibility(View.GONE);
                    break;
                case TYPE_APPLIED_ITEM_HEADER:
                    HeaderViewHolder appliedOfferViewHolder = (HeaderViewHolder) holder;
                    appliedOfferViewHolder.sectionHeader.setText(mContext.getString(R.string.applied));
                    break;
                case TYPE_NOT_APPLIED_HEADER:
                    HeaderViewHolder unselectedOfferViewHolder = (HeaderViewHolder) holder;
                    unselectedOfferViewHolder.sectionHeader.setText(mContext.getString(R.string.not_qualified));
                    break;
                case TYPE_SELECTED:
                case TYPE_UNSELECTED:
                    DetailsViewHolder detailsViewHolder = (DetailsViewHolder) holder;
                    // The checkbox is hidden for every offer row, so this list only displays
                    // offers and never takes a selection.
                    detailsViewHolder.offerSelectionCheckBox.setVisibility(View.GONE);
                    WalletItems.WalletItem walletitem = item.item;
                    if(walletitem != null) {
                        // Offers whose type passes isTypeKC show an amount title and a cash-tag
                        // description; every other type shows only its description.
                        if (!TextUtils.isEmpty(walletitem.getType()) && walletitem.isTypeKC(walletitem.getType())) {
                            detailsViewHolder.offerTitle.setVisibility(View.VISIBLE);
                            // The title is cleared first, so a recycled row whose new item has an
                            // empty amount does not keep the previous row's amount.
                            detailsViewHolder.offerTitle.setText(null);
                            if (!TextUtils.isEmpty(walletitem.getItemAmount())) {
                                // The amount is appended to the dollar string resource, so an
                                // amount of "10" shows as that prefix followed by 10.
                                detailsViewHolder.offerTitle.setText(mContext.getString(R.string.dollar) + walletitem.getItemAmount());
                            }
                            StringBuilder builder = new StringBuilder(mContext.getString(R.string.melvivex_cash_tag));
                            // The description reads as the cash tag, a space, the x-sign resource,
                            // then the item id passed through UtilityMethods.F.
                            builder.append(" ").append(mContext.getString(R.string.x_sign)).append(UtilityMethods.F(walletitem.getItemId()));
                            detailsViewHolder.offerDesc.setText(builder);
                            detailsViewHolder.offerIcon.setBackgroundResource(R.color.kp_connected_text_color);
                        } else {
                            // The title is hidden rather than left blank, and a different icon
                            // colour sets these rows apart from the cash-tag rows.
                            detailsViewHolder.offerTitle.setVisibility(View.GONE);
                            detailsViewHolder.offerDesc.setText(walletitem.getDescription());
                            detailsViewHolder.offerIcon.setBackgroundResource(R.color.kp_discount_offer_type);
                        }
                        // The expiry date is formatted and placed into the offer_expires format
                        // string; a null walletitem skips this, so the row keeps whatever it
                        // showed before.
                        detailsViewHolder.offerExpireDate.setText(String.format(mContext.getString(R.string.offer_expires), DateFormatUtils.formatDate(walletitem.getExpiryDate())));
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mDiscountList != null && !mDiscountList.isEmpty()) {
            return mDiscountList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDiscountList != null && !mDiscountList.isEmpty()) {
            return mDiscountList.get(position).type;
        } else {
            // This value is only returned when the count is zero, so RecyclerView never creates a
            // view for it.
            return -1;
        }
    }

    /*Discount item which hold the details of offer and the type as well.*/
    public static class DiscountItem {
        /**
         * The type picks the row layout; each constructor fills only one payload field next to it,
         * leaving the others unset.
         */
        public int type;
        public int count;
        public WalletItems.WalletItem item;
        public String countText;

        /**
         * Used for offer rows of TYPE_SELECTED or TYPE_UNSELECTED, whose item supplies the title,
         * description and expiry date.
         */
        public DiscountItem(int aType, WalletItems.WalletItem item) {
            this.type = aType;
            this.item = item;
        }

        public DiscountItem(int aType, int aCount) {
            this.type = aType;
            this.count = aCount;
        }

        /**
         * Used for the top section, where the string is shown as the count inside the ring.
         */
        public DiscountItem(int aType, String aViewtype) {
            this.type = aType;
            this.countText = aViewtype;
        }

    }

    /*ViewHolder to hold the section headers which are applied and not qualified*/
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionHeader;

        public HeaderViewHolder(View view) {
            super(view);

            // The single header TextView receives either the "applied" or the "not qualified"
            // text, depending on the row type.
            sectionHeader = view.findViewById(R.id.kp_discount_section_header);

        }
    }

    /*Selecte details title, desc and checkbox */
    public static class DetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView offerTitle;
        public TextView offerDesc;
        public TextView offerExpireDate;
        public CheckBox offerSelectionCheckBox;
        public View offerIcon;

        public DetailsViewHolder(View view) {
            super(view);
            offerTitle = view.findViewById(R.id.kp_discount_title);
            offerDesc = view.findViewById(R.id.kp_discount_desc);
            offerExpireDate = view.findViewById(R.id.kp_offer_expire);
            // The checkbox is looked up but hidden on every bind in this adapter.
            offerSelectionCheckBox = view.findViewById(R.id.kp_discount_checkbox);
            offerIcon = view.findViewById(R.id.kp_card_img);
        }
    }

   /*Top section which shows the applied offers label aong with the count circle.*/
    public static class DiscountTopViewHolder extends RecyclerView.ViewHolder {
        public TextView discountCountTxtView;
        public TextView discountTitleView;
        public ImageView discountRingView;
        public TextView discountDetailView;

        public DiscountTopViewHolder(View view) {
            super(view);
            discountCountTxtView = view.findViewById(R.id.discount_count_lbl);
            discountTitleView = view.findViewById(R.id.discount_selected_lbl);
            discountRingView = view.findViewById(R.id.discount_count_ring);
            discountDetailView = view.findViewById(R.id.discount_selection_desc);
        }
    }
}
