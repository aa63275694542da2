/*
 * Builds its screen in code as one vertical LinearLayout, set as the content last. The title comes
 * first, then an expiry line and a terms block that are added only when those extras are present,
 * and last a button at the end edge that finishes the activity.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivex.mcommerce.opal.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * "More info" of an in-store offer card: the offer's title ("offerTitle"), its expiry date
 * ("offerExpiry", a Date) and its terms ("offerDetail"), with a button that closes it.
 */
public class ProductOfferMoreInfoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp to pixels, so a density of 1.5 gives 24 and 2.0 gives 32; the cast
		// truncates any fraction. The same value pads the outer edges and spaces the blocks.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(this);
		// A missing extra gives null, which the TextView shows as empty text.
		title.setText(getIntent().getStringExtra("offerTitle"));
		root.addView(title);

		// When the extra is missing the result is null and the expiry line is skipped; an extra of
		// another type makes the cast throw ClassCastException.
		Date expiry = (Date) getIntent().getSerializableExtra("offerExpiry");
		if (expiry != null) {
			TextView expires = new TextView(this);
			// The date is formatted in the device locale's medium style and passed to the
			// offer_expires resource as the format argument.
			expires.setText(String.format(getString(R.string.offer_expires),
					DateFormat.getDateInstance(DateFormat.MEDIUM).format(expiry)));
			expires.setPadding(0, padding, 0, 0);
			root.addView(expires);
		}

		String terms = getIntent().getStringExtra("offerDetail");
		// isEmpty is true for both null and "", so no empty padded block is added.
		if (!TextUtils.isEmpty(terms)) {
			TextView detail = new TextView(this);
			detail.setText(terms);
			detail.setPadding(0, padding, 0, padding);
			root.addView(detail);
		}

		Button close = new Button(this);
		close.setText(R.string.ok);
		close.setOnClickListener(v -> finish());
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// END puts the button on the right in left-to-right layouts and on the left in
		// right-to-left ones.
		closeParams.gravity = Gravity.END;
		root.addView(close, closeParams);
		setContentView(root);
	}
}
