/*
 * Shows the payment detail screen by inflating a layout and filling its Compose view with
 * PaymentDetailViewContent, which gets three view models and two callbacks. The account view model
 * is shared with the activity, while the edit and add view models belong to this fragment. The
 * bottom-nav callback is set on the shared view model when the view is created and replaced with a
 * no-op when the view is destroyed. A 401 error clears the add and edit state, then invalidates
 * auth.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AccountPaymentViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AddPaymentViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.EditPaymentViewModel
import com.solvolia.nudetect.NuDetectListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentDetailFragment : Hilt_PaymentDetailFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_compose_ui

    /**
     * Activity-scoped, so it outlives this fragment's view; this is why onDestroyView must replace
     * the callback set here.
     */
    private val accountPaymentViewModel by activityViewModels<AccountPaymentViewModel>()

    /**
     * Fragment-scoped, so edit and add state is dropped when the fragment is removed.
     */
    private val editPaymentViewModel by viewModels<EditPaymentViewModel>()
    private val addPaymentViewModel by viewModels<AddPaymentViewModel>()

    override fun onInitViews() {}

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onInitData() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set again on each view creation; the as? cast makes it do nothing when the host activity
        // is not a HomeActivity.
        accountPaymentViewModel.onBottomNavBarVisibilityChanged = { visible ->
            (activity as? HomeActivity)?.setBottomNavVisible(visible)
        }

        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)

        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            // On a 401, add and edit state is reset before auth is invalidated with false.
            PaymentDetailViewContent(
                accountPaymentViewModel = accountPaymentViewModel,
                editPaymentViewModel = editPaymentViewModel,
                addPaymentViewModel = addPaymentViewModel,
                onBackPressed = { navigateUp() },
                onError401 = {
                    addPaymentViewModel.reset()
                    editPaymentViewModel.reset()

                    MelvivexPhoneApplication.getInstance().authComponent.doInvalidateAuth(false)
                }
            )
        }

        return view
    }

    override fun onDestroyView() {
        // Replace the callback so the activity-scoped view model no longer holds this fragment.
        accountPaymentViewModel.onBottomNavBarVisibilityChanged = { }
        super.onDestroyView()
    }

    override fun onEvent(event: Any?) {}

    override fun onEventHandled(event: Any?) {}

    override fun navigateUp(): Boolean {
        findNavController().navigateUp()
        // Returns true even when the back stack had nothing to pop.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Unregisters on every pause; the listener field is created once per fragment instance.
        nuDetectListener.unregister()
    }

    private val nuDetectListener = NuDetectListener()

    override fun onLoadData() {}

    override fun onClick(v: View?) {}
}
