/*
 * Base class for the wallet REST services. It holds the caller's context weakly and offers Gson
 * creation and two direct HTTP helpers. executeRequest sends any request on a fresh
 * DefaultHttpClient and returns the raw response. executePost sends a form-encoded POST and
 * reports only whether the status was 200. Subclasses read mContext and must check that its
 * referent is still there.
 */
package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @summary REST service need to be used when talking to the REST service
 * 
 */
public class MelvivexRestService
{
	/**
	 * Held weakly so a service object does not keep a Context from being collected; get() can
	 * return null once it is.
	 */
	protected WeakReference<Context> mContext;

	public MelvivexRestService(WeakReference<Context> context)
	{
		mContext = context;
	}
	/**
	 * Reads the system airplane-mode setting; a missing setting defaults to 0, which counts as
	 * off.
	 */
	private boolean isAirplaneModeOn(Context context) {
		if (Build.VERSION.SDK_INT <= 16) {
		      return Settings.System.getInt(context.getContentResolver(),
		            Settings.System.AIRPLANE_MODE_ON, 0) != 0;          
		   } else {
		      return Settings.System.getInt(context.getContentResolver(),
		              Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		   }
		}
	protected Gson getGson()
	{
		// A new Gson is built on every call, so callers share no instance.
		return new Gson();
	}

	protected HttpResponse executeRequest(HttpUriRequest request)
	{
		HttpResponse response = null;
		HttpClient client = new DefaultHttpClient();
		try
		{
			// Any IOException leaves response null, so callers get null alike for timeouts, absent
			// responses and other I/O failures.
			response = client.execute(request);
		}
		catch (IOException e)
		{
			if (e instanceof NoHttpResponseException)
			{
			}
			else if (e instanceof ConnectTimeoutException)
			{
			}
		}
		return response;
	}

	/**
	 * @param url
	 * @param nameValuePairs
	 * @return true if operation is successful
	 */
	protected boolean executePost(Uri url, List<NameValuePair> nameValuePairs)
	{

		boolean success = false;
		HttpPost httppost = new HttpPost(url.toString());
		AndroidHttpClient httpclient = AndroidHttpClient.newInstance("Android");
		try
		{
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			// Only exactly 200 counts as success; 201 or 204 return false.
			if (statusCode == 200)
			{
				success = true;
			}

		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing in finally releases each call's client even when encoding or execution
			// throws.
			httpclient.close();
		}
		return success;

	}

}
