package com.melvivex.mcommerce.opal.wallet.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.typeface.BarcodeBitmapGenerator;

/**
 * Renders a Code 128 barcode bitmap of a text on a background thread. The task is returned
 * already started, so a caller may wait for the bitmap with get(); it runs on the thread pool,
 * which lets a caller wait for it from inside another task.
 */
public class BarcodeCreator {

	public AsyncTask<String, Void, Bitmap> renderBarcode(String contents, final int width, final int height, final int color) {
		return new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				// A text that can't be encoded gives a null bitmap.
				return new BarcodeBitmapGenerator().generate(params[0], width, height, color).get();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contents);
	}
}
