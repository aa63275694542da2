package com.melvivex.mcommerce.opal.common.values;

/**
 * App-wide constant values.
 */
public final class ConstantValues {

    /**
     * True only in debug builds: enables debug logging and the debug host/page overrides.
     * Not final, so a debug run can switch it on.
     */
    public static boolean APP_DEBUG = false;

    /** The kinds of remote configuration that ConfigurationManager fetches and merges. */
    public enum CONFIG_TYPE {
        CONFIG_ALL,
        CONFIG_APP,
        CONFIG_EDE,
        CONFIG_MONETIZATION
    }

    /** US state names, in the same order as {@link #STATES_CODE}. */
    public static final String[] STATES = {
            "Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado", "Connecticut",
            "Delaware", "District of Columbia", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois",
            "Indiana", "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland",
            "Massachusetts", "Michigan", "Minnesota", "Mississippi", "Missouri", "Montana",
            "Nebraska", "Nevada", "New Hampshire", "New Jersey", "New Mexico", "New York",
            "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania",
            "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah",
            "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin", "Wyoming"
    };

    /** Two-letter postal codes of {@link #STATES}, index for index. */
    public static final String[] STATES_CODE = {
            "AL", "AK", "AZ", "AR", "CA", "CO", "CT",
            "DE", "DC", "FL", "GA", "HI", "ID", "IL",
            "IN", "IA", "KS", "KY", "LA", "ME", "MD",
            "MA", "MI", "MN", "MS", "MO", "MT",
            "NE", "NV", "NH", "NJ", "NM", "NY",
            "NC", "ND", "OH", "OK", "OR", "PA",
            "RI", "SC", "SD", "TN", "TX", "UT",
            "VT", "VA", "WA", "WV", "WI", "WY"
    };

    private ConstantValues() {
    }
}
