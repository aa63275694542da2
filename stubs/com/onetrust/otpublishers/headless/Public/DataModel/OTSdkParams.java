// Stand-in for the OneTrust SDK's OTSdkParams (not served by any registry here): start parameters, kept as given.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    private final String countryCode;
    private final String regionCode;
    private final String createProfile;
    private final OTProfileSyncParams profileSyncParams;

    private OTSdkParams(SdkParamsBuilder b) {
        countryCode = b.countryCode;
        regionCode = b.regionCode;
        createProfile = b.createProfile;
        profileSyncParams = b.profileSyncParams;
    }

    public String getOTCountryCode() { return countryCode; }

    public String getOTRegionCode() { return regionCode; }

    public String getCreateProfile() { return createProfile; }

    public OTProfileSyncParams getProfileSyncParams() { return profileSyncParams; }

    public static class SdkParamsBuilder {
        String countryCode, regionCode, createProfile;
        OTProfileSyncParams profileSyncParams;

        public static SdkParamsBuilder newInstance() { return new SdkParamsBuilder(); }

        public SdkParamsBuilder setOTCountryCode(String value) { countryCode = value; return this; }
        public SdkParamsBuilder setOTRegionCode(String value) { regionCode = value; return this; }
        public SdkParamsBuilder shouldCreateProfile(String value) { createProfile = value; return this; }
        public SdkParamsBuilder setProfileSyncParams(OTProfileSyncParams value) { profileSyncParams = value; return this; }
        public OTSdkParams build() { return new OTSdkParams(this); }
    }
}
