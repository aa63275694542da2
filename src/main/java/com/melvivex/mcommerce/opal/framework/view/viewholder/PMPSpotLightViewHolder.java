/*
 * Shows a spotlight web page inside a list row, built from a spotlight id and a base URL taken
 * from app config. The constructor loads the page only when both are non-empty, and otherwise
 * hides the WebView. The holder hands itself to the WebModuleClient as its HttpCodeStatusHelper.
 * checkHttpErrorCode shows the WebView for a success code and hides it for any other code.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.HttpCodeStatusHelper;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.deeplink.model.WebModuleClient;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;

public class PMPSpotLightViewHolder extends PMPBaseItemViewHolder implements HttpCodeStatusHelper {
	
	private WebView mSpotLightWebView;
	private Context mContext;
	private String mSpotlightID;
	
	public PMPSpotLightViewHolder(Context context, View view, String spotlightID) {
		super(view);
		mSpotLightWebView = (WebView)view.findViewById(R.id.id_spotlight);
		mContext = context;
		mSpotlightID = spotlightID;
		if(!TextUtils.isEmpty(mSpotlightID) && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getPMPSpotlightBaseURL())){
			loadURL();
		}else{
			mSpotLightWebView.setVisibility(View.GONE);
		}
	}
	
	private void loadURL(){
		// The URL is the base, a slash, the id, then a trailing slash and the android channel
		// query; for id 42 it ends in /42/?channel=android.
		String spotLightURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getPMPSpotlightBaseURL() + "/" + mSpotlightID + "/?channel=android";
		mSpotLightWebView.getSettings().setJavaScriptEnabled(true);
		// The context must be a HomeActivity, or this cast throws ClassCastException.
		WebModuleClient client = new WebModuleClient((HomeActivity) mContext, this,true,true,null);
		client.setIsfromInternalWebViewDeepLink();
		mSpotLightWebView.setWebViewClient(client);
		mSpotLightWebView.loadUrl(spotLightURL);
	}

	@Override
	public void checkHttpErrorCode(int httpErrorCode) {
		if(UtilityMethods.isSuccessHttpCode(httpErrorCode)){
			mSpotLightWebView.setVisibility(View.VISIBLE);
		}else{
			mSpotLightWebView.setVisibility(View.GONE);
		}
	}
}
