package com.melvivex.mcommerce.opal.common.util.auth;

import android.content.Context;

import session.SessionManager;

/**
 * The signed-in user's identity as the session keeps it (user id, loyalty id, e-mail); each value
 * is null while nobody is signed in.
 */
public final class AuthUtil {

    private static AuthUtil instance;

    private final SessionManager session;

    private AuthUtil(Context context) {
        session = SessionManager.getInstance(context.getApplicationContext());
    }

    public static synchronized AuthUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AuthUtil(context);
        }
        return instance;
    }

    public boolean isUserSignedIn() {
        return session.isSignedIn();
    }

    public String getSignedInUserID() {
        return session.getSignedInUserID();
    }

    public String getSignedInUserId() {
        return session.getSignedInUserID();
    }

    public String getLoyaltyIDFromPref() {
        return session.getLoyaltyIDFromPref();
    }

    public String getSignedInUserEmailFromPref() {
        return session.getSignedInUserEmailFromPref();
    }
}
