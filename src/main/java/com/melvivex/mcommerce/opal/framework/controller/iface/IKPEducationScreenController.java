/*
 * Fetches education content by session info and content ID.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPEducationScreenController {

    void getKPEducationContent(String sessionInfo, String contentId);

}
