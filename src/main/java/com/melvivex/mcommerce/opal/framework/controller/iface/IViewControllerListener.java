package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * Interface definition for viewController listeners
 */
public interface IViewControllerListener {

    /**
     * Method to notify the viewController about the success event
     */
    public void notifyViewOnSuccess(Object data);

    /**
     * Method to notify the viewController about the error event
     */
    public void notifyViewOnFailure(Object error);
}
