/*
 * Renders a flat list of DiscountRow objects in a RecyclerView, with each row's int type choosing
 * both the holder built in onCreateViewHolder and the branch taken in onBindViewHolder. Type 0 is
 * the count summary, types 1 and 2 are fixed-text section headers, and types 3 and 4 are discount
 * cards that share one layout and one binding. The nested holders only cache view lookups. Every
 * card hides its checkbox, so nothing here changes selection.
 */
package app.wallet2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.typeface.DateFormatUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

import java.util.List;

/*A RecyclerView adapter that displays discount offers in read-only mode.
 * Shows a header with discount count, applied discount sections, items
 * with expiry details, and simple section headers. */
public class DiscountAdapter extends RecyclerView.Adapter {
    /* Adapter data */
    private final Context context;
    /**
     * Raw list whose elements are cast to DiscountRow; the constructor keeps the caller's
     * reference, so any later changes the caller makes to it are what gets shown.
     */
    private final List items;

    /* Class constructor */
    public DiscountAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /** Returns total item count of the list. */
    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so RecyclerView never asks for a type or a
        // binding in that case.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    /** Returns view type index at given position. */
    @Override
    public int getItemViewType(int position) {
        // The type is read straight from the row, so it must be one of 0–4 for onCreateViewHolder
        // to build a holder for it.
        return (items == null || items.isEmpty()) ? -1
                : ((DiscountRow) items.get(position)).type;
    }

    /** Binds data to item views based on position. */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any element that is not a DiscountRow throws ClassCastException here.
        DiscountRow row = (DiscountRow) items.get(position);

        // A null row returns early, leaving the recycled holder's views as they were last bound.
        if (row == null) return;

        // Each case casts the holder to the class created for the same type in onCreateViewHolder;
        // a mismatch between the two switches would fail here.
        switch (row.type) {
            case 0:  // TYPE_COUNT
                TopSectionViewHolder top = (TopSectionViewHolder) holder;
                top.countRing.setBackgroundResource(R.drawable.kp_discount_count_circle);
                top.selectedView.setText(context.getString(R.string.kp_offers_applied));
                top.selectedView.setTextSize(22);
                top.countView.setTextColor(context.getColor(R.color.kp_discount_offer_type));
                top.countView.setTextSize(40);
                // The number shown comes from the row's text field, not its count field, so a
                // type-0 row must be built with the String constructor; a row built with (type,
                // count) leaves text null.
                top.countView.setText(row.text);
                top.countView.setGravity(Gravity.CENTER);
                // The description line is hidden here, leaving only the label, ring and number in
                // the summary.
                top.selectionDescView.setVisibility(View.GONE);
                break;

            case 1: // TYPE_APPLIED
                SectionHeaderViewHolder applied = (SectionHeaderViewHolder) holder;
                applied.headerView.setText(context.getString(R.string.applied));
                break;

            case 2:  // TYPE_NOT_QUALIFIED
                SectionHeaderViewHolder notQualified = (SectionHeaderViewHolder) holder;
                notQualified.headerView.setText(context.getString(R.string.not_qualified));
                break;

            case 3: // TYPE_APPLIED_ITEM
            case 4:  // TYPE_NOT_QUALIFIED_ITEM
                DiscountItemViewHolder item = (DiscountItemViewHolder) holder;
                // The checkbox is hidden for both card types.
                item.checkBox.setVisibility(View.GONE);
                if (row.item != null)
                {
                    // Only items whose type is non-empty and passes isTypeKC get the amount title
                    // and the cash-tag description; all others take the plain branch.
                    if (!TextUtils.isEmpty(row.item.getType())&&row.item.isTypeKC(row.item.getType())) {
                        item.titleView.setVisibility(View.VISIBLE);
                        // The title is left empty when no amount is present.
                        item.titleView.setText(TextUtils.isEmpty(row.item.getItemAmount()) ? ""
                                : context.getString(R.string.dollar)+row.item.getItemAmount());
                        // The description reads as the cash tag string, a space, the x sign, then
                        // the item id as formatted by formatItemId.
                        StringBuilder sb = new StringBuilder(context.getString(R.string.melvivex_cash_tag)).append(" ").append(context.getString(R.string.x_sign)).append(UtilityMethods.formatItemId(row.item.getItemId()));
                        item.descriptionView.setText(sb);
                        item.cardImage.setBackgroundResource(R.color.kp_connected_text_color);
                    }
                    else {
                        // Visibility is set explicitly in both branches because holders are
                        // recycled and may have shown a title for an earlier cash item.
                        item.titleView.setVisibility(View.GONE);
                        item.descriptionView.setText(row.item.getDescription());
                        item.cardImage.setBackgroundResource(R.color.kp_discount_offer_type);
                    }
                    // The expiry line is filled for both branches from the formatted expiry date.
                    item.expireView.setText(String.format(context.getString(R.string.offer_expires),
                            DateFormatUtils.formatExpiryDate(row.item.getExpiryDate())));
                    // With a null item the switch ends without rebinding any card view.
                    break;
                }
        }
    }

    /** Creates view holder for a given item view type. */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Types 1 and 2 share the header layout, and types 3 and 4 share the card layout; their
        // visual difference comes only from onBindViewHolder.
        switch (viewType) {
            case 0:
                View top = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_discount_top_section, parent, false);
                return new TopSectionViewHolder(top);

            case 1:
            case 2:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_discount_section_header, parent, false);
                return new SectionHeaderViewHolder(header);

            case 3:
            case 4:
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_discount_item_details, parent, false);
                return new DiscountItemViewHolder(item);
        }

        return null;
    }

    /* ViewHolder for top count section */
    public static class TopSectionViewHolder extends RecyclerView.ViewHolder {
        public TextView countView, selectedView;
        public ImageView countRing;
        public TextView selectionDescView;

        public TopSectionViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.discount_count_lbl);
            selectedView = itemView.findViewById(R.id.discount_selected_lbl);
            countRing = itemView.findViewById(R.id.discount_count_ring);
            selectionDescView = itemView.findViewById(R.id.discount_selection_desc);
        }
    }

    /* ViewHolder for section headers */
    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.kp_discount_section_header);
        }
    }

    /* ViewHolder for individual discount items */
    public static class DiscountItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, descriptionView, expireView;
        public CheckBox checkBox;
        public View cardImage;

        public DiscountItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.kp_discount_title);
            descriptionView = itemView.findViewById(R.id.kp_discount_desc);
            expireView = itemView.findViewById(R.id.kp_offer_expire);
            checkBox = itemView.findViewById(R.id.kp_discount_checkbox);
            cardImage = itemView.findViewById(R.id.kp_card_img);
        }
    }

    /* Data model representing one row: either count, section header, or discount item. */
    public static class DiscountRow {
        /**
         * Holds 0–4, matching the cases in both switches.
         */
        public int type;
        public int count;
        public String text;
        public WalletItems.WalletItem item;

        /**
         * Leaves text and item null, so the count number bound for type 0 would be empty.
         */
        public DiscountRow(int type, int count) {
            this.type = type;
            this.count = count;
        }

        /**
         * Used for card rows of type 3 or 4; text stays null.
         */
        public DiscountRow(int type, WalletItems.WalletItem item) {
            this.type = type;
            this.item = item;
        }

        /**
         * The text set here is read only by the type-0 binding; types 1 and 2 show fixed string
         * resources instead.
         */
        public DiscountRow(int type, String headerText)
        {
            this.type = type;
            this.text = headerText;
        }
    }
}
