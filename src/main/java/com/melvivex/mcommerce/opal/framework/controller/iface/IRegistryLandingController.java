package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * allEvents is a String, not a boolean, despite its description.
 */
public interface IRegistryLandingController {

    /**
     * Following method is used for getting the data to populate for Registry Landing screen
     *
     * @param allEvents For getting data of all the active events
     */
    public void getData(String allEvents);
}
