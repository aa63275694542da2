/*
 * Binds purchase receipts to a single row layout that shows the date, total amount, receipt id,
 * store name and a barcode. The barcode is drawn from the receipt id by a BarcodeLoader whose size
 * comes from dimension resources. The date, store name and barcode also get spoken descriptions
 * for accessibility. Rows whose receipt has no id are blanked, and cleanAdapter releases the
 * loader built in the constructor.
 */
package com.melvivex.mcommerce.opal.bralerio.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.bralerio.model.ReceiptsVO;
import app.devicetag.BraleRioUtils;
import app.imagecache.BarcodeLoader;
import app.typeface.DateFormatUtils;

import java.util.List;

/**
 * Description: Adapter class for Purchase History Recycler View
 */
public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.ViewHolder> {

    private static final String TIMESTAMP_IN_DATE="T";
    /**
     * Kept as passed in; getItemCount and onBindViewHolder read it on every call.
     */
    private List<ReceiptsVO> receiptsList;
    /**
     * Created once per adapter, with the barcode pixel size fixed from the width and height
     * dimens; released by cleanAdapter.
     */
    private BarcodeLoader mBarcodeLoader;
    private Activity mActivity;
    /**
     * View Holder class for recycler view adapter items.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Looked up once per inflated row and reused each time RecyclerView recycles the holder.
         */
        public TextView receiptDate;
        public TextView receiptAmt;
        public TextView receiptId;
        public ImageView receiptBarcode;
        public ProgressBar progressBar;
        public TextView tvStoreName;

        public ViewHolder(View view) {
            super(view);
            receiptDate = (TextView) view.findViewById(R.id.kp_receipt_date);
            receiptAmt = (TextView) view.findViewById(R.id.kp_receipt_amount);
            receiptId = (TextView) view.findViewById(R.id.kp_receipt_id);
            receiptBarcode = (ImageView) view.findViewById(R.id.kp_receipt_barcode_iv);
            progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
            tvStoreName =(TextView) view.findViewById(R.id.kp_store_name);
        }
    }

    public PurchaseHistoryAdapter(List<ReceiptsVO> receiptsList, Activity activity) {
        this.receiptsList = receiptsList;
        mActivity = activity;
        mBarcodeLoader = BarcodeLoader.create(mActivity)
                .setBarcodeSize(mActivity.getResources().getDimensionPixelSize(R.dimen.kp_purchase_history_barcode_width),
                        mActivity.getResources().getDimensionPixelSize(R.dimen.kp_purchase_history_barcode_height));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kp_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(receiptsList != null && !receiptsList.isEmpty()) {
            // A row shows data only when its receipt has an id. Otherwise every field is blanked,
            // because a recycled holder would still show the previous receipt's text and barcode.
            if(!TextUtils.isEmpty(receiptsList.get(position).getReceiptId())) {
                String receiptDate = receiptsList.get(position).getReceiptDate();
                if(!TextUtils.isEmpty(receiptDate)) {
                    // The content description puts a localized purchase-on phrase before the same
                    // formatted date; an empty date clears both the text and the description.
                    holder.receiptDate.setText(DateFormatUtils.formatDate(receiptDate));
                    String ADAString = mActivity.getResources().getString(R.string.kp_ada_purchase_on) + DateFormatUtils.formatDate(receiptDate);
                    holder.receiptDate.setContentDescription(ADAString);
                } else {
                    holder.receiptDate.setText("");
                    holder.receiptDate.setContentDescription(null);
                }


                //Amount
                if (receiptsList.get(position).getOrderSummary() != null)
                    holder.receiptAmt.setText("$" + BraleRioUtils.formatAmount(receiptsList.get(position).getOrderSummary().getTotalAmount()));
                else
                    holder.receiptAmt.setText("");

                if(!TextUtils.isEmpty(receiptsList.get(position).getReceiptId())) {
                    holder.receiptId.setText(receiptsList.get(position).getReceiptId());
                }

                // The store name also gets a spoken description. Both are cleared when the name is
                // empty, so a recycled row does not keep an old store.
                if(!TextUtils.isEmpty(receiptsList.get(position).getStoreName())){
                    String ADAStoreName=mActivity.getResources().getString(R.string.kp_ada_purchase_at)
                            + receiptsList.get(position).getStoreName();
                    holder.tvStoreName.setContentDescription(ADAStoreName);
                    holder.tvStoreName.setText(receiptsList.get(position).getStoreName());
                } else {
                    holder.tvStoreName.setText("");
                    holder.tvStoreName.setContentDescription(null);
                }

                // The loader draws the barcode for this receipt id into the row's image view and
                // is given the row's progress bar as well.
                mBarcodeLoader.display(receiptsList.get(position).getReceiptId(), holder.receiptBarcode, holder.progressBar);

                //scan msg for TalkBack
                String qr_scan_msg=mActivity.getResources().getString(R.string.kp_ada_qr_scan_msg);
                // The barcode is announced with a fixed scan message rather than its id.
                holder.receiptBarcode.setContentDescription(qr_scan_msg);

            } else {
                holder.receiptDate.setText("");
                holder.receiptDate.setContentDescription(null);
                holder.receiptAmt.setText("");
                holder.receiptId.setText("");
                holder.tvStoreName.setText("");
                holder.tvStoreName.setContentDescription(null);
                // An empty id drops the earlier receipt's barcode still being drawn for this row.
                mBarcodeLoader.display(null, holder.receiptBarcode, holder.progressBar);
                // Clearing the image after the null display removes any barcode already shown on
                // the recycled row.
                holder.receiptBarcode.setImageDrawable(null);
                holder.receiptBarcode.setContentDescription(null);
            }
        }
    }

    @Override
    public int getItemCount() {
       // Null and empty lists both give 0 rows, so no bind happens for them.
       return (null != receiptsList && !receiptsList.isEmpty()) ? receiptsList.size() : 0;
    }

    /**
     * Releases the loader created in the constructor; nothing in this adapter creates a new one
     * afterwards.
     */
    public void cleanAdapter() {
        mBarcodeLoader.release();
    }
}
