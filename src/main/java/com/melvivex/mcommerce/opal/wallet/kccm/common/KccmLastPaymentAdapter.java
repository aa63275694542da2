/*
 * Shows one row per last-payment record, each with a dollar amount and an optional received date.
 * onCreateViewHolder inflates the row layout, and the holder looks up its two text views once.
 * onBindViewHolder then fills them from the record at that position, using KccmUtil to format both
 * values. A null list counts as zero rows, so binding never runs against it.
 */
package com.melvivex.mcommerce.opal.wallet.kccm.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;

import java.util.ArrayList;

public class KccmLastPaymentAdapter extends RecyclerView.Adapter<KccmLastPaymentAdapter.KCCMViewHolder> {

    private ArrayList<KccmLastPayment> mLastPaymentList;
    private Context mContext;

    public KccmLastPaymentAdapter(ArrayList<KccmLastPayment> mLastPaymentList, Context context) {
        this.mLastPaymentList = mLastPaymentList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return (mLastPaymentList != null) ? mLastPaymentList.size() : 0;
    }

    @Override
    public void onBindViewHolder(KCCMViewHolder holder, int position) {
        KccmLastPayment mLastPayment = mLastPaymentList.get(position);
        // A null amount shows "$0.0"; otherwise two decimals are used, so 12.5 becomes "$12.50".
        holder.paymentAmount.setText("$" + KccmUtil.getLastPaymentAmount(mLastPayment.getLastPaymentAmount()));
        // With an empty date, the date view is cleared so a recycled row shows no stale date.
        if (!TextUtils.isEmpty(mLastPayment.getLastPaymentDate())){
            // A yyyy-MM-dd value is reformatted as MMM dd yyyy; if it can't be parsed, only the
            // label and a trailing space remain.
            holder.paymentDate.setText(mContext.getString(R.string.kccm_received) + " " + KccmUtil.getLastPaymentDate(mLastPayment.getLastPaymentDate()));
        } else {
            holder.paymentDate.setText("");
        }
    }

    @Override
    public KCCMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kccm_last_payment_view, parent, false);
        return new KCCMViewHolder(itemView);
    }

    public class KCCMViewHolder extends RecyclerView.ViewHolder {
        TextView paymentDate;
        TextView paymentAmount;

        public KCCMViewHolder(View itemView) {
            super(itemView);
            paymentDate = (TextView) itemView.findViewById(R.id.id_kccm_payment_date);
            paymentAmount = (TextView) itemView.findViewById(R.id.id_kccm_payment_amount);
        }
    }

}
