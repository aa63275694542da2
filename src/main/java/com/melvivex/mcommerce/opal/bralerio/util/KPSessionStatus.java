/*
 * Holds the payment authorization and session status strings, and sorts session statuses into two
 * groups by matching them case-insensitively.
 */
package com.melvivex.mcommerce.opal.bralerio.util;

public class KPSessionStatus {

	public static final String PAYMENT_AUTHORIZED_STATUS_COMPLETE = "authorized";
	public static final String PAYMENT_AUTHORIZED_STATUS_PARTIAL = "partial";
	public static final String PAYMENT_AUTHORIZED_STATUS_DECLINED = "declined";
	public static final String PAYMENT_AUTHORIZED_STATUS_CANCELED = "cancelled";

	/**
	 * Session states; SESSION_CLOSED falls in neither group, so both checks return false for it.
	 */
	public static final String LINKED = "LINKED";
	public static final String CUSTOMER_APPROVED = "CUSTOMER_APPROVED";
	public static final String CART_FINALIZED = "CART_FINALIZED";
	public static final String RECEIPT_RECEIVED = "RECEIPT_RECEIVED";
	public static final String SESSION_CANCELED = "SESSION_CANCELED";
	public static final String SESSION_CLOSED = "SESSION_CLOSED";
	public static final String PAYMENT_STATUS_RECEIVED = "PAYMENT_STATUS_RECEIVED";

	/**
	 * Returns whether the specified status is linked, cart finalized or session canceled.
	 */
	public static boolean isLinked(String status) {
		// equalsIgnoreCase is called on the argument, so "linked" matches LINKED and a null status
		// throws NullPointerException.
		return status.equalsIgnoreCase(LINKED) || status.equalsIgnoreCase(CART_FINALIZED)
				|| status.equalsIgnoreCase(SESSION_CANCELED);
	}

	/**
	 * Returns whether the specified status is customer approved, payment status received or receipt received.
	 */
	public static boolean isApproved(String status) {
		// The two groups share no status, so no value makes both isLinked and isApproved true.
		return status.equalsIgnoreCase(CUSTOMER_APPROVED) || status.equalsIgnoreCase(PAYMENT_STATUS_RECEIVED)
				|| status.equalsIgnoreCase(RECEIPT_RECEIVED);
	}

}
