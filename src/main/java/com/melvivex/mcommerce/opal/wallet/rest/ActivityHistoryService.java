/*
 * Fetches a loyalty account's activity history with a GET to the reward service, filtered by
 * period and type. The base URL comes from the application configuration, with a fixed default.
 * Uri.Builder assembles the path and query, and Response.executeRequest parses the reply into
 * ActivityHistoryResponse before it is tagged as a GET.
 */
package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ActivityHistoryResponse;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.Appconfig;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpGet;

/**
 * @summary REST service need to be used when talking to the REWARD service
 *
 */
public class ActivityHistoryService extends MelvivexRestService
{

	public ActivityHistoryService(WeakReference<Context> context)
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

	public ActivityHistoryResponse getActivityHistoryData(String loyaltyId, String period, String type)
	{
		// Retrieve base url from Configuration settings
		// Else use the default base url
		String walletBaseURL = "https://wallet.shop.example";
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL() != null)
			walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL();
		Uri.Builder b = Uri.parse(walletBaseURL).buildUpon();
		// path replaces the base URL's path. appendPath then adds the loyalty ID and the
		// activities tag as encoded segments, so an ID containing a slash stays one segment.
		b.path(Appconfig.REWARD_GET_BY_ID);
		b.appendPath(loyaltyId);
		b.appendPath(Appconfig.ACTIVITIES_TAG);
		b.appendQueryParameter("period", period);
		b.appendQueryParameter("type", type);
		// offset is fixed at 0, so every call asks for the list from its start. For example, ID
		// 42, period "30" and type "all" give the reward path, /42, the activities tag, then
		// ?period=30&type=all&offset=0.
		b.appendQueryParameter("offset", "0");

		String activityUrl = b.build().toString();

		HttpGet request = new HttpGet(activityUrl);
		ActivityHistoryResponse response = null;

		response = Response.executeRequest(request, ActivityHistoryResponse.class, null);


		response.setRequestType("get_");
		return response;
	}

}
