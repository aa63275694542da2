/*
 * Codes for how a search was started; INVALID is 0 and is replaced with BROWSE by
 * SearchParameters.updateValues.
 */
package com.melvivex.mcommerce.opal.search;

public interface SearchMethod {
    int INVALID = 0;
    int MANUAL_SEARCH = INVALID + 1;
    int TYPE_HEAD_SEARCH = MANUAL_SEARCH + 1;
    int SCAN = TYPE_HEAD_SEARCH + 1;
    int VISUAL = SCAN + 1;
    int VOICE = VISUAL + 1;
    int BROWSE = VOICE + 1;
    int DEEP_LINK = BROWSE + 1;
    /**
     * Fixed at 10, so 8 and 9 are unused and the later codes run from 11 to 14.
     */
    int MANUAL_SEARCH_FROM_HISTORY = 10;
    int TYPE_HEAD_SEARCH_WITH_CATEGORY = MANUAL_SEARCH_FROM_HISTORY + 1;
    int TYPE_HEAD_SEARCH_WITH_CATEGORY_GENDER = TYPE_HEAD_SEARCH_WITH_CATEGORY + 1;
    int TYPE_HEAD_SEARCH_WITH_GENDER = TYPE_HEAD_SEARCH_WITH_CATEGORY_GENDER + 1;
    int SNAP = TYPE_HEAD_SEARCH_WITH_GENDER + 1;
}
