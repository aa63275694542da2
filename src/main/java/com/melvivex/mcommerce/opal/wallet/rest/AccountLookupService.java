/*
 * Looks up a wallet account by phone number, loyalty ID or email by POSTing a JSON body to the
 * reward lookup endpoint. The constructor keeps the context through the base class. getAccountData
 * picks the base URL from the application configuration, builds the body and passes the request to
 * Response.executeRequest, then tags the result as a POST.
 */
package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.wallet.rest.containers.AccountLookupResponse;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.Appconfig;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @summary REST service need to be used when talking to the REWARD service
 * 
 */
public class AccountLookupService extends MelvivexRestService
{

	public AccountLookupService(WeakReference<Context> context)
	{
		super(context);
		// check for network connection
		if (mContext.get() != null)
		{
			ConnectivityManager conMgr = (ConnectivityManager) mContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if ((activeNetwork != null) && (activeNetwork.isConnected() == false))
			{
				// TODO log no network connection
			}
		}
	}

	/**
	 * Any of the three identifiers may be empty, and each non-empty one is sent. Returns null when
	 * building the body throws.
	 */
	public AccountLookupResponse getAccountData(String loyaltyId, String emailId, String phoneNumber)
	{
		String walletBaseURL = "https://wallet.shop.example";
		// Each link of the configuration chain is checked, so a missing instance or config keeps
		// the default base URL instead of throwing.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL() != null)
			walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL();
		Uri.Builder b = Uri.parse(walletBaseURL).buildUpon();
		// path replaces any path on the base URL, so the lookup path is absolute.
		b.path(Appconfig.REWARD_GET_BY_ID + "lookup"); // lookup here is not a template parameter.
		JSONObject obj = new JSONObject();
		String keyParam=null;
		AccountLookupResponse response = null; 
		try {
			if(!TextUtils.isEmpty(phoneNumber)) {
				obj.put("phoneNumber", phoneNumber);
				keyParam="phoneNumber";
			}
			if(!TextUtils.isEmpty(loyaltyId)) {
				obj.put("loyaltyId", loyaltyId);
				// keyParam names the last identifier set, in the order phone, loyalty ID, email.
				// With a phone and a loyalty ID it is "loyaltyId"; adding an email makes it
				// "email". With all three empty it stays null, and org.json leaves the key out.
				keyParam="loyaltyId";
			}
			if(!TextUtils.isEmpty(emailId)) { 
				obj.put("emailId", emailId);
				keyParam="email";
			}
			obj.put("keyParam", keyParam);
			
			StringEntity se = new StringEntity(obj.toString(), "UTF-8");
			HttpPost request = new HttpPost(b.build().toString());
			request.setEntity(se);
			response = Response.executeRequest(request, AccountLookupResponse.class,
			null);
	
			response.setRequestType("post_");

		} catch (JSONException e) {
			
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			
		}
		
		return response;
	}

}
