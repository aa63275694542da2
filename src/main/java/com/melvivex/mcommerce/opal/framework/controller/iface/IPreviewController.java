/*
 * Empty interface with no methods; implementers gain no required behaviour.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IPreviewController {

}
