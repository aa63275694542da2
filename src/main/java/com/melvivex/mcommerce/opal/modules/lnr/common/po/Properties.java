/*
 * Wraps one AutogenratedPropertiesPO reference; ListUpdatePO fills it from a list's registry
 * properties.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

public class Properties{

	private AutogenratedPropertiesPO properties;

	public AutogenratedPropertiesPO getProperties() {
		return properties;
	}

	public void setProperties(AutogenratedPropertiesPO properties) {
		this.properties = properties;
	}	

}
