/*
 * One no-argument void fetch of prequalification eligibility status.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IPrequalEligibilityController {
    void getPrequalEligibiltyStatus();
}
