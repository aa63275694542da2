/*
 * Holds the remote client configuration as a tree of three objects: the top-level ConfigurationVO,
 * its PayLoad, and the Config that carries every setting as a private field with a getter.
 * Settings are filled by parsing. Config has a single setter, for the Apigee route value, and only
 * two members compute anything: getSpa with its fallback and checkForApigeeRouteValue with its
 * blank test. Readers call getPayload().getConfig() and then a getter, checking each step for
 * null.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped remote client configuration (GET /api/resources/v1/configures/client):
 * {"payload": {"config": {...}}}. Each config key is the field's name. Absent keys leave
 * the field at its default (false, 0 or null).
 */
public class ConfigurationVO implements IValueObject, Serializable {

    /**
     * Null when the reply has no "payload" object; a reader checks it before calling getConfig(),
     * or the chain throws NullPointerException.
     */
    @SerializedName("payload")
    private PayLoad payload;

    public PayLoad getPayload() {
        return payload;
    }

    public void setPayload(PayLoad payload) {
        this.payload = payload;
    }

    /**
     * Non-static inner class: each PayLoad keeps a hidden reference to its ConfigurationVO.
     * Building one by hand takes vo.new PayLoad(), and Java-serializing it also writes that
     * enclosing object.
     */
    public class PayLoad implements Serializable {

        /**
         * Null when the payload has no "config" object. In that case no setting can be read at
         * all, not even a default, so callers handle it apart from a flag that is merely false.
         */
        @SerializedName("config")
        private Config config;

        public Config getConfig() {
            return config;
        }

        public void setConfig(Config config) {
            this.config = config;
        }

        /**
         * Inner class of PayLoad and bound to its enclosing instance in the same way. Apart from
         * the Apigee route value nothing changes it after parsing, so one shared instance gives
         * every reader the same answers.
         */
        public class Config implements Serializable {

            /**
             * For these primitive booleans a JSON null is treated like a missing key: Gson skips
             * null for primitive fields, so the switch stays false, and only an explicit true
             * turns it on.
             */
            private boolean featureEnableNativeOnboarding;
            private boolean displayNewImage;
            private boolean featureInstantKC;
            private boolean featureMyLists;
            /**
             * Declared among the get-prefixed flags but read through
             * isFeatureRegistryAndroidEnabled, further down with the is-prefixed getters.
             */
            private boolean featureRegistryAndroidEnabled;
            private boolean featureOnboarding;
            private boolean onboardingExperiment;
            private boolean featureConfirmationAdEnabled;
            private boolean featureInstoreSelfCheckoutMessage;
            private boolean featureNarvarWebOrder;
            private boolean featureNewCouponDesignEnabled;
            private boolean featureKccUpsellEnabled;
            private boolean featurePFAEnabled;
            private boolean featureSephoraBannerEnabled;
            private boolean disablePdpSimilarProductsCarousel;
            private boolean featureAndroidCaponeCreditCardBanner40Enabled;
            private boolean sendSTPRequestHeader;
            private boolean featureAndroidCaponeCreditCardBannerEnabled;
            private boolean featureFraudOtpForgotPasswordEnabled;
            private boolean featureGiftCardBalanceLookupDisabled;
            private boolean featureGuidedNavEnabled;
            private boolean featureHomePageABTestEnabled;
            private boolean featureMonetizationEnabled;
            private boolean featurePDPRadioButtonEnabled;
            private boolean featurePDPStickyButtonEnabled;
            private boolean featurePMPTVSYourPriceEnabled;
            private boolean featurePageIdMappingEnabled;
            private boolean featurePasswordRemediationEnabled;
            private boolean featurePilotOverlayEnabled;
            private boolean featureQnAEnabled;
            private boolean featureWalletV3APIEnabled;
            private boolean myMelvivexKCCPaymentDueReminderEnabled;
            /**
             * The key itself includes the "is" prefix, so the reply must send
             * isPartialResponseAllowed, and the getter becomes getIsPartialResponseAllowed.
             */
            private boolean isPartialResponseAllowed;
            private boolean voiceIsActive;
            private boolean specificOfferListOn;
            private boolean featureAndroidStaggered;
            private boolean featureAppsFlyerEnabled;
            private boolean featureApptentiveEnabled;
            private boolean featureBOPUSEnabled;
            private boolean featureBOSSEnabled;
            private boolean featurePersonalizedPMPEnabled;
            private boolean featureBraleRioEnabled;
            private boolean braleRioBetaVersionEnabled;
            /** Whether a signed-in member's only card is set up for in-store pay by itself. */
            private boolean featureKPAutoProvisionEnabled;
            /** How long (ms) a device tag stays valid before it is sent again. */
            private long deviceValidityInterval;
            private boolean featureCriteoEnabled;
            private boolean featureDeeplinkingEnabled;
            private boolean featureDeliveryInfoEnabled;
            private boolean featureDeviceFingerPrintingEnabled;
            private boolean featureDieEnabled;
            private boolean featureEliteUserExperienceEnabled;
            private boolean featureEliteWelcomeOverlayEnabled;
            private boolean featureInStoreEnabled;
            private boolean featureInstoreMessagingEnabled;
            private boolean featureLexisNexisTmxEnabled;
            private boolean featureSolraRenEnabled;
            private boolean featureEventTrackingEnabled;
            private boolean featureLoyaltyV1SupportEnabled;
            private boolean featureMSPCertificatePinningEnabled;
            private boolean featureMelvivexCashEnabled;
            private boolean featureNTPEnabled;
            private boolean featureOutOfStoreShortcutsEnabled;
            private boolean featurePMPSwatchEnabled;
            private boolean featurePersonalizedSearchEnabled;
            private boolean featurePrequalificationEnabled;
            private boolean featurePromotionPriceEnabledOnPMP;
            private boolean featureRemedyWalletEnabled;
            private boolean featureReminderOverlayEnabled;
            private boolean featureReminderOverlayTrackerEnabled;
            private boolean featureTestAndTargetEnabled;
            private boolean featureTestAndTargetV2Enabled;
            private boolean featureTypeAheadFilterEnabled;
            private boolean featureYPRestrictionStringEnabled;
            private boolean featureYourPriceEnabled;
            private boolean featureYourPriceWalletIntegrationEnabled;
            private boolean featureZaldeNexEnabled;
            private boolean geofenceValidatorEnable;
            private boolean homePageMyMelvivexSCEnabled;
            private boolean kccAddBannerEnabled;
            private boolean kccSwitchBannerEnabled;
            private boolean omnitureEnabled;
            /**
             * The field name is capitalised, so the key must start with an upper-case P; a reply
             * that sends "pMPDropdownEnabled" leaves this false.
             */
            private boolean PMPDropdownEnabled;
            private boolean payPalCheckoutEnabled;
            private boolean showWalletOfferTypeFeatureEnabled;
            private boolean venmoCheckoutEnabled;
            /**
             * Gson reads a JSON number or boolean into a String field as its text, so 30 and "30"
             * both arrive as "30". Several of these strings hold numbers or flags, such as
             * addressyTimeout and storeRadius, so a caller parses them itself and must cope with
             * null or text that does not parse.
             */
            private String addressyKeyStrokeRequired;
            private String addressyTimeout;
            /**
             * This is the only setting with a setter, so code can replace it after parsing;
             * checkForApigeeRouteValue tests this field.
             */
            private String apigeeRouteValue;
            private String appAndroidVersion;
            private String alertUpgradeInterval;
            /**
             * The key keeps its capitals as BOPUSMyStoreDimensionName, and so does its getter,
             * getBOPUSMyStoreDimensionName.
             */
            private String BOPUSMyStoreDimensionName;
            private String bopusCurrentDimensionId;
            private String braleRioBaseURL;
            /**
             * A list parameter that arrives as one string; splitting it into items is left to the
             * reader.
             */
            private String catalogDLParamList;
            /**
             * A distance kept as text, so a caller that compares it with a number parses it first.
             */
            private String catalogLocationThresholdDistance;
            private String debugClientName;
            private String debugClientPwd;
            private String everydaySevenPointFiveKccPercentage;
            private String findAddressyApiUrl;
            private String forceAndroidUpgradeReferenceUrl;
            private String forceUpgradeDisplayMessage;
            private String forceUpgradeTitle;
            private String homePageURL;
            private String krj;
            /**
             * Version values such as this and appAndroidVersion stay as text. Compared as strings,
             * "10" sorts before "9", so a numeric comparison needs the parts parsed.
             */
            private String lastForceUpgradeAndroidVersion;
            private String logLevel;
            private String melvivexChargeApplyNowUrl;
            private String melvivexChargeApplyNowUrlCNC;
            private String melvivexChargeApplyNowUrlMykohls;
            private String promoteMelvivexCardCaponeBannerCNCURL;
            private String promoteMelvivexCardCaponeBannerMykohlsURL;
            /**
             * The network name as text. A comparison with the connected network's name calls
             * equals on the non-null side or checks for null first.
             */
            private String melvivexStoreWifiSSID;
            private String myStoreMapsURL;
            /**
             * The key must be spelled nearestSoreRadius, exactly as the field is; a reply with any
             * other spelling leaves this null.
             */
            private String nearestSoreRadius;
            private String nuDataForgotPasswordPlacementType;
            private String nuDataLoginPlacementType;
            private String onlineCurrentDimensionId;
            /**
             * Capitalised like PMPDropdownEnabled, so the key starts with upper-case PMP.
             */
            private String PMPSpotlightBaseURL;
            private String prequalSubmittedSegId;
            private String qnAGuidelineLink;
            private String serverLog;
            /**
             * The key is spelled siteMesagingUrl, with a single s in the middle, exactly as the
             * field is.
             */
            private String siteMesagingUrl;
            /**
             * The PDP and PMP offer colours and display names are raw strings. Turning a colour
             * string into a colour value, and coping with null or a malformed value, is up to the
             * view that uses it.
             */
            private String specificOfferPDPBackgroundColor;
            private String specificOfferPDPDisplayTextColor;
            private String specificOfferPDPPriceColor;
            private String specificOfferPDPPriceDisplayName;
            private String specificOfferPMPBackgroundColor;
            private String specificOfferPMPDisplayTextColor;
            private String specificOfferPMPPriceColor;
            private String specificOfferPMPPriceDisplayName;
            private String specificOfferPriceCode;
            private String specificOfferStartDayText;
            private String specificOfferStartDayTextColor;
            private String storeNotificationServiceProvider;
            private String storeShipCurrentDimensionId;
            private String targetHomepageMboxName;
            private String targetSuccessMboxName;
            private String typeAheadCallbackValue;
            private String typeaheadUrl;
            /**
             * The visual-search poll intervals and time limit are strings, so a caller turning
             * them into numbers handles null and non-numeric text.
             */
            private String visualSearchMajorPoll;
            private String visualSearchMaxTimeAllowedForSearch;
            private String visualSearchMinorPoll;
            private String walletandLoyaltyBaseURL;
            private String nuDataAPIBaseURL;
            private String storeRadius;
            /** Experiment bucket of the recommendations test; "5" marks the control group. Read as a field by Kotlin callers. */
            public String GRS_2023;
            /**
             * Three shipping-price strings, one for each suffix.
             */
            private String cncShippingPricesTDD;
            private String cncShippingPricesSDD;
            private String cncShippingPricesODD;
            private String addressySuggestionCount;
            /** Search "spa" parameter for keyword searches; "1" leaves the caller's value. */
            private String spa;
            /** Dimension id of the pickup (BOPUS) product list page. */
            private String bopusPMPPageId;
            /**
             * An absent key gives 0, so a caller using this as an upload limit treats 0 as not
             * configured rather than as a zero-megabyte cap.
             */
            private int BVReviewPhotoUploadSizeInMB;
            private boolean featureInStoreShortcutsEnabled;
            private boolean inStoreScannerOnHomepageEnabled;
            private boolean featureFraudOtpEnterNewPhoneEnabled;
            private boolean featurePMPMonetizationBannersEnabled;
            /** Customer-service number shown on the forgot-password OTP screen. */
            private String fraudOtpPhoneNumber;
            /**
             * A caller that loops on one of these ints runs zero times when the key is absent: for
             * (i = 0; i < n; i++) with n = 0 never enters. A caller that divides by one has to
             * test for 0 first.
             */
            private int idleTimeout;
            private int signinTimeout;
            /**
             * The KP settings keep their upper-case KP prefix in both key and getter, and
             * "Atempts" is spelled with one t in both.
             */
            private int KPIntervalBetweenChargeAmtAtempts;
            private int KPNumOfAttemptsForChargeAmtAPI;
            private int networktimeout;
            private int pmppagesize;
            private int signInTimerOffset;
            private int kccEliteBannerSuspendDuration;
            private int kccEliteSpendAwayThreshold;
            private boolean featureEliteFreeShippingMessageEnabled;
            private int kccSwitchOrAddBannerShowCount;
            /**
             * With a check like count < limit, an absent limit of 0 allows no selection at all, so
             * readers decide how to treat 0.
             */
            private int KPGiftCardSelectionLimit;
            private int KPMelvivexCashSelectionLimit;
            private int KPOffersSelectionLimit;
            private int KPIntervalBetweenPayStatusAtempts;
            private int KPIntervalBetweenReceiptAtempts;
            private int KPIntervalBetweenSessionStatusAtempts;
            private int KPNumOfAttemptsForPayStatusAPI;
            private int KPNumOfAttemptsForReceiptAPI;
            /**
             * An int despite its feature prefix, so callers compare it with numbers, not with true
             * or false.
             */
            private int featurePmpSpotlightDynamicPlacementAndroid;
            /**
             * With 0 from an absent key, adding one of these to the current time gives the current
             * time itself, so any window built from it has already run out.
             */
            private long braleRioAPIInterval;
            private long criteoRequestTimeout;
            private long personalisedRoundUPOverlayInterval;
            private long reminderOverlayInterval;
            private long rewardDataRefreshInterval;
            /** How long a cached target (test and target) answer stays valid, in ms. */
            private long targetCacheValidityDuration;
            /**
             * Boxed Integer, unlike the int fields above, so an absent key leaves null. Unboxing
             * null into an int throws NullPointerException, so a reader checks for null first.
             */
            private Integer kccNumberOfRetry;
            private Integer kccRetryInterval;
            private Integer returnInStoreDays;
            /**
             * Boxed Long values that follow the same null-check rule as the Integer ones.
             */
            private Long bopusConfigurableStoreHour;
            private Long bopusConfigurableStoreTime;
            /**
             * A boxed Float; unboxing it into a float needs the same null check.
             */
            private Float deviceFingerPrintingSessionDuration;
            /**
             * A second group of boolean switches, read through a mix of get- and is-prefixed
             * getters below.
             */
            private boolean addBuyCarouselEnabled;
            private boolean featureAndroidKRVLinkEnabled;
            private boolean featureKCCTransitionEnabled;
            private boolean featureMVCFreeShippingEnabled;
            private boolean featureNarvarShipping;
            private boolean featurePDPDateDisplayEnabled;
            private boolean featurePickupPerkEnabled;
            private boolean featurePmpPdpPickupPerkMsgEnabled;
            private boolean featureWalletReminderEnabled;
            private boolean featureRewardsActivityEnabled;
            private boolean featureSpotlightEnabled;
            private boolean featureAddToCartRecsCarousel;
            private boolean featureBraleRioCVVEnabled;
            private boolean featureDoNotCarryMessageEnabled;
            private boolean featurePMPListDisplayEnabled;
            private boolean featureShopToRoundOverlayEnabled;
            private boolean featureGroupPriceLegalEnabled;
            private boolean featureRecommendationsYourPriceEnabled;
            private boolean featureShoppingPreferenceEnabled;
            private boolean featurePersonalisedPDPBannerEnabled;
            private boolean featurePersonalisedPMPBannerEnabled;
            /**
             * The round-up amounts are kept as text for display, so a view that shows one must
             * choose what to show when it is null.
             */
            private String shopToRoundUpRewardValue;
            private String shopToRoundUpTrackerValue;
            private String shopToRoundUpSpendValue;
            private String cap1ConnectURL;
            private String addressyField1Format;
            private String salesAlertDetailsUrl;
            private String specificOfferButtonColor;
            private String instantKcDetailsLink;
            private String myMelvivexHeaderBackgroundColor;
            private String myMelvivexHeaderImageUrl;
            private String myMelvivexHeaderTextColor;
            private String nuDataNativeCheckoutPlacementType;
            private String nuDataWalletPlacementType;
            private String programDetailsURL;
            private String rewardsActivityURL;
            private String tIntSocialFeedUrl;
            private String termsAndConditionURL;
            private String appConfigVersion;
            private String inStoreNotifMsg;
            /**
             * An interval kept as a string, unlike the long intervals above.
             */
            private String instoreNotificationBlockInterval;
            /**
             * A String despite the "is" prefix: the getter hands back the raw text or null, and
             * the caller decides which text counts as enabled.
             */
            private String isUANotificationEnabled;
            /**
             * Also a String rather than a boolean, under the same rule as isUANotificationEnabled.
             */
            private String featureOpinionLabEnabled;
            private String listUrl;
            private String registryUrl;
            private String domainName;
            /** Trusted-client check (store Wi-Fi captive portal): probe URL, message-id path, portal host; feature kill switch. */
            private String generate204URL;
            private String trustedClientMsgIdRelativeURL;
            private String trustedClientURL1;
            private boolean featureTrustedClientEnabled;
            /** Path of the MSP browse pages under the base URL; links under it stay in the app. */
            private String mspBrowsePath;
            /** Address look-up: the endpoint that turns a chosen suggestion into a full address. */
            private String retrieveAddressyApiUrl;
            /** Whether the wallet client pins its server certificate. */
            private boolean featureCertificatePinningEnabled;
            /** Whether a tapped push notification with a deep link (Airship "^d" action) opens it. */
            private boolean notificationDeeplinkEnabled;

            /**
             * The getters return fields exactly as parsed; getSpa is the only one that substitutes
             * a value for a missing key.
             */
            public boolean getFeatureEnableNativeOnboarding() { return featureEnableNativeOnboarding; }
            /** Whether a feature entry shows its "new" badge (e.g. the quick return scanner). */
            public boolean getDisplayNewImage() { return displayNewImage; }
            public boolean getFeatureInstantKC() { return featureInstantKC; }
            public boolean getFeatureMyLists() { return featureMyLists; }
            public boolean getFeatureOnboarding() { return featureOnboarding; }
            public boolean getOnboardingExperiment() { return onboardingExperiment; }
            public boolean getFeatureConfirmationAdEnabled() { return featureConfirmationAdEnabled; }
            public boolean getFeatureInstoreSelfCheckoutMessage() { return featureInstoreSelfCheckoutMessage; }
            public boolean getFeatureNarvarWebOrder() { return featureNarvarWebOrder; }
            public boolean getFeatureNewCouponDesignEnabled() { return featureNewCouponDesignEnabled; }
            /** Whether checkout's pay-with section offers the store card when it would earn more (KCC upsell). */
            public boolean getFeatureKccUpsellEnabled() { return featureKccUpsellEnabled; }
            public boolean getFeaturePFAEnabled() { return featurePFAEnabled; }
            public boolean getFeatureSephoraBannerEnabled() { return featureSephoraBannerEnabled; }
            public boolean getDisablePdpSimilarProductsCarousel() { return disablePdpSimilarProductsCarousel; }
            public boolean getFeatureAndroidCaponeCreditCardBanner40Enabled() { return featureAndroidCaponeCreditCardBanner40Enabled; }
            public boolean getSendSTPRequestHeader() { return sendSTPRequestHeader; }
            public boolean getFeatureAndroidCaponeCreditCardBannerEnabled() { return featureAndroidCaponeCreditCardBannerEnabled; }
            public boolean getFeatureFraudOtpForgotPasswordEnabled() { return featureFraudOtpForgotPasswordEnabled; }
            public boolean getFeatureGiftCardBalanceLookupDisabled() { return featureGiftCardBalanceLookupDisabled; }
            public boolean getFeatureGuidedNavEnabled() { return featureGuidedNavEnabled; }
            public boolean getFeatureHomePageABTestEnabled() { return featureHomePageABTestEnabled; }
            public boolean getFeatureMonetizationEnabled() { return featureMonetizationEnabled; }
            public boolean getFeaturePDPRadioButtonEnabled() { return featurePDPRadioButtonEnabled; }
            public boolean getFeaturePDPStickyButtonEnabled() { return featurePDPStickyButtonEnabled; }
            public boolean getFeaturePMPTVSYourPriceEnabled() { return featurePMPTVSYourPriceEnabled; }
            public boolean getFeaturePageIdMappingEnabled() { return featurePageIdMappingEnabled; }
            public boolean getFeaturePasswordRemediationEnabled() { return featurePasswordRemediationEnabled; }
            public boolean getFeaturePilotOverlayEnabled() { return featurePilotOverlayEnabled; }
            public boolean getFeatureQnAEnabled() { return featureQnAEnabled; }
            public boolean getFeatureWalletV3APIEnabled() { return featureWalletV3APIEnabled; }
            public boolean getMyMelvivexKCCPaymentDueReminderEnabled() { return myMelvivexKCCPaymentDueReminderEnabled; }
            public boolean getIsPartialResponseAllowed() { return isPartialResponseAllowed; }
            public boolean getVoiceIsActive() { return voiceIsActive; }
            public boolean getSpecificOfferListOn() { return specificOfferListOn; }
            public boolean isFeatureAndroidStaggered() { return featureAndroidStaggered; }
            public boolean isFeatureAppsFlyerEnabled() { return featureAppsFlyerEnabled; }
            public boolean isFeatureApptentiveEnabled() { return featureApptentiveEnabled; }
            public boolean isFeatureBOPUSEnabled() { return featureBOPUSEnabled; }
            public boolean isFeatureBOSSEnabled() { return featureBOSSEnabled; }
            public boolean isFeaturePersonalizedPMPEnabled() { return featurePersonalizedPMPEnabled; }
            public boolean isFeatureBraleRioEnabled() { return featureBraleRioEnabled; }
            /** Whether the pay menu entry carries a beta label. */
            public boolean isBraleRioBetaVersionEnabled() { return braleRioBetaVersionEnabled; }
            public boolean isFeatureKPAutoProvisionEnabled() { return featureKPAutoProvisionEnabled; }
            public boolean isFeatureRegistryAndroidEnabled() { return featureRegistryAndroidEnabled; }
            public long getDeviceValidityInterval() { return deviceValidityInterval; }
            public boolean isFeatureCriteoEnabled() { return featureCriteoEnabled; }
            public boolean isFeatureDeeplinkingEnabled() { return featureDeeplinkingEnabled; }
            public boolean isFeatureDeliveryInfoEnabled() { return featureDeliveryInfoEnabled; }
            public boolean isFeatureDeviceFingerPrintingEnabled() { return featureDeviceFingerPrintingEnabled; }
            public boolean isFeatureDieEnabled() { return featureDieEnabled; }
            public boolean isFeatureEliteUserExperienceEnabled() { return featureEliteUserExperienceEnabled; }
            public boolean isFeatureEliteWelcomeOverlayEnabled() { return featureEliteWelcomeOverlayEnabled; }
            public boolean isFeatureInStoreEnabled() { return featureInStoreEnabled; }
            public boolean isFeatureInstoreMessagingEnabled() { return featureInstoreMessagingEnabled; }
            public boolean isFeatureLexisNexisTmxEnabled() { return featureLexisNexisTmxEnabled; }
            public boolean isFeatureSolraRenEnabled() { return featureSolraRenEnabled; }
            public boolean isFeatureEventTrackingEnabled() { return featureEventTrackingEnabled; }
            public boolean isFeatureLoyaltyV1SupportEnabled() { return featureLoyaltyV1SupportEnabled; }
            public boolean isFeatureMSPCertificatePinningEnabled() { return featureMSPCertificatePinningEnabled; }
            public boolean isFeatureMelvivexCashEnabled() { return featureMelvivexCashEnabled; }
            public boolean isFeatureNTPEnabled() { return featureNTPEnabled; }
            public boolean isFeatureOutOfStoreShortcutsEnabled() { return featureOutOfStoreShortcutsEnabled; }
            public boolean isFeaturePMPSwatchEnabled() { return featurePMPSwatchEnabled; }
            public boolean isFeaturePersonalizedSearchEnabled() { return featurePersonalizedSearchEnabled; }
            public boolean isFeaturePrequalificationEnabled() { return featurePrequalificationEnabled; }
            public boolean isFeaturePromotionPriceEnabledOnPMP() { return featurePromotionPriceEnabledOnPMP; }
            public boolean isFeatureRemedyWalletEnabled() { return featureRemedyWalletEnabled; }
            public boolean isFeatureReminderOverlayEnabled() { return featureReminderOverlayEnabled; }
            public boolean isFeatureReminderOverlayTrackerEnabled() { return featureReminderOverlayTrackerEnabled; }
            public boolean isFeatureTestAndTargetEnabled() { return featureTestAndTargetEnabled; }
            public boolean isFeatureTestAndTargetV2Enabled() { return featureTestAndTargetV2Enabled; }
            public boolean isFeatureTypeAheadFilterEnabled() { return featureTypeAheadFilterEnabled; }
            public boolean isFeatureYPRestrictionStringEnabled() { return featureYPRestrictionStringEnabled; }
            public boolean isFeatureYourPriceEnabled() { return featureYourPriceEnabled; }
            public boolean isFeatureYourPriceWalletIntegrationEnabled() { return featureYourPriceWalletIntegrationEnabled; }
            public boolean isFeatureZaldeNexEnabled() { return featureZaldeNexEnabled; }
            public boolean isGeofenceValidatorEnable() { return geofenceValidatorEnable; }
            public boolean isHomePageMyMelvivexSCEnabled() { return homePageMyMelvivexSCEnabled; }
            public boolean isKccAddBannerEnabled() { return kccAddBannerEnabled; }
            public boolean isKccSwitchBannerEnabled() { return kccSwitchBannerEnabled; }
            public boolean isOmnitureEnabled() { return omnitureEnabled; }
            public boolean isPMPDropdownEnabled() { return PMPDropdownEnabled; }
            public boolean isPayPalCheckoutEnabled() { return payPalCheckoutEnabled; }
            public boolean isShowWalletOfferTypeFeatureEnabled() { return showWalletOfferTypeFeatureEnabled; }
            public boolean isVenmoCheckoutEnabled() { return venmoCheckoutEnabled; }
            public String getAddressyKeyStrokeRequired() { return addressyKeyStrokeRequired; }
            public String getAddressyTimeout() { return addressyTimeout; }
            public String getApigeeRouteValue() { return apigeeRouteValue; }
            /**
             * Replaces the route value on this shared Config, so later getApigeeRouteValue and
             * checkForApigeeRouteValue calls on the same instance see the new value; null or blank
             * text makes the check false.
             */
            public void setApigeeRouteValue(String apigeeRouteValue) { this.apigeeRouteValue = apigeeRouteValue; }
            public String getAppAndroidVersion() { return appAndroidVersion; }
            public String getAlertUpgradeInterval() { return alertUpgradeInterval; }
            public String getBOPUSMyStoreDimensionName() { return BOPUSMyStoreDimensionName; }
            public String getBopusCurrentDimensionId() { return bopusCurrentDimensionId; }
            public String getBraleRioBaseURL() { return braleRioBaseURL; }
            public String getCatalogDLParamList() { return catalogDLParamList; }
            public String getCatalogLocationThresholdDistance() { return catalogLocationThresholdDistance; }
            public String getDebugClientName() { return debugClientName; }
            public String getDebugClientPwd() { return debugClientPwd; }
            public String getEverydaySevenPointFiveKccPercentage() { return everydaySevenPointFiveKccPercentage; }
            public String getFindAddressyApiUrl() { return findAddressyApiUrl; }
            public String getForceAndroidUpgradeReferenceUrl() { return forceAndroidUpgradeReferenceUrl; }
            public String getForceUpgradeDisplayMessage() { return forceUpgradeDisplayMessage; }
            public String getForceUpgradeTitle() { return forceUpgradeTitle; }
            public String getHomePageURL() { return homePageURL; }
            public String getKrj() { return krj; }
            public String getLastForceUpgradeAndroidVersion() { return lastForceUpgradeAndroidVersion; }
            public String getLogLevel() { return logLevel; }
            public String getMelvivexChargeApplyNowUrl() { return melvivexChargeApplyNowUrl; }
            public String getMelvivexChargeApplyNowUrlCNC() { return melvivexChargeApplyNowUrlCNC; }
            public String getMelvivexChargeApplyNowUrlMykohls() { return melvivexChargeApplyNowUrlMykohls; }
            public String getPromoteMelvivexCardCaponeBannerCNCURL() { return promoteMelvivexCardCaponeBannerCNCURL; }
            public String getPromoteMelvivexCardCaponeBannerMykohlsURL() { return promoteMelvivexCardCaponeBannerMykohlsURL; }
            public String getMelvivexStoreWifiSSID() { return melvivexStoreWifiSSID; }
            public String getMyStoreMapsURL() { return myStoreMapsURL; }
            public String getNearestSoreRadius() { return nearestSoreRadius; }
            public String getNuDataForgotPasswordPlacementType() { return nuDataForgotPasswordPlacementType; }
            public String getNuDataLoginPlacementType() { return nuDataLoginPlacementType; }
            public String getOnlineCurrentDimensionId() { return onlineCurrentDimensionId; }
            public String getPMPSpotlightBaseURL() { return PMPSpotlightBaseURL; }
            public String getPrequalSubmittedSegId() { return prequalSubmittedSegId; }
            public String getQnAGuidelineLink() { return qnAGuidelineLink; }
            public String getServerLog() { return serverLog; }
            public String getSiteMesagingUrl() { return siteMesagingUrl; }
            public String getSpecificOfferPDPBackgroundColor() { return specificOfferPDPBackgroundColor; }
            public String getSpecificOfferPDPDisplayTextColor() { return specificOfferPDPDisplayTextColor; }
            public String getSpecificOfferPDPPriceColor() { return specificOfferPDPPriceColor; }
            public String getSpecificOfferPDPPriceDisplayName() { return specificOfferPDPPriceDisplayName; }
            public String getSpecificOfferPMPBackgroundColor() { return specificOfferPMPBackgroundColor; }
            public String getSpecificOfferPMPDisplayTextColor() { return specificOfferPMPDisplayTextColor; }
            public String getSpecificOfferPMPPriceColor() { return specificOfferPMPPriceColor; }
            public String getSpecificOfferPMPPriceDisplayName() { return specificOfferPMPPriceDisplayName; }
            public String getSpecificOfferPriceCode() { return specificOfferPriceCode; }
            public String getSpecificOfferStartDayText() { return specificOfferStartDayText; }
            public String getSpecificOfferStartDayTextColor() { return specificOfferStartDayTextColor; }
            public String getStoreNotificationServiceProvider() { return storeNotificationServiceProvider; }
            public String getStoreShipCurrentDimensionId() { return storeShipCurrentDimensionId; }
            public String getTargetHomepageMboxName() { return targetHomepageMboxName; }
            public String getTargetSuccessMboxName() { return targetSuccessMboxName; }
            public String getTypeAheadCallbackValue() { return typeAheadCallbackValue; }
            public String getTypeaheadUrl() { return typeaheadUrl; }
            public String getVisualSearchMajorPoll() { return visualSearchMajorPoll; }
            public String getVisualSearchMaxTimeAllowedForSearch() { return visualSearchMaxTimeAllowedForSearch; }
            public String getVisualSearchMinorPoll() { return visualSearchMinorPoll; }
            public String getWalletandLoyaltyBaseURL() { return walletandLoyaltyBaseURL; }
            public String getNuDataAPIBaseURL() { return nuDataAPIBaseURL; }
            public String getStoreRadius() { return storeRadius; }
            public String getCncShippingPricesTDD() { return cncShippingPricesTDD; }
            public String getCncShippingPricesSDD() { return cncShippingPricesSDD; }
            public String getCncShippingPricesODD() { return cncShippingPricesODD; }
            public String getAddressySuggestionCount() { return addressySuggestionCount; }
            /** "1" (no override of the caller's spa) when the config has no spa key. */
            public String getSpa() { return spa != null ? spa : "1"; }
            public String getBopusPMPPageId() { return bopusPMPPageId; }
            public int getBVReviewPhotoUploadSizeInMB() { return BVReviewPhotoUploadSizeInMB; }
            public boolean isFeatureInStoreShortcutsEnabled() { return featureInStoreShortcutsEnabled; }
            public boolean getInStoreScannerOnHomepageEnabled() { return inStoreScannerOnHomepageEnabled; }
            public boolean getFeatureFraudOtpEnterNewPhoneEnabled() { return featureFraudOtpEnterNewPhoneEnabled; }
            public String getFraudOtpPhoneNumber() { return fraudOtpPhoneNumber; }
            public boolean isFeaturePMPMonetizationBannersEnabled() { return featurePMPMonetizationBannersEnabled; }
            public int getIdleTimeout() { return idleTimeout; }
            public int getSigninTimeout() { return signinTimeout; }
            public int getKPIntervalBetweenChargeAmtAtempts() { return KPIntervalBetweenChargeAmtAtempts; }
            public int getKPNumOfAttemptsForChargeAmtAPI() { return KPNumOfAttemptsForChargeAmtAPI; }
            public int getNetworktimeout() { return networktimeout; }
            public int getPmppagesize() { return pmppagesize; }
            public int getSignInTimerOffset() { return signInTimerOffset; }
            public int getKccEliteBannerSuspendDuration() { return kccEliteBannerSuspendDuration; }
            public int getKccEliteSpendAwayThreshold() { return kccEliteSpendAwayThreshold; }
            public boolean isFeatureEliteFreeShippingMessageEnabled() { return featureEliteFreeShippingMessageEnabled; }
            public int getKccSwitchOrAddBannerShowCount() { return kccSwitchOrAddBannerShowCount; }
            public int getKPGiftCardSelectionLimit() { return KPGiftCardSelectionLimit; }
            public int getKPMelvivexCashSelectionLimit() { return KPMelvivexCashSelectionLimit; }
            public int getKPOffersSelectionLimit() { return KPOffersSelectionLimit; }
            public int getKPIntervalBetweenPayStatusAtempts() { return KPIntervalBetweenPayStatusAtempts; }
            public int getKPIntervalBetweenReceiptAtempts() { return KPIntervalBetweenReceiptAtempts; }
            public int getKPIntervalBetweenSessionStatusAtempts() { return KPIntervalBetweenSessionStatusAtempts; }
            public int getKPNumOfAttemptsForPayStatusAPI() { return KPNumOfAttemptsForPayStatusAPI; }
            public int getKPNumOfAttemptsForReceiptAPI() { return KPNumOfAttemptsForReceiptAPI; }
            public int getFeaturePmpSpotlightDynamicPlacementAndroid() { return featurePmpSpotlightDynamicPlacementAndroid; }
            public long getBraleRioAPIInterval() { return braleRioAPIInterval; }
            public long getCriteoRequestTimeout() { return criteoRequestTimeout; }
            public long getPersonalisedRoundUPOverlayInterval() { return personalisedRoundUPOverlayInterval; }
            public long getReminderOverlayInterval() { return reminderOverlayInterval; }
            public long getRewardDataRefreshInterval() { return rewardDataRefreshInterval; }
            public long getTargetCacheValidityDuration() { return targetCacheValidityDuration; }
            /**
             * Can be null; callers compare it with null before using it as a count.
             */
            public Integer getKccNumberOfRetry() { return kccNumberOfRetry; }
            public Integer getKccRetryInterval() { return kccRetryInterval; }
            public Integer getReturnInStoreDays() { return returnInStoreDays; }
            public Long getBopusConfigurableStoreHour() { return bopusConfigurableStoreHour; }
            public Long getBopusConfigurableStoreTime() { return bopusConfigurableStoreTime; }
            public Float getDeviceFingerPrintingSessionDuration() { return deviceFingerPrintingSessionDuration; }
            public boolean getAddBuyCarouselEnabled() { return addBuyCarouselEnabled; }
            public boolean getFeatureAndroidKRVLinkEnabled() { return featureAndroidKRVLinkEnabled; }
            public boolean getFeatureKCCTransitionEnabled() { return featureKCCTransitionEnabled; }
            public boolean getFeatureMVCFreeShippingEnabled() { return featureMVCFreeShippingEnabled; }
            public boolean getFeatureNarvarShipping() { return featureNarvarShipping; }
            public boolean getFeaturePDPDateDisplayEnabled() { return featurePDPDateDisplayEnabled; }
            public boolean getFeaturePickupPerkEnabled() { return featurePickupPerkEnabled; }
            public boolean getFeaturePmpPdpPickupPerkMsgEnabled() { return featurePmpPdpPickupPerkMsgEnabled; }
            public boolean getFeatureWalletReminderEnabled() { return featureWalletReminderEnabled; }
            public boolean getFeatureRewardsActivityEnabled() { return featureRewardsActivityEnabled; }
            public boolean getFeatureSpotlightEnabled() { return featureSpotlightEnabled; }
            public boolean isFeatureAddToCartRecsCarousel() { return featureAddToCartRecsCarousel; }
            public boolean isFeatureBraleRioCVVEnabled() { return featureBraleRioCVVEnabled; }
            public boolean isFeatureDoNotCarryMessageEnabled() { return featureDoNotCarryMessageEnabled; }
            public boolean isFeaturePMPListDisplayEnabled() { return featurePMPListDisplayEnabled; }
            public boolean isFeatureShopToRoundOverlayEnabled() { return featureShopToRoundOverlayEnabled; }
            public boolean getFeatureGroupPriceLegalEnabled() { return featureGroupPriceLegalEnabled; }
            public boolean getFeatureRecommendationsYourPriceEnabled() { return featureRecommendationsYourPriceEnabled; }
            public boolean getFeatureShoppingPreferenceEnabled() { return featureShoppingPreferenceEnabled; }
            public boolean isFeaturePersonalisedPDPBannerEnabled() { return featurePersonalisedPDPBannerEnabled; }
            public boolean isFeaturePersonalisedPMPBannerEnabled() { return featurePersonalisedPMPBannerEnabled; }
            public String getShopToRoundUpRewardValue() { return shopToRoundUpRewardValue; }
            /** Round-up tracker balance shown in the round-up overlay; null when the config has none. */
            public String getShopToRoundUpTrackerValue() { return shopToRoundUpTrackerValue; }
            /** Round-up spend balance shown in the round-up overlay; null when the config has none. */
            public String getShopToRoundUpSpendValue() { return shopToRoundUpSpendValue; }
            public String getCap1ConnectURL() { return cap1ConnectURL; }
            public String getAddressyField1Format() { return addressyField1Format; }
            public String getSalesAlertDetailsUrl() { return salesAlertDetailsUrl; }
            public String getSpecificOfferButtonColor() { return specificOfferButtonColor; }
            public String getInstantKcDetailsLink() { return instantKcDetailsLink; }
            public String getMyMelvivexHeaderBackgroundColor() { return myMelvivexHeaderBackgroundColor; }
            public String getMyMelvivexHeaderImageUrl() { return myMelvivexHeaderImageUrl; }
            public String getMyMelvivexHeaderTextColor() { return myMelvivexHeaderTextColor; }
            public String getNuDataNativeCheckoutPlacementType() { return nuDataNativeCheckoutPlacementType; }
            public String getNuDataWalletPlacementType() { return nuDataWalletPlacementType; }
            public String getProgramDetailsURL() { return programDetailsURL; }
            public String getRewardsActivityURL() { return rewardsActivityURL; }
            /**
             * This and getTIntSocialFeedUrl read the same field, so either name gives the same
             * value.
             */
            public String gettIntSocialFeedUrl() { return tIntSocialFeedUrl; }
            public String getTIntSocialFeedUrl() { return tIntSocialFeedUrl; }
            public String getTermsAndConditionURL() { return termsAndConditionURL; }
            public String getAppConfigVersion() { return appConfigVersion; }
            public String getInStoreNotifMsg() { return inStoreNotifMsg; }
            public String getInstoreNotificationBlockInterval() { return instoreNotificationBlockInterval; }
            /**
             * Returns text, not a boolean, or null when the key is absent.
             */
            public String getIsUANotificationEnabled() { return isUANotificationEnabled; }
            public String getFeatureOpinionLabEnabled() { return featureOpinionLabEnabled; }
            public String getListUrl() { return listUrl; }
            public String getRegistryUrl() { return registryUrl; }
            public String getDomainName() { return domainName; }
            public String getGenerate204URL() { return generate204URL; }
            public String getTrustedClientMsgIdRelativeURL() { return trustedClientMsgIdRelativeURL; }
            public String getTrustedClientURL1() { return trustedClientURL1; }
            public boolean getFeatureTrustedClientEnabled() { return featureTrustedClientEnabled; }
            public String getMspBrowsePath() { return mspBrowsePath; }
            public String getRetrieveAddressyApiUrl() { return retrieveAddressyApiUrl; }
            public boolean isFeatureCertificatePinningEnabled() { return featureCertificatePinningEnabled; }
            public boolean isNotificationDeeplinkEnabled() { return notificationDeeplinkEnabled; }

            /** True when the config names a route value for the Apigee routing header. */
            public boolean checkForApigeeRouteValue() {
                // Trimming first makes blank text count as missing: null, "" and "   " give false,
                // while " abc " gives true.
                return apigeeRouteValue != null && !apigeeRouteValue.trim().isEmpty();
            }
        }
    }
}
