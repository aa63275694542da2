/*
 * Keeps one shared, JavaScript-enabled WebView and gives it custom back-key handling for
 * JsActivity. The instance stays tied to the first context passed in until
 * setJsWebViewInstanceToNull clears it.
 */
package com.melvivex.mcommerce.opal.qr.framwork;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public class JsWebView extends WebView {

	private static JsWebView sJsWebView;

	private JsWebView(Context context) {
		super(context);
	}

	/**
	 * A later context is ignored while an instance exists; JavaScript is enabled again on every
	 * call.
	 */
	public static JsWebView getJsWebViewInstance(Context context) {
		if (sJsWebView == null) {
			sJsWebView = new JsWebView(context);
		}
		sJsWebView.getSettings().setJavaScriptEnabled(true);
		return sJsWebView;
	}

	public void loadOnlyUrl(String url) {
		sJsWebView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with a "DONE" action-bar label sets the reload flag and finishes JsActivity;
		// otherwise back steps through page history, then falls to default handling inside
		// JsActivity and is swallowed elsewhere.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (sJsWebView.getContext() != null
						&& sJsWebView.getContext() instanceof JsActivity) {
					if (((JsActivity) sJsWebView.getContext())
							.getActionBarHelper().getExtraTextView().getText()
							.equals("DONE")) {
						JsUtils.setIsScreenReloadCall(true);
						((JsActivity) sJsWebView.getContext()).finish();

						if (sJsWebView.canGoBack()) {
							return super.onKeyDown(keyCode, event);
						} else {
							return true;
						}

					}
				}

				if (sJsWebView.canGoBack()) {
					sJsWebView.goBack();
					return true;
				} else {
					if (sJsWebView.getContext() != null
							&& sJsWebView.getContext() instanceof JsActivity) {
						return super.onKeyDown(keyCode, event);
					}
					return true;
				}

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setJsWebViewInstanceToNull() {
		sJsWebView = null;
	}

}
