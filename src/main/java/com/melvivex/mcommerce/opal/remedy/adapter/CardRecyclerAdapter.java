/*
 * Shows saved payment cards in a RecyclerView with one radio-selectable row, and reports the
 * chosen card through OnCardSelectedListener. The selected row index lives in selectedPosition,
 * which the adapter and its view holders share. The constructor seeds it from the default card,
 * onClick moves it, and bindCard reads it to check the radio button and notify the listener.
 * Because notification happens during binding, the listener hears about the selected card each
 * time that row is rebound, not only on a click. The raw list's elements are cast to
 * RemedyPaymentType when read, so the list must hold only that type.
 */
package com.melvivex.mcommerce.opal.remedy.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.a_2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.wallet.model.common.RemedyPaymentType;

import java.util.List;

public class CardRecyclerAdapter extends RecyclerView.Adapter {
    private final FragmentActivity activity;
    private final OnCardSelectedListener listener;
    private List cards;
    /**
     * The value -1 means no row is selected, and it stays that way until a default card is found
     * or a row is clicked.
     */
    private int selectedPosition = -1;

    public CardRecyclerAdapter(FragmentActivity activity, List cards, OnCardSelectedListener listener) {
        this.activity = activity;
        this.cards = cards;
        this.listener = listener;
        selectDefaultCard();
    }

    /**
     * The card type is matched case-insensitively. A null or unlisted type clears the holder's
     * image and text.
     */
    private void bindCardLogo(CardViewHolder holder, RemedyPaymentType remedyPaymentType) {
        String issuerId = remedyPaymentType.getCardType();
        // Clearing comes first because holders are recycled. Without it, an unlisted type would
        // keep the logo and name of the card last bound to this holder.
        holder.cardImageView.setImageDrawable(null);
        holder.cardTypeView.setText("");
        if (issuerId != null) {
            Resources res = activity.getResources();
            switch (issuerId.toLowerCase()) {
                case "disc":
                    holder.cardImageView.setImageResource(R.drawable.discover);
                    holder.cardTypeView.setText(res.getString(R.string.discover_network));
                    break;
                case "visa":
                    holder.cardImageView.setImageResource(R.drawable.card_visa);
                    holder.cardTypeView.setText(res.getString(R.string.visa));
                    break;
                case "amex":
                    holder.cardImageView.setImageResource(R.drawable.american_express);
                    holder.cardTypeView.setText(res.getString(R.string.american_express));
                    break;
                case "mc":
                    holder.cardImageView.setImageResource(R.drawable.master_card);
                    holder.cardTypeView.setText(res.getString(R.string.master_card));
                    break;
                case "melvivex":
                    holder.cardImageView.setImageResource(R.drawable.charge_card_logo);
                    holder.cardTypeView.setText(res.getString(R.string.melvivex_charge));
                    break;
            }
        }
    }

    private void selectDefaultCard() {
        if (cards != null) {
            // The loop has no break, so when several cards are flagged default the last one wins.
            // For example, defaults at indexes 1 and 3 leave selectedPosition at 3.
            for (int i = 0; i < cards.size(); i++) {
                if (((RemedyPaymentType) cards.get(i)).getIsDefaultRemedyCard()) {
                    selectedPosition = i;
                }
            }
        }
    }

    public void bindCard(CardViewHolder holder, int position) {
        RemedyPaymentType createCardmModel = (RemedyPaymentType) cards.get(position);

        // INVISIBLE rather than GONE keeps the radio button's space, so a lone card lines up the
        // same way rows do in a longer list.
        if (cards.size() == 1) {
            holder.radioButton.setVisibility(View.INVISIBLE);
        } else {
            holder.radioButton.setVisibility(View.VISIBLE);
        }

        if (selectedPosition == position) {
            holder.radioButton.setChecked(true);
            // This fires on every bind of the selected row, including the first layout, so the
            // default card is reported without any click.
            listener.onCardSelected(createCardmModel);
        } else {
            holder.radioButton.setChecked(false);
        }
        bindCardLogo(holder, createCardmModel);

        String cardNumber = createCardmModel.getCardNum();
        // Shows X followed by the last four characters, so "12345678" is displayed as "X5678".
        if (!cardNumber.isEmpty() && cardNumber.length() >= 4)
            holder.cardNumberView.setText("X" + cardNumber.substring(cardNumber.length() - 4));
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View currentViewGroup = activity.getLayoutInflater().inflate(R.layout.card_item, parent, false);

        return new CardViewHolder(currentViewGroup);
    }

    /**
     * Only the list is replaced. selectedPosition is not recomputed and no redraw is requested, so
     * the caller has to notify the adapter itself.
     */
    public void setCards(List cards) {
        this.cards = cards;
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }

    public interface OnCardSelectedListener {
        void onCardSelected(RemedyPaymentType createCardmModel);
    }

    class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final RadioButton radioButton;
        private final ImageView cardImageView;
        private final TextView cardTypeView;
        private final TextView cardNumberView;

        public CardViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.radioButton = itemView.findViewById(R.id.radiobtn_card_view);
            this.cardImageView = itemView.findViewById(R.id.imgview_card_type);
            this.cardTypeView = itemView.findViewById(R.id.txt_card_type);
            this.cardNumberView = itemView.findViewById(R.id.txt_card_num);
        }

        @Override
        public void onClick(View v) {
            // Dynatrace click tracking around the action
            a_2.s(v);

            // The finally block pairs a_2.t() with a_2.s(v), so it runs even if the listener
            // throws.
            try {
                if (listener != null) {
                    int adapterPosition = getAdapterPosition();
                    // getAdapterPosition() returns -1 while the row is awaiting layout or has been
                    // removed, and the list may have shrunk since binding, so both bounds are
                    // checked.
                    if (cards != null && adapterPosition >= 0 && cards.size() > adapterPosition) {
                        listener.onCardSelected((RemedyPaymentType) cards.get(adapterPosition));
                        selectedPosition = adapterPosition;
                        // Rebinds every row so the old selection is unchecked. That rebind reaches
                        // bindCard for the new selected row and calls the listener a second time
                        // with the same card.
                        notifyDataSetChanged();
                    }
                }

            } finally {
                a_2.t();
            }
        }
    }
}
