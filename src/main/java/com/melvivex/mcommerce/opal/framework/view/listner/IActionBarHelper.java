/*
 * Lets a component hand out the ActionBarHelper it uses.
 */
package com.melvivex.mcommerce.opal.framework.view.listner;

import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;

public interface IActionBarHelper {

	public ActionBarHelper getActionBarHelper();
}
