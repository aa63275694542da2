package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * Contract for the Base controller
 */
public interface IBaseController {

    /**
     * Called to give the response android the result data.
     *
     * @param fragmentHashCode
     * @param registryAction
     * @param outboxHandlerType
     * @param object
     */
    public void notifyOutboxHandlers(int fragmentHashCode, int registryAction, int outboxHandlerType, Object object);

}
