package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.provider.Settings;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.auth.AuthUtil;
import com.melvivex.mcommerce.opal.common.util.crypt.CryptUtil;
import com.melvivex.mcommerce.opal.framework.controller.iface.IPaymentTypeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener;
import com.melvivex.mcommerce.opal.framework.vo.GetCustomerProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.CardStatusPO;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Common base for payment type controllers.
 * {@link #retrieveKPCardStatus()} refreshes the token and retrieves the Kohl's Pay card status,
 * which is reported through the {@link PaymentTypeListener} Interface.
 */
abstract class BasePaymentTypeController extends BaseControllerImpl implements
        IPaymentTypeController, IRefreshTokenListener {

    /**
     * 30 days × 24 h × 60 min × 60 s × 1000 ms = 2,592,000,000 ms. The L suffix is required
     * because this value exceeds the int range.
     */
    private static final long MILISECONDS_IN_THIRTY_DAYS = 2592000000L;

    /**
     * View Receiver to communicate between view layer and controller and perform required
     * operation to load the payment type
     */
    protected PaymentTypeListener mPaymentTypeListener;

    @Override
    public void retrieveKPCardStatus(boolean isPayWithMelvivexCash) {
        // The token is checked and refreshed before any card status call. This controller receives
        // the outcome through its IRefreshTokenListener role.
        RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(this);
    }

    /**
     * Get Kohl's Pay Eligible status from server
     */
    protected void getBraleRioEligibleStatusFromServer() {
        AdapterHelper helper = new AdapterHelper(AdapterProcedure.CARD_STATUS,
                new CardStatusPO(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getUserAccessTokenFromPref()), this);
        helper.performTask();
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        if (valueObject instanceof GetCustomerProfileVO) {
            GetCustomerProfileVO cardStatusObj = (GetCustomerProfileVO) valueObject;
            if (cardStatusObj == null || cardStatusObj.getPayload() == null
                    || cardStatusObj.getPayload().getProfile() == null
                    || cardStatusObj.getPayload().getProfile().getPaymentTypes() == null
                    || mPaymentTypeListener == null) {
                if (mPaymentTypeListener != null) {
                    mPaymentTypeListener.onKPCardStatus(null, false, false);
                }
            } else {
                // Melvivex Pay status successfully received from server, so update time stamp
                MelvivexPhoneApplication.getInstance().getMelvivexPref().setBraleRioCardStatusApiTimeStamp();
                checkForKPUserToken(cardStatusObj.getPayload().getProfile().getPaymentTypes());
            }
        }
    }

    /**
     * Reads the encrypted BraleRio user tokens from internal storage on a background thread.
     * If a token matches, the BraleRio status is notified to the listener,
     * otherwise the listener is notified with a disabled status.
     *
     * @param paymentTypes - list of payment types
     */
    private void checkForKPUserToken(final List<ProfileInfo.PaymentTypes> paymentTypes) {
        try {
            ArrayList<UserInfo> userInfoList = new ArrayList<>();
            // The file is opened on the calling thread, so a missing file is reported
            // synchronously. Reading and decryption then run on a new thread, so the listener may
            // be called off the main thread.
            FileInputStream fis = MelvivexPhoneApplication.getInstance().openFileInput("userinfo");
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            final BufferedReader bufferedReader = new BufferedReader(isr);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isKPEnabled = false;
                    try {
                        String line;
                        // Each line holds one encrypted UserInfo JSON record. The first record
                        // matching this user and device decides the result and stops the scan.
                        while ((line = bufferedReader.readLine()) != null) {
                            String userInfoJson = new CryptUtil(MelvivexPhoneApplication.getInstance().getConfigurationUtils()
                                    .getConfig().getKrj()).doDeCrypto(line);
                            UserInfo userInfoResponse = UtilityMethods.getModelFromJsonString(userInfoJson,
                                    UserInfo.class);

                            if (userInfoResponse != null && isUserTokenMatched(userInfoResponse)) {
                                mPaymentTypeListener.onKPCardStatus((List) paymentTypes, isBraleRioEligible(paymentTypes), isBraleRioCardProvisioned(paymentTypes));
                                isKPEnabled = true;
                                break;
                            }
                        }
                        // No matching record, including the case of an empty file, reports Kohl's
                        // Pay as disabled with null payment types.
                        if (!isKPEnabled) {
                            mPaymentTypeListener.onKPCardStatus(null, false, false);
                        }
                    } catch (IOException e) {
                        mPaymentTypeListener.onKPCardStatus(null, false, false);
                    } finally {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                            // nothing more to release
                        }
                    }
                }
            }).start();
        } catch (FileNotFoundException | UnsupportedEncodingException e) {
            mPaymentTypeListener.onKPCardStatus(null, false, false);
        } catch (IOException e) {
            mPaymentTypeListener.onKPCardStatus(null, false, false);
        }
    }

    /**
     * Checks if the stored Melvivex Pay token matches: the profile id must be the signed in user,
     * the device id must be this device and the token must pass the thirty days check.
     *
     * @param userInfo -userinfo object
     * @return boolean flag
     */
    private boolean isUserTokenMatched(UserInfo userInfo) {
        // All checks must hold: the profile id equals the signed-in user, the device id equals
        // this device's ANDROID_ID, and the timestamp passes the thirty-day check. Empty ids never
        // match.
        return !TextUtils.isEmpty(userInfo.getProfileId()) &&
                userInfo.getProfileId().equals(AuthUtil.getInstance(MelvivexPhoneApplication.getContext()).getSignedInUserId()) &&
                !TextUtils.isEmpty(userInfo.getDeviceId()) &&
                userInfo.getDeviceId().equals(Settings.Secure.getString(MelvivexPhoneApplication.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID)) &&
                isUserTokenThirtyDaysOld(userInfo.getTimestamp());
    }

    /**
     * Check if token is older than 30 days.
     *
     * @param timestamp - time stamp of the token created
     * @return true if the token is older than 30 days
     */
    private boolean isUserTokenThirtyDaysOld(long timestamp) {
        // True only when more than 2,592,000,000 ms have passed since timestamp. A timestamp in
        // the future gives a negative difference and returns false.
        return System.currentTimeMillis() - timestamp > MILISECONDS_IN_THIRTY_DAYS;
    }


    /**
     * Method to check if Kohl's Pay is eligible or not.
     *
     * @param paymentTypes - list of payment types
     * @return boolean if success
     */
    private boolean isBraleRioEligible(List<ProfileInfo.PaymentTypes> paymentTypes) {
        if (null != paymentTypes && !paymentTypes.isEmpty()) {
            for (ProfileInfo.PaymentTypes paymentObj : paymentTypes) {
                if (paymentObj != null && paymentObj.getKpStatus() != null && paymentObj.getKpStatus().isEligible()) {
                    // As a side effect, the first eligible entry persists the enable flag as true.
                    // This method never sets the flag to false.
                    MelvivexPhoneApplication.getInstance().getMelvivexPref().setBraleRioEnableFlag(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This method will return true if a BraleRio Card is provisioned.
     *
     * @param paymentTypes - list of payment types
     * @return boolean if card is provisioned or not
     */
    private boolean isBraleRioCardProvisioned(final List<ProfileInfo.PaymentTypes> paymentTypes) {
        if (null != paymentTypes && !paymentTypes.isEmpty()) {
            for (ProfileInfo.PaymentTypes paymentObj : paymentTypes) {
                if (paymentObj != null && paymentObj.getKpStatus() != null && paymentObj.getKpStatus().isProvisioned()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onFailure(Error ex) {
        // When the application, its authentication utils or the listener is missing, nothing is
        // cleared and nobody is notified.
        if (null != MelvivexPhoneApplication.getInstance()
                && null != MelvivexPhoneApplication.getInstance().getAuthenticationUtils()
                && null != mPaymentTypeListener) {
            // Clearing the persisted flag here means a later onRefreshTokenFailure reports false
            // until an eligible status is stored again.
            MelvivexPhoneApplication.getInstance().getMelvivexPref().setBraleRioEnableFlag(false);
            mPaymentTypeListener.onKPCardStatus(null, false, false);
        }
    }

    @Override
    public Error getPayloadError(IValueObject payload) {
        return null;
    }

    @Override
    public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
        if (mPaymentTypeListener != null) {
            // When the token cannot be refreshed, the last persisted enable flag stands in for the
            // server's eligibility answer. Provisioning is always reported as false.
            mPaymentTypeListener.onKPCardStatus(null, MelvivexPhoneApplication.getInstance().getMelvivexPref().getBraleRioEnableFlag(), false);
        }
    }

    @Override
    public void onWalletError(String error) {

    }
}
