/*
 * An IValueObject with no fields; it carries no data.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class LockProfileVO implements IValueObject {

}
