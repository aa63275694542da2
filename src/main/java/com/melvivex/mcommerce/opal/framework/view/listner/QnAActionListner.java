/*
 * Exposes the implementer's ActionBarHelper; same method shape as IActionBarHelper, separate type.
 */
package com.melvivex.mcommerce.opal.framework.view.listner;

import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;

public interface QnAActionListner {

	public ActionBarHelper getActionBarHelper();
}
