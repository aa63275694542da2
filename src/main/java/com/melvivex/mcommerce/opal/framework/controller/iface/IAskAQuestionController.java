/*
 * Contract for fetching a nickname and for submitting an answer or a question, each submission as
 * its own request object.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO;
import com.melvivex.mcommerce.opal.common.po.QnAAskAQuestionPO;

public interface IAskAQuestionController {

    void fetchNickName();

    void submitAnswer(QnAAnswerPO answerPO);

    void submitQuestion(QnAAskAQuestionPO questionPO);
}
