/*
 * Keeps the alternate pickup person sheet's three field labels and its Cancel button text as
 * composable lambdas in object properties. Each lambda is therefore created once, and callers pass
 * the same instance on every recomposition.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Labels and button content of the alternate pickup person sheet, kept as single lambda instances.
 */
internal object AlternatePickupPersonComposables {

    /**
     * The text is resolved through stringResource at composition time, so it follows the current
     * locale.
     */
    val firstNameLabel: @Composable () -> Unit =
        { Text(text = stringResource(R.string.cnc_items_to_pickup_alternate_person_first_name_header)) }

    val lastNameLabel: @Composable () -> Unit =
        { Text(text = stringResource(R.string.cnc_items_to_pickup_alternate_person_last_name_header)) }

    val emailLabel: @Composable () -> Unit =
        { Text(text = stringResource(R.string.cnc_items_to_pickup_alternate_person_email_header)) }

    /**
     * Has a RowScope receiver so it fits a Button's or TextButton's content slot directly.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }
}
