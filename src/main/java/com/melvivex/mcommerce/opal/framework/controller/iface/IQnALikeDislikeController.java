/*
 * Sends a like or dislike described by a QnALikeDislikePO object.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.QnALikeDislikePO;

public interface IQnALikeDislikeController {
    void likeDislikeContent(QnALikeDislikePO qnALikeDislikePO);
}
