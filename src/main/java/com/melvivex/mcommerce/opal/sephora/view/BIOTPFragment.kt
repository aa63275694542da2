/*
 * Shows a passcode entry screen for the email passed in as an argument, and lets the user request
 * a new code or submit one. Button clicks clear any shown message and pass the typed code or
 * resend request, with the stored email, to the fragment-scoped view model. Two observed results
 * drive the screen: resend results show a "passcode sent" info line or an error, and verify
 * results either navigate through the host activity or show an error. A third observed loading
 * flag toggles the progress bar. Error and info text live in three containers that are all cleared
 * before each request.
 */
package com.melvivex.mcommerce.opal.sephora.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.loyalty.OtpViewModel
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamEditText
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment
import com.melvivex.mcommerce.opal.sephora.model.BIHTTPRespCode
import java.util.HashMap

class BIOTPFragment : BaseFragment() {

  companion object {
    @JvmStatic
    fun newInstance(email: String?): BIOTPFragment {
      val fragment = BIOTPFragment()
      val args = Bundle()
      args.putString("email", email)
      fragment.arguments = args
      return fragment
    }
  }

    private var email: String? = null
    /**
     * Created on first access and scoped to this fragment, so ViewModelProvider returns the same
     * instance across configuration changes.
     */
    val viewModel: OtpViewModel by lazy { ViewModelProvider(this).get(OtpViewModel::class.java) }
    
    // Views
    private var errorView: View? = null
    private var errorMessageView: TextView? = null
    private var inlineErrorContainer: ViewGroup? = null
    private var inlineErrorMessageView: TextView? = null
    private var infoContainer: View? = null
    private var infoMessageView: TextView? = null

  override fun setupToolbar() {
    // No toolbar for this fragment
  }

  override fun releaseListeners() {

  }

    /**
     * Each view is reached through ?., so a view not yet found in initViews is skipped rather than
     * touched.
     */
    fun clearMessages() {
        errorMessageView?.text = ""
        errorView?.visibility = View.GONE
        inlineErrorMessageView?.text = ""
        inlineErrorContainer?.visibility = View.GONE
        infoMessageView?.text = ""
        infoContainer?.visibility = View.GONE
    }

    /**
     * Only one message is shown, and a server error wins over an input error; for server "A" and
     * input "B", only "A" appears in errorView. If both are empty, everything stays hidden.
     */
    fun showError() {
      clearMessages()
        if (TextUtils.isEmpty(viewModel.getServerError()).not()) {
            errorMessageView?.text = viewModel.getServerError()
            errorView?.visibility = View.VISIBLE
        } else if (TextUtils.isEmpty(viewModel.getInputError()).not()) {
            inlineErrorMessageView?.text = viewModel.getInputError()
          inlineErrorContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Does not clear other messages; the request methods call clearMessages first.
     */
    fun showInfo(msg: String) {
        infoMessageView?.text = msg
       infoContainer?.visibility = View.VISIBLE
    }
    
    /**
     * Only SUCCESS and ERROR_OTHER change the screen; any other code leaves the messages as
     * cleared.
     */
    private fun handleOtpResult(result: BIHTTPRespCode) {
        when (result) {
            BIHTTPRespCode.SUCCESS -> {
                showInfo(getString(R.string.bi_passcode_sent))
            }
            BIHTTPRespCode.ERROR_OTHER -> {
                showError()
            }
            else -> {
                /* no-op */
            }
        }
    }

    /**
     * On SUCCESS the host activity must be a BIMainActivity; it receives the header text and a map
     * with "actions.sephoraLinkSuccess" set to "1".
     */
    private fun handleLinkResult(result: BIHTTPRespCode) {
        when (result) {
            BIHTTPRespCode.SUCCESS -> {
              val extraData = HashMap<String, String>()
              extraData["actions.sephoraLinkSuccess"] = "1"
                (activity as BIMainActivity).showFragmentWithData(viewModel.headerText, extraData)
            }
          BIHTTPRespCode.ERROR_OTHER -> {
              showError()
          }
          else -> {
              /* no-op */
          }
        }
    }

    private fun setProgressVisible(bar: ProgressBar?, visible: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the surrounding views
        // do not shift while loading.
        bar?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun resendOtp(v: View) {
        clearMessages()
        viewModel.setEmailAndRequestOtp(email)
    }
    
    private fun submitOtp(pin: GothamEditText?, v: View) {
        clearMessages()
        // The typed text is converted to a String and sent together with the email taken from the
        // arguments.
        val otp = pin?.text.toString()
        viewModel.submitOtpEntry(otp, email)
    }

  override fun onEventReceived(event: Any?) {
    // No-op
  }

  override fun onDataReceived(data: Any?) {
    // No-op
  }

  override fun bindBehavior() {
    // Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
    // not doubled when it is recreated.
    viewModel.resendResult.observe(viewLifecycleOwner) { result ->
        handleOtpResult(result)
    }
    viewModel.verifyResult.observe(viewLifecycleOwner) { result ->
        handleLinkResult(result)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {
    val txtEmail = view?.findViewById<GothamBookTextView>(R.id.txtViewEmail)
    txtEmail?.text = email
    
    // Set content to error container
    errorView = view?.findViewById(R.id.bi_error)
    errorView?.visibility = View.GONE
    errorMessageView = errorView?.findViewById(R.id.textViewErrorMsg)
    
    // Set content to inline error container
    inlineErrorContainer = view?.findViewById(R.id.bi_inline_error_otp)
    // Both error containers hold a child with the same textViewErrorMsg id, so each lookup is
    // scoped to its own container to get two distinct views.
    inlineErrorMessageView = inlineErrorContainer?.findViewById(R.id.textViewErrorMsg)
    
    // Set content to info container
    infoContainer = view?.findViewById<ViewGroup>(R.id.bi_info)
    // The info text is looked up from the whole view, not from infoContainer.
    infoMessageView = view?.findViewById(R.id.textViewInfoMsg)

    val progressBar = view?.findViewById<ProgressBar>(R.id.progressBarOTP)
      viewModel.loading.observe(viewLifecycleOwner) { setProgressVisible(progressBar, it) }  // setProgressVisible Kotlin fn. with ProgressBar param
      
      val btnResend = view?.findViewById<Button>(R.id.btnResendCode)
      btnResend?.setOnClickListener {
          onResendClick(it)
      }

    val otpPin =
      view?.findViewById<GothamEditText>(R.id.edit_text_bi_otp)
    // The listener captures the field itself, so a submit reads whatever text the field holds at
    // click time.
    val btnSubmit = view?.findViewById<ImageButton>(R.id.btn_link)
    btnSubmit?.setOnClickListener { onSubmitClick(otpPin, it) }
  }

  override fun onClick(v: View?) {
    // No-op
  }

  override fun getLayoutResId(): Int {
    return R.layout.fragment_bi_otp
  }

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      arguments?.let {
        // Read here so the email is available when initViews and the click handlers use it.
        email = it.getString("email")
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflates the same layout that getLayoutResId returns.
    return inflater.inflate(R.layout.fragment_bi_otp, container, false)
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so returning to this screen is tracked again.
    viewModel.trackOtpPageLoad()
  }

  override fun hasToolbar(): Boolean {
    return false
  }

    private fun onSubmitClick(otpPin: GothamEditText?, btnSubmit: View) {
      submitOtp(otpPin, btnSubmit)
  }

    private fun onResendClick(btnResend: View) {
      resendOtp(btnResend)
  }
} // end of the BIOTPFragment Class
