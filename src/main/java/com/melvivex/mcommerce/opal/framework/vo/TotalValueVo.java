/*
 * Holds cart subtotal, total, discount, shipping and tax values as strings exactly as set; no
 * arithmetic ties them together, so the total is never recomputed or checked against the other
 * parts.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class TotalValueVo implements IValueObject {

	/**
	 * Amounts are text, so any formatting or currency symbol in them is kept, and callers must
	 * parse them before doing any math.
	 */
	private String cartSubTotalValue;
	private String cartTotalValue;
	private String discountValue;
	private String shippingValue;
	private String taxValue;

	public String getCartSubTotalValue() {
		return this.cartSubTotalValue;
	}

	public String getCartTotalValue() {
		return this.cartTotalValue;
	}

	public String getDiscountValue() {
		return this.discountValue;
	}

	public String getShippingValue() {
		return this.shippingValue;
	}

	public String getTaxValue() {
		return this.taxValue;
	}

	public void setCartSubTotalValue(final String cartSubTotalValue) {
		this.cartSubTotalValue = cartSubTotalValue;
	}

	public void setCartTotalValue(final String cartTotalValue) {
		this.cartTotalValue = cartTotalValue;
	}

	public void setDiscountValue(final String discountValue) {
		this.discountValue = discountValue;
	}

	public void setShippingValue(final String shippingValue) {
		this.shippingValue = shippingValue;
	}

	public void setTaxValue(final String taxValue) {
		this.taxValue = taxValue;
	}

}
