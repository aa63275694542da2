/*
 * Keeps the title and back-icon composables of the onboarding feedback screen's top app bar as
 * fixed lambdas. title() and backIcon() hand them out, so a caller can pass them straight into the
 * app bar's slot parameters.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R

/**
 * Slot contents of the onboarding feedback screen's top app bar: its title and the back icon.
 */
internal object AppBarSlots {
    private val titleSlot: @Composable () -> Unit = {
        Text(text = stringResource(R.string.mykohls_provide_feedback))
    }

    private val backIconSlot: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back)
        )
    }

    /**
     * Returns the same stored lambda on every call, so no new function object is built each time
     * the bar recomposes.
     */
    fun title(): @Composable () -> Unit = titleSlot

    fun backIcon(): @Composable () -> Unit = backIconSlot
}
