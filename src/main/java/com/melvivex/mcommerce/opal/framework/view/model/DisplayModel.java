/*
 * Abstract base that carries a package-private request id, with no accessor.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

public abstract class DisplayModel {

    String mRequestId;
}
