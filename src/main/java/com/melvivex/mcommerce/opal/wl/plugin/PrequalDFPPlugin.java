/*
 * Handles the prequal banner submitted action from the web layer: it stores the configured
 * prequal-submitted segment id in preferences when the application, its preferences and its config
 * all exist, then reports success.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

import org.json.JSONArray;

public class PrequalDFPPlugin extends BasePlugin {
    private  final String TAG = PrequalDFPPlugin.class.getSimpleName();



    private static final String PREQUAL_BANNER_SUBMITTED = "prequalbannersubmitted";

    @Override
    public boolean performAction(String action, JSONArray args) {
         if (PREQUAL_BANNER_SUBMITTED.equals(action)) {
            if(MelvivexPhoneApplication.getInstance()!=null
                    && MelvivexPhoneApplication.getInstance().getMelvivexPref()!=null
                    && MelvivexPhoneApplication.getConfig()!=null){
                MelvivexPhoneApplication.getInstance().getMelvivexPref().setDCSegmentId(MelvivexPhoneApplication.getConfig().getPrequalSubmittedSegId());
            }
            // Success is sent even when one of the three checks fails and nothing was stored.
            sendSuccess("success", PREQUAL_BANNER_SUBMITTED);
            return true;
        } else {
            return false;
        }
    }
}
