/*
 * Retrieves the charity accounts tied to a loyalty ID with a GET to the charity endpoint and
 * returns an AllCharityResponse tagged as a GET. The base URL comes from the application
 * configuration, falling back to a fixed default. Uri.Builder assembles the path and query before
 * Response.executeRequest sends and parses the request.
 */
package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.wallet.rest.containers.AllCharityResponse;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.Appconfig;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpGet;

/**
 * @summary REST service need to be used when talking to the REWARD service
 * 
 */
public class CharityService extends MelvivexRestService
{

	public CharityService(WeakReference<Context> context)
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
	 * The loyalty ID becomes one encoded path segment after the charity path constant, followed by
	 * a charities segment; path replaces any path the base URL had.
	 */
	public AllCharityResponse getCharityData(String loyaltyId)
	{
		// Retrieve base url from Configuration settings
		// Else use the default base url
		String walletBaseURL = "https://wallet.shop.example";
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL() != null)
			walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL();
		Uri.Builder b = Uri.parse(walletBaseURL).buildUpon();
		b.path(Appconfig.CHARITY_GET_BY_ID);
		b.appendPath(loyaltyId);
		b.appendPath("charities"); // TODO : Include in Appconfig class
		b.appendQueryParameter("accountType", "charity");
		// Both query values are fixed: only accounts of type charity are asked for, with detail
		// enabled, giving ?accountType=charity&detail=true.
		b.appendQueryParameter("detail", "true");
	
		HttpGet request = new HttpGet(b.build().toString());
		AllCharityResponse response = null;

		response = Response.executeRequest(request, AllCharityResponse.class, null);
		
		response.setRequestType("get_");
		return response;
	}

}
