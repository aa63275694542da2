/*
 * Single-method callback that asks the implementer to update JavaScript and takes no arguments.
 */
package com.melvivex.mcommerce.opal.common.util;

public interface WebModuleTaskCompletion {

    public void updateJavaScript();
}
