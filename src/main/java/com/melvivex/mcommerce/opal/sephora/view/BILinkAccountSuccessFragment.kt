/*
 * Shows the welcome screen after an account is linked and returns control to the caller.
 * newInstance packs the name and a string map into the arguments, and onCreate unpacks them into
 * userName and data. setupViews appends the name to the welcome text. onResume passes data to the
 * view model's tracking. The continue button sets result 9002 on BIMainActivity and finishes it,
 * and onDataRefresh asks BiProfileSync to resync the profile and its details.
 */
package com.melvivex.mcommerce.opal.sephora.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.bi.BiProfileSync
import app.loyalty.BeautyInsiderSuccessViewModel
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment

@Suppress("NOTHING_TO_INLINE")
class BILinkAccountSuccessFragment : BaseFragment() {
    val viewModel by lazy {
        // Create ViewModel
        ViewModelProvider(this).get(BeautyInsiderSuccessViewModel::class.java)
    }

    private var userName: String? = null
    /**
     * Passed unchanged to trackSuccessPageLoad; null when the argument is missing or not a
     * HashMap.
     */
    private var data: HashMap<String, String>? = null

    companion object {
        @JvmStatic
        fun newInstance(name: String, data: HashMap<String, String>): BILinkAccountSuccessFragment {
            val fragment = BILinkAccountSuccessFragment()
            val args = Bundle()
            args.putString("name", name)
            args.putSerializable("data", data)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout that getLayoutId reports.
        val view = inflater.inflate(R.layout.fragment_bi_link_account_success, container, false)

        return view
    }

    override fun setupViews(savedInstanceState: Bundle?) {

        view?.
        findViewById<TextView>(R.id.txtViewWelcome)?.
        apply {
            // Appends to the text already in the layout rather than replacing it, so running this
            // twice on the same view would append the name twice; a null userName appears as
            // "null".
            text = "${text} $userName!"
        }

        val continueShoppingButton: ImageButton? = view?.
        findViewById<ImageButton>(R.id.btn_continue_shoppingg)
        continueShoppingButton?.setOnClickListener {

            // An empty Intent carries no extras; the caller receives only the result code.
            val intent = Intent()
            (getActivity() as BIMainActivity).setResult(9002, intent);
            (getActivity() as BIMainActivity).closeActivity()

        }
    }

    override fun onClick(v: View?) {

    }

    override fun observeViewModel() {
    }

    override fun initListeners() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bi_link_account_success
    }

    override fun onResultReceived(result: Any?) {

    }

    override fun onEventReceived(event: Any?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userName = it.getString("name")
            // The safe cast yields null instead of throwing when "data" is absent or has another
            // type.
            data = it.getSerializable("data") as? HashMap<String, String>
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the success page load can be tracked more than once.
        viewModel.trackSuccessPageLoad(data)
    }

    override fun showBackButton(): Boolean = true

    override fun onDataRefresh() {
        // Resyncs the profile and then the detail data; the null and false arguments are passed as
        // given.
        BiProfileSync.instance.apply {
            syncProfile()
            syncSephoraDetails(null, false)
        }
    }
}
