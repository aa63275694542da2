/*
 * An IValueObject that declares no fields or methods of its own.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class FlushdataVO implements IValueObject {

}
