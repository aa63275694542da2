/*
 * After a token refresh succeeds, checks the login again and then fetches the cobrand card through
 * the inherited fetchCobrandCard. When no user is logged in, it instead reports a null card status
 * with both flags false to the listener.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener;

public class TokenRefreshPaymentController extends PaymentTypeController {

    public TokenRefreshPaymentController(PaymentTypeListener listener) {
        super();
        paymentListener = listener;

    }

    @Override
    public void onRefreshTokenSuccess() {
        if((null == MelvivexPhoneApplication.getInstance() ||  null == MelvivexPhoneApplication.getInstance().getAuthComponent()) ||
                !MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
            if(paymentListener != null) {
                paymentListener.onKPCardStatus(null, false, false);
            }
            return;
        }
        fetchCobrandCard();
    }

}
