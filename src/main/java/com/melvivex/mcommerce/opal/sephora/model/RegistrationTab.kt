/*
 * Tabs of the registration screen that other screens can select.
 */
package com.melvivex.mcommerce.opal.sephora.model

enum class RegistrationTab {
    CREATE_ACCOUNT,
    EXISTING_ACCOUNT
}
