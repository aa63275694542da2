/*
 * Four fixed constants naming password entry and the outcomes of account deletion.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.datamodel.deleteaccount

enum class DeleteAccountScreen {
    ENTER_PASSWORD,
    DELETE_SUCCESS,
    DELETE_ERROR,
    INCORRECT_PASSWORD
}
