/*
 * Lists the provisioning states. Each constant carries the same text twice: in its Gson
 * SerializedName, which maps JSON strings such as "de-provisioned" to the constant, and in
 * stringStatus. The isX checks compare by identity, which is exact for enum constants.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import com.google.gson.annotations.SerializedName;

public enum KPStatus {

	@SerializedName("noteligible")
	NON_ELIGIBLE("noteligible"),

	@SerializedName("eligible")
	ELIGIBLE("eligible"),

	@SerializedName("provisioned")
	PROVISIONED("provisioned"),

	@SerializedName("declined")
	DECLINED("declined"),

	@SerializedName("de-provisioned")
	DEPROVISIONED("de-provisioned");

	private final String stringStatus;

	KPStatus(final String status) {
		this.stringStatus = status;
	}

	/**
	 * Returns the wire text rather than the constant name; for example, DEPROVISIONED gives
	 * "de-provisioned".
	 */
	public String getStringStatus() {
		return stringStatus;
	}

	public boolean isDeProvisioned() {
		return this == DEPROVISIONED;
	}

	public boolean isDeclined() {
		return this == DECLINED;
	}

	public boolean isEligible() {
		return this == ELIGIBLE;
	}

	public boolean isNotEligible() {
		return this == NON_ELIGIBLE;
	}

	public boolean isProvisioned() {
		return this == PROVISIONED;
	}

}
