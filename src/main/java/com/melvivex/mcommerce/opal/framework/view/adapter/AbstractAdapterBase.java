/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

public abstract class AbstractAdapterBase {
}
