/*
 * Runs a chain of network checks for queued AppAuthenticationListener callers and reports one pass
 * or fail result to all of them. authenticate queues the listener and, unless a run is already
 * active, starts a TEST request to generate204Url. Success there ends the run, while a NO_NETWORK
 * failure on the store Wi-Fi (with the feature flag on and the EULA accepted) starts
 * startTrustedClientCall, whose GET feeds handleResponse. handleResponse extracts a location URL,
 * fetches it and pulls client and redirect cookies; postMessageId then posts the message id and
 * may call pingUrl on a returned redirect. The handled outcomes end in notifyListeners, which
 * clears authInProgress and drains the queue, while locationUrl and host carry data between steps
 * of the singleton.
 */
package adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.NetworkUtils;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.AppAuthenticationListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper.Method;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestHeader;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import app.ui.dimens.DeviceIdentity;

/*
 * This class is to authenticate the client
 * 
 * */
public class TrustedClientManager implements IRestListener {

	/**
	 * Set by startConnectionTest and cleared by notifyListeners; authenticate starts a new run
	 * only when this is false, so callers arriving mid-run just join the queue and share that
	 * run's result.
	 */
	private volatile boolean authInProgress; // TO Check Auth Progress
	private String generate204Url = "http://clients3.google.com/generate_204";
	/**
	 * Appended after host, followed by the message id, to form the POST target in postMessageId;
	 * it ends in "msgId=" so the id becomes the query value.
	 */
	private String msgIdPath = "/api/connect/v1/visitor/submit?msgId=";
	/**
	 * Derived in setLocationUrl. handleResponse resets locationUrl but not this, so a run with no
	 * new location keeps the previous host in its logs.
	 */
	private String host;
	private String trustedClientUrl = "http://www.shop.example";
	/**
	 * Raw queue of AppAuthenticationListener objects, cast on use; each one is notified once and
	 * then removed by notifyListeners.
	 */
	private volatile ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();
	private static TrustedClientManager instance;
	private String locationUrl = null;

	/**
	 * Replaces each default URL with the config's value only when a config exists and the value is
	 * non-empty, so a missing or blank setting keeps the field default.
	 */
	private TrustedClientManager() {
		if (MelvivexPhoneApplication.getConfig() != null) {
			if (!TextUtils.isEmpty(MelvivexPhoneApplication.getConfig()
					.getGenerate204URL())) {
				generate204Url = MelvivexPhoneApplication.getConfig()
						.getGenerate204URL();
			}
			if (!TextUtils.isEmpty(MelvivexPhoneApplication.getConfig()
					.getTrustedClientMsgIdRelativeURL())) {
				msgIdPath = MelvivexPhoneApplication.getConfig()
						.getTrustedClientMsgIdRelativeURL();
			}
			if (!TextUtils.isEmpty(MelvivexPhoneApplication.getConfig()
					.getTrustedClientURL1())) {
				trustedClientUrl = MelvivexPhoneApplication.getConfig()
						.getTrustedClientURL1();
			}
		}
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards, so host,
	 * locationUrl and the listener queue persist across runs.
	 */
	public static TrustedClientManager getInstance() {
		if (instance == null) {
			instance = new TrustedClientManager();
		}
		return instance;
	}

	/**
	 * Takes the first trusted-client response, finds the next URL in a Location header or else in
	 * the body, then GETs it and turns its Set-Cookie headers into the ids postMessageId needs.
	 */
	private void handleResponse(RestResponseModel response) {
		String redirectUrl = null;
		// Cleared first so a location from an earlier run is never reused when this response
		// carries none.
		locationUrl = null;
		if (response.getAllHeaders() != null) {
			// With a null filter, findHeader returns the value of the last header named Location,
			// matched case-insensitively.
			redirectUrl = findHeader(response.getAllHeaders(), "Location", null);
		}
		if (!TextUtils.isEmpty(redirectUrl)) {
			setLocationUrl(redirectUrl);
		} else if (!TextUtils.isEmpty(response.getResponseObject())
				&& (response.getResponseObject().contains("ap_mac"))
				&& response.getResponseObject().contains("https")) {
			// Body fallback, used only when the body mentions both "ap_mac" and "https": keeps
			// text from the first "https" up to, but not including, the last double quote; for a
			// body like <a href="https…ap_mac=1"> the result runs from https to just before the
			// closing quote.
			setLocationUrl(response.getResponseObject().substring(
					response.getResponseObject().indexOf("https"),
					response.getResponseObject().lastIndexOf("\"")));
		}
		ServerLogger.logTermsAsync("TC : Getting URL for MessageID "
				+ "Network connected : "
				+ UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext())
				+ " SSID : "
				+ UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext())
				+ " URL for MSGID : " + locationUrl + " Host for MSGID : "
				+ host
				+ " Kill Switch Value : "
				+ (MelvivexPhoneApplication.getInstance() != null
						&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
						.getConfig().getFeatureTrustedClientEnabled()),
				DeviceIdentity.getInstance().getSessionId(
						MelvivexPhoneApplication.getContext()));

		if (!TextUtils.isEmpty(getLocationUrl())) {
			RestHelper restHelper = new RestHelper(new IRestListener() {

				@Override
				public void onFailure(Error error) {
					notifyListeners(false);
				}

				@Override
				public void onSuccess(Object response) {
					// A plain success that carries a RestResponseModel is routed through the
					// header handler so both callbacks share one path; any other payload counts as
					// success.
					if (response != null
							&& response instanceof RestResponseModel) {
						onSuccessWithHeaders((RestResponseModel) response);
					} else {
						notifyListeners(true);
					}
				}

				@Override
				public void onSuccessWithHeaders(RestResponseModel response) {
					if (response != null) {
						ArrayList<RestHeader> headers = response
								.getAllHeaders();
						if (headers != null && headers.size() > 0) {
							// The cookie text is lowercased before matching "client", so this
							// picks the first Set-Cookie whose value contains that word in any
							// case.
							String responseClientId = findHeader(headers,
									"Set-Cookie", "client");
							// The regex cuts from the first '=' to the end only when the text ends
							// in '=' and has an earlier '='; e.g. "a_client_x=v=" becomes
							// "a_client_x", while "a=v" is left whole.
							String clientId = responseClientId == null ? null : responseClientId.replaceFirst(
									"=.*=$", "");
							String responseRedirectId = findHeader(headers,
									"Set-Cookie", "redirect");
							String redirectId = responseRedirectId == null ? null : responseRedirectId
									.replaceFirst("=.*=$", "");

							ServerLogger.logTermsAsync("TC : Got MessageID "
									+ "Network connected : "
									+ UtilityMethods
											.isNetworkConnected(MelvivexPhoneApplication
													.getContext())
									+ " SSID : "
									+ UtilityMethods
											.getWifiSsid(MelvivexPhoneApplication
													.getContext())
									+ " MSGID : " + clientId
									+ " Host for MSGID : " + host
									+ " Kill Switch Value : "
									+ (MelvivexPhoneApplication.getInstance() != null
											&& MelvivexPhoneApplication
													.getConfig() != null && MelvivexPhoneApplication
											.getConfig()
											.getFeatureTrustedClientEnabled()),
									DeviceIdentity.getInstance().getSessionId(
											MelvivexPhoneApplication.getContext()));
							// Both stripped ids must be non-empty. postMessageId then receives the
							// raw header values, which it sends back as cookies, along with the
							// stripped ids.
							if ((TextUtils.isEmpty(clientId) || TextUtils
									.isEmpty(redirectId))) {
								notifyListeners(false);
							} else {
								postMessageId(responseClientId, clientId,
										responseRedirectId, redirectId);
							}
						} else {
							notifyListeners(false);
						}
					} else {
						notifyListeners(false);
					}

				}
			}, Method.GET, getLocationUrl(), null, null, true);
			restHelper.performTask();
		}else{
			ServerLogger.logTermsAsync("TC : URL not received from Location header "
					+ "Network connected : "
					+ UtilityMethods
							.isNetworkConnected(MelvivexPhoneApplication
									.getContext())
					+ " SSID : "
					+ UtilityMethods
							.getWifiSsid(MelvivexPhoneApplication
									.getContext())
					+ " URL for MSGID : " + locationUrl
					+ " Host for MSGID : " + host
					+ " Kill Switch Value : "
					+ (MelvivexPhoneApplication.getInstance() != null
							&& MelvivexPhoneApplication
									.getConfig() != null && MelvivexPhoneApplication
							.getConfig()
							.getFeatureTrustedClientEnabled()),
					DeviceIdentity.getInstance().getSessionId(
							MelvivexPhoneApplication.getContext()));
			// No location URL is reported as success, not failure.
			notifyListeners(true);
		}
	}

	/**
	 * Finds a header by case-insensitive name. With a non-empty valueContains, it returns the
	 * first match whose lowercased value contains that text; without one, it returns the last
	 * match.
	 */
	private String findHeader(ArrayList headers, String key,
			String valueContains) {
		String returnValue = null;
		if (headers != null && headers.size() != 0) {
			for (RestHeader header : (ArrayList<RestHeader>) headers) {
				if (header != null && !TextUtils.isEmpty(header.getHeaderName())
						&& header.getHeaderName().compareToIgnoreCase(key) == 0) {
					// Keeps overwriting on each name match so that, with no filter, the last
					// matching header wins.
					returnValue = header.getHeaderData();
					// The header value is lowercased but valueContains is not, so a filter with
					// capitals can never match.
					if (!TextUtils.isEmpty(valueContains)
							&& returnValue != null
							&& returnValue.toLowerCase().contains(
									valueContains)) {
						return returnValue;
					}
				}
			}
		}

		// With a filter and no hit, null is returned even if some header name matched.
		return TextUtils.isEmpty(valueContains) ? returnValue : null;
	}

	/**
	 * Marks the run as started before sending, so concurrent authenticate calls queue instead of
	 * starting another. This object is the listener, so results land in onSuccess,
	 * onSuccessWithHeaders or onFailure below.
	 */
	private void startConnectionTest() {
		authInProgress = true;
		RestHelper restHelper = new RestHelper(this, Method.TEST,
				generate204Url, null, null);
		restHelper.performTask();
	}

	/**
	 * Final step after a redirect: any success of the GET reports true whatever its content, a
	 * failure reports false, and an empty URL reports false without sending a request.
	 */
	private void pingUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			RestHelper restHelper = new RestHelper(new IRestListener() {

				@Override
				public void onFailure(Error error) {
					notifyListeners(false);

				}

				@Override
				public void onSuccess(Object response) {
					notifyListeners(true);
				}

				@Override
				public void onSuccessWithHeaders(RestResponseModel response) {
					notifyListeners(true);
				}
			}, Method.GET, url, null, null, true);
			restHelper.performTask();
		} else {
			notifyListeners(false);
		}
	}

	/**
	 * Posts the id taken from the client cookie to host plus msgIdPath, sending both raw cookies
	 * back, and follows a "redirect" field in the reply with pingUrl.
	 */
	private void postMessageId(String responseClientId, String clientId,
			String responserRedirectId, String redirectId) {
		// Removes the first "_client_" occurrence, e.g. "x_client_42" gives "x42".
		String messageId = clientId.replaceFirst("_client_", "");

		// The body is an empty map serialized by Gson, i.e. "{}"; the id travels in the URL
		// instead.
		Map<String, String> payload = new HashMap<String, String>();
		Gson gson = new GsonBuilder().create();
		String payloadString = gson.toJson(payload, Map.class);

		WeakHashMap<String, String> headers = new WeakHashMap<String, String>();
		headers.put("Content-Type", "application/json");

		// Sends back both raw Set-Cookie values joined by "; ", attributes included.
		headers.put("Cookie", responseClientId + "; " + responserRedirectId);

		headers.put("Accept", "application/json");

		ServerLogger.logTermsAsync("TC : Sending Request to post MSGID "
				+ "Network connected : "
				+ UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext())
				+ " SSID : "
				+ UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext())
				+ " MSGID : " + clientId
				+ " Cookie : " + responseClientId + "; " + responserRedirectId
				+ " Kill Switch Value : "
				+ (MelvivexPhoneApplication.getInstance() != null
						&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
						.getConfig().getFeatureTrustedClientEnabled()),
				DeviceIdentity.getInstance().getSessionId(
						MelvivexPhoneApplication.getContext()));

		// An id that is empty after removal skips the POST and still reports success.
		if (!TextUtils.isEmpty(messageId)) {
			// No separator is added between host and msgIdPath, so msgIdPath is expected to start
			// with '/'.
			RestHelper restHelper = new RestHelper(new IRestListener() {

				@Override
				public void onFailure(Error error) {
					notifyListeners(false);

				}

				@Override
				public void onSuccess(Object response) {
					if (response != null
							&& response instanceof RestResponseModel) {
						onSuccessWithHeaders((RestResponseModel) response);
					} else {
						notifyListeners(true);
					}
				}

				@Override
				public void onSuccessWithHeaders(RestResponseModel response) {
					// A body mentioning "redirect" in any case is parsed as JSON for a string
					// "redirect" field; a parse error or a missing field goes to the catch and
					// reports failure.
					if (response != null && response.getResponseObject() != null
							&& response.getResponseObject().toLowerCase().contains("redirect")) {
						try {
							JSONObject object = new JSONObject(
									response.getResponseObject());
							String redirectSSLUrl = object.getString("redirect");
							pingUrl(redirectSSLUrl);
						} catch (Exception ex) {
							ex.printStackTrace();
							notifyListeners(false);
						}
					} else {
						// A reply without "redirect" ends the run as success.
						notifyListeners(true);
					}

				}
			}, Method.POST, host + msgIdPath + messageId, payloadString,
					headers, true);
			restHelper.performTask();
		} else {
			notifyListeners(true);
		}
	}

	/**
	 * Shares this object's lock with authenticate, so a listener is either added before the drain
	 * and notified by it, or added after and starts a new run. Each queued listener is called once
	 * with the result and removed, leaving the queue empty.
	 */
	private synchronized void notifyListeners(boolean result) {
		authInProgress = false;
		if (listeners.size() > 0) {
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				if (result) {
					((AppAuthenticationListener) iterator.next())
							.onAuthConnectionSuccess();
				} else {
					((AppAuthenticationListener) iterator.next())
							.onAuthConnectionFailure();
				}
				iterator.remove();
			}
		}
	}

	/**
	 * Checks the feature flag again, and with it off fails the run at once. Otherwise it GETs
	 * trustedClientUrl and passes a response with headers to handleResponse; a plain success
	 * without a RestResponseModel reports true.
	 */
	private void startTrustedClientCall() {
		if (MelvivexPhoneApplication.getInstance() != null
				&& MelvivexPhoneApplication.getConfig() != null
				&& MelvivexPhoneApplication.getConfig()
						.getFeatureTrustedClientEnabled()) {
			ServerLogger.logTermsAsync("TC : Starting 1st call for Trusted Client "
					+ "Network connected : "
					+ UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext())
					+ " SSID : "
					+ UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext())
					+ " Kill Switch Value : "
					+ (MelvivexPhoneApplication.getInstance() != null
							&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
							.getConfig().getFeatureTrustedClientEnabled())
					+ " URL : " + trustedClientUrl,
					DeviceIdentity.getInstance().getSessionId(
							MelvivexPhoneApplication.getContext()));
			RestHelper restHelper = new RestHelper(new IRestListener() {

				@Override
				public void onFailure(Error error) {
					StringBuilder message = new StringBuilder();
					message.append("TC : Response for the 1st API is failure ");
					message.append("Network connected : " + UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext()));
					message.append(" SSID : " + UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext()));
					message.append(" Kill Switch Value : " + (MelvivexPhoneApplication.getInstance() != null
							&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
								.getConfig().getFeatureTrustedClientEnabled()));
					if (error != null && error.getErrorType() != null) {
						message.append(" Error : " + error.getErrorType().getErrorDescription());
					}
					ServerLogger.logTermsAsync(message.toString(), DeviceIdentity.getInstance().getSessionId(
							MelvivexPhoneApplication.getContext()));
					// A failed first request ends the run as failure after logging the error
					// description, when there is one.
					notifyListeners(false);
				}

				@Override
				public void onSuccess(Object response) {
					if (response != null
							&& response instanceof RestResponseModel) {
						ServerLogger.logTermsAsync("TC : Response for the 1st API is Success without headers "
								+ "Network connected : "
								+ UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext())
								+ " SSID : "
								+ UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext())
								+ " Kill Switch Value : "
								+ (MelvivexPhoneApplication.getInstance() != null
										&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
										.getConfig().getFeatureTrustedClientEnabled()),
								DeviceIdentity.getInstance().getSessionId(
										MelvivexPhoneApplication.getContext()));
						onSuccessWithHeaders((RestResponseModel) response);
					} else {
						notifyListeners(true);
					}
				}

				@Override
				public void onSuccessWithHeaders(RestResponseModel response) {
					ServerLogger.logTermsAsync("TC : Response for the 1st API is Success with Headers" 
							+ "Network connected : " + UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext())
							+ " SSID : " + UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext())
							+ " Kill Switch Value : " + (MelvivexPhoneApplication.getInstance() != null
								&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
								.getConfig().getFeatureTrustedClientEnabled()),
							DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
					handleResponse(response);

				}
			}, Method.GET, trustedClientUrl, null, null, true);
			restHelper.performTask();
		} else {
			notifyListeners(false);
		}
	}

	public String getLocationUrl() {
		return locationUrl;
	}

	/**
	 * Also derives host by dropping the first "/visitor" and everything after it; a URL without
	 * "/visitor" leaves host equal to the whole URL. locationUrl must be non-null, since
	 * replaceFirst is called on it.
	 */
	public void setLocationUrl(String locationUrl) {
		this.locationUrl = locationUrl;
		host = locationUrl.replaceFirst("\\/visitor.*", "");
	}

	/**
	 * Result of the 204 test. Only a NO_NETWORK failure with a non-null error code can lead on to
	 * the trusted-client flow; any other error ends the run as failure.
	 */
	@Override
	public void onFailure(Error error) {
		if (error != null && error.getErrorCode() != null
				&& ErrorType.NO_NETWORK.equals(error.getErrorType())) {
			StringBuilder message = new StringBuilder();
			message.append("TC : Failure on 204 ");
			message.append("Network connected : " + UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext()));
			message.append(" SSID : " + UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext()));
			message.append(" Kill Switch Value : " + (MelvivexPhoneApplication.getInstance() != null
					&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig()
						.getFeatureTrustedClientEnabled()));
			if (error.getErrorType() != null) {
				message.append(" Error : error " + error.getErrorType().getErrorDescription());
			}
			ServerLogger.logTermsAsync(message.toString(), DeviceIdentity.getInstance().getSessionId(
					MelvivexPhoneApplication.getInstance()));
			// The trusted-client flow needs all of these: the feature flag, a connection to the
			// configured store Wi-Fi SSID and an accepted EULA. If any is missing, the run fails.
			if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getConfig() != null 
					&& MelvivexPhoneApplication.getConfig().getFeatureTrustedClientEnabled()
					&& NetworkUtils.isWifiSsidConnected(MelvivexPhoneApplication.getContext(),
						MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfig().getMelvivexStoreWifiSSID())
					&& MelvivexPhoneApplication.getInstance().getPreferenceHelper().isEulaAccepted()){
				startTrustedClientCall();
			}else{
			ServerLogger.logTermsAsync("TC : Failure on 204 and Kill Switch Disabled" + "Network connected : "
					+ UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext())
					+ " SSID : " + UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext())
					+ " Kill Switch Value : " + (MelvivexPhoneApplication.getInstance() != null
							&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
							.getConfig().getFeatureTrustedClientEnabled())
					+ " Error : error " + error.getErrorType().getErrorDescription(),
					DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getInstance()));
			notifyListeners(false);
			}
		} else {
			notifyListeners(false);
		}
	}

	/**
	 * A successful 204 check ends the run as success without the trusted-client steps.
	 */
	@Override
	public void onSuccess(Object response) {
		ServerLogger.logTermsAsync("TC : Success on 204 "
				+ "Network connected : "
				+ UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext())
				+ " SSID : "
				+ UtilityMethods.getWifiSsid(MelvivexPhoneApplication.getContext())
				+ " Kill Switch Value : "
				+ (MelvivexPhoneApplication.getInstance() != null
						&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
						.getConfig().getFeatureTrustedClientEnabled()),
				DeviceIdentity.getInstance().getSessionId(
						MelvivexPhoneApplication.getInstance()));
		notifyListeners(true);
	}

	@Override
	public void onSuccessWithHeaders(RestResponseModel response) {
		notifyListeners(true);
	}

	/**
	 * Always queues the listener first. A request is started only when no run is active, and the
	 * listener then gets the result of whichever run finishes next.
	 */
	public synchronized void authenticate(
			AppAuthenticationListener authenticationListener) {
		listeners.add(authenticationListener);
		ServerLogger.logTermsAsync("TC : Starting "
				+ "Network connected : "
				+ UtilityMethods.isNetworkConnected(MelvivexPhoneApplication.getContext())
				+ " Kill Switch Value : "
				+ (MelvivexPhoneApplication.getInstance() != null
						&& MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication
						.getConfig().getFeatureTrustedClientEnabled()),
				DeviceIdentity.getInstance().getSessionId(
						MelvivexPhoneApplication.getInstance()));
		if (!authInProgress) {
			startConnectionTest();
		}

	}
}
