package com.melvivex.mcommerce.opal.wallet.rest;

import android.content.Context;
import android.net.Uri;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.wallet.rest.containers.LoyaltyProfileResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ProfileData;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.Appconfig;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;

/**
 * Updates the loyalty profile (name, postal code, member since) of the loyalty ID the data carries.
 */
public class UpdateLoyaltyProfileService extends MelvivexRestService {

	public UpdateLoyaltyProfileService(WeakReference<Context> context) {
		super(context);
	}

	/**
	 * PUTs the profile as JSON to REWARD_GET_BY_ID/<loyaltyId> and returns the updated profile. The flag (false from UpdateLoyaltyProfileTask) is not
	 * read.
	 */
	public LoyaltyProfileResponse getUpdatedProfileData(ProfileData data, boolean flag) {
		String walletBaseURL = "https://wallet.shop.example";
		if (MelvivexPhoneApplication.getInstance() != null
				&& MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null
				&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null
				&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig()
						.getWalletandLoyaltyBaseURL() != null)
			walletBaseURL = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig()
					.getWalletandLoyaltyBaseURL();
		Uri.Builder builder = Uri.parse(walletBaseURL).buildUpon();
		builder.path(Appconfig.REWARD_GET_BY_ID);
		builder.appendPath(data.getLoyaltyId());
		StringEntity entity = new StringEntity(getGson().toJson(data), "UTF-8");
		entity.setContentType("application/json");
		HttpPut request = new HttpPut(builder.build().toString());
		request.setEntity(entity);
		LoyaltyProfileResponse response = Response.executeRequest(request, LoyaltyProfileResponse.class, null);
		if (response != null) {
			response.setRequestType("put_");
		}
		return response;
	}
}
