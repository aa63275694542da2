package com.melvivex.mcommerce.opal.wallet.util;

/**
 * Paths of the loyalty service that the wallet REST services put on the configured wallet and
 * loyalty base URL (the same endpoints the MSP loyalty services and AdapterProcedure name).
 * A path ending in "/" gets the loyalty id (or "lookup") appended as its next segment.
 */
public final class Appconfig {

    private Appconfig() {
    }

    /** A loyalty profile: + id, then "activities", "events/<type>", "charities"; or + "lookup". */
    public static final String REWARD_GET_BY_ID = "/api/loyalty/v1/loyalty/profiles/";
    public static final String REWARD_GET_BY_ID_V2 = "/api/loyalty/v2/loyalty/profiles/";
    public static final String ACTIVITIES_TAG = "activities";
    /** Charities of a profile: + id + "charities". */
    public static final String CHARITY_GET_BY_ID = REWARD_GET_BY_ID;
    public static final String POINTS_ADJUSTMENT = "/api/loyalty/v2/loyalty/points";
    public static final String REWARD_REFER_FRIEND = "/api/loyalty/v1/loyalty/referFriends";
}
