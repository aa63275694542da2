/*
 * Runs a loyalty profile update off the main thread, then stores the returned loyalty id and
 * notifies listeners. doInBackground fills a missing loyalty id on the ProfileData from
 * preferences before calling UpdateLoyaltyProfileService. onPostExecute encrypts the returned id
 * into preferences when isUpdateProfileRequired is set and the response has no errors. It then
 * broadcasts the response under "updateloyaltydata", even when that response is null.
 */
package com.melvivex.mcommerce.opal.wallet.asynctask;

import android.content.Context;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.crypt.CryptUtil;
import com.melvivex.mcommerce.opal.wallet.manager.ListenerManager;
import com.melvivex.mcommerce.opal.wallet.rest.UpdateLoyaltyProfileService;
import com.melvivex.mcommerce.opal.wallet.rest.containers.LoyaltyProfileResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ProfileData;

import java.lang.ref.WeakReference;

/**
 * Execute the UpdateLoyaltyProfile REST service asynchronously on a background thread.
 */ 
public class UpdateLoyaltyProfileTask extends BaseAsyncTask<Object,Object,Object> {
	
	/**
	 * Defaults to true; when false, onPostExecute still broadcasts the response but leaves the
	 * stored loyalty id untouched.
	 */
	private boolean isUpdateProfileRequired = true;		
	public UpdateLoyaltyProfileTask(Context context) {
		super(context);		
	}
	
	public UpdateLoyaltyProfileTask(Context context,boolean isUpdateProfileRequired) {
		super(context);	
		this.isUpdateProfileRequired = isUpdateProfileRequired;
	}
	
	@Override
	protected Object doInBackground(Object... params) {		
		LoyaltyProfileResponse result = null;
		ProfileData data = null;	
		if(params != null && params.length >0 ){
			data=(ProfileData) params[0];
		}
		if (mContext == null) {
			return null;
	    }
		else{
			 if (canAccessNetwork()) {				
				 UpdateLoyaltyProfileService service=new UpdateLoyaltyProfileService(new WeakReference<Context>(mContext));	
				 // Only an empty id is replaced, so a loyalty id supplied by the caller wins over
				 // the stored one.
				 if(data != null && TextUtils.isEmpty(data.getLoyaltyId())){				
					 String loyaltyId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyIDFromPref();				
					 data.setLoyaltyId(loyaltyId);
		    	}
				 
				 // Without a loyalty id from either source no request is made and null is
				 // returned.
				 if(data != null && !TextUtils.isEmpty(data.getLoyaltyId()))
		    	result=service.getUpdatedProfileData(data,false);		
			 }	
		}
		return result;
	}
	
	@Override
	public void onPostExecute(Object result){
		LoyaltyProfileResponse loyaltyProfileResponse=null;
		if(result != null && result instanceof LoyaltyProfileResponse)
			loyaltyProfileResponse=(LoyaltyProfileResponse)result;
		
		if(null != loyaltyProfileResponse) {
			if(isUpdateProfileRequired && !hasErrors(loyaltyProfileResponse)) {	//Do not update loyalty id to shared preferences in case of error. 
				String loyaltyID = loyaltyProfileResponse.getProfile().getLoyaltyId();
				CryptUtil melvivexCryptoUtil = new CryptUtil(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getKrj());
				if(!TextUtils.isEmpty(loyaltyID)) {
					loyaltyID = melvivexCryptoUtil.doCrypto(loyaltyID);
					MelvivexPhoneApplication.getInstance().getMelvivexPref().setLoyaltyID(loyaltyID);
				}
			}
		}
		
		// Runs on every path, so listeners get null when the context was gone, the network was
		// unavailable, no id was found or the result had another type.
		ListenerManager.getInstance().broadcastListener("updateloyaltydata", loyaltyProfileResponse);
		super.onPostExecute(loyaltyProfileResponse);
	}
}
