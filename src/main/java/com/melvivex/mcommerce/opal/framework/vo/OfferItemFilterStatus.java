/*
 * Two states that tell whether an offer item is already added or new.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public enum OfferItemFilterStatus
{
	OFFER_ITEM_ADDED

	, OFFER_ITEM_NEW
}
