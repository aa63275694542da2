package analytics.event;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the browser-id request: the "browser" object with the language and user agent, the same
 * keys the BrowserID answer carries.
 */
public class BrowserRequest {

    @SerializedName("browser")
    private RequestInfo requestInfo = new RequestInfo();

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public static class RequestInfo {
        @SerializedName("language")
        private String language;
        @SerializedName("user_agent")
        private String userAgent;

        public String getLanguage() { return language; }
        public void setLanguage(String language) { this.language = language; }
        public String getUserAgent() { return userAgent; }
        public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    }
}
