/*
 * Declares an empty class with no fields or methods.
 */
package com.melvivex.mcommerce.opal.helper.instore;

public class InstoreFreeShippingHelper {

}
