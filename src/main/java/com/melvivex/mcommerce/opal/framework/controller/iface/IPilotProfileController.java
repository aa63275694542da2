/*
 * One no-argument void fetch of profile segment information.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IPilotProfileController {
    void getProfileSegmentInfo();
}
