/*
 * Distinguishes the two sponsored product carousal kinds, FEATURE and SEARCH_TERM.
 */
package com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct;

public enum SponsoredProductCarousalType {
    FEATURE,
    SEARCH_TERM
}
