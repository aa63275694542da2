/*
 * Enumerates three customer info events: Home, Rewards and StoreSelect.
 */
package com.melvivex.mcommerce.opal.customerinfo.viewmodel

enum class CustomerInfoEvent {
    Home,
    Rewards,
    StoreSelect
}
