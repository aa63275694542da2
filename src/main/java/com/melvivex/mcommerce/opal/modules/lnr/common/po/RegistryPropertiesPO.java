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

	/*
	 * A registry's own properties (registries, not plain lists, carry them): its type
	 * ("registry.wedding", "registry.baby", "registry.splday"), the occasion of a special-day
	 * registry, the baby's gender, the event's location and the registrants' first names.
	 */
	@Expose
	private String regtype;
	@Expose
	private String customEventType;
	@Expose
	private String babyGender;
	@Expose
	private String eventLocation;
	@Expose
	private String ownerFirstName;
	@Expose
	private String partnerFirstName;

	public String getRegtype() {
		return regtype;
	}

	public String getCustomEventType() {
		return customEventType;
	}

	public void setCustomEventType(String customEventType) {
		this.customEventType = customEventType;
	}

	public String getBabyGender() {
		return babyGender;
	}

	public void setBabyGender(String babyGender) {
		this.babyGender = babyGender;
	}

	public String getEventLocation() {
		return eventLocation;
	}

	public void setEventLocation(String eventLocation) {
		this.eventLocation = eventLocation;
	}

	public String getOwnerFirstName() {
		return ownerFirstName;
	}

	public String getPartnerFirstName() {
		return partnerFirstName;
	}

}
