/*
 * Registers a loyalty event for an account by POSTing to the reward service's events path. The
 * base URL comes from the application configuration, with a fixed default. The path holds the
 * loyalty ID, an events segment and the event type, and Response.executeRequest sends the request
 * and parses the reply into RegisterEventResponse.
 */
package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.wallet.rest.containers.RegisterEventResponse;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.Appconfig;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpPost;

/**
 * @summary REST service need to be used when talking to the REWARD service
 *
 */
public class RegisterEventService extends MelvivexRestService
{

	public RegisterEventService(WeakReference<Context> context)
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
	 * For example, ID 42 and event type "signup" give the reward path constant followed by
	 * /42/events/signup, each part as an encoded segment.
	 */
	public RegisterEventResponse getRegisterEventData(String loyaltyId, String eventType, String eventSubtype)
	{
		// Retrieve base url from Configuration settings
		// Else use the default base url
		String walletBaseURL = "https://wallet.shop.example";
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL() != null)
			walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL();
		Uri.Builder b = Uri.parse(walletBaseURL).buildUpon();
		// path replaces any path on the base URL before the segments are appended, so the result
		// does not depend on what the base URL carried.
		b.path(Appconfig.REWARD_GET_BY_ID);
		b.appendPath(loyaltyId);
		b.appendPath("events"); // TODO : Include in Appconfig class
		b.appendPath(eventType);

		// The POST carries no entity; the whole request is in the URL.
		HttpPost request = new HttpPost(b.build().toString());
		RegisterEventResponse response = null;
		
		response = Response.executeRequest(request, RegisterEventResponse.class, null);


		response.setRequestType("get_");
		return response;
	}

}
