package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.wallet.rest.containers.WalletBaseResponse;

import java.io.Serializable;

public class LinkLoyaltyVO  extends WalletBaseResponse implements IValueObject, Serializable
{
    
    
	/**
	 * This value is fixed at 1, so Java serialization accepts streams written with a different
	 * field layout. Field changes therefore need care.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * PaymentSegments is the same type held by HybridReqCustomerSegmentData.
	 */
	@Expose
	@SerializedName("paymentSegments")
	private PaymentSegments paymentSegments;
	
	private CustomerSegments customerSegments;
	
	@Expose
	@SerializedName("kccLinkedLoyaltyId")
	private String kccLinkedLoyaltyId;
	
	@Expose
	@SerializedName("profileLinkedLoyaltyId")
	private String profileLinkedLoyaltyId;
	
	private String loyaltyId;
	private String message;
	
	

	/**
	 * @return the paymentSegments
	 */
	public PaymentSegments getPaymentSegments() {
		return paymentSegments;
	}
	/**
	 * @param paymentSegments the paymentSegments to set
	 */
	public void setPaymentSegments(PaymentSegments paymentSegments) {
		this.paymentSegments = paymentSegments;
	}
	/**
	 * @return the customerSegments
	 */
	public CustomerSegments getCustomerSegments() {
		return customerSegments;
	}
	/**
	 * @param customerSegments the customerSegments to set
	 */
	public void setCustomerSegments(CustomerSegments customerSegments) {
		this.customerSegments = customerSegments;
	}
	/**
	 * @return the kccLinkedLoyaltyId
	 */
	public String getKccLinkedLoyaltyId() {
		return kccLinkedLoyaltyId;
	}
	/**
	 * @param kccLinkedLoyaltyId the kccLinkedLoyaltyId to set
	 */
	public void setKccLinkedLoyaltyId(String kccLinkedLoyaltyId) {
		this.kccLinkedLoyaltyId = kccLinkedLoyaltyId;
	}
	/**
	 * @return the profileLinkedLoyaltyId
	 */
	public String getProfileLinkedLoyaltyId() {
		return profileLinkedLoyaltyId;
	}
	/**
	 * @param profileLinkedLoyaltyId the profileLinkedLoyaltyId to set
	 */
	public void setProfileLinkedLoyaltyId(String profileLinkedLoyaltyId) {
		this.profileLinkedLoyaltyId = profileLinkedLoyaltyId;
	}
	/**
	 * @return the loyaltyId
	 */
	public String getLoyaltyId() {
		return loyaltyId;
	}
	/**
	 * @param loyaltyId the loyaltyId to set
	 */
	public void setLoyaltyId(String loyaltyId) {
		this.loyaltyId = loyaltyId;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	

}
