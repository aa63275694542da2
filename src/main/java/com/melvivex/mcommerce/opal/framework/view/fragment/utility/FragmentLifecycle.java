/*
 * Callbacks for fragment resume, pause and back handling, with `onBack` returning a boolean.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.utility;

public interface FragmentLifecycle {

	public void onFragmentResume();

	public void onFragmentPause();
	
	boolean onBack();

}
