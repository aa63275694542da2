package auth;

/**
 * Supplies the Authorization header value for the event-tracking calls.
 */
public final class AuthTokenProvider {

    private AuthTokenProvider() {
    }

    /**
     * No tracking key is configured in this build, so the header goes out empty.
     */
    public static String getAuthorization() {
        return "";
    }
}
