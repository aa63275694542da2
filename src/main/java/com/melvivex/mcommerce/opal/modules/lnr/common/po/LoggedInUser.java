package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import java.io.Serializable;

/**
 * The signed-in user a list request is made for, sent under "loggedInUser". No caller reads or
 * sets any of its values yet, so it carries none.
 */
public class LoggedInUser implements Serializable {

	private static final long serialVersionUID = 1L;

	public LoggedInUser() {
	}

}
