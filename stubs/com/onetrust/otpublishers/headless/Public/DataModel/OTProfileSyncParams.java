// Stand-in for the OneTrust SDK's OTProfileSyncParams (not served by any registry here): profile sync settings, kept as given.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTProfileSyncParams {
    private final String syncProfile;
    private final String syncProfileAuth;
    private final String identifier;

    private OTProfileSyncParams(OTProfileSyncParamsBuilder b) {
        syncProfile = b.syncProfile;
        syncProfileAuth = b.syncProfileAuth;
        identifier = b.identifier;
    }

    public String getSyncProfile() { return syncProfile; }

    public String getSyncProfileAuth() { return syncProfileAuth; }

    public String getIdentifier() { return identifier; }

    public static class OTProfileSyncParamsBuilder {
        String syncProfile, syncProfileAuth, identifier;

        public static OTProfileSyncParamsBuilder newInstance() { return new OTProfileSyncParamsBuilder(); }

        public OTProfileSyncParamsBuilder setSyncProfile(String value) { syncProfile = value; return this; }
        public OTProfileSyncParamsBuilder setSyncProfileAuth(String value) { syncProfileAuth = value; return this; }
        public OTProfileSyncParamsBuilder setIdentifier(String value) { identifier = value; return this; }
        public OTProfileSyncParams build() { return new OTProfileSyncParams(this); }
    }
}
