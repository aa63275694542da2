package com.melvivex.mcommerce.opal.cart_and_checkout.data

/**
 * Gift-with-purchase / purchase-with-purchase details of an offer (OfferInfo.gwpPwpInfo). Callers
 * only test whether it is present, to tell a GWP offer with its gift details from one without.
 */
class GwoPwpInfo
