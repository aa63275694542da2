/*
 * Shows a toast with the localized message about an existing card that was found, using the given
 * context.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import android.content.Context

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods

suspend fun showExistingCardMessage(context: Context) {
    UtilityMethods.showToast(
        context,
        context.getString(R.string.we_found_an_existing_kohl_s_card_for_you), 0)
}
