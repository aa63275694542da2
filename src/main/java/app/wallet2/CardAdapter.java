/*
 * Binds the payment cards to rows and keeps the chosen row in selectedIndex, which binding and
 * clicks both use. A tap on a row or its radio button stores the position, rebinds every row so
 * only that radio is checked, then reports the position to the listener. setSelectedIndex lets the
 * screen choose a row from outside; it does not rebind, so the caller must refresh the list
 * itself.
 */
package app.wallet2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.bralerio.listener.SelectedPositionListener;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;

import java.util.List;

/**
 * The member's cards to pay with in store, one row each (radio button, card name, "X" and the last
 * four digits). Tapping a row selects it and tells the screen its position.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    private final List<Payments> cards;
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final SelectedPositionListener listener;
    /**
     * Starts at 0, so the first card shows checked until the screen or the user picks another; an
     * index outside the list leaves no row checked.
     */
    private int selectedIndex = 0;

    public CardAdapter(List<Payments> cards, Activity activity, RecyclerView recyclerView,
                       SelectedPositionListener listener) {
        this.cards = cards;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /** Selects the card at index (the caller refreshes the list) and scrolls it into view. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The bounds check keeps scrollToPosition from getting a position the list does not have;
        // the index is stored either way.
        if (recyclerView != null && index >= 0 && index < getItemCount()) {
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(activity.getLayoutInflater().inflate(R.layout.card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        Payments card = cards.get(position);
        holder.radioButton.setChecked(position == selectedIndex);
        // The card type is shown when the card has no name.
        holder.cardTypeView.setText(card.getName() != null ? card.getName() : card.getType());
        String number = card.getDisplayCardNumber();
        // Only the last four characters are kept: "4111222233331234" shows "X1234". A null number
        // or one under four characters sets no text.
        if (number != null && number.length() >= 4) {
            holder.cardNumberView.setText("X" + number.substring(number.length() - 4));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cards == null ? 0 : cards.size();
    }

    class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final RadioButton radioButton;
        private final TextView cardTypeView;
        private final TextView cardNumberView;

        CardViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            radioButton = itemView.findViewById(R.id.radiobtn_card_view);
            cardTypeView = itemView.findViewById(R.id.txt_card_type);
            cardNumberView = itemView.findViewById(R.id.txt_card_num);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition is negative while the row is not bound to a position, so such
            // taps are ignored.
            if (position < 0 || position >= getItemCount()) return;
            selectedIndex = position;
            // Rebinding every row is what unchecks the radio button of the row selected before.
            notifyDataSetChanged();
            if (listener != null) listener.onKPCardSelected(position);
        }
    }
}
