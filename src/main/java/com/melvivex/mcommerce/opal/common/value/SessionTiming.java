package com.melvivex.mcommerce.opal.common.value;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;

/**
 * Timing of the signed-in session: how many seconds before the access token's expiry it is
 * already treated as expired, so that a refresh starts in time. The value is the remote config's
 * sign-in timer offset; 0 while no config is loaded.
 */
public final class SessionTiming {

    private static final SessionTiming INSTANCE = new SessionTiming();

    private SessionTiming() {
    }

    public static SessionTiming getInstance() {
        return INSTANCE;
    }

    /** Seconds taken off the token's lifetime when checking whether it is still valid. */
    public long getExpiryBuffer() {
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
        return config != null ? Math.max(0, config.getSignInTimerOffset()) : 0L;
    }
}
