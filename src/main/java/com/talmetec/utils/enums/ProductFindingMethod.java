package com.talmetec.utils.enums;

/**
 * How the user came to a product or product list, sent with page analytics
 * ("product.findingMethod", "pmp_navigation"): browsing, search, scan, a visual-nav tile with or
 * without refinements before/after it, the home page, an external link, a search redirect.
 */
public enum ProductFindingMethod {
    BROWSE_VISUAL_NAV,
    BROWSE_VISUAL_NAV_REFINE,
    BROWSE_REFINE_VISUAL_NAV,
    BROWSE_REFINE_VISUAL_NAV_REFINE,
    SEARCH_VISUAL_NAV,
    SEARCH_VISUAL_NAV_REFINE,
    SEARCH_REFINE_VISUAL_NAV,
    SEARCH_REFINE_VISUAL_NAV_REFINE,
    SEARCH_VISUAL_VISUAL_NAV,
    SEARCH_VISUAL_VISUAL_NAV_REFINE,
    SEARCH_VISUAL_REFINE_VISUAL_NAV,
    SEARCH_VISUAL_REFINE_VISUAL_NAV_REFINE,
    SEARCH_VOICE_VISUAL_NAV,
    SEARCH_VOICE_VISUAL_NAV_REFINE,
    SEARCH_VOICE_REFINE_VISUAL_NAV,
    SEARCH_VOICE_REFINE_VISUAL_NAV_REFINE,
    SCAN_VISUAL_NAV,
    SCAN_VISUAL_NAV_REFINE,
    SCAN_REFINE_VISUAL_NAV,
    SCAN_REFINE_VISUAL_NAV_REFINE,
    BOOSTED_VISUAL_NAV,
    SCAN,
    EXTERNAL,
    FROM_HOME_PAGE,
    SEARCH_REDIRECT,
    OVERLAY_EQUITY
}
