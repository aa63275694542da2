/*
 * Declares an empty abstract base class with no state or methods.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

public abstract class ViewHelperBase {
}
