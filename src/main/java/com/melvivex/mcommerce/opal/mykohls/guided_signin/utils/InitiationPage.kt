/*
 * Pages that can start guided sign-in; it has one entry.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class InitiationPage {
    MY_SAVED_LIST,
}
