/*
 * Carries an action's integer code, success flag and optional Bundle extras as public mutable
 * fields.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.os.Bundle;

public class ActionResult {

	public int code;
	public Bundle extras;
	public boolean success;

	public ActionResult(final int pCode, final boolean pSuccess,
			final Bundle pExtras) {
		code = pCode;
		success = pSuccess;
		extras = pExtras;
	}
}
