// Stand-in for the IBM Worklight client's WLResponse (not served by any registry here).
package com.worklight.wlclient.api;

public class WLResponse {
    private final int status;
    private final String responseText;

    public WLResponse(int status, String responseText) {
        this.status = status;
        this.responseText = responseText;
    }

    public int getStatus() { return status; }

    public String getResponseText() { return responseText; }
}
