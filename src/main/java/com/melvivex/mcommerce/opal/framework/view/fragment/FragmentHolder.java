/*
 * Abstract type with no members, so it adds no state or behavior of its own.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

public abstract class FragmentHolder {
}
