/*
 * Takes an order summary from JavaScript and reports it to Adobe Target as a state on the
 * confirmation screen. On a Cordova worker thread, when the config is loaded, the test-and-target
 * feature is enabled and the first argument is not empty, the JSON is parsed with Gson. Selected
 * order fields are then copied as strings into the context data from TargetUtils and sent through
 * MobileCore.trackState. Success is reported even when nothing is sent, and only a JSONException
 * while reading the arguments produces an error. Failures while parsing or sending are logged and
 * recorded in Crashlytics.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.text.TextUtils;

import com.adobe.marketing.mobile.MobileCore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.helper.testandtarget.TargetUtils;
import com.melvivex.mcommerce.opal.wl.HybridScreen;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

public class TargetPlugin extends BasePlugin {

    private static final String TAG = TargetPlugin.class.getSimpleName();

    private static final String ACTION_SEND_TARGET_PARAMS = "ACTION_SEND_TARGET_PARAMS";
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_TOTAL = "orderTotal";
    private static final String PAYMENT_TYPE = "paymentType";
    private static final String ORDER_QUANTITY = "orderQuantity";
    private static final String WEBIDS = "webIds";

    @Override
    public boolean performAction(String action, final JSONArray args) {
        ExecutorService threadPool = cordova.getThreadPool();
        boolean isSuccess = false;

        // Returns true as soon as the work is queued, before it runs; any other action returns
        // false and queues nothing.
        if (ACTION_SEND_TARGET_PARAMS.equals(action)) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (MelvivexPhoneApplication.getConfig() != null
                                && MelvivexPhoneApplication.getConfig().isFeatureTestAndTargetEnabled()
                                && args != null && args.getString(0) != null
                                && !TextUtils.isEmpty(args.getString(0))) {
                            sendAnalytics(args.getString(0));
                        }
                        // Runs whether or not the analytics were sent, so a disabled feature still
                        // reports success.
                        sendSuccess(ACTION_SEND_TARGET_PARAMS);

                    } catch (JSONException e) {
                        sendError(e.getMessage(), ACTION_SEND_TARGET_PARAMS);
                    }
                }
            });

            isSuccess = true;
        }

        return isSuccess;
    }

    private void sendAnalytics(String analyticsDetails) {
        Map<String, String> contextData = TargetUtils.getTargetParams();

        Gson gson = new GsonBuilder().create();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        try {
            // With Object values Gson turns JSON numbers into Double, so an orderTotal of 12 is
            // stored as "12.0". JSON that does not parse throws, and the catch below handles it.
            Map<String, Object> analyticsMap = gson.fromJson(analyticsDetails, type);
            if (analyticsMap.containsKey(ORDER_ID)) {
                contextData.put(ORDER_ID, String.valueOf(analyticsMap.get(ORDER_ID)));
            }

            if (analyticsMap.containsKey(ORDER_TOTAL)) {
                contextData.put(ORDER_TOTAL, String.valueOf(analyticsMap.get(ORDER_TOTAL)));
            }

            if (analyticsMap.containsKey(PAYMENT_TYPE)) {
                contextData.put(PAYMENT_TYPE, String.valueOf(analyticsMap.get(PAYMENT_TYPE)));
            }

            if (analyticsMap.containsKey(ORDER_QUANTITY)) {
                contextData.put(ORDER_QUANTITY, String.valueOf(analyticsMap.get(ORDER_QUANTITY)));
            }

            // Only a JSON array is used; a webIds given as a plain string is left out.
            if (analyticsMap.containsKey(WEBIDS) && analyticsMap.get(WEBIDS) instanceof List) {
                String webIDs = toProductIDs((List<String>) analyticsMap.get(WEBIDS));
                    contextData.put(WEBIDS, webIDs);
            }

            MobileCore.trackState(HybridScreen.CONFIRMATION.getScreenTitle(), contextData);

        } catch (Exception e) {
            AppLogger.logThrowable(TAG, "Error sending Target Analytic request!", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Joins the IDs with ", " and turns Double values into longs, so [123.0, "A1"] becomes "123,
     * A1". A null or empty list gives "".
     */
    private String toProductIDs(List<String> productIds) {
        StringBuilder productIdsJoined = new StringBuilder();
        if (productIds != null && !productIds.isEmpty()) {
            for (Object productId : productIds) {
                if (!productIdsJoined.toString().isEmpty()) {
                    productIdsJoined.append(",");
                    productIdsJoined.append(" ");
                }
                productIdsJoined.append(productId instanceof Double ? String.valueOf(((Double) productId).longValue()) : productId);
            }
        }
        return productIdsJoined.toString();
    }
}
