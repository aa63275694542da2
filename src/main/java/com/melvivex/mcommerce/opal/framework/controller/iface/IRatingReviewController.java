/*
 * Returns RatingReviewVO directly, with page size and page number passed as strings.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;

public interface IRatingReviewController {
    RatingReviewVO getRatingReviews(String skuId, String pageSize, String pageNumber);
}
