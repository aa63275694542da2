/*
 * Declares one void operation taking a long URL string and returning nothing.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IGetShortenedURLController {
	
	void getShortenedURL(String longURL);

}
