package com.melvivex.mcommerce.opal.cart_and_checkout.data

/**
 * One saved address of a signed-in user in AddressResponse.addresses. No caller reads its fields,
 * so the list only carries how many addresses came back.
 */
class SignedInAddress
