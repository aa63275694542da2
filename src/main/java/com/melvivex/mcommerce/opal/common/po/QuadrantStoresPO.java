/*
 * Declares a class with no fields or methods.
 */
package com.melvivex.mcommerce.opal.common.po;

public class QuadrantStoresPO {

}
