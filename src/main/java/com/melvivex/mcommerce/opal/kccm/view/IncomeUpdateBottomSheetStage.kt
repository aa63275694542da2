/*
 * Declares three stage constants, with ordinals 0 to 2 in the order listed.
 */
package com.melvivex.mcommerce.opal.kccm.view

enum class IncomeUpdateBottomSheetStage {
    SELECT_CONTACT_POINT_FOR_PASSCODE_STAGE,
    SUBMIT_PASSCODE_AND_INCOME_AMOUNT_STAGE,
    CONFIRMATION_OF_PASSCODE_STAGE,
}
