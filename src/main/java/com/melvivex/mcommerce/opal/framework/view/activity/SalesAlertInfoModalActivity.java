/*
 * Builds a padded vertical column in code. It holds the sales alert details from the server
 * messages, a privacy policy link that is added only when the intent carries a URL, and a button
 * at the end edge that finishes the activity. The details view is added even when there is no
 * text, so it stays as an empty view.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

/**
 * The "what are sales alerts" help over the sign-up screen: the server's sales alert details, a
 * link to the privacy policy ("sales_alert_privacy_policy_link") and a button that closes it.
 */
public class SalesAlertInfoModalActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels, truncated; a density of 3.0 gives 48. The same value pads the edges and
		// the privacy link.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);

		TextView details = new TextView(this);
		// getProperties() is checked for null before use, so missing server messages leave the
		// details empty.
		String detailsText = ServerMessagesVO.getProperties() != null
				? ServerMessagesVO.getProperties().getSalesAlertDetails() : null;
		if (!TextUtils.isEmpty(detailsText)) {
			// The text is parsed as HTML, so its tags render as styling instead of showing as
			// characters.
			details.setText(Html.fromHtml(detailsText));
		}
		root.addView(details);

		final String privacyLink = getIntent().getStringExtra("sales_alert_privacy_policy_link");
		if (!TextUtils.isEmpty(privacyLink)) {
			TextView privacy = new TextView(this);
			privacy.setText(R.string.privacy_policy);
			privacy.setPadding(0, padding, 0, padding);
			// The link opens through UtilityMethods with this activity as the context; the modal
			// stays open behind it.
			privacy.setOnClickListener(v -> UtilityMethods.openWebUrl(privacyLink, this));
			root.addView(privacy);
		}

		Button close = new Button(this);
		close.setText(R.string.ok);
		// Finishing returns to the sign-up screen below with no result set.
		close.setOnClickListener(v -> finish());
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		closeParams.gravity = Gravity.END;
		root.addView(close, closeParams);
		setContentView(root);
	}
}
