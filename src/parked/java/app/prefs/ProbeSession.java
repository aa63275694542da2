package app.prefs;

import com.lexisnexisrisk.threatmetrix.TrustDefenderCore;

import java.util.Map;

public class ProbeSession {
    public static int sessionTimeout = 9355;
    private AppEnvironment context;
    private TrustDefenderCore.GenericLocation location;
    private String orgId;
    private Map<String, String> extras;
    private ProbeController profile;
    private String sessionId;
    private ConfigParser config;
    private KeyboardTargetDelegate handle;

    public ProbeSession() {}

    TrustDefenderCore.GenericLocation getLocation() {
        return this.location;
    }

    Map<String, String> getExtras() {
        return this.extras;
    }

    KeyboardTargetDelegate getHandle() {
        return this.handle;
    }

    ConfigParser getConfig() {
        return this.config;
    }

    String getOrgId() {
        return this.orgId;
    }

    ProbeController getProfile() {
        return this.profile;
    }

    String getSessionId() {
        return this.sessionId;
    }

    AppEnvironment getContext() {
        return this.context;
    }

    public ProbeSession(AppEnvironment appEnvironment, String sessionId, String orgId, KeyboardTargetDelegate keyboardTargetDelegate, ConfigParser configParser, TrustDefenderCore.GenericLocation genericLocation, Map<String, String> map, ProbeController probeController) {
        this.context = appEnvironment;
        this.sessionId = sessionId;
        this.orgId = orgId;
        this.handle = keyboardTargetDelegate;
        this.config = configParser;
        this.location = genericLocation;
        this.extras = map;
        this.profile = probeController;
    }
}
