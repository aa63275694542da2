/*
 * Two constants naming the alternate pickup person section's add or edit mode.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

enum class AlternatePickupPersonSectionType {
    ADD_ALTERNATE_PICKUP_PERSON,
    EDIT_ALTERNATE_PICKUP_PERSON
}
