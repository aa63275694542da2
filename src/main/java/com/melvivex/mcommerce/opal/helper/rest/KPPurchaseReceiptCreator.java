/*
 * Renders a barcode bitmap for a receipt row off the UI thread and passes it to a listener, along
 * with the row position and view holder captured at construction. createPurchaseReceipt starts a
 * ReceiptAsyncTask. Its doInBackground sizes the barcode from the wallet dimension resources and
 * waits on BarcodeCreator's own task. onPostExecute then reports the bitmap on the UI thread.
 */
package com.melvivex.mcommerce.opal.helper.rest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.helper.rest.listener.KPPurchaseReceiptListener;
import app.wallet2.ReceiptAdapter;
import com.melvivex.mcommerce.opal.wallet.util.BarcodeCreator;

import java.util.concurrent.ExecutionException;

public class KPPurchaseReceiptCreator {

	private int position;
	private ReceiptAdapter.ReceiptViewHolder holder;
	private KPPurchaseReceiptListener kpPurchaseReceiptListener;
	
	public KPPurchaseReceiptCreator(KPPurchaseReceiptListener kpPurchaseReceiptListener,int position,ReceiptAdapter.ReceiptViewHolder holder){
		this.kpPurchaseReceiptListener = kpPurchaseReceiptListener;
		this.position = position;
		this.holder = holder;
	}
	
	public void createPurchaseReceipt(String barcodeString,Activity activity){
		new ReceiptAsyncTask(activity).execute(barcodeString);
	}
	
	private class ReceiptAsyncTask extends AsyncTask<String, Void, Bitmap>{

		private Activity mActivity;
		
		public ReceiptAsyncTask(Activity activity) {
			mActivity =  activity;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			// The listener receives null when the activity was null or when rendering was
			// interrupted or failed.
			if(kpPurchaseReceiptListener != null){
				kpPurchaseReceiptListener.onReceiptCreated(result,position,holder);
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap purchaseReceipt = null;
			if(mActivity != null ){
				BarcodeCreator barcodeCreator = new BarcodeCreator();
				AsyncTask<String, Void, Bitmap> asyncTask = barcodeCreator.renderBarcode(params[0], mActivity.getResources().getDimensionPixelSize(R.dimen.wallet_barcode_width), mActivity.getResources().getDimensionPixelSize(R.dimen.wallet_barcode_height), Color.BLACK);
				try {
					// get waits on this background thread for the barcode task's result, and an
					// interrupt or failure leaves purchaseReceipt null.
					purchaseReceipt = asyncTask.get();
				} catch (InterruptedException e) {
				} catch (ExecutionException e) {
				}				
			}
			return purchaseReceipt;
		}
		
	}
}
