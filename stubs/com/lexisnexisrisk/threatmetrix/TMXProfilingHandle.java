// Stand-in for the ThreatMetrix SDK's TMXProfilingHandle (not served by any registry here): holds a locally made session id; the behaviour data it is asked to send goes to the stand-in collector (sdk "tmx", path "landalio").
package com.lexisnexisrisk.threatmetrix;

public class TMXProfilingHandle {
    private final String sessionID;
    private volatile boolean collecting = true;

    TMXProfilingHandle(String sessionID) { this.sessionID = sessionID; }

    public String getSessionID() { return sessionID; }

    /** Sends the LandaLio behaviour data collected for this profile (the watched fields' typing) while collection runs. */
    public void sendLandaLioData() {
        if (!collecting) return;
        try {
            org.json.JSONObject sent = new org.json.JSONObject().put("sessionId", sessionID).put("typing", TMXProfiling.takeTyping());
            standin.collector.Collector.send("tmx", "landalio", sent.toString());
        } catch (org.json.JSONException ignored) {
            // not a value JSON can't hold
        }
    }

    public void stopLandaLioDataCollection() { collecting = false; }

    public void cancel() { collecting = false; }

    public static class Result {
        private final String sessionID;
        private final TMXStatusCode status;

        Result(String sessionID, TMXStatusCode status) {
            this.sessionID = sessionID;
            this.status = status;
        }

        public String getSessionID() { return sessionID; }

        public TMXStatusCode getStatus() { return status; }
    }
}
