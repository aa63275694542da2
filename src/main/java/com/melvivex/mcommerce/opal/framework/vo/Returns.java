/*
 * Holds a returns token and its expires_in value; expires_in is a primitive int, so it reads 0
 * until set.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class Returns {

	private int expires_in;

	private String returns_token;

	public int getExpires_in() {
		return this.expires_in;
	}

	public String getReturns_token() {
		return this.returns_token;
	}

	public void setExpires_in(final int expiresIn) {
		this.expires_in = expiresIn;
	}

	public void setReturns_token(final String returnsToken) {
		this.returns_token = returnsToken;
	}
}
