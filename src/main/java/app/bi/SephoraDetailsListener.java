/*
 * Listener for the rewards details request. It caches the tier, the point balance and the segments
 * in preferences, then forwards the result to an optional caller listener. A failure is passed
 * straight through. A payload of the wrong type reaches the caller only when notifyOnEmpty is set.
 * Otherwise the caller is never called back.
 */
package app.bi;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.BISephoraDetailsVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.error.Error;

public final class SephoraDetailsListener implements IAdapterListener {
    /**
     * Optional caller listener; it may be null, so every use is null-checked.
     */
    final IAdapterListener $callback;
    /**
     * When true, a payload of the wrong type still produces onSuccess with an empty details
     * object.
     */
    final boolean $notifyOnEmpty;

    SephoraDetailsListener(boolean $notifyOnEmpty, IAdapterListener $callback) {
        this.$notifyOnEmpty = $notifyOnEmpty;
        this.$callback = $callback;
    }

    @Override
    public void onFailure(Error error) {
        if (this.$callback != null) {
            this.$callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(IValueObject payload) {
        BISephoraDetailsVO details;
        // A null payload or one of another type leaves details null. This sends the method down
        // the empty-result branch.
        if (payload instanceof BISephoraDetailsVO) {
            details = (BISephoraDetailsVO) payload;
        } else {
            details = null;
        }

        BISephoraDetailsVO response = details;
        String currentTier;
        double pointBalance;
        if (response != null) {
            IAdapterListener callback = this.$callback;
            currentTier = response.getCurrentTier();
            pointBalance = response.getRewardsPointBalance();
            // The double balance is narrowed to float for storage, so large or fractional values
            // can lose precision. For example, 16777217.0 is stored as 16777216.0.
            MelvivexPhoneApplication.Companion.getInstance().getPreferenceHelper().saveBISephoraDetails(currentTier, (float) pointBalance, response.getSegments());
            if (callback != null) {
                // The caller gets the original payload, not a copy, and only after the preferences
                // write has been made.
                callback.onSuccess(payload);
            }
        }

        // Without details the caller may still ask to be notified with an empty result.
        if (response == null && this.$notifyOnEmpty) {
            IAdapterListener callback = this.$callback;
            if (callback != null) {
                // A fresh, empty details object is sent instead of null, so callers always receive
                // a non-null payload.
                callback.onSuccess(new BISephoraDetailsVO());
            }
        }

    }

    @Override
    public Error getPayloadError(IValueObject payload) {
        // Returns a new Error no matter what the payload is.
        return new Error("", "");
    }
}
