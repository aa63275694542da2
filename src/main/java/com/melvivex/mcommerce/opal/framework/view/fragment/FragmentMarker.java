/*
 * Empty abstract class with no members or behavior of its own.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

public abstract class FragmentMarker {
}
