package com.melvivex.mcommerce.opal.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

import java.io.Serializable;

public class ProductMelvivexCashPO  implements Serializable {

	@UserExclude
	private String access_token;

    @Expose
    @SerializedName("loyaltyId")
    public String loyaltyId;

    @UserExclude
    private String masterToken;

    @Expose
    @SerializedName("product")
    public ProductInfoMelvivex product;

	/**
	 * @return the access_token
	 */
	public String getAccess_token() {
		return access_token;
	}

	/**
	 * @return the loyaltyId
	 */
	public String getLoyaltyId() {
		return loyaltyId;
	}

	/**
	 * @return the masterToken
	 */
	public String getMasterToken() {
		return masterToken;
	}

	/**
	 * @return the product
	 */
	public ProductInfoMelvivex getProduct() {
		return product;
	}

	/**
	 * @param access_token
	 *            the access_token to set
	 */
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	/**
	 * @param loyaltyId
	 *            the loyaltyId to set
	 */
	public void setLoyaltyId(String loyaltyId) {
		this.loyaltyId = loyaltyId;
	}

	/**
	 * @param masterToken
	 *            the masterToken to set
	 */
	public void setMasterToken(String masterToken) {
		this.masterToken = masterToken;
	}

	/**
	 * @param product
	 *            the product to set
	 */
	public void setProduct(ProductInfoMelvivex product) {
		this.product = product;
	}

}
