// Stand-in for the OneTrust SDK's OTPublishersHeadlessSDK (not served by any registry here): keeps the user's consent per category in SharedPreferences, shows a one-switch preference dialog, contacts no server.
package com.onetrust.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OTPublishersHeadlessSDK {
    /** Extra of the per-category broadcast that carries the new status. */
    public static final String EXTRA_EVENT_STATUS = "OTT_EVENT_STATUS";
    /** Category the preference dialog asks about (sale/sharing of personal data). */
    static final String DEFAULT_GROUP = "C0004";
    private static final String PREFS = "ot_standin_consent";

    private final List<OTEventListener> LISTENERS = new CopyOnWriteArrayList<>();

    private final Context context;
    private final SharedPreferences prefs;
    private OTSdkParams params;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context;
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** No download happens: the SDK is ready with the choices already stored on the device. */
    public void startSDK(String domain, String domainId, String language, OTSdkParams params, OTCallback callback) {
        this.params = params;
        if (callback != null) {
            callback.onSuccess(new OTResponse("OneTrust", 200, "Data stored locally", "{}"));
        }
    }

    public OTSdkParams getSdkParams() { return params; }

    /** 1 consent given, 0 not given, -1 when the user has not chosen for that category. */
    public int getConsentStatusForGroupId(String groupId) {
        return prefs.getInt(groupId, -1);
    }

    public void updatePurposeConsent(String groupId, boolean consent) {
        prefs.edit().putInt(groupId, consent ? 1 : 0).apply();
        for (OTEventListener l : LISTENERS) l.onPreferenceCenterPurposeConsentChanged(groupId, consent ? 1 : 0);
    }

    /** Confirms the stored choices: each category's status is broadcast inside the app. */
    public void saveConsent(String interactionType) {
        for (String groupId : prefs.getAll().keySet()) {
            Intent intent = new Intent(groupId);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_EVENT_STATUS, prefs.getInt(groupId, -1));
            context.sendBroadcast(intent);
        }
    }

    public void addEventListener(OTEventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    /** Shows a dialog with one switch for the default category and saves what the user picks. */
    public void showPreferenceCenterUI(Activity activity) {
        final boolean[] allowed = { getConsentStatusForGroupId(DEFAULT_GROUP) != 0 };
        for (OTEventListener l : LISTENERS) l.onShowPreferenceCenter(new OTUIDisplayReason(0, "requested"));
        new AlertDialog.Builder(activity)
                .setTitle("Privacy preferences")
                .setMultiChoiceItems(new CharSequence[] { "Sale or sharing of personal data" }, allowed,
                        (dialog, which, isChecked) -> allowed[0] = isChecked)
                .setPositiveButton("Confirm my choices", (dialog, which) -> {
                    updatePurposeConsent(DEFAULT_GROUP, allowed[0]);
                    saveConsent("preferenceCenterConfirmChoices");
                    for (OTEventListener l : LISTENERS) l.onPreferenceCenterConfirmChoices();
                })
                .setOnDismissListener(dialog -> {
                    for (OTEventListener l : LISTENERS) {
                        l.onHidePreferenceCenter();
                        l.allSDKViewsDismissed("preferenceCenterClose");
                    }
                })
                .show();
    }
}
