package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener;

public class EligiblityStatusControllerImpl extends BasePaymentTypeController {

    public EligiblityStatusControllerImpl(PaymentTypeListener listener) {
        this.mPaymentTypeListener = listener;
    }

    /**
     * The feature flag from config gates everything. When it is off, or the config is missing, the
     * listener is told the user is not eligible and no request is made.
     */
    private void checkBraleRioStatus() {
        /*
         * reports the melvivex pay eligibility status to the listener, asking the
         * server when the user is signed in and no cached status applies
         */
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().isFeatureBraleRioEnabled()) {
            // A stored enable flag is reported as eligible straight away, without asking the
            // server.
            if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getMelvivexPref() != null && MelvivexPhoneApplication.getInstance().getMelvivexPref().getBraleRioEnableFlag() && mPaymentTypeListener != null){
                mPaymentTypeListener.onKPCardStatus(null, true, false);
            }else if(isBraleRioCardStatusApiCalled() && mPaymentTypeListener != null){
                mPaymentTypeListener.onKPCardStatus(null, false, false);
            } else if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils()!= null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn() && !isBraleRioCardStatusApiCalled()){
                getBraleRioEligibleStatusFromServer();
            } else {
                mPaymentTypeListener.onKPCardStatus(null, false, false);
            }
        } else {
            mPaymentTypeListener.onKPCardStatus(null, false, false);
            
        }
    }

    /**
     * Signed-in status is checked again after the token refresh. A signed-out user is reported as
     * not eligible.
     */
    @Override
    public void onRefreshTokenSuccess() {
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
            checkBraleRioStatus();
        } else {
            if (mPaymentTypeListener != null) {
                mPaymentTypeListener.onKPCardStatus(null, false, false);
            }
        }
    }

    /**
     * True while no more time than getBraleRioAPIInterval has passed since the stored timestamp. With
     * a timestamp of 1,000,000 ms, an interval of 60,000 and a current time of 1,070,000, the
     * elapsed 70,000 exceeds the interval, so it returns false. A missing preference or config
     * returns false.
     */
    private boolean isBraleRioCardStatusApiCalled() {
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getMelvivexPref() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && (System.currentTimeMillis() - MelvivexPhoneApplication.getInstance().getMelvivexPref().getBraleRioApiTimeStamp()) <= MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioAPIInterval()) {
            return true;
        }
        return false;
    }
}
