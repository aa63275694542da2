// Stand-in for the IBM Worklight client's WLFailResponse (not served by any registry here).
package com.worklight.wlclient.api;

public class WLFailResponse extends WLResponse {
    private final String errorMsg;

    public WLFailResponse(int status, String responseText, String errorMsg) {
        super(status, responseText);
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() { return errorMsg; }
}
