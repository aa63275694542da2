/*
 * An empty class with no fields or methods, so an instance carries no data.
 */
package com.melvivex.mcommerce.opal.common.po;

public class TLDOfferPO {

}
