package com.melvivex.mcommerce.opal.common.po;

public class MonetizationPO {

	/**
	 * The field is package-private and capitalized; the setter parameter differs only in case.
	 */
	String Monetizationconfig;

	/**
	 * @return the monetizationconfig
	 */
	public String getMonetizationconfig() {
		return Monetizationconfig;
	}

	/**
	 * @param monetizationconfig
	 *            the monetizationconfig to set
	 */
	public void setMonetizationconfig(String monetizationconfig) {
		Monetizationconfig = monetizationconfig;
	}

}
