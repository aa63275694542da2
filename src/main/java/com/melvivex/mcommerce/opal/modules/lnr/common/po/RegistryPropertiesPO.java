package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The properties object of a list or registry; ListUpdatePO sends its flags nested under
 * "properties".
 */
public class RegistryPropertiesPO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("properties")
	private AutogenratedPropertiesPO properties;

	public AutogenratedPropertiesPO getProperties() {
		return properties;
	}

	public void setProperties(AutogenratedPropertiesPO properties) {
		this.properties = properties;
	}

}
