/*
 * Decides which payment-enrollment screen to open and hands off to it, with no UI of its own
 * beyond dialogs and one fragment. On a fresh start it asks DeviceTagChecker for the user's
 * device-tag status. onDeviceTagStatusRetrieved copies those flags into fields and asks
 * TokenRefreshPaymentController for card status; a restored instance skips straight to that card
 * request. The card-status, version-string and failure callbacks all end in routing: active cards
 * are filtered, the first provisioned card is found, and the version value chooses between
 * signup/offer routing and education-then-provision routing. Most exits start BraleRioActivity
 * with a launch_screen extra plus the stored flags, then finish this activity.
 */
package com.melvivex.mcommerce.opal.bralerio.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.crypto.PasswordCipher;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPSignupFragment;
import com.melvivex.mcommerce.opal.bralerio.listener.DeviceTagStatusListener;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;

import analytics.apptentive.AnalyticsTracker;

import adapter.TokenRefreshPaymentController;

import app.devicetag.DeviceTagChecker;
import app.devicetag.BraleRioUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BraleRioBaseActivity extends BaseActivityWithoutSlider implements View.OnClickListener, PaymentTypeListener, DeviceTagStatusListener, AdapterValueListener {

    /**
     * Set from onKPCardStatus; separates the new-user signup and provision paths from the
     * existing-user paths.
     */
    private boolean existingUser;
    boolean enabled = true;
    private boolean cvvCompleted;
    private boolean otpCompleted;
    private boolean fingerprintEnabled;
    private boolean deviceTagged;
    private String deviceTag;
    /**
     * Plain last four digits of the user's card, decrypted in onDeviceTagStatusRetrieved. It stays
     * null when the status carried none, and then the CVV exemption in the device-tag checks
     * cannot match.
     */
    private String lastFourDigits;
    private boolean cardStatusFound;
    /**
     * Raw card list from the last onKPCardStatus call. routeToNextScreen reads it, so routing from
     * onFailure or onSuccess(String) uses whatever was stored earlier; it stays null until that
     * callback runs.
     */
    private List cardList;

    @Override
    protected int getLayoutId() {
        return R.layout.melvivex_pay_base_activity;
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        return null;
    }

    @Override
    protected void setupActionBar() {

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        // Flags are restored only when a device tag was saved under kp_devicetag. In that case the
        // device-tag request is skipped and card status is fetched directly. A saved bundle
        // without the tag triggers neither request.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("kp_devicetag") != null) {
                deviceTag = savedInstanceState.getString("kp_devicetag");
                cvvCompleted = savedInstanceState.getBoolean("", false);
                deviceTagged = savedInstanceState.getBoolean("kp_devicetagstatus", false);
                otpCompleted = savedInstanceState.getBoolean("kp_otpstatus", false);
                fingerprintEnabled = savedInstanceState.getBoolean("kp_fingerprintstatus", false);
                TokenRefreshPaymentController paymentController = new TokenRefreshPaymentController(this);
                paymentController.retrieveKPCardStatus(true);
            }
        } else {
            requestDeviceTagStatus();
        }

        setupActionBar();
        AnalyticsTracker.trackEventDelayed("");
    }

    @Override
    protected void onDataReady(Object data) {

    }

    @Override
    protected void onDataFailed(Object data) {
    }

    @Override
    public void onBackPressed() {
       // Back closes the activity outright, even when a signup fragment was added to the back
       // stack.
       finish();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDeviceTagStatusRetrieved(UserInfo userInfo) {

        // A null UserInfo is treated as a connectivity problem, so the no-network dialog is shown
        // instead of routing.
        if (userInfo != null) {
            deviceTag = userInfo.getDeviceTag();
            otpCompleted = userInfo.isOtpcompleted();
            cvvCompleted = userInfo.isCvvCompleted();
            deviceTagged = userInfo.isDevicetagged();
            fingerprintEnabled = userInfo.isFingerprintEnabledForUser();

            // The last four digits arrive encrypted and are decrypted with a PasswordCipher keyed
            // from the app configuration. Routing later matches them against the end of the
            // provisioned card's payment id.
            if (!TextUtils.isEmpty(userInfo.getLastFourDigit())) {
                PasswordCipher pwdCipher = new PasswordCipher(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getKrj());
                lastFourDigits = pwdCipher.decrypt(userInfo.getLastFourDigit());
            }
            // Card status is requested only after the flags above are set, because the routing in
            // onKPCardStatus reads them.
            TokenRefreshPaymentController paymentController = new TokenRefreshPaymentController(this);
            paymentController.retrieveKPCardStatus(true);
        } else {
            showNoNetworkDialog();
        }

    }

    @Override
    public void onFailure(Error error) {
        // A failure still routes, using version 2.0. That value takes the education-or-provision
        // branch of routeToNextScreen.
        routeToNextScreen(2.0);
    }

    @Override
    public void onKPCardStatus(List cardList, boolean cardStatusFound, boolean existingUser) {
        // Stored first so that any later routing through routeToNextScreen sees the same list and
        // user status.
        this.cardList = cardList;
        this.cardStatusFound = cardStatusFound;
        this.existingUser = existingUser;

        // Skips routing if the activity is already closing, for example after a dialog finished
        // it.
        if (!isFinishing()) {
            List filteredPaymentList = BraleRioUtils.filterActivePayments((List) cardList);
            Payments provisionedCard = findProvisionedPayment(filteredPaymentList);
            routeEducationOrProvision(2.0, filteredPaymentList, provisionedCard);
        }
    }

    @Override
    public void onSuccess(IValueObject valueObject) {

    }

    @Override
    public void onSuccess(String error) {
        // The callback's string is split on commas and turned into a version value by
        // BraleRioUtils; for "a,b" the list passed is [a, b]. A result of exactly 1.0 selects the
        // signup/offer routing in routeToNextScreen, and any other value selects the
        // education/provision routing.
        double kpVersion = BraleRioUtils.getKpV2Multiplier(new ArrayList<String>(Arrays.asList(error.split(","))));
        routeToNextScreen(kpVersion);
    }

    private void launchOfferView(Payments paymentInfo, List cardList, double kpVersion) {

        // Opens BraleRioActivity on the offer view and then closes this activity. The card list is
        // passed only when present, and the provisioned card may be null; version, fingerprint
        // flag and device tag are always passed.
        Intent intent = new Intent(this, BraleRioActivity.class);
        if (cardList != null) {
            intent.putExtra("kp_card_data", (Serializable) cardList);
        }

        intent.putExtra("kp_provisioned_card_data", paymentInfo);
        intent.putExtra("launch_screen", "kp_offer_view_fragment");
        intent.putExtra("kp_version", kpVersion);
        intent.putExtra("kp_fingerprintstatus", fingerprintEnabled);
        intent.putExtra("kp_devicetag", deviceTag);
        startActivity(intent);
        finish();
    }

    private void showNoNetworkDialog() {

        // Only a positive label is given. The positive case just breaks out of the switch, while
        // the negative case dismisses the dialog and finishes the activity.
        Dialog noNetworkAlert = UtilityMethods.getAlertDialogBuilder(this,
                getString(R.string.no_network_connection),
                getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialogInterface.dismiss();
                                finish();
                                return;
                        }
                    }
                }).show();

        // Outside taps do not close the dialog, so the user must use a button.
        noNetworkAlert.setCanceledOnTouchOutside(false);
    }

    private Payments findProvisionedPayment(List cardList) {

        // Returns the first entry that is non-null, has a preferred payment and has a provision
        // status of PROVISIONED in any letter case. It returns null when nothing matches,
        // including for an empty list.
        Payments provisionedPayment = null;
        for (Payments payments : (List<Payments>) cardList) {
            if (payments != null && payments.getPreferredPayment() != null && payments.getKpProvisionStatus().equalsIgnoreCase("PROVISIONED")) {
                provisionedPayment = payments;
                break;
            }
        }
        return provisionedPayment;
    }

    private void requestDeviceTagStatus() {

        DeviceTagChecker deviceTagChecker = new DeviceTagChecker();
        // This activity is passed as the listener, so the result comes back through
        // onDeviceTagStatusRetrieved.
        deviceTagChecker.retrieveDeviceTagStatus(this);
    }

    private void showSignupFragment(List kpCardList, double version) {

        Fragment signupFragment = new KPSignupFragment();
        Bundle data = new Bundle();
        // With no cards, the signup fragment opens on its error screen with no_card set. Otherwise
        // it receives the cards and device tag and opens on the provision screen.
        if (kpCardList == null || kpCardList.isEmpty()) {

            data.putString("launch_screen", "kp_error_fragment");
            data.putBoolean("no_card", true);

        } else {
            data.putSerializable("kp_card_data", (Serializable) kpCardList);
            data.putSerializable("kp_devicetag", deviceTag);
            data.putString("launch_screen", "kp_provision_fragment");
        }

        data.putBoolean("add_to_backstack", true);
        data.putDouble("kp_version", version);

        signupFragment.setArguments(data);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_detail, signupFragment, null);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, at the cost of the change being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void routeToNextScreen(double version) {

        if (!isFinishing()) {

            List filteredPaymentList = BraleRioUtils.filterActivePayments((List) cardList);
            Payments provisionedCard = findProvisionedPayment(filteredPaymentList);
            // The chosen version is written back into this activity's intent, so later reads of
            // getIntent see it.
            if (getIntent() != null) {
                getIntent().putExtra("kp_version", version);
            }

            // On the version 1.0 path, new users get the signup fragment. Existing users pass if
            // the device is tagged, OTP is done, or CVV is done and the provisioned card's payment
            // id ends in the decrypted last four digits; for id ending 4821, digits 4821 and
            // cvvCompleted true, the dialog is skipped. Users who fail this test get the
            // not-tagged dialog. If an existing user passes but has no provisioned card, nothing
            // is launched.
            if (version == 1.0) {
                if (!existingUser) {
                    showSignupFragment(filteredPaymentList, version);
                } else if (!deviceTagged && !otpCompleted && !(cvvCompleted && provisionedCard != null && !TextUtils.isEmpty(provisionedCard
                        .getPaymentId()) && lastFourDigits != null && provisionedCard.getPaymentId().endsWith(lastFourDigits))) {
                    showDeviceNotTaggedDialog(filteredPaymentList, version);
                } else {
                    if (provisionedCard != null) {
                        UtilityMethods.openBraleRioScreen(this, 1008, null, false, false, true, provisionedCard);
                        finish();
                    }
                }
            } else {
                routeEducationOrProvision(version, filteredPaymentList, provisionedCard);
            }
        }
    }

    private void routeEducationOrProvision(double version, List filteredPaymentList, Payments provisionedCard) {

        // The education screen is shown until the preference helper reports that it was seen. A
        // missing application or helper counts as not seen.
        if (MelvivexPhoneApplication.getInstance() != null &&
                MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null &&
                MelvivexPhoneApplication.getInstance().getPreferenceHelper().isEducationScreenShown()) {
            routeProvisionFlow(version, filteredPaymentList, provisionedCard);
        } else {
            showEducationScreen(version, filteredPaymentList, provisionedCard);
        }
    }

    private void showEducationScreen(double version, List filteredPaymentList, Payments provisionedCard) {

        // Every case opens the new-user education screen except an existing user with a
        // provisioned card, who gets the existing-user screen. Each case sends its own analytics
        // screen name, and launchWithFragment finishes this activity.
        if (filteredPaymentList == null || filteredPaymentList.isEmpty()) {
            // KP lite enrollment
            launchWithFragment(provisionedCard, filteredPaymentList, version, "kp_education_newuser_fragment");
            BraleRioAnalyticsHelper.sendAnalyticsForEducationScreen(ScreenNames.KP_LITE_EDUCATION_SCREEN,
                    "melvivex pay|education screen");
        } else if (!existingUser) {
            launchWithFragment(provisionedCard, filteredPaymentList, version, "kp_education_newuser_fragment");
            BraleRioAnalyticsHelper.sendAnalyticsForEducationScreen(ScreenNames.KP_NEWUSER_EDUCATION_SCREEN,
                    "melvivex pay|education screen");
        } else {
            if (provisionedCard != null) {
                launchWithFragment(provisionedCard, filteredPaymentList, version, "kp_education_existinguser_fragment");
                BraleRioAnalyticsHelper.sendAnalyticsForEducationScreen(ScreenNames.KP_EXISTINGUSER_EDUCATION_SCREEN,
                        "melvivex pay|education screen");
                finish();
            } else {
                launchWithFragment(provisionedCard, filteredPaymentList, version, "kp_education_newuser_fragment");
                BraleRioAnalyticsHelper.sendAnalyticsForEducationScreen(ScreenNames.KP_NEWUSER_EDUCATION_SCREEN,
                        "melvivex pay|education screen");
            }
        }
    }

    private void routeProvisionFlow(double version, List kpCardList, Payments provisionedCard) {

        // A user with no provisioned card and an empty card list gets the bare offer view, with no
        // card data.
        if (provisionedCard == null && kpCardList.size() == 0) {
            launchOfferView(null, null, version);
        } else {

            // New users go to the provision screen with their cards and device tag.
            if (!existingUser) {
                Intent intent = new Intent(this, BraleRioActivity.class);
                intent.putExtra("kp_card_data", (Serializable) kpCardList);
                intent.putExtra("kp_devicetag", deviceTag);
                intent.putExtra("launch_screen", "kp_provision_fragment");
                intent.putExtra("kp_version", version);
                startActivity(intent);
                finish();

            } else if (kpCardList != null && !kpCardList.isEmpty()) {
                {
                    // A provisioned card of type VISA, or one that passes the CAPONE subtype
                    // check, goes to the offer view without the device-tag check.
                    if (provisionedCard != null && (Objects.equals(provisionedCard.getType(), "VISA") ||
                            (Objects.equals(provisionedCard.getType(), "") && Objects.equals(provisionedCard.getSubType(), "CAPONE")))) {
                        launchOfferView(provisionedCard, kpCardList, version);
                    } else {
                        // This is the same device-tag test as the version 1.0 path: an untagged
                        // device with no OTP and no matching CVV-verified card must verify first
                        // through the dialog.
                        if (!deviceTagged && !otpCompleted && !(cvvCompleted && provisionedCard != null && !TextUtils.isEmpty(provisionedCard
                                .getPaymentId()) && lastFourDigits != null && provisionedCard.getPaymentId().endsWith(lastFourDigits))) {
                            showDeviceNotTaggedDialog(kpCardList, version);

                        } else {
                            launchOfferView(provisionedCard, kpCardList, version);
                            finish();
                        }

                    }


                }
            } else {
                launchOfferView(null, null, version);
            }
        }
    }

    private void showDeviceNotTaggedDialog(List filterdPaymentList, double version) {

        // Guarded so that no dialog window is shown while the activity is finishing.
        if (!isFinishing()) {

            Dialog deviceNotTaggedDialog = UtilityMethods.getAlertDialogBuilder(this,
                    getString(R.string.kp_device_not_tagged_text),
                    getString(R.string.kp_verify),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    Intent launchContactDetailIntent = new Intent(BraleRioBaseActivity.this, BraleRioActivity.class);
                                    // The first card with any non-null provision status is passed
                                    // as kp_selected_card. If no card has one, that extra is left
                                    // out.
                                    for (Payments payments : (List<Payments>) filterdPaymentList) {
                                        if (payments != null && payments.getKpProvisionStatus() != null) {
                                            launchContactDetailIntent.putExtra("kp_selected_card", payments);
                                            break;
                                        }
                                    }
                                    launchContactDetailIntent.putExtra("kp_version", version);
                                    launchContactDetailIntent.putExtra("kp_card_data", (Serializable) filterdPaymentList);
                                    launchContactDetailIntent.putExtra("launch_screen", "kp_contact_detail_fragment");
                                    startActivity(launchContactDetailIntent);
                                    dialogInterface.dismiss();
                                    finish();
                                    break;
                                // Cancel ends the flow by closing the activity.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialogInterface.dismiss();
                                    finish();
                                    break;
                            }
                        }
                    }).show();
            deviceNotTaggedDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Works like launchOfferView, but opens a caller-chosen launch screen and also passes the OTP
     * and device-tag flags.
     */
    private void launchWithFragment(Payments paymentInfo, List cardList, double kpVersion, String activeScreen) {

        Intent intent = new Intent(this, BraleRioActivity.class);
        if (cardList != null) {
            intent.putExtra("kp_card_data", (Serializable) cardList);
        }
        intent.putExtra("kp_provisioned_card_data", paymentInfo);
        intent.putExtra("launch_screen", activeScreen);
        intent.putExtra("kp_version", kpVersion);
        intent.putExtra("kp_fingerprintstatus", fingerprintEnabled);
        intent.putExtra("kp_devicetag", deviceTag);
        intent.putExtra("kp_otpstatus", otpCompleted);
        intent.putExtra("", cvvCompleted);
        intent.putExtra("kp_devicetagstatus", deviceTagged);
        startActivity(intent);
        finish();
    }

}
