package com.melvivex.mcommerce.opal.bralerio.util;

/**
 * ServerErrorCode contains the bralerio error codes.
 */
public class ServerErrorCode {

	/**
	 * Codes are compared as strings, so "0500" would not equal SERVER_ERROR_500.
	 */
	public static final String SERVER_ERROR_1005 = "1005";
	public static final String SERVER_ERROR_1004 = "1004";
	public static final String SERVER_ERROR_1006 = "1006";
	public static final String SERVER_ERROR_1007 = "1007";
	public static final String SERVER_ERROR_410 = "410";
	public static final String SERVER_ERROR_500 = "500";
	public static final String SERVER_ERROR_1009 = "1009";
	public static final String SERVER_ERROR_1015 = "1015";
	
	/**
	 * This is for the error code of bralerio provision
	 */
	public static final String PROVISION_ERROR_CODE = "provision01";
	/**
	 * A text code rather than a number, used when QR scanning fails.
	 */
	public static final String SERVER_SCAN_ERROR = "QRCODE_SCAN_FAILED";
}
