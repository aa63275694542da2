/*
 * Shows loyalty enrollment confirmation text as HTML in one TextView. It uses the "info_bundle"
 * argument when that is non-empty and a string resource otherwise, then applies the book typeface,
 * makes the view visible and asks AppUtils to show the welcome overlay if it is needed.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.typeface.FontLoader;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppUtils;

/**
 * Fragment for displaying loyalty enrollment  confirmation details.
 */
public class LoyaltyEnrollmentConfirmationFragment extends BaseFragment {

	@Override
	protected void readArguments() {
		// not needed
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// getArguments() is used without a null check, so the fragment must be created with an
		// arguments bundle. A missing or empty "info_bundle" value falls back to the resource
		// text.
		if(TextUtils.isEmpty(getArguments().getString("info_bundle"))){
			TextView textView = ((TextView) getContentView().findViewById(R.id.wallet_usage_textview));
			textView.setText(Html.fromHtml(getResources().getString(R.string.wallet_usage_text_str)));
		}else{
			TextView textView = ((TextView) getContentView().findViewById(R.id.wallet_usage_textview));
			textView.setText(Html.fromHtml(getArguments().getString("info_bundle")));
		}
		// The typeface and visibility are applied after the text in both cases.
		Typeface typeface = FontLoader.getBookTypeface(getActivity().getApplicationContext());
		((TextView) getContentView().findViewById(R.id.wallet_usage_textview)).setTypeface(typeface);
		((TextView) getContentView().findViewById(R.id.wallet_usage_textview)).setVisibility(View.VISIBLE);

        AppUtils.showWelcomeOverlayIfNeeded();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet_usage_info;
	}

	@Override
	protected void createPresenter() {
		// not needed
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onViewReady() {
		// not needed
	}
	@Override
	public boolean shouldTrack() {
		return false;
	}

	@Override
	public void onRetry(Object data) {
		// not needed
	}
	@Override
	public void onStoreSelected(Object data) {
		// not needed
	}
}
