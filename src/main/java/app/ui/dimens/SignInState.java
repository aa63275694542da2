/*
 * Keeps sign-in values in one lazily created object shared by all callers: setters store flags and
 * counters in its fields, while the timer offset is not stored but read from the application
 * configuration.
 */
package app.ui.dimens;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

public class SignInState {
    private static SignInState instance;
    private boolean signedIn;
    private String sessionToken;
    private int timerCounter;
    private int retryCount;
    private boolean refreshPending;
    private boolean cacheEnabled;

    private SignInState() {
    }

    /**
     * The first call creates the instance; every later call returns that same object, so values
     * set through it persist for the life of the process.
     */
    public static SignInState getInstance() {
        if (instance == null) {
            instance = new SignInState();
        }
        return instance;
    }

    /**
     * Read through the application singleton on each call rather than cached in a field.
     */
    public int getSignInTimerOffset() {
        return MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getSignInTimerOffset();
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    public void setTimerCounter(int timerCounter) {
        this.timerCounter = timerCounter;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
