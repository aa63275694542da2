package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * Implemented by BigDataController, which sends email only when isSignedIn is true and zipCode
 * otherwise.
 */
public interface IBigDataController {

    /**
     * Following is the method used for getting recommendations of the product
     *
     * @param isSignedIn    true if the user is signed in, false otherwise
     * @param email         email of the signed in user
     * @param zipCode       zip of current user
     */
    public void getBigData(boolean isSignedIn, String email, String zipCode);

}
