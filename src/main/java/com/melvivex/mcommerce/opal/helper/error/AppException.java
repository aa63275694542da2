package com.melvivex.mcommerce.opal.helper.error;

/**
 * This class is used to create Custom exception.
 */

public class AppException extends Exception {

	/**
	 * getMessage() then reads "MELVIVEX_PHONE_EXCEPTION: timeout" for the detail "timeout".
	 */
	private static final long serialVersionUID = 7296322336299920931L;

	private static final String PREFIX = "MELVIVEX_PHONE_EXCEPTION: ";

	public AppException(String detailMessage) {
		super(PREFIX + detailMessage);
	}
}
