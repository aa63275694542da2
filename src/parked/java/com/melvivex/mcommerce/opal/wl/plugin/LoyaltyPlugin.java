/*
 * Bridges calls from the hybrid web layer to native loyalty features: Cordova passes an action
 * name and JSON arguments to performAction, which dispatches on that name. Overlay opening, the
 * segment-status read and the earn-detail URL run on the calling thread, while loyalty creation,
 * threshold lookup and segment updates run on the Cordova thread pool. Every result goes back
 * through sendSuccess or sendError tagged with the action name. Loyalty creation refreshes the
 * auth token first, then reshapes the request and posts it to a REST adapter, saving the returned
 * loyalty id. Segment updates parse a JSON profile and store segments, payment types and wallet
 * offers in app preferences.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.CreateLoyaltyPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.MemberUtil;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.feature.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.feature.controller.impl.ProfileSegmentController;
import com.melvivex.mcommerce.opal.feature.controller.impl.RefreshTokenCallback;
import com.melvivex.mcommerce.opal.feature.listener.ProfileSegmentListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.WelcomeOverlayFragment;
import com.melvivex.mcommerce.opal.framework.vo.CreateLoyaltyProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.CustomerSegment;
import com.melvivex.mcommerce.opal.framework.vo.CustomerSegments;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.LoyaltyThresholdVO;
import com.melvivex.mcommerce.opal.framework.vo.PaymentSegments;
import com.melvivex.mcommerce.opal.framework.vo.PaymentType;
import com.melvivex.mcommerce.opal.framework.vo.SegmentPaymentVO;
import com.melvivex.mcommerce.opal.framework.vo.UpdateAccountVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.reminderoverlay.ReminderOverlayHelper;
import com.melvivex.mcommerce.opal.web.UrlBuilder;
import com.melvivex.mcommerce.opal.wl.WLActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

public class LoyaltyPlugin extends BasePlugin implements IAdapterListener {
	private static final String ACTION_POST = "post";
	private static final String ACTION_GET_THRESHOLD = "getThreshold";
	private static final String OPEN_REMINDER_OVERLAY_TO_PILOT_USER = "OPEN_REMINDER_OVERLAY";
	private static final String OPEN_LOYALTY_WELCOME_OVERLAY = "OPEN_LOYALTY_WELCOME_OVERLAY";
	private static final String ACTION_GET_PROFILE_SEGMENT_DATA = "GET_PROFILE_SEGMENT_DATA";
	private static final String UPDATE_PROFILE_SEGMENT_DATA = "UPDATE_PROFILE_SEGMENT_DATA";
	private static final String ACTION_GET_WCS_EARN_DETAIL_URL = "GET_WCS_EARN_DETAIL_URL";
	private static final String SALT_VALUE = "SALT_PLACEHOLDER";
	
	/**
	 * Every branch returns true, including an action name that matches none of them, which gets no
	 * callback. The last two actions are matched case-sensitively with equals, while the others
	 * use equalsIgnoreCase.
	 */
	@Override
	public boolean performAction(final String action, final JSONArray args) {
		ExecutorService threadPool = this.cordova.getThreadPool();

		// The overlay is shown through the activity's UI thread. If getting the activity fails,
		// the exception is caught here and no result is sent to the web side.
		if (action.equalsIgnoreCase(OPEN_REMINDER_OVERLAY_TO_PILOT_USER)) {
			try {
				final WLActivity mActivity = getWLActivity();
				final LoyaltyPlugin loyaltyPlugin = this;
				openReminderOverLayFragment(mActivity, loyaltyPlugin, action);
			} catch (final Exception ex) {
				ex.getStackTrace();
			}
			return true;

		} else if (action.equalsIgnoreCase(ACTION_GET_PROFILE_SEGMENT_DATA)) {
			try {
				// The status can be null when preferences are not available, and that null is sent
				// as the success payload.
				final String status = getProfileSegmentStatus();
				sendSuccess(status, ACTION_GET_PROFILE_SEGMENT_DATA);
			} catch (final Exception ex) {
				handleError(ex, ACTION_GET_PROFILE_SEGMENT_DATA);
			}
			return true;
		}
		else if (action.equalsIgnoreCase(ACTION_POST)) {
			// Runs on the pool because post refreshes a token and makes a network call; its result
			// arrives later through callbacks.
			threadPool.execute(new Runnable() {
				@Override
				public void run() {
						post(args, ACTION_POST);
				}
			});
			return true;
		}				
		else if (action.equalsIgnoreCase(ACTION_GET_THRESHOLD)) {
			threadPool.execute(new Runnable() {
				@Override
				public void run() {
					getLoyaltyRewards(ACTION_GET_THRESHOLD);
				}
			});
			return true;
		}
		else if (action.equalsIgnoreCase(UPDATE_PROFILE_SEGMENT_DATA)) {
			threadPool.execute(new Runnable() {
				@Override
				public void run() {
					// args is effectively final, so the runnable can read the same array after
					// performAction has returned.
					updateUserSegmentData(args, UPDATE_PROFILE_SEGMENT_DATA);
				}
			});
			return true;
		}
		else if (OPEN_LOYALTY_WELCOME_OVERLAY.equals(action)) {
			try {
				final WLActivity mActivity = getWLActivity();
				openWelcomeToPilotOverlay(mActivity, args,
						OPEN_LOYALTY_WELCOME_OVERLAY);
			} catch (final Exception exc) {
				// If reporting the error itself throws, it is reported once more under the same
				// action name.
				try {
					handleError(exc, action);
				} catch (final Exception ex) {
					handleError(ex, OPEN_LOYALTY_WELCOME_OVERLAY);
				}
			}
			return true;
		}
		else if (ACTION_GET_WCS_EARN_DETAIL_URL.equals(action)) {
			try {
				// UrlBuilder turns the relative content path into a full URL, and that URL string
				// is the success payload.
				String url = UrlBuilder.build("/api/browse/v1/browse/content/flex/earn-modaldetails.jsp");
				sendSuccess(url, action);
			} catch (final Exception exc) {
				try {
					handleError(exc, action);
				} catch (final Exception ex) {
					handleError(ex, ACTION_GET_WCS_EARN_DETAIL_URL);
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Returns the stored hybrid customer segment, or null when the preferences object is missing.
	 */
	private String getProfileSegmentStatus() {

		String isComingStatus = null;

		if (MelvivexPhoneApplication.getInstance().getMelvivexPref() != null) {

			isComingStatus = MelvivexPhoneApplication.getInstance().getMelvivexPref().getHybridCustomerSegment();
		}
		return isComingStatus;
	}
	
	/**
	 * Logs the exception message, then reports a failure for the action with no payload.
	 */
	private void handleError(final Exception exc, final String action) {
		AppLogger.logError(TAG, exc.getMessage());
		exc.getStackTrace();
		sendError(action);
	}


	/**
	 * Passes this plugin and the Cordova interface to the overlay helper, with false and the
	 * action name, on the UI thread because the overlay creates views.
	 */
	private void openReminderOverLayFragment(final WLActivity mActivity, final LoyaltyPlugin loyaltyPlugin, final String action) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				ReminderOverlayHelper.getInstance().showOverlay(
						loyaltyPlugin, LoyaltyPlugin.this.cordova, false,
						action);
			}});

	}
	
	/**
	 * The activity is cast to WLActivity, so a different activity type fails with
	 * ClassCastException. A null activity is turned into an exception so that performAction's
	 * catch blocks report it the same way.
	 */
	private WLActivity getWLActivity() throws Exception {
		final WLActivity mActivity = (WLActivity) this.cordova.getActivity();
		if (mActivity == null) {
			throw new Exception("FragmentActivity instance is null");
		}
		return mActivity;
	}
	
	/**
	 * Fragment transactions must run on Android's main thread, so the welcome fragment is built
	 * and shown inside runOnUiThread. It is marked as hybrid with the type from
	 * geWelcomeOverlayType and is given the action name.
	 */
	private void openWelcomeToPilotOverlay(final WLActivity mActivity,
			final JSONArray args, final String action) {

		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				WelcomeOverlayFragment welcomeOverlayFragment = new WelcomeOverlayFragment();
				final int welcomeOverlayType = geWelcomeOverlayType(args,
						action);
				welcomeOverlayFragment.setHybridData(true, welcomeOverlayType);
				welcomeOverlayFragment.setAction(action);
				welcomeOverlayFragment.show(mActivity.getSupportFragmentManager(),
						WelcomeOverlayFragment.TAG);
			}});

	}
	
	/**
	 * Returns 0 whatever the arguments are.
	 */
	private int geWelcomeOverlayType(final JSONArray args, final String action) {
		int welcomeOverlayType = 0;
		return welcomeOverlayType;
	}

	/**
	 * A result code of 0 (RESULT_CANCELED) skips both the local handling and the super call.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		AppLogger.info("LoyaltyPlugin", "FragmentActivity Result");

		if(resultCode!=0)
		{
		// For request code 99, success is reported to the reminder-overlay action only when the
		// use-now flag is set. The flag is cleared first, so a repeated result does not report
		// twice.
		if (requestCode == 99) {
			if (MelvivexPhoneApplication.getInstance().getMelvivexPref().isComeFromUseNowFlow()) {
				MelvivexPhoneApplication.getInstance().getMelvivexPref().saveUseNowComingStatus(false);
				sendSuccess(OPEN_REMINDER_OVERLAY_TO_PILOT_USER);
			}

		}
		super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * These public wrappers let any object that holds this plugin report a success or error, with
	 * or without a status, for a named action.
	 */
	public void sendErrorStatusToHybrid(String action)
	{
		AppLogger.info("LoyaltyPlugin", "send eroror --------");
		sendError(action);
	}
	
	public void sendStatusToHybrid(String action)
	{
		sendSuccess(action);
	}
	
	public void sendStatusToHybrid(String action, String status)
	{
		sendSuccess(action,status);
	}
	public void sendErrorStatusToHybrid(String action, String status)
	{
		AppLogger.info("LoyaltyPlugin", "send eroror --------");
		sendError(action, status);
	}
	/**
	 * Reads args[0] as JSON into CreateLoyaltyPO. A missing argument or a parse failure goes to
	 * the catch block and sends an error. The token refresh comes before createLoyalty so that the
	 * request carries a current access token. onWalletError sends nothing back.
	 */
	private void post(final JSONArray args, final String action)
	{
		try
		{
			
			final CreateLoyaltyPO createLoyaltyPO=UtilityMethods.fromJson(args.getString(0), CreateLoyaltyPO.class);
			ControllerFactory.getTokenController().refreshToken(new RefreshTokenCallback() {		
				@Override
				public void onWalletError(String arg0) {		
				}
				
				@Override
				public void onRefreshTokenSuccess() {
					CreateLoyaltyPO po = createLoyaltyPO;
					// Copies the top-level postal code into the nested address. For example,
					// postalCode "53051" with an address present sets address.postalCode to
					// "53051".
					if(po!=null && po.getAddress()!=null  && !TextUtils.isEmpty(po.getPostalCode()) ){
							po.getAddress().setPostalCode(po.getPostalCode());
					}
					// Moves a flat phone number into a Phone object typed "Mobile" and clears the
					// flat field. For example, "5551234567" becomes phone {phoneNumber
					// "5551234567", type "Mobile"} with phoneNumber null.
					if(!TextUtils.isEmpty(po.getPhoneNumber())){
						  CreateLoyaltyPO.Phone phone = po.new Phone();
						  phone.setPhoneNumber(po.getPhoneNumber());
						  phone.setPhoneNumberType("Mobile");
						  po.setPhoneNumber(null);
						  po.setPhone(phone);
						  
					}
					po.setAccessToken(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAccessToken());
					createLoyalty(createLoyaltyPO,action);
				}
				
				@Override
				public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error arg0) {
					sendError(action);
				}
			});

		}
		catch(Exception ex)
		{
			sendError(action);
		}
		
		
	}
	
	private void createLoyalty(CreateLoyaltyPO createLoyaltyPO, final String action){
		// Reads the access and master tokens at call time, after the refresh in post has
		// completed.
		createLoyaltyPO.setAccessToken(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAccessToken());
		createLoyaltyPO.setMasterToken(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getMasterToken());
		
		// perform() starts the LOYALTY_CREATE_PROFILE call, and exactly one of the listener
		// callbacks below handles the outcome.
		RestAdapterProxy.getAdapterHelper(AdapterProcedure.LOYALTY_CREATE_PROFILE,
				createLoyaltyPO, new AdapterValueListener() {
			
					@Override
					public void onSuccess(final IValueObject valueObject) {
						try{
						if (valueObject instanceof CreateLoyaltyProfileVO) {
							CreateLoyaltyProfileVO vo = (CreateLoyaltyProfileVO) valueObject;
							// Only a CreateLoyaltyProfileVO with a non-empty loyalty id is saved
							// and sent back as JSON. Any other response sends nothing.
							if(vo!=null && !TextUtils.isEmpty(vo.getLoyaltyId())){
									MelvivexPhoneApplication.getInstance().getAuthenticationUtils().saveLoyaltyId(vo.getLoyaltyId());
									sendSuccess(UtilityMethods.toJson(vo), action);
							}
							
						}
						}
						catch(final Exception exc)
						{
							sendError(action);
						}
						
						
					}

					@Override
					public void onSuccess(String arg0) {
						
					}

					@Override
					public void onFailure(
							com.melvivex.mcommerce.opal.helper.error.Error mError) {
				
						// Forwards the adapter's error message when an Error object is present;
						// otherwise sends a bare error.
						if(mError!=null)
							sendError(mError.getMessage(), action);
						else
								sendError(action);
					}

					@Override
					public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(
							IValueObject arg0) {

						return null;
					}

					
					
				}).perform();
	
	}

	/**
	 * Holds request header values. The contentType field is not used by its getter.
	 */
	class Header {

		String contentType;
		String timeStamp;
		String firstName;
		String lastName;
		String email;
		String token;
		String profileToken;
		String userToken;

		public String getEmail() {
			return email;
		}

		public String getFirstName() {
			return firstName;
		}

		public String getLastName() {
			return lastName;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public String getToken() {
			return token;
		}

		public String getContentType() {
			// Always use application/json
			return "application/json";
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}

		public void setLastName(String lastName) {
			this.lastName = lastName;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setToken(String token) {
			this.token = token;
		}
	}
	
	@Override
	public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error mError) {
		
	}

	/**
	 * Runs only while an activity exists. The valueObject check happens on the UI thread, and no
	 * further work is done for either outcome.
	 */
	@Override
	public void onSuccess(final IValueObject valueObject) {
		if (cordova.getActivity() != null) {
			cordova.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (valueObject != null) {
						if (valueObject instanceof UpdateAccountVO) {
						}
					}
				}
			});
		}
	}

	@Override
	public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject arg0) {
		return null;
	}
	
 /**
  * Requires the auth utilities to exist, the user to be signed in and the user to be valid;
  * otherwise it reports "Not logged in". A signed-in user without a loyalty id gets a separate
  * error.
  */
 private void getLoyaltyRewards(final String actionThreshold) {
		
		if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null
				&& MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isSignedIn()
				&& MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserValid()) {
			String loyaltyId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId();
			if(TextUtils.isEmpty(loyaltyId)){
				sendError("Not Loyaty User" , actionThreshold);
				return;
			}
			LoyaltyThresholdVO loyaltyThreshold = new LoyaltyThresholdVO();
			LoyaltyThresholdVO.Profile profile = loyaltyThreshold.new Profile();
			// The threshold comes from the app configuration's signup points. For example, 500 is
			// serialized as a LoyaltyThresholdVO whose profile has pointThreshold 500.
			int pointThreshold = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().getLoyaltySignupPoints();
			profile.setPointThreshold(pointThreshold);
			loyaltyThreshold.setProfile(profile);
			sendSuccess(UtilityMethods.toJson(loyaltyThreshold), actionThreshold);	
		}else {
			sendError("Not logged in", actionThreshold);
		}
	}
 
	/**
	 * Builds the controller with a null listener and loads segments only when preferences record
	 * the user as signed in.
	 */
	private void callSegmentsPaymentAPI() {
		ProfileSegmentController segmentController = ControllerFactory
				.getProfileSegmentController((ProfileSegmentListener) null);
		if (MelvivexPhoneApplication.getInstance().getMelvivexPref()
				.getUserSignInStatus()) {
			segmentController.loadSegments();
		}

	}

	/**
	 * Parses args[0] with Gson into SegmentPaymentVO. Empty args, or a payload without a profile,
	 * reports an error without storing anything.
	 */
	private void updateUserSegmentData(final JSONArray args, final String action) {
		try {
			if (args != null && args.length() > 0) {
				Gson gson = new GsonBuilder().create();
				SegmentPaymentVO profileSegmentVO = gson.fromJson(args.getString(0), SegmentPaymentVO.class);

				if (profileSegmentVO != null && profileSegmentVO.getProfile() != null) {
					// The linked loyalty id is saved before the segment check, so it is stored
					// even when customerSegments is absent.
					MemberUtil.saveKccLinkedLoyaltyId(profileSegmentVO.getProfile().getKccLinkedLoyaltyId());
					CustomerSegments cs = profileSegmentVO.getProfile().getCustomerSegments();
					// Stores the payment segment data, the segment list and the serialized
					// segments only when customerSegments is present. Payment types are processed
					// only when they are non-null.
					if (cs != null) {
						List<CustomerSegment> segments = cs.getSegments();
						PaymentSegments paymentSegments = profileSegmentVO.getProfile().getPaymentSegments();
						MelvivexPhoneApplication.getInstance().getMelvivexPref()
								.saveMultipleKccAccounts(paymentSegments.getMultipleKCCAccounts());
						List<PaymentType> paymentTypes = paymentSegments.getPaymentTypes();
						MelvivexPhoneApplication.getInstance().getMelvivexPref()
								.saveEliteSpendAwayInfoFromSegments(paymentTypes);
						MemberUtil.saveSegments(segments, false);
						if (paymentTypes != null) {
							UtilityMethods.processPaymentTypes(paymentTypes);
						}
						String segmentsString = UtilityMethods.segmentsToJson(cs);
						MelvivexPhoneApplication.getInstance().getMelvivexPref().saveCustomerSegmentsAsJsonString(segmentsString);
					}
					// The payment types list is stored only when it has at least one entry, so an
					// empty list leaves any earlier stored value in place.
					if (profileSegmentVO.getProfile().getPaymentTypesList() != null
							&& profileSegmentVO.getProfile().getPaymentTypesList().size() > 0) {
						String segmentsPaymentsString = UtilityMethods.toJson((Object) profileSegmentVO.getProfile().getPaymentTypesList());
						MelvivexPhoneApplication.getInstance().getMelvivexPref().savePaymentTypesListAsJsonArray(segmentsPaymentsString);
					}
					// Wallet offers are stored only when present and non-empty, and a timestamp
					// for the offers is saved alongside them.
					if (profileSegmentVO.getWallet() != null && profileSegmentVO.getWallet().getWalletOffers() != null
							&& profileSegmentVO.getWallet().getWalletOffers().size() > 0) {
						String offersPaymentsString = UtilityMethods.toJson((Object) profileSegmentVO.getWallet().getWalletOffers());
						MelvivexPhoneApplication.getInstance().getMelvivexPref().saveSegmentWalletOffersAsJsonArray(offersPaymentsString);
						MelvivexPhoneApplication.getInstance().getMelvivexPref().saveSegmentPaymentOffersTimeAsString();
					}

					// Success carries no payload; the web side only learns that the data was
					// stored.
					sendSuccess(action);
				} else {
					sendError(action);
				}
			}else {
				sendError(action);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			sendError(action);
		} catch (JSONException e) {
			e.printStackTrace();
			sendError(action);
		}
	}
}
