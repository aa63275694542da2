package app.wallet2;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.controller.ControllerFactory;
import app.typeface.DateFormatUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPDiscountFragment;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

import java.util.ArrayList;
import java.util.List;

/** ##################### Description ##############################################################
 * RecyclerView Adapter used to display and manage discount items in the selection screen.
 * Handles section headers, individual item selection and deselection actions.
 *
 * Supported rows:
 *  - Top count section displaying selected offer count.
 *  - Section header (ADAPTER_TYPE_ITEM_TYPE)
 *  - Applied discount items
 *  - Bottom section for apply/skip actions
 * Provides helper methods such as selectAll() and resetSelection().
 */
public class DiscountSelectionAdapter extends RecyclerView.Adapter {
    /**
     * Values 1 and 4 are also returned as literals by getItemViewType, so changing them means
     * changing those returns too.
     */
    private static final int ADAPTER_TYPE_TOP = 1;
    private static final int ADAPTER_TYPE_ITEM_TYPE = 2;
    private static final int ADAPTER_TYPE_APPLIED_DISCOUNT_ITEM = 3;
    private static final int ADAPTER_TYPE_BOTTOM = 4;
    /**
     * Key of the session id read from the fragment's arguments when applying or skipping.
     */
    private static final String FRAGMENT_SESSIONID = "sessionid";

    private final KPDiscountFragment fragment;
    /**
     * Rows are SelectionRow objects. Adapter position 0 is the top section, positions 1 to n map
     * to list indexes 0 to n-1, and n+1 is the bottom row; with 3 items the bottom row sits at
     * position 4.
     */
    private final List items;
    private List selectedItems;
    /**
     * Drives the top label, ring and count, and whether Apply is enabled. It is set when an item
     * is selected or bound as selected, and cleared when nothing is selected or on reset.
     */
    private boolean selectAll;
    /**
     * Starts as the number of wallet items; after that it only changes when at least one item is
     * selected.
     */
    private int selectedCount;

    /** Unified ViewHolder used for the top, section, item, and bottom rows.*/
    public static class SelectionViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, descriptionView;
        private CheckBox checkBox;
        private View cardImage;
        private TextView headerView;
        private ImageView countRing;
        private TextView countLabel;
        private TextView selectedLabel;

        private TextView expireView;
        private RelativeLayout layout;
        private TextView applyButton, skipButton;

        /**
         * Only the views of the given type are looked up and the rest stay null, so each field
         * must be used only for its own row type.
         */
        public SelectionViewHolder(View itemView, int viewType) {
            super(itemView);

            // Initializing views according to viewHolder type
            if (viewType == ADAPTER_TYPE_TOP) {
                selectedLabel = itemView.findViewById(R.id.discount_selected_lbl);
                countRing = itemView.findViewById(R.id.discount_count_ring);
                countLabel = itemView.findViewById(R.id.discount_count_lbl);

            } else if (viewType == ADAPTER_TYPE_ITEM_TYPE) {
                headerView = itemView.findViewById(R.id.discount_type_header);
            } else if (viewType == ADAPTER_TYPE_APPLIED_DISCOUNT_ITEM) {
                layout = itemView.findViewById(R.id.kp_discount_item_layout);
                titleView = itemView.findViewById(R.id.kp_discount_title);
                descriptionView = itemView.findViewById(R.id.kp_discount_desc);
                expireView = itemView.findViewById(R.id.kp_offer_expire);
                checkBox = itemView.findViewById(R.id.kp_discount_checkbox);
                cardImage = itemView.findViewById(R.id.kp_card_img);
            }
            // Top rows also look up the apply and skip buttons; findViewById returns null if the
            // top layout lacks them.
            if (viewType == ADAPTER_TYPE_BOTTOM || viewType == ADAPTER_TYPE_TOP) {
                applyButton = itemView.findViewById(R.id.kp_apply_btn);
                skipButton = itemView.findViewById(R.id.kp_skip_btn);
            }
        }
    }

    /** Adapter structure containing viewType and wallet item.*/
    public static class SelectionRow {
        public int type;
        public WalletItems.WalletItem walletItem;
        public String text;

        public SelectionRow(WalletItems.WalletItem walletItem) {
            this.type = ADAPTER_TYPE_APPLIED_DISCOUNT_ITEM;
            this.walletItem = walletItem;
        }

        public SelectionRow(String text) {
            this.type = ADAPTER_TYPE_ITEM_TYPE;
            this.text = text;
        }
    }


    public DiscountSelectionAdapter(KPDiscountFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
        selectedCount = countWalletItems();
    }

    /** Toggle the selection state of an item at the specific position.*/
    private void toggleSelection(final int position) {
        // position is a list index, not an adapter position; the row must be an item row with a
        // non-null walletItem.
        final SelectionRow row = (SelectionRow) (items.get(position));
        if (row.walletItem.isSelected()) {
            deselectItem(position);
        } else {
            // Set before selectItem so the rebinds it triggers show the selected state.
            selectAll = true;
            selectItem(position);
        }
    }

    /**  Counts the total number of wallet items in the list.*/
    private int countWalletItems() {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        int itemCount = 0;
        // Header rows carry no walletItem and are not counted.
        for (SelectionRow itemRow : (List<SelectionRow>) items) {
            if (itemRow != null && itemRow.walletItem != null) {
                itemCount++;
            }
        }
        return itemCount;
    }

    /** Selects the current item and updates the UI by refreshing the top section,
     * item row, and bottom button.*/
    private void selectItem(int position) {
        final SelectionRow selectedRow = (SelectionRow) (items.get(position));
        selectedRow.walletItem.setIsSelected(true);
        // After the selection is recomputed, the top row, this item's row (list index + 1, so
        // index 2 is adapter row 3) and the bottom row at items.size() + 1 are rebound.
        refreshSelectionState();

        // Updating the top count section
        notifyItemChanged(0);
        // Updating the selected item row UI
        notifyItemChanged(position + 1);
        // Updating the apply/skip button enable/disable state
        notifyItemChanged(items.size() + 1);

    }

    /** Deselects the current item and updates the UI by refreshing the top section,
     * item row, and bottom button.*/
    private void deselectItem(int position) {
        final SelectionRow deselectedRow = (SelectionRow) (items.get(position));
        deselectedRow.walletItem.setIsSelected(false);
        // Refreshes the same rows as selectItem; deselecting the last item clears selectAll, which
        // disables Apply.
        refreshSelectionState();

        // Updating the top count section
        notifyItemChanged(0);
        // Updating the selected item row UI
        notifyItemChanged(position + 1);
        // Updating the apply/skip button enable/disable state
        notifyItemChanged(items.size() + 1);
    }

    /** Clear all item selections and refresh the adapter.*/
    private void clearSelection() {
        if (items != null && !items.isEmpty()) {
            for (SelectionRow row : (List<SelectionRow>) items) {
                if (row != null && row.walletItem != null) {
                    row.walletItem.setIsSelected(false);
                }
            }
        }
        // Every row may change, so the whole list is rebound rather than single rows.
        refreshSelectionState();

        // Updating all rows after clearing selection
        notifyDataSetChanged();
    }

    /** Marks all discount items as selected,
     * updates the selection
     * state and refreshes the adapter.*/
    public void selectAll() {
        if (items != null && !items.isEmpty()) {
            for (SelectionRow row : (List<SelectionRow>) items) {
                // Unlike the other loops, rows are not null-checked here, so the list must hold no
                // null entries.
                if (row.walletItem != null) {
                    row.walletItem.setIsSelected(true);

                }
            }
        }

        selectAll = true;
        refreshSelectionState();

        // Updating all rows after selection state change
        notifyDataSetChanged();
    }

    /** Updates the fragment or header UI based on the current selection state.*/
    private void refreshSelectionState() {
        // Rebuilt from scratch on each call; header rows are skipped.
        final ArrayList selectedList = new ArrayList();
        int totalItemsCount = 0;

        // A null or empty list leaves all state untouched and triggers no callback.
        if (items != null && !items.isEmpty()) {
            for (SelectionRow row : (List<SelectionRow>) items) {
                if (row != null && row.walletItem != null) {
                    if (row.walletItem.isSelected()) {
                        selectedList.add(row.walletItem);
                    }
                    totalItemsCount++;
                }
            }

            if (!selectedList.isEmpty()) {
                // selectedItems is replaced by a fresh list, so Apply sends the selection as of
                // this call.
                selectedItems = selectedList;
                selectedCount = selectedItems.size();

                // The fragment is told only when every item is selected; a partial selection
                // triggers no callback.
                if (selectedCount == totalItemsCount) {
                    fragment.isAllDiscountSelected();
                }

            } else {
                // With nothing selected, selectedItems and selectedCount keep their last values;
                // clearing selectAll is what disables Apply.
                selectAll = false;
                fragment.isAllDiscountCleared();
            }
        }
    }

    /** Returns the total number of rows, including the top header and bottom action row.*/
    @Override
    public int getItemCount() {
        // Two fixed rows are counted even for a null list, but getItemViewType and bindRow read
        // items.size(), so items must be non-null.
        int count = (items != null ? items.size() : 0);
        return count + 2;  // Add 1 for top section, 1 for bottom section
    }

    /** Returns the view type depending on the row position.*/
    @Override
    public int getItemViewType(final int position) {
        if (position == 0)  // Top count section
            return 1;

        if (position == items.size() + 1)  // Bottom section
            return 4;

        // Position 1 maps to list index 0.
        final SelectionRow row = (SelectionRow) (items.get(position - 1));

        return row.type;  // Returns ADAPTER_TYPE_ITEM_TYPE or ADAPTER_TYPE_APPLIED_DISCOUNT_ITEM
    }

    /** Inflates the correct layout according to the view type and returns a new ViewHolder.*/
    @Override
    public SelectionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = null;

        switch (viewType) {
            case ADAPTER_TYPE_TOP:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.kp_discount_top_section, parent, false);
                break;

            case ADAPTER_TYPE_APPLIED_DISCOUNT_ITEM:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.kp_discount_item_details, parent, false);
                break;

            case ADAPTER_TYPE_ITEM_TYPE:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.kp_discount_type_header, parent, false);
                break;

            case ADAPTER_TYPE_BOTTOM:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.kp_discount_bottom_section, parent, false);
                break;
        }

        return new SelectionViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        bindRow((SelectionViewHolder) rawHolder, position);
    }

    /** Binds data from {@code SelectionRow}or bottom layout to the {@code SelectionViewHolder}.*/
    public void bindRow(final SelectionViewHolder holder, final int position) {
        if (position == 0) {

            // new Handler() uses the looper of the binding thread; the animation is attached 50 ms
            // later, after the count text below is set.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Animation animation = new ScaleAnimation(
                                    0f, 1f, // Start and end values for the X axis scaling
                                    0f, 1f, // Start and end values for the Y axis scaling
                                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                                    Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
                            );
                            // Runs 600 ms and does not keep its end transform once it finishes.
                            animation.setDuration(600);
                            animation.setFillAfter(false);
                            holder.countLabel.setAnimation(animation);

                        }
                    },50);
            // The else branch below replaces this with the total item count when selectAll is off.
            holder.countLabel.setText(String.valueOf(selectedCount));

            // selectAll on shows the "selected" title with the outline ring; off shows the
            // "available" title, the filled ring and the total count.
            if (selectAll) {
                holder.selectedLabel.setText(fragment.getString(R.string.kp_offer_selected_title));
                holder.countRing.setBackgroundResource(R.drawable.kp_discount_count_circle);
                holder.countLabel.setTextColor(fragment.getResources().getColor(R.color.kp_discount_offer_type));
            } else {
                holder.selectedLabel.setText(fragment.getString(R.string.kp_offer_available_title));
                holder.countRing.setBackgroundResource(R.drawable.kp_discount_filled_circle);
                holder.countLabel.setTextColor(fragment.getResources().getColor(R.color.white));
                holder.countLabel.setText(String.valueOf(countWalletItems()));
            }
        } else if (position == items.size() + 1) {

            // The Apply button is enabled only while offers are selected and the selected count is not zero.
            if (selectAll && selectedCount != 0) {
                holder.applyButton.setEnabled(true);
            } else {
                holder.applyButton.setEnabled(false);
            }

            // Listeners are reassigned on every bind, replacing the earlier ones.
            holder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final WalletItems walletObj = new WalletItems();

                    // If nothing was ever selected, an empty list is sent.
                    if (selectedItems == null) {
                        selectedItems = new ArrayList();
                    }

                    walletObj.setWalletItems(selectedItems);

                    // The session id comes from the fragment's arguments, so they must be present.
                    ControllerFactory.createKPDiscountSelectionController(fragment)
                            .selectWalletItems(fragment.getArguments().
                                    getString(FRAGMENT_SESSIONID), walletObj);
                    // The progress view lives in the activity layout; it is left alone when the
                    // fragment has no activity.
                    if(fragment.getActivity()!=null)
                        fragment.getActivity().findViewById(R.id.kp_discount_progress_id).setVisibility(View.VISIBLE);
                }
            });

            holder.skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final WalletItems walletObj = new WalletItems();
                    // Skip always sends an empty selection, whatever is checked.
                    walletObj.setWalletItems(new ArrayList());
                    ControllerFactory.createKPDiscountSelectionController(fragment)
                            .selectWalletItems(fragment.getArguments().
                                    getString(FRAGMENT_SESSIONID), walletObj);
                    if(fragment.getActivity()!=null)
                        fragment.getActivity().findViewById(R.id.kp_discount_progress_id).setVisibility(View.VISIBLE);
                }
            });
        }
        else {
            final int rowIndex = position - 1; // Index in the list, skipping the top section
            final SelectionRow selectionRow = (SelectionRow) (items.get(rowIndex));

            switch (selectionRow.type) {
                case ADAPTER_TYPE_ITEM_TYPE:
                    holder.headerView.setText(selectionRow.text);
                    // Bold is applied on top of the view's current typeface.
                    holder.headerView.setTypeface(holder.headerView.getTypeface(), Typeface.BOLD);
                    break;



                case ADAPTER_TYPE_APPLIED_DISCOUNT_ITEM:
                    final WalletItems.WalletItem item = selectionRow.walletItem;
                    if (item != null) {

                        // The title is made visible again here because a recycled holder may have
                        // had it hidden by a non-KC item.
                        if (!TextUtils.isEmpty(item.getType()) && item.isTypeKC(item.getType())) {
                            holder.titleView.setVisibility(View.VISIBLE);
                            holder.titleView.setText(fragment.getString(R.string.dollar) + item.getItemAmount());
                            StringBuilder sb = new StringBuilder(fragment.getString(R.string.melvivex_cash_tag)).append(" ").append(fragment.getString(R.string.x_sign)).append(UtilityMethods.formatItemId(item.getItemId()));
                            holder.descriptionView.setText(sb);
                            holder.cardImage.setBackgroundResource(R.color.kp_connected_text_color);
                        } else {
                            holder.titleView.setVisibility(View.GONE);
                            holder.descriptionView.setText(item.getDescription());
                            holder.cardImage.setBackgroundResource(R.color.kp_discount_offer_type);
                        }
                        // Background and checkbox both follow isSelected; selected KC items get
                        // their own highlight color.
                        if (!item.isSelected()) {
                            holder.layout.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                            holder.checkBox.setChecked(false);
                        } else {
                            // Binding a selected item turns selectAll on, which the top and bottom
                            // rows show once they are rebound.
                            selectAll = true;
                            holder.checkBox.setChecked(true);
                            if (!TextUtils.isEmpty(item.getType()) && item.isTypeKC(item.getType()))
                                holder.layout.setBackgroundColor(fragment.getResources().getColor(R.color.kp_discount_kc_selected));
                            else
                                holder.layout.setBackgroundColor(fragment.getResources().getColor(R.color.kp_discount_offer_selected));
                        }

                        // Tapping the description clicks the checkbox, which toggles it and runs
                        // its listener below.
                        holder.descriptionView.setClickable(true);
                        holder.descriptionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                holder.checkBox.performClick();
                            }
                        });
                        holder.checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // rowIndex is captured at bind time; select and deselect rebind
                                // this row, so the captured index is refreshed.
                                toggleSelection(rowIndex);

                            }
                        });
                        holder.expireView.setText(String.format(fragment.getString(R.string.offer_expires),
                                DateFormatUtils.formatExpiryDate(item.getExpiryDate())));
                        break;
                    }
            }
        }
    }

    /** Clears all selected discount offers and resets the selection state.*/
    public void resetSelection() {
        // Cleared first; clearSelection then unselects every item and rebinds all rows.
        selectAll = false;
        clearSelection();
    }

}
