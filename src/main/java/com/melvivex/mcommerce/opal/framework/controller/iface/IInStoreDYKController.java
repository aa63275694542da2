package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * Returns nothing, so the CMS status and content reach callers another way.
 */
public interface IInStoreDYKController {

    /**
     * Following method is used for getting status of the cms as well as the
     * current cms content.
     */
    public void getCMSData();

}
