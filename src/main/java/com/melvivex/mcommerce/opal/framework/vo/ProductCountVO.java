/*
 * An IValueObject with no fields; it holds no count itself.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class ProductCountVO implements IValueObject {

}
