/*
 * Sends a one-time-password request to the payment service and turns the reply into calls on a
 * BraleRioOTPListener. sendOtp checks that a user is logged in and that a base URL is configured,
 * then posts the request, serialized by Gson, through a RestHelper with this object as its REST
 * listener. The helper later answers through onSuccess or onFailure. onSuccess maps the reply's
 * otpStatus text to a success call or an error code, and onFailure passes the error on unchanged.
 */
package adapter;

import android.text.TextUtils;

import app.devicetag.BraleRioUtils;
import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.listener.BraleRioOTPListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.BraleRioOTPPO;
import com.melvivex.mcommerce.opal.bralerio.model.BraleRioOTPVO;

public class BraleRioOtpController implements IRestListener {

    private BraleRioOTPListener listener;
    private BraleRioOTPPO otpRequest;

    public BraleRioOtpController(BraleRioOTPListener listener) {
        this.listener = listener;
    }

    public void sendOtp(BraleRioOTPPO otpRequest) {

        // The request is stored before any check, so it is kept even when the call ends early.
        this.otpRequest = otpRequest;

        // A missing application or auth component, or a logged-out user, ends the call with an
        // AUTH_ERROR failure and sends no request.
        if (null == MelvivexPhoneApplication.getInstance()
                || null == MelvivexPhoneApplication.getInstance()
                .getAuthComponent()
                || !MelvivexPhoneApplication.getInstance().getAuthComponent()
                .isLoggedIn()) {
            if (null != listener) {
                listener.onOTPStatusFailure(new Error(
                        Error.ErrorType.AUTH_ERROR));
            }
            return;
        }

        // Without a pay config or base URL no request is made and the listener gets a failure with a
        // null error.
        if (null != MelvivexPhoneApplication.getInstance()
                && null != MelvivexPhoneApplication.getInstance().getAppUtils()
                && null != MelvivexPhoneApplication.getInstance().getAppUtils()
                .getConfig()
                && null != MelvivexPhoneApplication.getInstance().getAppUtils()
                .getConfig().getBraleRioBaseURL()) {

            // prepare the url
            StringBuilder url = new StringBuilder(MelvivexPhoneApplication
                    .getInstance().getAppUtils().getConfig()
                    .getBraleRioBaseURL()).append("payment/bralerio/v1/")
                    .append("otp");

            // The URL is the base URL followed by "payment/bralerio/v1/otp", so the base must end
            // in "/" for the path to join correctly; BraleRioOTPVO.class is the reply type that
            // onSuccess checks for.
            RestHelper restHelper = new RestHelper(this,
                    RestHelper.Method.POST, url.toString(), new Gson().toJson(otpRequest),
                    BraleRioUtils.buildRequestHeaders(), BraleRioOTPVO.class,
                    null);
            restHelper.performTask();

        } else if (null != listener) {
            listener.onOTPStatusFailure(null);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // A reply of any other type, or one with an empty otpStatus, produces no listener call at
        // all.
        if (object instanceof BraleRioOTPVO) {

            BraleRioOTPVO response = (BraleRioOTPVO) object;
            if (!TextUtils.isEmpty(response.getOtpStatus())) {
                String otpStatus = response.getOtpStatus();
                // Matching ignores case, so "SUCCESS" also counts; "failed" gives Error "500",
                // "lockout" gives Error "1022", and any other non-empty status such as "pending"
                // also gives "500".
                if (otpStatus.equalsIgnoreCase("success")) {
                        listener.onOTPStatusSuccess();
                    return;
                } else if (otpStatus.equalsIgnoreCase("failed")) {
                    listener.onOTPStatusFailure(new Error("500"));
                    return;
                } else if (otpStatus.equalsIgnoreCase("lockout")) {
                    listener.onOTPStatusFailure(new Error("1022"));
                    return;
                } else {
                    listener.onOTPStatusFailure(new Error("500"));
                    return;

                }

            }
        }

    }

    @Override
    public void onFailure(Error error) {
            // The transport error reaches the listener as it is, with no mapping.
            listener.onOTPStatusFailure(error);
    }

    /**
     * Replies that carry headers are ignored here.
     */
    @Override
    public void onSuccessWithHeaders(RestResponseModel object) {

    }

}
