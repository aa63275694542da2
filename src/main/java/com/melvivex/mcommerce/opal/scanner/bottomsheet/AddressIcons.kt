package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R

/**
 * Slot contents of the camera permission dialog: title, message, and the labels of its manual
 * entry (confirm) and open-settings (dismiss) buttons.
 */
object AddressIcons {
    val titleContent: @Composable () -> Unit = {
        Text(stringResource(R.string.scan_camera_permission_title_text))
    }

    val textContent: @Composable () -> Unit = {
        Text(stringResource(R.string.scan_camera_permission_content_text))
    }

    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.scan_camera_permission_manual_button_text))
    }

    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.scan_camera_permission_settings_button_text))
    }
}
