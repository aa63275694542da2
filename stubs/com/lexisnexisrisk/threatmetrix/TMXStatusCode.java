// Stand-in for the ThreatMetrix SDK's TMXStatusCode (not served by any registry here).
package com.lexisnexisrisk.threatmetrix;

public enum TMXStatusCode {
    TMX_OK
}
