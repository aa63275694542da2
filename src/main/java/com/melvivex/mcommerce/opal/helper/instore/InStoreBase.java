/*
 * Declares an empty abstract base type that has no members.
 */
package com.melvivex.mcommerce.opal.helper.instore;

public abstract class InStoreBase {

}
