/*
 * Sends a points-adjustment request. It copies source and destination identifiers, a charity flag
 * and a points amount from a PointsRequestObj into a JSON body and POSTs it to the configured
 * wallet base URL, or a fixed default. Response.executeRequest parses the reply into a
 * PointsAdjustmentResponse, which is tagged as a POST.
 */
package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.wallet.rest.containers.PointsAdjustmentResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.PointsRequestObj;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.Appconfig;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsAdjustmentService extends MelvivexRestService {

	public PointsAdjustmentService(WeakReference<Context> context) {
		super(context);
		if (mContext.get() != null) {
			ConnectivityManager conMgr = (ConnectivityManager) mContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if ((activeNetwork != null) && (activeNetwork.isConnected() == false)) {
				// TODO log no network connection
			}
		}
	}

	/**
	 * ptObj must be non-null, since every field is read from it. Returns null when building the
	 * body throws JSONException or UnsupportedEncodingException.
	 */
	public PointsAdjustmentResponse getPoints(PointsRequestObj ptObj) {
		// Retrieve base url from Configuration settings
		// Else use the default base url
		String walletBaseURL = "https://wallet.shop.example";
		if (MelvivexPhoneApplication.getInstance() != null
				&& MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null
				&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null
				&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig()
						.getWalletandLoyaltyBaseURL() != null)
			walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig()
					.getWalletandLoyaltyBaseURL();
		Uri.Builder urlBuilder = Uri.parse(walletBaseURL).buildUpon();
		// path replaces any path on the base URL, so the adjustment endpoint is absolute and takes
		// no query.
		urlBuilder.path(Appconfig.POINTS_ADJUSTMENT);
		JSONObject obj = new JSONObject();
		PointsAdjustmentResponse response = null;

		try {
			obj.put("sourceLoyaltyId", ptObj.getSourceLoyaltyId());
			obj.put("charityInd", ptObj.isCharityInd());
			// The phone, destination ID and email are put as given; a null value makes org.json
			// omit that key, so only the identifiers that are set reach the server.
			obj.put("phoneNumber", ptObj.getDestinationPhoneNumber());
			obj.put("destinationLoyaltyId", ptObj.getDestinationLoyaltyId());
			obj.put("emailId", ptObj.getDestinationEmailId());
			obj.put("rewardPoints", ptObj.getRewardPoints());
			// This constructor is the source of the UnsupportedEncodingException caught below.
			StringEntity se = new StringEntity(obj.toString());

			HttpPost request = new HttpPost(urlBuilder.build().toString());
			request.setEntity(se);

			response = Response.executeRequest(request, PointsAdjustmentResponse.class, null);

			response.setRequestType("post_");

		} catch (JSONException e) {

		} catch (UnsupportedEncodingException e) {

		}
		return response;
	}

}
