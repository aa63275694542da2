// Stand-in for the Adobe Mobile SDK's Target (not served by any registry here): no Target server, so each request gets its own default content.
package com.adobe.marketing.mobile;

import java.util.List;

public final class Target {
    private Target() {}

    public static void retrieveLocationContent(List<TargetRequest> requests, TargetParameters parameters) {
        if (requests == null) return;
        for (TargetRequest request : requests) {
            if (request != null && request.getContentCallback() != null) {
                request.getContentCallback().call(request.getDefaultContent());
            }
        }
    }
}
