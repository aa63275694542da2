package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * This interface contain the data contract methods for the BraleRio Sign Up Screens.
 */
public interface IBraleRioSignUpController {

    /**
     * Use to fetch the data from server when page loads
     */
    void getData();
}
