/*
 * Shows the shipping address screen as a Compose section inside a fragment layout. It passes that
 * section an activity-scoped AddressViewModel and a fragment-scoped AddEditAddressViewModel.
 * initVerification gives the edit view model a lookup presenter and a validation helper, and
 * handleResult and handleError pass lookup results back to that view model. onCreateView puts a
 * bottom-bar callback on the shared view model, and onDestroy removes it only if it is still this
 * fragment's.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import adapter.AddressLookupPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.helper.AddressValidationViewHelper
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

@AndroidEntryPoint
class ShippingAddressFragment : Hilt_ShippingAddressFragment() {

    /**
     * Scoped to the activity, so other fragments in the same activity see the same instance and
     * its callback field.
     */
    private val addressViewModel: AddressViewModel by activityViewModels()
    private val addEditViewModel: AddEditAddressViewModel by viewModels()

    /**
     * Set to "1" only when a retrieve result with at least one item arrives; otherwise stays null.
     */
    private var addressRetrieved: String? = null

    /**
     * Holds the exact lambda installed, so onDestroy can compare it by identity.
     */
    private var onBottomNavBarVisibilityChanged: ((Boolean) -> Unit)? = null

    override fun onPrepareLayout() {
        // Nothing
    }

    override fun initVerification() {
        // The presenter receives this fragment only through a WeakReference.
        addEditViewModel.addressVerificationController = AddressLookupPresenter(WeakReference(this))
        addEditViewModel.addressVerificationHelper = AddressValidationViewHelper()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Nothing
    }

    override fun getLayoutId(): Int = R.layout.fragment_compose_ui

    override fun onClick(view: View?) {
        // Nothing
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each call passes its Boolean straight to HomeActivity.setBottomNavVisible; nothing
        // happens if the host activity is not a HomeActivity.
        addressViewModel.onBottomNavBarVisibilityChanged = { visible ->
            onLoadingChanged(visible)
        }
        // Reads back the instance just assigned, so the === check in onDestroy matches it.
        onBottomNavBarVisibilityChanged = addressViewModel.onBottomNavBarVisibilityChanged
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            ShippingAddressSection(addressViewModel, addEditViewModel) {
                // Handle navigation back
                navigateUp()
            }
        }
        return view
    }

    private fun onLoadingChanged(loading: Boolean) {
        (activity as? HomeActivity)?.setBottomNavVisible(loading)
    }

    override fun onDestroy() {
        // MyInfoFragment shares the view model and may already have set its own callback.
        if (onBottomNavBarVisibilityChanged != null
            && addressViewModel.onBottomNavBarVisibilityChanged === onBottomNavBarVisibilityChanged) {
            // A no-op lambda is installed rather than null, so callers keep a non-null callback.
            addressViewModel.onBottomNavBarVisibilityChanged = { _ -> }
        }
        // Runs before super.onDestroy so the presenter is released while the fragment still
        // exists.
        if (addEditViewModel.addressVerificationController != null) {
            addEditViewModel.addressVerificationController!!.release()
        }

        super.onDestroy()
    }

    override fun loadData() {
        // Nothing
    }

    override fun navigateUp(): Boolean {
        val navController = findNavController()
        navController.navigateUp()
        // The result of navigateUp is ignored; this always reports the back action as handled.
        return true
    }

    override fun handleError(result: Any?) {
        // Results that are not Error are ignored.
        val _result = result as? Error
        if (_result != null) {
            val errorMessage = _result.message
            addEditViewModel.setError(errorMessage)
        }
    }

    override fun handleResult(result: Any?) {
        if (result is FindAddressesVO) {
            // The safe call skips the result when no helper has been set.
            addEditViewModel.addressVerificationHelper?.handleFindAddressesResult(result, addEditViewModel)
        } else if (result is RetrieveAddressesVO) {
            // Only the first item is used: with three items, items[0] is passed to
            // setRetrievedAddress.
            if (result.items != null && result.items.size > 0) {
                addressRetrieved = "1"
                addEditViewModel.setRetrievedAddress(result.items[0])
            }
        }
    }
}
