// Stand-in for the ThreatMetrix SDK's ReactNativeSupport (not served by any registry here).
package com.lexisnexisrisk.threatmetrix;

public interface ReactNativeSupport extends HybridAppSupport {
}
