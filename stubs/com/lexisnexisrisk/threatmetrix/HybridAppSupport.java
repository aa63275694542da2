// Stand-in for the ThreatMetrix SDK's HybridAppSupport (not served by any registry here): page-name registration contract.
package com.lexisnexisrisk.threatmetrix;

import android.app.Activity;

public interface HybridAppSupport {
    void setPageName(Activity activity, String name);

    void clearRegistrations(Activity activity);
}
