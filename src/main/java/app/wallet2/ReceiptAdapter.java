package app.wallet2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.devicetag.BraleRioUtils;
import app.imagecache.BarcodeLoader;
import app.typeface.DateFormatUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.bralerio.model.ReceiptsVO;

import java.util.List;

/** An adapter class used as for displaying the purchase history of customer
 * in the history list of the recyclerview*/
public class ReceiptAdapter extends RecyclerView.Adapter {
    /**
     * Elements are ReceiptsVO; bindReceipt casts each one.
     */
    private final List receipts;
    private final BarcodeLoader barcodeLoader;
    private final FragmentActivity activity;

    /** Initializes the adapter with the list of purchase history and sets up the
     * barcode loader with the row barcode size.*/
    public ReceiptAdapter(List receipts, FragmentActivity activity) {
        // activity must be non-null: it sizes the barcodes and supplies the spoken-label strings.
        this.receipts = receipts;
        this.activity = activity;
        // Every barcode is rendered at the width and height given by the row dimensions.
        barcodeLoader = BarcodeLoader.create(activity)
                .setBarcodeSize(activity.getResources().getDimensionPixelSize(R.dimen.kp_purchase_history_barcode_width),
                        activity.getResources().getDimensionPixelSize(R.dimen.kp_purchase_history_barcode_height));
    }

    /** Returns the total number of purchase history items to show in the list.*/
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return receipts != null && !receipts.isEmpty() ? receipts.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReceipt((ReceiptViewHolder) holder, position);
    }

    /** Binds the receipt data (date, amount, id, store name and barcode) to the row values.*/
    public void bindReceipt(ReceiptViewHolder holder, int position) {
        if (receipts != null && !receipts.isEmpty()) {
            holder.dateView.setText(null);
            holder.dateView.setContentDescription(null);
            holder.amountView.setText(null);
            holder.idView.setText(null);
            holder.storeNameView.setText(null);
            holder.storeNameView.setContentDescription(null);
            holder.barcodeView.setImageDrawable(null);
            holder.barcodeView.setContentDescription(null);
            // Only receipts with a non-empty id get any field bound; other rows are left blank.
            if(!TextUtils.isEmpty(((ReceiptsVO)receipts.get(position)).getReceiptId())){
                String date = ((ReceiptsVO)receipts.get(position)).getReceiptDate();
                if(!TextUtils.isEmpty(date)){
                    // The same formatted date is shown and spoken, with the kp_ada_purchase_on
                    // string in front for the spoken label.
                    holder.dateView.setText(DateFormatUtils.formatReceiptDate(date));
                    String strAda = activity.getResources().getString(R.string.kp_ada_purchase_on)+ DateFormatUtils.formatReceiptDate(date);
                    holder.dateView.setContentDescription(strAda);
                }
                // The amount is "$" plus the formatted order total, written only when an order
                // summary exists.
                if(((ReceiptsVO)receipts.get(position)).getOrderSummary()!=null){
                    holder.amountView.setText("$" + BraleRioUtils.formatAmount(((ReceiptsVO)receipts.get(position)).getOrderSummary().getTotalAmount()));
                }
                if(!TextUtils.isEmpty(((ReceiptsVO)receipts.get(position)).getReceiptId())){
                    holder.idView.setText(((ReceiptsVO)receipts.get(position)).getReceiptId());
                }
                // The store name is shown and gets a spoken label with the kp_ada_purchase_at
                // string in front.
                if(!TextUtils.isEmpty(((ReceiptsVO)receipts.get(position)).getStoreName())){
                    String strAdaText = activity.getResources().getString(R.string.kp_ada_purchase_at)+((ReceiptsVO)receipts.get(position)).getStoreName();
                    holder.storeNameView.setContentDescription(strAdaText);
                    holder.storeNameView.setText(((ReceiptsVO)receipts.get(position)).getStoreName());
                }
                /** Loads and displays the barcode for the receipt ID.*/
                barcodeLoader.display(((ReceiptsVO)receipts.get(position)).getReceiptId(), holder.barcodeView, holder.progressBar);
                // The barcode image gets the scan message as its spoken label.
                String qrDetailsText = activity.getResources().getString(R.string.kp_ada_qr_scan_msg);
                holder.barcodeView.setContentDescription(qrDetailsText);
            } else {
                // An empty id drops the earlier receipt's barcode still being drawn for this row.
                barcodeLoader.display(null, holder.barcodeView, holder.progressBar);
            }
        }
    }

    /** Inflates one purchase history row from XML and wraps it in a {@link ReceiptViewHolder}. */
    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp_history_item, parent, false);
        return new ReceiptViewHolder(itemView);
    }

    /*This class hold all the references to views in the purchase history item row*/
    public static class ReceiptViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView, amountView, idView;
        public ImageView barcodeView;
        public ProgressBar progressBar;
        public TextView storeNameView;

        /** Constructor that receives the row's root view and finds all the views inside it.*/
        public ReceiptViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.kp_receipt_date);
            amountView = itemView.findViewById(R.id.kp_receipt_amount);
            idView = itemView.findViewById(R.id.kp_receipt_id);
            barcodeView = itemView.findViewById(R.id.kp_receipt_barcode_iv);
            progressBar = itemView.findViewById(R.id.progress_bar);
            storeNameView = itemView.findViewById(R.id.kp_store_name);
        }
    }

    /**
     * Releases the barcode loader; the adapter never calls this itself.
     */
    public void releaseBarcodes() {
        barcodeLoader.release();
    }
}
