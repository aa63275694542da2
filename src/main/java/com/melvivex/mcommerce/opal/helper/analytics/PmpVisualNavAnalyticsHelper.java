/*
 * Turns a product-list source code plus refinement flags into a ProductFindingMethod value.
 * Without refinement, the source alone picks the value. With refinement,
 * isRefinementAfterVisualNavApply is tested first, then isRefinementBeforeVisualNav, and the
 * result selects one of three variants for that source. Unknown source codes fall back to the
 * browse values. Every branch assigns a value, so the result is never null.
 */
package com.melvivex.mcommerce.opal.helper.analytics;

import com.talmetec.utils.enums.ProductFindingMethod;

public class PmpVisualNavAnalyticsHelper {

    /**
     * Source codes, 1 through 6, that callers pass as the first argument of
     * getProductFindingMethod.
     */
    public static final int FROM_BROWSE = 1;
    public static final int FROM_SEARCH = 2;
    public static final int FROM_SCAN = 3;
    public static final int FROM_VISUAL_SEARCH = 4;
    public static final int FROM_VOICE_SEARCH = 5;
    public static final int FROM_BOOSTED_VISUAL_NAV = 6;

    /**
     * Example: FROM_SEARCH with isRefinement true and both other flags true gives
     * SEARCH_VISUAL_NAV_REFINE, because the after-apply flag is checked first.
     */
    public static ProductFindingMethod getProductFindingMethod(int source, boolean isRefinement, boolean isRefinementBeforeVisualNav, boolean isRefinementAfterVisualNavApply) {
        ProductFindingMethod productFindingMethod = null;
        // When isRefinement is false, the two other flags are ignored.
        if (!isRefinement) {
            switch (source) {
                case FROM_BROWSE:
                    productFindingMethod = ProductFindingMethod.BROWSE_VISUAL_NAV;
                    break;
                case FROM_SEARCH:
                    productFindingMethod = ProductFindingMethod.SEARCH_VISUAL_NAV;
                    break;
                case FROM_SCAN:
                    productFindingMethod = ProductFindingMethod.SCAN_VISUAL_NAV;
                    break;
                case FROM_VISUAL_SEARCH:
                    productFindingMethod = ProductFindingMethod.SEARCH_VISUAL_VISUAL_NAV;
                    break;
                case FROM_VOICE_SEARCH:
                    productFindingMethod = ProductFindingMethod.SEARCH_VOICE_VISUAL_NAV;
                    break;
                case FROM_BOOSTED_VISUAL_NAV:
                    productFindingMethod = ProductFindingMethod.BOOSTED_VISUAL_NAV;
                    break;
                // Any other code, such as 0 or 7, yields BROWSE_VISUAL_NAV.
                default:
                    productFindingMethod = ProductFindingMethod.BROWSE_VISUAL_NAV;
            }
        } else {
            // This switch has no FROM_BOOSTED_VISUAL_NAV case, so code 6 with refinement falls to
            // the default browse variants.
            switch (source) {
                case FROM_BROWSE:
                    // The order matters: when both flags are true, the after-apply test wins and
                    // the _VISUAL_NAV_REFINE variant is chosen.
                    if (isRefinementAfterVisualNavApply) {
                        productFindingMethod = ProductFindingMethod.BROWSE_VISUAL_NAV_REFINE;
                    } else if (isRefinementBeforeVisualNav) {
                        productFindingMethod = ProductFindingMethod.BROWSE_REFINE_VISUAL_NAV_REFINE;
                    } else {
                        productFindingMethod = ProductFindingMethod.BROWSE_REFINE_VISUAL_NAV;
                    }
                    break;
                case FROM_SEARCH:
                    if (isRefinementAfterVisualNavApply) {
                        productFindingMethod = ProductFindingMethod.SEARCH_VISUAL_NAV_REFINE;
                    } else if (isRefinementBeforeVisualNav) {
                        productFindingMethod = ProductFindingMethod.SEARCH_REFINE_VISUAL_NAV_REFINE;
                    } else {
                        productFindingMethod = ProductFindingMethod.SEARCH_REFINE_VISUAL_NAV;
                    }
                    break;
                case FROM_SCAN:
                    if (isRefinementAfterVisualNavApply) {
                        productFindingMethod = ProductFindingMethod.SCAN_VISUAL_NAV_REFINE;
                    } else if (isRefinementBeforeVisualNav) {
                        productFindingMethod = ProductFindingMethod.SCAN_REFINE_VISUAL_NAV_REFINE;
                    } else {
                        productFindingMethod = ProductFindingMethod.SCAN_REFINE_VISUAL_NAV;
                    }
                    break;
                case FROM_VISUAL_SEARCH:
                    if (isRefinementAfterVisualNavApply) {
                        productFindingMethod = ProductFindingMethod.SEARCH_VISUAL_VISUAL_NAV_REFINE;
                    } else if (isRefinementBeforeVisualNav) {
                        productFindingMethod = ProductFindingMethod.SEARCH_VISUAL_REFINE_VISUAL_NAV_REFINE;
                    } else {
                        productFindingMethod = ProductFindingMethod.SEARCH_VISUAL_REFINE_VISUAL_NAV;
                    }
                    break;
                case FROM_VOICE_SEARCH:
                    if (isRefinementAfterVisualNavApply) {
                        productFindingMethod = ProductFindingMethod.SEARCH_VOICE_VISUAL_NAV_REFINE;
                    } else if (isRefinementBeforeVisualNav) {
                        productFindingMethod = ProductFindingMethod.SEARCH_VOICE_REFINE_VISUAL_NAV_REFINE;
                    } else {
                        productFindingMethod = ProductFindingMethod.SEARCH_VOICE_REFINE_VISUAL_NAV;
                    }
                    break;
                // Unknown codes and FROM_BOOSTED_VISUAL_NAV get the same three-way choice as
                // FROM_BROWSE.
                default:
                    if (isRefinementAfterVisualNavApply) {
                        productFindingMethod = ProductFindingMethod.BROWSE_VISUAL_NAV_REFINE;
                    } else if (isRefinementBeforeVisualNav) {
                        productFindingMethod = ProductFindingMethod.BROWSE_REFINE_VISUAL_NAV_REFINE;
                    } else {
                        productFindingMethod = ProductFindingMethod.BROWSE_REFINE_VISUAL_NAV;
                    }
            }
        }
        return productFindingMethod;
    }
}
