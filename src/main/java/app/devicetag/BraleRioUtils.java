/*
 * Static helpers for the BraleRio payment flow. They show error and notice dialogs that send the
 * user back to a card's BraleRio screen, to sign-in or to the contact-details screen. They also
 * filter Payments lists by provision status and payment id, format amounts and wallet item labels,
 * and build the header map for BraleRio requests. Many methods read shared state from the
 * MelvivexPhoneApplication singleton (auth helper, store session, configuration), so they assume
 * the application is initialised. verifyStoredDeviceTag and the retry dialog hand work to
 * DeviceTagController when no device tag is known.
 */
package app.devicetag;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.StoreUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IViewControllerListener;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateDeviceTagListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.WebViewActivity;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity;
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioBaseActivity;
import com.melvivex.mcommerce.opal.bralerio.fragment.BraleRioFragment;
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodeVO;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;
import app.typeface.MessageProvider;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.WeakHashMap;

import adapter.DeviceTagController;
import app.crypto.PasswordCipher;
import app.msp.MspUrls;
import app.typeface.Base64Encoder;
import app.ui.dimens.DeviceIdentity;

/**
 * Declared abstract and holding only static members, so callers use it without creating an
 * instance.
 */
public abstract class BraleRioUtils {

    /**
     * Base64-decodes the VO's QR code string (passing 0 as flags) and reads the bytes as UTF-8
     * text; a null VO or a null code gives null.
     */
    public static String getQrCodeText(KPQRCodeVO qrCodeVO) {
        if (qrCodeVO != null && qrCodeVO.getQrCode() != null) {
            byte[] actualBytes = Base64Encoder.decode(qrCodeVO.getQrCode(), 0);
            return new String(actualBytes, StandardCharsets.UTF_8);
        }

        return null;
    }

    /**
     * Shows the message with a single OK button. Tapping outside the dialog does not close it, and
     * OK reopens the BraleRio screen for the given card through openBraleRioScreen, passing 1008
     * and the flags as written. A null activity shows nothing.
     */
    public static void showPaymentErrorDialog(final FragmentActivity activity, String error, final Payments payments) {
        if (activity != null) {
            UtilityMethods.buildAlertDialog(activity, error, activity.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UtilityMethods.openBraleRioScreen(activity, 1008, null, false, false, true, payments);
                }

            }).show().setCanceledOnTouchOutside(false);
        }
    }

    /** The member's session ended (BraleRio code 1007): asks them to sign in again. */
    public static void handleAuthError(FragmentActivity activity) {
        // A null activity does nothing; the two true flags are passed to launchSignIn as given.
        if (activity != null) {
            UtilityMethods.launchSignIn(activity, true, true);
        }
    }

    /**
     * Any other BraleRio error: shows the default error message; OK goes back to the BraleRio
     * screen of the card, as showPaymentErrorDialog does.
     */
    public static void handleDefaultError(FragmentActivity activity, Payments payments, Bundle arguments) {
        // There is no null check here because showPaymentErrorDialog already skips a null
        // activity.
        showPaymentErrorDialog(activity, MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"), payments);
    }

    /**
     * Continue attaches the approval fragment with the given bundle, and Cancel returns to the
     * card's BraleRio screen. The activity must implement
     * BraleRioFragment.BraleRioActivityListener, since the cast happens when Continue is tapped
     * and fails with ClassCastException otherwise.
     */
    public static void showWalletSelectionFailedDialog(final FragmentActivity activity, final Payments payments, final Bundle bundle) {
        if (activity != null) {
            UtilityMethods.buildAlertDialog(activity, activity.getString(R.string.kp_walletitem_selection_failed_msg), activity.getString(R.string.Continue), activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive and negative buttons are handled; any other button value
                    // does nothing.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ((BraleRioFragment.BraleRioActivityListener) activity).attachFragment(bundle, "kp_approval_fragment", false);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            UtilityMethods.openBraleRioScreen(activity, 1008, null, false, false, true, payments);
                            break;
                    }
                }
            }).show().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Returns the shown dialog so callers can add listeners or change cancel settings, as
     * showDeviceNotTaggedDialog does. Returns null when the activity is null or when show() throws
     * BadTokenException because the activity's window is no longer valid.
     */
    public static AlertDialog showMessageDialog(FragmentActivity activity, String errorMessage) {
        AlertDialog alertDialog = null;

        if (activity != null) {


            try {
                alertDialog = UtilityMethods.buildAlertDialog(activity, errorMessage, activity.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).show();
                // Runs only after show() succeeds, so a failed show leaves alertDialog null rather
                // than returning a dialog that was never displayed.
                alertDialog.setCanceledOnTouchOutside(false);
            } catch (WindowManager.BadTokenException e) {
                //DO nothing
            }

        }
        return alertDialog;
    }

    /**
     * Same dialog as showMessageDialog, but OK first reports the given Error to the listener's
     * notifyViewOnFailure and then dismisses. The displayed text comes from errorMessage and is
     * independent of error. With a null listener, OK only dismisses.
     */
    public static AlertDialog showErrorDialog(final Error error, final FragmentActivity activity, String errorMessage, final IViewControllerListener listenerParam) {
        AlertDialog alertDialog = null;

        if (activity != null) {


            try {
               alertDialog = UtilityMethods.buildAlertDialog(activity, errorMessage, activity.getString(R.string.ok), null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listenerParam != null) {
                            listenerParam.notifyViewOnFailure(error);
                        }
                        dialog.dismiss();
                    }

                }).show();
                alertDialog.setCanceledOnTouchOutside(false);
            } catch (WindowManager.BadTokenException e) {
                //Do Nothing
            }
        }
        return alertDialog;
    }


    public static void autoProvisionBraleRio(Activity activity) {
        // Every condition must hold: an application instance, a signed-in auth helper, a loaded
        // config with the auto-provision feature on, a non-null activity, and a store session that
        // has not recorded a rejection. If any check fails, nothing happens.
        if ((MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthHelper() != null && MelvivexPhoneApplication.getInstance().getAuthHelper().isSignedIn()) && (MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureKPAutoProvisionEnabled() && activity != null && MelvivexPhoneApplication.getInstance() != null && !MelvivexPhoneApplication.getInstance().getStoreSession().isBraleRioAutoProvisionRejected())) {
            AutoProvisionController autoProvisionController = new AutoProvisionController();
            autoProvisionController.start(activity);
        }
    }

    /**
     * Does nothing without a signed-in profile id. Otherwise, on a new background thread, it looks
     * for a device tag stored for that profile in the private "userinfo" file and sends a tag
     * through DeviceTagController if none is found.
     */
    public static void verifyStoredDeviceTag() {
        if (MelvivexPhoneApplication.getInstance() != null && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthHelper().getSignedInProfileId())) {
            new Thread(new Runnable() {
                public void run() {

                    // Starts as true, so an empty file or a file with no matching record still
                    // leads to a send.
                    boolean deviceTagNeedToSend = true;
                    // Try-with-resources closes all three readers. A missing file raises
                    // FileNotFoundException, which the IOException handler below turns into a
                    // send.
                    try (FileInputStream fis = MelvivexPhoneApplication.getInstance().openFileInput("userinfo");
                         InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
                         BufferedReader bufferedReader = new BufferedReader(isr)) {

                        String line;
                        while ((line = bufferedReader.readLine()) != null) {

                            // Each line is a separately encrypted JSON record, decrypted with a
                            // cipher built from the config's getKrj value.
                            PasswordCipher decryptor = new PasswordCipher(MelvivexPhoneApplication.getInstance().getConfigurationHelper().getConfig().getKrj());
                            String decryptedString = decryptor.decrypt(line);

                            UserInfo userInfo = UtilityMethods.fromJson(decryptedString, UserInfo.class);

                            // Profile ids match case-insensitively. Records for other profiles, or
                            // matching records without a tag, are skipped and reading continues.
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getProfileId()) && userInfo.getProfileId().equalsIgnoreCase(MelvivexPhoneApplication.getInstance().getAuthHelper().getSignedInProfileId())) {
                                if (!TextUtils.isEmpty(userInfo.getDeviceTag())) {
                                    deviceTagNeedToSend = false;
                                    break;
                                }
                            }
                        }

                        // Reached only when no matching record with a non-empty tag was found.
                        if (deviceTagNeedToSend) {
                            DeviceTagController deviceTagController = new DeviceTagController();
                            deviceTagController.sendDeviceTag();
                        }
                    } catch (final IOException e) {
                        // A read failure is treated like a missing tag, so the tag is still sent.
                        DeviceTagController deviceTagController = new DeviceTagController();
                        deviceTagController.sendDeviceTag();
                    }
                }
            }).start();
        }
    }

    public static void launchBraleRioOrLogin(FragmentActivity activity) {

        // Only the auth helper is null-checked; the application instance must already exist.
        // Signed-out users go to sign-in with "kp" and 117 as given.
        if (MelvivexPhoneApplication.getInstance().getAuthHelper() != null && MelvivexPhoneApplication.getInstance().getAuthHelper().isSignedIn()) {
            BraleRioUtils.startBraleRioBaseActivity(activity);
        } else {
            UtilityMethods.launchSignIn(activity, true, "kp", 117);
        }
    }

    public static void openTouchIdTerms(FragmentActivity activity) {
        if (activity != null) {
            //Fingerprint related terms and conditions
            Intent fingerprintTermsIntent = new Intent(activity, WebViewActivity.class);
            // The terms page URL is built by MspUrls from a fixed path, and the screen title comes
            // from a string resource.
            fingerprintTermsIntent.putExtra("KEY_URL", MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/touchidTNC.jsp"));
            fingerprintTermsIntent.putExtra("KEY_SCREENNAME", activity.getResources().getString(R.string.fingerprint_terms_conditions));
            activity.startActivity(fingerprintTermsIntent);
        }
        // Outside the null check, so the analytics event is sent even when no screen is opened.
        BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_TERMS_WITH_FINGERPRINT, "melvivex pay|touch id");
    }

    public static void skipFingerprintEnrollment(FragmentActivity activity) {
        // Turns off the fingerprint prompt before navigating. skipFingerprintSetup below does the
        // same but calls the setup launcher instead of the enrollment one.
        MelvivexPhoneApplication.getInstance().getAuthHelper().setFingerprintPromptEnabled(false);
        UtilityMethods.launchAfterFingerprintEnrollment(activity, true, false);

    }

    public static void skipFingerprintSetup(FragmentActivity activity) {
        MelvivexPhoneApplication.getInstance().getAuthHelper().setFingerprintPromptEnabled(false);
        UtilityMethods.launchAfterFingerprintSetup(activity, true, false);
    }

    public static String formatAmount(String amount) {
        // Always gives two decimals, e.g. "5" becomes "5.00" and "3.456" becomes "3.46". The input
        // must be a numeric string, since Double.valueOf throws on null or on non-numeric text.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(Double.valueOf(amount));
    }

    public static ConfigurationVO.PayLoad.Config getBraleRioConfig() {
        // Returns null when the application, its configuration helper or the config is missing, so
        // callers must handle null.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationHelper() != null && MelvivexPhoneApplication.getInstance().getConfigurationHelper().getConfig() != null) {
            return MelvivexPhoneApplication.getInstance().getConfigurationHelper().getConfig();
        } else {
            return null;
        }
    }

    public static String getWalletItemAmountLabel(WalletItems.WalletItem walletItem, String walletItemNumber) {
        // Only the two cash types named here (case-insensitive) get a label from
        // formatMelvivexCashAmount. Other types, an empty type, or an amount that cannot be
        // formatted give null. walletItem itself must be non-null.
        if (!TextUtils.isEmpty(walletItem.getType()) && (walletItem.getType().equalsIgnoreCase("kohlscash") || walletItem.getType().equalsIgnoreCase("loyalty"))) {

            String label = BraleRioUtils.formatMelvivexCashAmount(walletItemNumber);
            if (!TextUtils.isEmpty(label)) {
                return label;
            }
        }
        return null;
    }

    /**
     * Keeps payments whose status is ELIGIBLE or NOTELIGIBLE (any case) and drops null payments
     * and null statuses. Returns a new, possibly empty list and never null, including for null
     * input.
     */
    public static List filterEligiblePayments(List<Payments> allPayments) {
        List<Payments> eligiblePayments = new ArrayList<>();

        if (allPayments != null && !allPayments.isEmpty()) {
            for (Payments payment : allPayments) {
                if (payment != null && payment.getKpProvisionStatus() != null &&
                        (payment.getKpProvisionStatus().equalsIgnoreCase("ELIGIBLE") ||
                                payment.getKpProvisionStatus().equalsIgnoreCase("NOTELIGIBLE"))) {

                    eligiblePayments.add(payment);
                }
            }
        }
        return eligiblePayments;
    }

    /**
     * Formats the instant as an MM/dd/yyyy day in the "CST" zone and parses it back, giving
     * midnight of that day in that zone. For example, 15:40 on the 9th there becomes 00:00 on the
     * 9th. Returns null if parsing fails.
     */
    private static Date toCstDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        TimeZone pstTimeZone = TimeZone.getTimeZone("CST");
        simpleDateFormat.setTimeZone(pstTimeZone);
        try {
            return simpleDateFormat.parse(simpleDateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String formatMelvivexCashAmount(String amount) {
        String formattedAmount = null;
        try {
            if (!TextUtils.isEmpty(amount)) {
                DecimalFormat dFormat = new DecimalFormat("0.00");
                // Only two or more zeros at the very end are stripped, so "5.50" keeps both digits
                // while "5.00" becomes "5".
                formattedAmount = dFormat.format(Float.valueOf(amount)).replaceFirst("\\.00+$", "");//Trailing .00 is removed for display: 5.00 shows 5, but 0.25 shows 0.25
                formattedAmount = "$" + formattedAmount + " Kohl's Cash";
            }
        } catch (Exception e) {
            //Do Nothing
        }
        return formattedAmount;

    }


    /**
     * The current in-store session is checked before the selected store, so when both match, the
     * session's store number is the one recorded with setKPV2StoreNum. A list whose first entry is
     * "all" matches any store. Returning 1 leaves any previously recorded store number unchanged.
     */
    public static double getKpV2Multiplier(List<String> KPFeaturedStores) {
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getStoreSession() != null && isStoreInList(MelvivexPhoneApplication.getInstance().getStoreSession().getStoreNum(), KPFeaturedStores)) {
            // In store, if storeNum is present in the KP list then multiplier is 2
            MelvivexPhoneApplication.getInstance().getStoreSession().setKPV2StoreNum(MelvivexPhoneApplication.getInstance().getStoreSession().getStoreNum());
            return 2;
        } else {
            if (StoreUtils.getInstance() != null && StoreUtils.getInstance().getSelectedStore() != null && isStoreInList(StoreUtils.getInstance().getSelectedStore().getStoreNum(), KPFeaturedStores)) {
                // Else multiplier is 2 if the selected store is present in the KP list
                MelvivexPhoneApplication.getInstance().getStoreSession().setKPV2StoreNum(StoreUtils.getInstance().getSelectedStore().getStoreNum());
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Drops only DECLINED and NOTELIGIBLE (any case), plus null payments and null statuses.
     * ELIGIBLE and any other status are kept, so ELIGIBLE payments appear here and in
     * filterEligiblePayments.
     */
    public static List filterActivePayments(List<Payments> allPayments) {
        List<Payments> activePayments = new ArrayList<>();

        if (allPayments != null && !allPayments.isEmpty()) {
            for (Payments payment : allPayments) {
                if (payment != null && payment.getKpProvisionStatus() != null &&
                        !payment.getKpProvisionStatus().equalsIgnoreCase("DECLINED") &&
                        !payment.getKpProvisionStatus().equalsIgnoreCase("NOTELIGIBLE")) {
                    activePayments.add(payment);
                }
            }
        }
        return activePayments;
    }

    /**
     * Drops DECLINED payments, payments with an empty id and ids ending in "99". For example,
     * "123499" is dropped and "1234" is kept. NOTELIGIBLE payments are kept here, unlike in
     * filterActivePayments.
     */
    public static List filterUsablePayments(List<Payments> allPayments) {
        List<Payments> usablePayments = new ArrayList<>();

        if (allPayments != null && !allPayments.isEmpty()) {
            for (Payments payment : allPayments) {
                if (payment != null && payment.getKpProvisionStatus() != null &&
                        !payment.getKpProvisionStatus().equalsIgnoreCase("DECLINED") &&
                        !TextUtils.isEmpty(payment.getPaymentId()) && !payment.getPaymentId().endsWith("99")) {
                    usablePayments.add(payment);
                }
            }
        }
        return usablePayments;
    }


    /**
     * Needs the application instance, auth helper and config to be present; none are null-checked
     * before the last store check. The access token, content-type headers, correlation id, profile
     * id and session id are always added. The master token and API key are added only when
     * non-empty, and the route header only when the config says so.
     */
    public static WeakHashMap buildRequestHeaders() {

        WeakHashMap requestHeaders = new WeakHashMap();
        requestHeaders.put("token", MelvivexPhoneApplication.getInstance().getAuthHelper().getAccessToken());

        if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthHelper().getMasterToken())) {
            requestHeaders.put("master_token", MelvivexPhoneApplication.getInstance().getAuthHelper().getMasterToken());
        }

        requestHeaders.put("Accept", "application/json");
        requestHeaders.put("Content-Type", "application/json");

        if (MelvivexPhoneApplication.getInstance().getConfigurationHelper().getConfig().checkForApigeeRouteValue()) {
            requestHeaders.put("apigee-route", MelvivexPhoneApplication.getInstance().getConfigurationHelper().getConfig().getApigeeRouteValue());
        }

        String apiKey = MelvivexPhoneApplication.getInstance().getAuthHelper().getApiKey();
        if (!TextUtils.isEmpty(apiKey)) {
            requestHeaders.put("x-app-mob-api-key", apiKey);
        }

        requestHeaders.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));

        // Adds store info only when the session reports a broken geofence and has a store number,
        // e.g. store 123 gives "breached:true|storenum:123".
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getStoreSession() != null && MelvivexPhoneApplication.getInstance().getStoreSession().isGeoFenceBroken() && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getStoreSession().getStoreNum())) {
            String storeInfo = "breached:true|storenum:" + MelvivexPhoneApplication.getInstance().getStoreSession().getStoreNum();
            requestHeaders.put("x-storeinfo", storeInfo);
        }
        requestHeaders.put("X-PROFILEID", MelvivexPhoneApplication.getInstance().getAuthHelper().getProfileId());
        requestHeaders.put("X-SESSIONID", MelvivexPhoneApplication.getInstance().getAuthHelper().getSessionId());
        return requestHeaders;
    }

    /**
     * Produces "of<offers>|kc<cash>". Two offers plus one cash or loyalty item give "of2|kc1", and
     * a null list gives "of0|kc0". Items of any other type, including the reward cash type that
     * isCashWalletItem accepts, are not counted.
     */
    public static String describeWalletItemCounts(List<WalletItems.WalletItem> walletItemsSelected) {
        int offersCount = 0;
        int melvivexCashCount = 0;

        if (walletItemsSelected != null) {
            for (WalletItems.WalletItem walletItem : walletItemsSelected) {
                if (walletItem != null) {
                    if (!TextUtils.isEmpty(walletItem.getType()) && walletItem.getType().equalsIgnoreCase("offer")) {
                        offersCount++;
                    } else if (!TextUtils.isEmpty(walletItem.getType()) && (walletItem.getType().equalsIgnoreCase("kohlscash") || walletItem.getType().equalsIgnoreCase("loyalty"))) {
                        melvivexCashCount++;
                    }
                }
            }
        }
        String strOf = "of";
        String strKc = "kc";

        return strOf + offersCount + "|" + strKc + melvivexCashCount;
    }

    public static void showDeviceNotTaggedDialog(final FragmentActivity activity, final Payments payments) {

        try {
            // activity must be non-null, because getString is called before showMessageDialog's
            // own null check.
            Dialog showMessageDialog = showMessageDialog(activity, activity.getString(R.string.kp_device_not_tagged_text));
            if (showMessageDialog != null) {
                showMessageDialog.setCanceledOnTouchOutside(false);
                // Back and outside touches are both disabled, so the dismiss listener runs only
                // after OK.
                showMessageDialog.setCancelable(false);
                showMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //Show contact details screen
                        Intent intent = new Intent(activity, BraleRioActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("kp_selected_card", payments);
                        bundle.putString("launch_screen", "kp_contact_detail_fragment");
                        bundle.putBoolean("add_to_backstack", false);
                        intent.putExtras(bundle);
                        // Finishing the current activity keeps it from remaining beneath the
                        // contact-details screen in the back stack.
                        activity.finish();
                        activity.startActivity(intent);

                    }
                });
            }
        } catch (WindowManager.BadTokenException e) {
            // Do nothing
        }
    }

    /**
     * The caller tracks attempts: a count below 1 (0 or negative) sends the device tag again and
     * reports through createDeviceTagListener. A count of 1 or more shows the same dialog and
     * contact-details redirect as showDeviceNotTaggedDialog.
     */
    public static void showDeviceNotTaggedDialogWithRetry(int count, final FragmentActivity activity, final Payments payments, KPCreateDeviceTagListener createDeviceTagListener) {
        if (count < 1) {
            DeviceTagController deviceTagController = new DeviceTagController(createDeviceTagListener);
            deviceTagController.sendDeviceTag();
        } else {
            try {
                Dialog showMessageDialog = showMessageDialog(activity, activity.getString(R.string.kp_device_not_tagged_text));
                if (showMessageDialog != null) {
                    showMessageDialog.setCanceledOnTouchOutside(false);
                    showMessageDialog.setCancelable(false);
                    showMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //Show contact details screen
                            Intent intent = new Intent(activity, BraleRioActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("kp_selected_card", payments);
                            bundle.putString("launch_screen", "kp_contact_detail_fragment");
                            bundle.putBoolean("add_to_backstack", false);
                            intent.putExtras(bundle);
                            activity.finish();
                            activity.startActivity(intent);

                        }
                    });
                }
            } catch (WindowManager.BadTokenException e) {
                // Do nothing
            }
        }

    }

    /**
     * Considers only non-declined payments with a non-empty id. Returns true only if at least one
     * id ends in "99" and none of the others are kept. For example, ["1199"] gives true,
     * ["1199","22"] gives false, and an empty or all-declined list gives false.
     */
    public static boolean hasOnlyInvalidPayments(List<Payments> allPayments) {
        List<Payments> validPayments = new ArrayList<>();
        boolean hasInvalidPayments = false;

        if (allPayments != null && !allPayments.isEmpty()) {
            for (Payments payment : allPayments) {
                if (payment != null && payment.getKpProvisionStatus() != null &&
                        !payment.getKpProvisionStatus().equalsIgnoreCase("DECLINED") &&
                        !TextUtils.isEmpty(payment.getPaymentId())) {
                    if (payment.getPaymentId().endsWith("99")) {
                        hasInvalidPayments = true;
                    } else {
                        validPayments.add(payment);
                    }
                }
            }
        }
        return validPayments.isEmpty() && hasInvalidPayments;
    }

    /**
     * Both today and the timestamp (epoch milliseconds as a string) are reduced to midnight in the
     * "CST" zone, then two days are added to today. Any day up to tomorrow passes: if today is the
     * 10th, the limit is midnight on the 12th, so the 11th is true and the 12th is false. Past
     * days are always true. Non-numeric input throws NumberFormatException.
     */
    public static boolean isRecentTimestamp(String timestamp) {
        Calendar calendar = Calendar.getInstance(); // today
        calendar.setTime(BraleRioUtils.toCstDate(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, 2); // Adding 2 days
        Date newDate = calendar.getTime();
        Date date = new Date(Long.parseLong(timestamp));
        Date cstDate = BraleRioUtils.toCstDate(date);
        boolean isRecentTimestamp = cstDate.before(newDate);
        return isRecentTimestamp;
    }

    private static boolean isStoreInList(String storeNum, List<String> stores) {
        if (storeNum != null && stores != null && !stores.isEmpty()) {
            // "all" is recognised only as the first entry and compared case-sensitively. Store
            // numbers must match exactly. A null store number or a null or empty list gives false.
            if (stores.get(0).equals("all") || stores.contains(storeNum)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isCashWalletItem(WalletItems.WalletItem walletItem) {
        // Accepts three cash types, case-insensitively. Both walletItem and its type must be
        // non-null.
        return (walletItem.getType().equalsIgnoreCase("loyalty") || walletItem.getType().equalsIgnoreCase("kohlscash") || walletItem.getType().equalsIgnoreCase("rewardkohlscash"));

    }

    public static void startBraleRioBaseActivity(FragmentActivity activity) {
        Intent braleRioBaseActivityIntent = new Intent(activity, BraleRioBaseActivity.class);
        activity.startActivity(braleRioBaseActivityIntent);
    }

    public static void openHomeActivity(Context context) {
        Intent gotoHome = new Intent(context, HomeActivity.class);
        // CLEAR_TOP means an existing HomeActivity in the task is brought forward and the
        // activities above it are closed, instead of a second copy being stacked.
        gotoHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(gotoHome);
    }

    public static void openMyMelvivexPage(Context context) {
        Intent myMelvivexPageIntent = new Intent(context, MyMelvivexPageActivity.class);
        // Uses the same CLEAR_TOP handling as openHomeActivity, here for the My page activity.
        myMelvivexPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(myMelvivexPageIntent);
    }

}
