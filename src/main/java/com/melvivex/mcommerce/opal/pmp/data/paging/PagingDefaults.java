/*
 * Abstract class declared with no fields or methods.
 */
package com.melvivex.mcommerce.opal.pmp.data.paging;

public abstract class PagingDefaults {

}
