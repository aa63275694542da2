/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

public abstract class AdapterHolderBase {
}
