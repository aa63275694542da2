package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.framework.controller.iface.IAnswerAQuestionController;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Implementation of IAnswerAQuestionController for the Answer a question Screen
 */
public class AnswerAQuestionControllerImpl extends BaseControllerImpl implements IAnswerAQuestionController {



    /**
     *Implementation Method of onSuccess Adapter Listener, this onSuccess method is called when we get the response successfully
     * @param valueObject of java type Value Object which holds data
     */
    @Override
    public void onSuccess(IValueObject valueObject) {

    }

    /**
     * Implementation Method of onFailure Adapter Listener, this onFailure method is called When error occurs or while getting failure response
     * @param ex detail description of failure response
     */
    @Override
    public void onFailure(Error ex) {

    }

    /**
     * Implementation Method of getPayloadError Adapter Listener, this getPayloadError method is called to get error from payload
     * @param payload
     * @return always null
     */
    @Override
    public Error getPayloadError(IValueObject payload) {
        // Both callbacks are empty, so adapter responses and failures have no visible effect.
        // Returning null means no payload-level error is ever reported.
        return null;
    }


}
