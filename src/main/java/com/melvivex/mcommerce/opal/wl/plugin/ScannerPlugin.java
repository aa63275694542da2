/*
 * Handles the "SCAN" action. scan() runs the MicPermissionChecker check on the UI thread, and when
 * it reports the permission acquired, starts a scan activity through UtilityMethods with
 * SCAN_REQUEST_CODE. The activity's result comes back in onActivityResult. If that result carries
 * a SCAN_DATA map holding SCAN_DISCOUNT_ID, the value is sent as success JSON under
 * "discountNumber".
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.app.Activity;
import android.content.Intent;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.permissions.PermissionStateListener;
import com.melvivex.mcommerce.opal.permissions.MicPermissionChecker;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScannerPlugin extends BasePlugin {

    /**
     * Holds this plugin so the anonymous listener in scan() can pass it as the result receiver,
     * since `this` there means the listener.
     */
    private ScannerPlugin instance;
    private static final String JSONKEY_DISCOUNT_NUMBER = "discountNumber";
    private static final String ACTION_SCAN = "SCAN";
    /**
     * Matched in onActivityResult to pick out the result of the activity started by scan().
     */
    private static final int SCAN_REQUEST_CODE = 1009;

    public ScannerPlugin() {
        TAG = ScannerPlugin.class.getSimpleName();
        instance = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result returns without calling super or replying, so the caller gets neither
        // success nor error.
        if (resultCode != Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, intent);

            JSONObject scanData = new JSONObject();

            // Results with another request code, a non-OK code, no SCAN_DATA extra or no
            // SCAN_DISCOUNT_ID key also send no reply.
            if (resultCode == Activity.RESULT_OK && SCAN_REQUEST_CODE == requestCode) {

                if (intent != null && intent.hasExtra("SCAN_DATA")) {
                    // A map of {SCAN_DISCOUNT_ID: "123"} becomes the reply
                    // {"discountNumber":"123"}.
                    HashMap<?, ?> scanResult = (HashMap<?, ?>) intent
                            .getExtras().get("SCAN_DATA");
                    Object discountNumber;

                    if (scanResult != null
                            && scanResult.containsKey("SCAN_DISCOUNT_ID")) {
                        discountNumber = scanResult
                                .get("SCAN_DISCOUNT_ID");
                        // Send the discount number obtained from scanning
                        try {
                            scanData.put(JSONKEY_DISCOUNT_NUMBER,
                                    discountNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendError(ACTION_SCAN);
                            // Returning here keeps sendSuccess from also firing after the error.
                            return;
                        }
                        sendSuccess(scanData.toString(), ACTION_SCAN);
                    }
                }
            }
        }
    }

    @Override
    public boolean performAction(String action, JSONArray args) {
        boolean methodExcecuted = false;
        if (ACTION_SCAN.equals(action)) {
            methodExcecuted = true;
            scan();
        }
        // Returns false for any action other than "SCAN".
        return methodExcecuted;
    }

    public void scan() {
        PermissionStateListener permissionStateListener = new PermissionStateListener() {
            @Override
            public void onPermissionStateChange(boolean isAcquired) {
                // When the permission is not acquired, nothing is started and no reply is sent.
                if (isAcquired) {
                    UtilityMethods.startScanActivity(cordova, instance, SCAN_REQUEST_CODE);
                }
            }
        };
        // scan() returns before the permission outcome is known.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MicPermissionChecker.check(cordova.getActivity(), permissionStateListener);
            }
        });


    }

}
