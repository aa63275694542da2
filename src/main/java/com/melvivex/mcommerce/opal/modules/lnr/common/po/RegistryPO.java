package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for creating or updating a registry. Its registry properties sit one level down,
 * under "registryProperties" then "properties".
 */
public class RegistryPO implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("registryProperties")
	private RProperties registryProperties;

	/** The "registryProperties" object of a registry: wraps its properties. */
	public static class RProperties implements Serializable {

		private static final long serialVersionUID = 1L;

		@Expose
		@SerializedName("properties")
		private RegistryPropertiesPO properties;

		public RegistryPropertiesPO getProperties() {
			return properties;
		}

		public void setProperties(RegistryPropertiesPO properties) {
			this.properties = properties;
		}
	}

	public RProperties getRegistryProperties() {
		return registryProperties;
	}

	public void setRegistryProperties(RProperties registryProperties) {
		this.registryProperties = registryProperties;
	}

}
