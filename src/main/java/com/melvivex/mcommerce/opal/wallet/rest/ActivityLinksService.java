/*
 * Reads social pool entries with one GET to a fixed URL and returns them as an
 * ActivityLinksResponse tagged as a GET. The constructor keeps the context through the base class.
 */
package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvivex.mcommerce.opal.wallet.rest.containers.ActivityLinksResponse;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpGet;

/**
 * @summary REST service need to be used when talking to the REWARD service
 *
 */
public class ActivityLinksService extends MelvivexRestService
{

	public ActivityLinksService(WeakReference<Context> context)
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

	public ActivityLinksResponse getActivityLinkData()
	{
		// The whole URL, query included, is fixed here and does not use the configured base URL.
		// Campaign, channel, paging limit and pool name change only by editing this string.
		String activityUrl = "https://kstage.social-pool.example/social/entry/getSimplePoolEntries?campaignId=5&channelId=1&offset=0&limit=500&poolName=loyalty";		
		
		
		HttpGet request = new HttpGet(activityUrl);
		ActivityLinksResponse response = null;

		response = Response.executeRequest(request, ActivityLinksResponse.class, null);
		

		response.setRequestType("get_");
		return response;
	}

}
