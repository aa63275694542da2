/*
 * Works out whether the user has pay cards that are eligible or already provisioned, and reports
 * through onKPCardStatus(cards, eligible, provisioned). retrieveKPCardStatus chooses between a
 * fresh fetch, routed through the refresh-token controller with this as listener, and an answer
 * built from stored preferences. fetchCobrandCard sends the KCCM_AND_COBRAND_CARD adapter
 * procedure, and its result comes back to onSuccess or onFailure. On success the card list is
 * scanned for ELIGIBLE and PROVISIONED statuses and a card-status timestamp is stored.
 * fetchCobrandCard is protected and is not called here, and the class is abstract, so subclasses
 * start the fetch.
 */
package adapter;

import app.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IPaymentTypeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.MelvivexCobrandPO;
import com.melvivex.mcommerce.opal.bralerio.model.BraleRioCobrandVO;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;

import java.util.ArrayList;
import java.util.List;

/**
 * Base controller that retrieves the pay card provision status.
 */
abstract class PaymentTypeController extends AdapterListenerBase implements
        IPaymentTypeController, IRefreshTokenListener {
    /**
     * Returns true at the first card whose status equals PROVISIONED, ignoring case; a null or
     * empty list, null entries and null statuses all give false.
     */
    private boolean hasProvisionedCard(List<Payments> cards) {
        if (cards != null && !cards.isEmpty()) {
            for (Payments kp : cards) {
                if (kp != null && kp.getKpProvisionStatus() != null) {
                    if (kp.getKpProvisionStatus().equalsIgnoreCase("PROVISIONED")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same scan for ELIGIBLE; one list can report both flags when different cards hold each
     * status.
     */
    private boolean hasEligibleCard(List<Payments> cards) {
        if (cards != null && !cards.isEmpty()) {
            for (Payments kp : cards) {
                if (kp != null && kp.getKpProvisionStatus() != null) {
                    if (kp.getKpProvisionStatus().equalsIgnoreCase("ELIGIBLE")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Receives every outcome; each callback checks it for null, so without a listener the work
     * runs silently.
     */
    protected PaymentTypeListener paymentListener;

    /**
     * The request carries the customer token, the customer profile id and "KP_PROVISION"; the
     * application and auth component are read without null checks.
     */
    protected void fetchCobrandCard() {
        MelvivexCobrandPO cobrandPO = new MelvivexCobrandPO(MelvivexPhoneApplication
                .getInstance().getAuthComponent().getCustomerToken(), MelvivexPhoneApplication
                .getInstance().getAuthComponent().getCustomerProfileId(), "KP_PROVISION");
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.KCCM_AND_COBRAND_CARD, cobrandPO,
                this).perform();
    }

    /**
     * Returns null, so this controller treats no response payload as an error.
     */
    @Override
    public Error getPayloadError(IValueObject vo) {
        return null;
    }

    @Override
    public void onFailure(Error e) {

        // The no-cards result is sent only when the application and auth component exist;
        // otherwise nothing is reported.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null) {
            if (paymentListener != null) {
                paymentListener.onKPCardStatus(null, false, false);
            }
        }

    }

    @Override
    public void onRefreshTokenFailure(Error e) {
        if (paymentListener != null) {
            paymentListener.onKPCardStatus(null, false, false);
        }
    }

    @Override
    public void onSuccess(IValueObject vo) {

        // A result of any other type gives no callback, yet the timestamp below is still stored.
        if (vo instanceof BraleRioCobrandVO) {
            BraleRioCobrandVO cobrandVO = (BraleRioCobrandVO) vo;

            // A missing profile id or payments list is reported like an empty result: null cards,
            // both flags false.
            if (cobrandVO.getProfileId() != null && cobrandVO.getPayments() != null && paymentListener != null) {
                ArrayList<Payments> cards = cobrandVO.getPayments();
                paymentListener.onKPCardStatus(cards, hasEligibleCard(cards), hasProvisionedCard
                        (cards));
            } else if (paymentListener != null) {
                paymentListener.onKPCardStatus(null, false,
                        false);
            }

        }

        // Runs for every success, whatever the result type, and reads the application and
        // preference helper without null checks.
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().setBraleRioCardStatusApiTimeStamp();
    }

    @Override
    public void onWalletError(String walletMessage) {
        // The tag is the subclass's simple name, taken from AdapterListenerBase.
        AppLogger.logError(tag, "onWalletError : " + walletMessage);
        if (paymentListener != null) {
            paymentListener.onKPCardStatus(null, false, false);
        }
    }

    @Override
    public void retrieveKPCardStatus(boolean forceApiCall) {
        // Four cases: feature on with the interval expired or the call forced fetches; feature on
        // within the interval answers from preferences; feature off but forced fetches; feature
        // off and not forced answers from preferences.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance
                ().getAppUtils().getConfiguration() != null && MelvivexPhoneApplication.getInstance().getAppUtils
                ().getConfiguration().isFeatureBraleRioEnabled()) {

            //If the timestamp isn't expired & forceApiCall is false, don't call the cobrand API
            // again until the timer runs out...
            if (!isWithinApiInterval() || forceApiCall) {
                ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
            } else {
                // The stored answer never includes cards or a provisioned flag: a true enable flag
                // gives (null, true, false), anything else gives (null, false, false).
                if (paymentListener != null) {
                    if (MelvivexPhoneApplication.getInstance() != null &&
                            MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null &&
                            MelvivexPhoneApplication.getInstance().getPreferenceHelper()
                                    .getBraleRioEnableFlag()) {
                        if (paymentListener != null) {
                            paymentListener.onKPCardStatus(null, true, false);
                            return;
                        }
                    }
                    paymentListener.onKPCardStatus(null, false, false);
                }
            }
        } else if (forceApiCall) {
            ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
        } else {
            if (paymentListener != null) {
                if (MelvivexPhoneApplication.getInstance() != null &&
                        MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null &&
                        MelvivexPhoneApplication.getInstance().getPreferenceHelper()
                                .getBraleRioEnableFlag()) {
                    if (paymentListener != null) {
                        paymentListener.onKPCardStatus(null, true, false);
                        return;
                    }
                }
                paymentListener.onKPCardStatus(null, false, false);
            }
        }
    }

    /**
     * Example: last = 1,000,000 ms, now = 1,030,000 ms, interval = 60,000 ms; 30,000 < 60,000, so
     * it returns true and the API is skipped. Missing application parts or a stored 0 return
     * false, which means a call is made.
     */
    private boolean isWithinApiInterval() {
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration() != null) {
            long last = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getBraleRioApiTimeStamp();
            if (last == 0) { //No stored values. Should make the call.
                return false;
            }

            long now = System.currentTimeMillis();

            // The difference is in milliseconds; if the clock moves back, the difference turns
            // negative and counts as within the interval.
            if ((now - last) < MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioAPIInterval()) {
                return true;
            }
        }
        return false;
    }
}
