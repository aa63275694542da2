package auth

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import session.SessionManager

/**
 * Start-up helpers for the signed-in session.
 */
object CommonUtil {

    /**
     * Puts the saved access token of a signed-in user back as the auth header. A sign-in saved
     * without its token is dropped, and a guest gets an empty header.
     */
    @JvmStatic
    fun initAuthToken() {
        val session = SessionManager.getInstance(MelvivexPhoneApplication.context)
        val token = session.getAccessToken()
        if (session.isSignedIn() && !token.isNullOrEmpty()) {
            session.setAuthHeader(token)
        } else {
            if (session.isSignedIn()) {
                session.resetSession()
            }
            session.setAuthHeader("")
        }
    }
}
