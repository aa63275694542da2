package analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the identity-id request: the "identity" object carries the browser and session ids the
 * earlier steps saved, and the signed-in user's token when there is one.
 */
public class IdentityRequest {

    @SerializedName("identity")
    private RequestInfo requestInfo = new RequestInfo();

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public static class RequestInfo {
        @SerializedName("browser_id")
        private String browserId;
        @SerializedName("session_id")
        private String sessionId;
        @SerializedName("user_token")
        private String userToken;

        public String getBrowserId() { return browserId; }
        public void setBrowserId(String browserId) { this.browserId = browserId; }
        public String getSessionId() { return sessionId; }
        public void setSessionId(String sessionId) { this.sessionId = sessionId; }
        public String getUserToken() { return userToken; }
        public void setUserToken(String userToken) { this.userToken = userToken; }
    }
}
