package app.prefs;

import com.lexisnexisrisk.threatmetrix.ReactNativeSupport;

public class BridgedProbe extends HybridPageTracker implements ReactNativeSupport {
    BridgedProbe(KeyboardTargetDelegate keyboardTargetDelegate) {
        super(keyboardTargetDelegate);
    }
}
