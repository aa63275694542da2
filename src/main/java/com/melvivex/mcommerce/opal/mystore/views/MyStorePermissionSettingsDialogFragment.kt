/*
 * Shows an alert that asks the user to grant location permission from the system settings. The
 * positive button opens this app's details page in settings and does not touch the view model. The
 * negative button records the cancellation in the shared MyStoreLocatorViewModel, so other screens
 * in the same activity can react to it.
 */
package com.melvivex.mcommerce.opal.mystore.views

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel

class MyStorePermissionSettingsDialogFragment : DialogFragment() {
    /**
     * activityViewModels scopes the view model to the host activity, so the cancel flag outlives
     * this dialog.
     */
    private val viewModelDelegate by activityViewModels<MyStoreLocatorViewModel>()
    private val viewModel: MyStoreLocatorViewModel get() = viewModelDelegate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.my_store_location_permission_title))
            .setMessage(getString(R.string.my_store_location_permission_message))
            .setPositiveButton(R.string.my_store_location_permission_positive_settings) { _, _ ->
                // Opens this app's system settings page so the user can grant the location permission
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI built from this app's package name tells the settings screen
                // which app's details to show.
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)
            }
            .setNegativeButton(
                getString(R.string.my_store_location_permission_negative_cancel)
            ) { _, _ ->
                viewModel.setPermissionSettingsCancelled(true)
            }
            .create()
    }
}
