/*
 * Single callback receiving a created Bitmap, its index and a ReceiptAdapter.ReceiptViewHolder.
 */
package com.melvivex.mcommerce.opal.helper.rest.listener;

import android.graphics.Bitmap;

import app.wallet2.ReceiptAdapter;

public interface KPPurchaseReceiptListener {

    public void onReceiptCreated(Bitmap bitmap, int index, ReceiptAdapter.ReceiptViewHolder holderObject);
}
