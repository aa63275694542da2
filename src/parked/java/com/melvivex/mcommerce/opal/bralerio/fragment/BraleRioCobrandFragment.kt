package com.melvivex.mcommerce.opal.bralerio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment

class BraleRioCobrandFragment : BaseFragment(), PaymentTypeListener{
    override fun setupViews() {
        TODO("Not yet implemented")
    }

    override fun loadContent() {
        TODO("Not yet implemented")
    }

    override fun restoreState(savedState: Bundle?) {
        TODO("Not yet implemented")
    }

    override fun getLayoutId(): Int {
        TODO("Not yet implemented")
    }

    override fun onClick(view: View?) {
        TODO("Not yet implemented")
    }

    /**
     * Inflates fragment_compose_ui directly, without going through getLayoutId.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView.apply {
            setContent {
                CobrandContent()
            }
        }

        return view
    }

    override fun onResumeContent() {
        TODO("Not yet implemented")
    }

    override fun handleBackPress(): Boolean {
        TODO("Not yet implemented")
    }

    override fun onDataReceived(data: Any?) {
        TODO("Not yet implemented")
    }

    override fun onDataUpdated(data: Any?) {
        TODO("Not yet implemented")
    }

    /**
     * All three arguments are ignored; the callback only logs under the "KP" tag.
     */
    override fun onKPCardStatus(paymentTypes: MutableList<String>?, eligibilityStatus: Boolean, provisionStatus: Boolean) {
        AppLogger.logDebug("KP", "got to fragment")
    }

}
