package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The payment part of a customer's segments: whether the customer holds more than one store card
 * account, and the payment types on the profile. Null when the response omits a key.
 */
public class PaymentSegments implements Serializable {

	@SerializedName("multipleKCCAccounts")
	@Expose
	private Boolean multipleKCCAccounts;

	@SerializedName("paymentTypes")
	@Expose
	private List<PaymentType> paymentTypes;

	public Boolean getMultipleKCCAccounts() {
		return multipleKCCAccounts;
	}

	public void setMultipleKCCAccounts(Boolean multipleKCCAccounts) {
		this.multipleKCCAccounts = multipleKCCAccounts;
	}

	public List<PaymentType> getPaymentTypes() {
		return paymentTypes;
	}

	public void setPaymentTypes(List<PaymentType> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}
}
