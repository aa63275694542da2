/*
 * Shows an email entry screen that links a loyalty account, in a standalone (SOLO) layout or one
 * embedded in registration (Registration), chosen by a serialized argument. getLayoutId reads that
 * argument into layoutId, which setupViews, observeViewModel, handleResult and onResume all branch
 * on; since it is lateinit, getLayoutId must have run before any of them. The continue button
 * copies the typed email into LinkAccountViewModel and submits it. The view model's loading,
 * emailInvalid and responseCode streams then drive the progress bar, the inline email error and
 * the next screen.
 */
package com.melvivex.mcommerce.opal.sephora.view

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.bralerio.highlight.Highlight
import app.loyalty.LinkAccountViewModel
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment
import com.melvivex.mcommerce.opal.sephora.model.BIHTTPRespCode
import com.melvivex.mcommerce.opal.sephora.model.BILinkAccountLayoutIdentifier
import com.melvivex.mcommerce.opal.sephora.model.BILinkType
import com.melvivex.mcommerce.opal.sephora.model.RegistrationTab

@Suppress("NOTHING_TO_INLINE")
class BILinkAccountFragment : BaseFragment() {
    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment and created only
     * on first access.
     */
    val viewModel by lazy {
        // Create ViewModel
        ViewModelProvider(this).get(LinkAccountViewModel::class.java)
    }

    /**
     * Assigned only inside getLayoutId; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutId: BILinkAccountLayoutIdentifier
    private var progressBar: ProgressBar? = null
    private var errorTextView: TextView? = null
    private var errorView: View? = null

    companion object {
        @JvmStatic
        fun newInstance(layoutIdentifier: BILinkAccountLayoutIdentifier): BILinkAccountFragment {
            val fragment = BILinkAccountFragment()
            val args = Bundle()
            // The "layoutIdentifier" key must match the one getLayoutId reads back.
            args.putSerializable("layoutIdentifier", layoutIdentifier)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layout's space reserved, so surrounding views do not
     * shift as the error toggles.
     */
    private inline fun setErrorLayoutVisible(layout: RelativeLayout?, visible: Boolean) {
        layout?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private inline fun setProgressBarVisible(visible: Boolean) {
        progressBar?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only SUCCESS, ERROR_SEPHORA_AC_DONT_EXIST and ERROR_OTHER react; any other code is ignored.
     * Both activity casts assume the host is BIMainActivity.
     */
    private fun handleResult(code: BIHTTPRespCode) {
        when (code) {
            BIHTTPRespCode.SUCCESS -> {
                val baseActivity = activity as BIMainActivity
                baseActivity.showOtpFragment(viewModel.email)

            }

            BIHTTPRespCode.ERROR_SEPHORA_AC_DONT_EXIST -> {
                when (layoutId) {
                    // In the standalone layout, a missing account opens account creation prefilled
                    // with the view model's registration email and names.
                    BILinkAccountLayoutIdentifier.SOLO -> {
                        val baseActivity = activity as BIMainActivity
                        baseActivity.showCreateAccount(
                            viewModel.registrationEmail,
                            viewModel.name,
                            viewModel.lastName
                        )
                    }

                    // Here the fragment sits inside BIRegistrationFragment, so it switches the
                    // parent's tab instead; with any other parent nothing happens.
                    BILinkAccountLayoutIdentifier.Registration -> {
                        (parentFragment as? BIRegistrationFragment)?.selectTab(RegistrationTab.CREATE_ACCOUNT)

                    }
                }
            }

            BIHTTPRespCode.ERROR_OTHER -> {
                showError()
            }
            else -> {}
        }

    }

    override fun setupViews(savedInstanceState: Bundle?) {
        progressBar = view?.findViewById(R.id.progressBarLinkAccount)
        errorView = view?.findViewById(R.id.bi_error)
        // Hidden with GONE until showError reveals it.
        errorView?.visibility = View.GONE
        errorTextView = errorView?.findViewById(R.id.textViewErrorMsg)

        // Only the standalone layout has the three reward highlight cards.
        if (layoutId==BILinkAccountLayoutIdentifier.SOLO) {
            val cashRewardView: RelativeLayout? = view?.findViewById(R.id.bi_cash)
            val birthdayRewardView: RelativeLayout? = view?.findViewById(R.id.bi_bday_reward)
            val bzrRewardView: RelativeLayout? = view?.findViewById(R.id.bi_reward_bzr)

            bindHighlight(cashRewardView, viewModel.getCashReward())
            bindHighlight(birthdayRewardView, viewModel.getBirthdayReward())
            bindHighlight(bzrRewardView, viewModel.getSavingsReward())
        }

        val emailEditText: EditText? = view?.findViewById(R.id.edit_text_bi_link_email)
        val continueBtn: ImageButton? = view?.findViewById(R.id.btn_continue)
        continueBtn?.setOnClickListener{ view ->
            clearError()
            viewModel.email = emailEditText?.text.toString()
            viewModel.submitEmail()
        }

        val privacyPolicyButton: Button? = view?.findViewById(R.id.btn_privacy_policy)
        // Underline the privacy policy link
        privacyPolicyButton?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        privacyPolicyButton?.setOnClickListener {
            // Tracking is sent before the privacy policy URL opens.
            viewModel.trackPrivacyPolicy(layoutId)

            UtilityMethods.openUrl(
                BILinkType.BI_PRIVACY_POLICY.value, activity!!
            )
        }


    }

    /**
     * Undoes showError by emptying the text and collapsing the error view.
     */
    fun clearError() {
        errorTextView?.text = ""
        errorView?.visibility = View.GONE
    }

    /**
     * Each card is expected to hold imageView, title and subTitle children; any that are missing
     * are skipped silently through the safe calls.
     */
    fun bindHighlight(view: ViewGroup?, highlight: Highlight){

        val imageView: ImageView? = view?.findViewById(R.id.imageView)
        val title: TextView? = view?.findViewById(R.id.title)
        val subTitle: TextView? = view?.findViewById(R.id.subTitle)
        imageView?.setImageResource(highlight.img)
        title?.text = highlight.header
        subTitle?.text = highlight.desc
    }

    /**
     * Shows whatever errorMessage the view model holds at call time.
     */
    fun showError() {
        errorTextView?.text = viewModel.errorMessage
        errorView?.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {

    }

    override fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, { loading: Boolean ->
            setProgressBarVisible(loading)
        })
        // Fills the inline email error text once; its visibility is toggled later by the
        // emailInvalid observer.
        view?.
        findViewById<RelativeLayout>(R.id.bi_inline_error_email)?.
        findViewById<TextView>(R.id.textViewErrorMsg)?.
        setText(getString(R.string.invalid_email_address))

        // Only the registration layout has the greeting, which uses the view model's name, e.g.
        // "Hi, Ana!".
        if(layoutId==BILinkAccountLayoutIdentifier.Registration)
            getView()?.findViewById<TextView>(R.id.textViewGreetings)?.text =
            "Hi, ${viewModel.name}!"

        val emailErrorLayout: RelativeLayout? = view?.
        findViewById(R.id.bi_inline_error_email)
        viewModel.emailInvalid.observe(viewLifecycleOwner, {error: Boolean ->
             setErrorLayoutVisible(emailErrorLayout, error)
        })
        // Every emitted code is routed to handleResult, which may navigate away.
        viewModel.responseCode.observe(viewLifecycleOwner, {code: BIHTTPRespCode ->
            handleResult(code)
        })
    }

    override fun initListeners() {

    }

    /**
     * Also sets layoutId as a side effect: Registration returns fragment_bi_registration_existing,
     * SOLO returns fragment_bi_link_account. With no arguments it returns the link-account layout
     * and leaves layoutId unset.
     */
    override fun getLayoutId(): Int {
        arguments?.let {
            layoutId = it.getSerializable("layoutIdentifier") as BILinkAccountLayoutIdentifier
            if (layoutId == BILinkAccountLayoutIdentifier.Registration)
                return R.layout.fragment_bi_registration_existing
        }
        return R.layout.fragment_bi_link_account
    }

    override fun onResultReceived(result: Any?) {

    }

    override fun onEventReceived(event: Any?) {

    }

    override fun onResume() {
        super.onResume()
        // Page-load tracking fires on every resume, and only for the standalone layout.
        if(layoutId==BILinkAccountLayoutIdentifier.SOLO)
            viewModel.trackEmailEntryPageLoad()
    }

    /**
     * This screen never asks the base fragment for a back button.
     */
    override fun showBackButton(): Boolean = false

    override fun onDataRefresh() {

    }
}
