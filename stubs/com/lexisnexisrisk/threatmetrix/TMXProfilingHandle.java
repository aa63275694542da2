// Stand-in for the ThreatMetrix SDK's TMXProfilingHandle (not served by any registry here): holds a locally made session id; sends nothing.
package com.lexisnexisrisk.threatmetrix;

public class TMXProfilingHandle {
    private final String sessionID;
    private volatile boolean collecting = true;

    TMXProfilingHandle(String sessionID) { this.sessionID = sessionID; }

    public String getSessionID() { return sessionID; }

    /** The stand-in reports nothing: collected data is dropped. */
    public void sendLandaLioData() { }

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
