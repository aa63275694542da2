/*
 * Talks to the reward service for a loyalty profile, social follow events and friend referrals.
 * getRewardData falls back to a fixed base URL when configuration is missing.
 * postSocialFollowEvent and postReferFriend send nothing and return null unless a configured base
 * URL is present, and both take the loyalty ID from stored preferences through the authentication
 * utilities, not from the caller. Response.executeRequest sends and parses each request; only
 * getRewardData tags its result with a request type.
 */
package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.wallet.rest.containers.LoyaltyProfileResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ReferFriendResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.SocialFollowResponse;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.Appconfig;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @summary REST service need to be used when talking to the REWARD service
 * 
 */
public class RewardService extends MelvivexRestService
{
	/**
	 * Tag passed to Logger.error when building the referral body fails.
	 */
	public static final String LOG_TAG = "RewardService";
	long totalSize = 0;

	public RewardService(WeakReference<Context> context)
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
	 * rewardId is appended as one encoded segment after the v2 reward path; for example, ID 42
	 * gives that path then /42. The profile is fetched with a GET and parsed into
	 * LoyaltyProfileResponse.
	 */
	public LoyaltyProfileResponse getRewardData(String rewardId)
	{
		String walletBaseURL = "https://wallet.shop.example";
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL() != null)
			walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL();
		Uri.Builder builder = Uri.parse(walletBaseURL).buildUpon();
		builder.path(Appconfig.REWARD_GET_BY_ID_V2);
		builder.appendPath(rewardId);
		HttpGet request = new HttpGet(builder.build().toString());
		LoyaltyProfileResponse response = null;
		response = Response.executeRequest(request, LoyaltyProfileResponse.class, null);

		response.setRequestType("get_");
		return response;
	}
	
	/**
	 * The event name becomes the last path segment after the stored loyalty ID and events. For
	 * example, ID 42 and event "follow" give the reward path then /42/events/follow. The POST has
	 * no body.
	 */
	public SocialFollowResponse postSocialFollowEvent(String event)
	{
		SocialFollowResponse response = null;
		// Unlike getRewardData there is no default base URL: if any link of the chain is null, no
		// request is made and null is returned.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL() != null)
		{
			String walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL();
			// The path uses whatever loyalty ID the preferences hold at call time.
			String loyaltyId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyIDFromPref();
			Uri.Builder builder = Uri.parse(walletBaseURL).buildUpon();
			builder.path(Appconfig.REWARD_GET_BY_ID);
			builder.appendPath(loyaltyId);
			builder.appendPath("events");
			builder.appendPath(event);
			HttpPost request = new HttpPost(builder.build().toString());
			response = Response.executeRequest(request, SocialFollowResponse.class, null);
		}
		return response;
	}
	
	/**
	 * Sends a referral for one email on behalf of the stored loyalty ID, as a body of the form
	 * {"refererLoyaltyId": id, "referees": [{"refereeEMail": email}]}. JSON or encoding errors are
	 * logged under LOG_TAG and leave the result null.
	 */
	public ReferFriendResponse postReferFriend(String emailId)
	{
		ReferFriendResponse response = null;
		// As in postSocialFollowEvent, a missing configured base URL skips the request entirely
		// and yields null.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL() != null)
		{
			String walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getWalletandLoyaltyBaseURL();
			String loyaltyId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyIDFromPref();
			JSONObject input = new JSONObject();
			try {
				input.put("refererLoyaltyId", loyaltyId);
				JSONArray emailArray = new JSONArray();
				// The referees array holds exactly one object, at index 0.
				emailArray.put(0, new JSONObject().put("refereeEMail",emailId));
				input.put("referees", emailArray);
				Uri.Builder builder = Uri.parse(walletBaseURL).buildUpon();
				// path replaces any path on the base URL, so the referral endpoint is absolute.
				builder.path(Appconfig.REWARD_REFER_FRIEND);
				HttpPost request = new HttpPost(builder.build().toString());
				// This constructor is the source of the UnsupportedEncodingException caught below.
				StringEntity stringEntity = new StringEntity(input.toString());
				request.setEntity(stringEntity);
				response = Response.executeRequest(request, ReferFriendResponse.class, null);
			} catch (JSONException e) {
				Logger.error(LOG_TAG,e.getMessage(),e);
			}
			catch (UnsupportedEncodingException e) {
				Logger.error(LOG_TAG,e.getMessage(),e);
			}
		}
		return response;
	}
}
