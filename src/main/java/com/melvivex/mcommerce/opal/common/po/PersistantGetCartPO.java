package com.melvivex.mcommerce.opal.common.po;

/**
 * Request for the signed-in member's server cart: only the member's access token.
 */
public class PersistantGetCartPO {

	private String access_token;

	public void setaccess_token(String accessToken) {
		this.access_token = accessToken;
	}
}
