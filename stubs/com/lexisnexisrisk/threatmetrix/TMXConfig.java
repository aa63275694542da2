// Stand-in for the ThreatMetrix SDK's TMXConfig (not served by any registry here): keeps the settings it is given.
package com.lexisnexisrisk.threatmetrix;

import android.content.Context;

public class TMXConfig {
    String orgId;
    String fpServer;
    Context context;

    public TMXConfig setOrgId(String orgId) { this.orgId = orgId; return this; }

    public TMXConfig setFPServer(String fpServer) { this.fpServer = fpServer; return this; }

    public TMXConfig setContext(Context context) { this.context = context; return this; }
}
