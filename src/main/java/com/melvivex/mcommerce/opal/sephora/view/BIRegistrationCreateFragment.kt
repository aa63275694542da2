/*
 * Runs a sign-up screen. onCreate reads the first name, last name and email from the arguments,
 * and initViews then binds the views, fills in the greeting and email, wires the listeners and
 * builds the terms text with clickable links. Birth month and day are picked from one shared
 * ListView overlay, and its tag (1 or 2) tells the click handler which button gets the chosen
 * text. Submitting clears every error and passes the names, email, phone text, an empty string,
 * the day and the month number to JoinNowViewModel.signUp. The observers then turn the view
 * model's invalid flags, loading flag and response code into inline errors, progress visibility
 * and navigation to the next screen.
 */
package com.melvivex.mcommerce.opal.sephora.view

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.loyalty.JoinNowViewModel
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment
import com.melvivex.mcommerce.opal.sephora.BIAnalyticsHelper
import com.melvivex.mcommerce.opal.sephora.model.BIHTTPRespCode
import com.melvivex.mcommerce.opal.sephora.model.BILinkType
import com.melvivex.mcommerce.opal.sephora.model.BILinkType.BI_NOTICE_OF_FINANCIAL_INCENTIVE
import com.melvivex.mcommerce.opal.sephora.model.BILinkType.BI_PRIVACY_POLICY
import com.melvivex.mcommerce.opal.sephora.model.BILinkType.BI_TERMS
import com.melvivex.mcommerce.opal.sephora.model.BILinkType.BI_TERMS_OF_USE
import android.os.Bundle
import java.util.HashMap

class BIRegistrationCreateFragment : BaseFragment() {
    /* ===================== DOB SELECTOR ===================== */

    private var listContainer: ViewGroup? = null
    private var dobHeaderText: TextView? = null
    private var listView: ListView? = null
    /**
     * Filled only in bindViews, and getMonthNumber dereferences it with !!, so getMonthNumber
     * throws if it runs before bindViews has set this array.
     */
    private var monthNames: Array<String>? = null
    private var dayNames: Array<String>? = null

    companion object {
        /**
         * Stores the three values under the keys "fName", "lName" and "email", which onCreate
         * reads back; null values are allowed and simply leave the matching fields null.
         */
        fun newInstance(fName: String?, lName: String?, email: String?): BIRegistrationCreateFragment {

            val fragment = BIRegistrationCreateFragment()
            val args = Bundle()
            args.putString("fName", fName)
            args.putString("lName", lName)
            args.putString("email", email)
            fragment.arguments = args
            return fragment
        }
    }

    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null
    private var phoneOptionalText: TextView? = null
    private var phoneErrorView: View? = null
    private var monthErrorView: View? = null
    private var dayErrorView: View? = null
    private var phoneEditText: EditText? = null
    private var monthButton: Button? = null
    private var dayButton: Button? = null
    private var errorView: View? = null
    private var errorMessageText: TextView? = null
    private var emailHelpLayout: FrameLayout? = null

    /**
     * Created on first access and scoped to this fragment by ViewModelProvider(this), so
     * bindViews, the observers and submitRegistration all share one instance.
     */
    val viewModel: JoinNowViewModel by lazy {
        createViewModel()
    }

    /**
     * The tag set by showMonthList or showDayList picks the target: tag 1 fills the month button
     * and any other tag fills the day button. For example, with tag 1 and position 0, the month
     * button shows the first entry from getMonthOptions. The overlay then closes.
     */
    private fun onDobItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val selectedValue = listView?.getItemAtPosition(position).toString()

        if (parent.tag == 1) {
            monthButton?.text = selectedValue
        } else {
            dayButton?.text = selectedValue
        }

        hideDobSelector()
    }

    /**
     * Month and day share one ListView, so the adapter is swapped each time the overlay opens; tag
     * 1 marks month mode for onDobItemSelected.
     */
    private fun showMonthList(
        monthAdapter: ArrayAdapter<String>,
        view: View
    ) {
        listContainer?.visibility = View.VISIBLE
        dobHeaderText?.text = "Select month"
        dobHeaderText?.visibility = View.VISIBLE
        listView?.adapter = monthAdapter
        listView?.visibility = View.VISIBLE
        listView?.tag = 1
    }

    /**
     * Same overlay as showMonthList; tag 2 makes onDobItemSelected write to the day button.
     */
    private fun showDayList(dayAdapter: ArrayAdapter<String>, view: View) {
        listContainer?.visibility = View.VISIBLE
        dobHeaderText?.text = "Select day"
        dobHeaderText?.visibility = View.VISIBLE
        listView?.adapter = dayAdapter
        listView?.visibility = View.VISIBLE
        listView?.tag = 2
    }


    private fun createViewModel() = ViewModelProvider(this)[JoinNowViewModel::class.java]

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout
        return inflater.inflate(
            R.layout.fragment_bi_registration_create,
            container,
            false
        )
    }

    /**
     * Both adapters are built once here and captured by the button listeners, so later button taps
     * reuse them. The list views are looked up first so the item listener can be attached to them.
     */
    override fun bindViews() {

        // Container and views
        listContainer = view?.findViewById<ViewGroup?>(R.id.viewGroupListView)
        dobHeaderText = view?.findViewById<TextView?>(R.id.bi_dob_selector_header)
        listView = view?.findViewById<ListView?>(R.id.listView)

        // 1. Create month adapter
        monthNames = viewModel.getMonthOptions()
        // monthNames!! throws if the view model returned null; the same array is later searched by
        // getMonthNumber, so the list and that lookup always agree.
        val monthAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.bi_dob_selector,
            monthNames!!
        )

        // 2. Create day adapter
        dayNames = viewModel.getDayOptions()
        val dayAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.bi_dob_selector,
            dayNames!!
        )

        // 3. Set item click listener
        listView?.setOnItemClickListener { parent, view, position, id ->
            onDobItemSelected(parent, view, position, id)
        }

        // 4. Month button click
        monthButton = view?.findViewById<Button?>(R.id.btnMonth)
        monthButton?.setOnClickListener { showMonthList(monthAdapter, it) }

        // 5. Day button click
        dayButton = view?.findViewById<Button?>(R.id.btnDay)
        dayButton?.setOnClickListener { showDayList(dayAdapter, it) }
    }

    /**
     * Each observer uses viewLifecycleOwner, so it stops when the view is destroyed. The progress
     * container is looked up once and captured by the loading observer.
     */
    override fun setupObservers() {
        viewModel.monthInvalid.observe(viewLifecycleOwner) { onMonthErrorChanged(it) }
        viewModel.dayInvalid.observe(viewLifecycleOwner) { onDayErrorChanged(it) }
        viewModel.phoneInvalid.observe(viewLifecycleOwner) { onPhoneErrorChanged(it) }
        viewModel.responseCode.observe(viewLifecycleOwner) { onResultCode(it) }
        val progressBar = view?.findViewById<ViewGroup?>(R.id.progressBarCreateAc)
        viewModel.loading.observe(viewLifecycleOwner) { setProgressVisible(progressBar, it) }
    }

    override fun onViewDestroyed() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_bi_registration_create
    }

    /**
     * bindViews runs first, so monthButton and dayButton exist before any listener or getter here
     * uses them.
     */
    override fun initViews(savedInstanceState: Bundle?) {

        bindViews()

        errorView = view?.findViewById<View>(R.id.bi_error)
        // The lookup is made inside errorView rather than the whole layout because each inline
        // error view also holds a child with the textViewErrorMsg id.
        errorMessageText = errorView?.findViewById<TextView>(R.id.textViewErrorMsg)

        view?.findViewById<TextView>(R.id.textViewGreetings)?.text = "Hi, $firstName!"
        view?.findViewById<TextView>(R.id.txtViewEmail)?.text = email

        phoneEditText = view?.findViewById<EditText>(R.id.editTextPhone)
        phoneOptionalText = view?.findViewById<TextView>(R.id.textViewPhoneOptional)
        phoneErrorView = view?.findViewById<View>(R.id.bi_inline_error_phone)
        // Each inline error view gets its fixed message once here; the setXErrorVisible methods
        // then only toggle visibility.
        phoneErrorView?.findViewById<TextView>(R.id.textViewErrorMsg)?.text =
            "Please enter valid phone number"

        monthErrorView = view?.findViewById<View>(R.id.bi_inline_error_month)
        monthErrorView?.findViewById<TextView>(R.id.textViewErrorMsg)?.text =
            "Enter valid month"

        dayErrorView = view?.findViewById<View>(R.id.bi_inline_error_day)
        dayErrorView?.findViewById<TextView>(R.id.textViewErrorMsg)?.text =
            "Enter valid day"

        view?.findViewById<ImageButton>(R.id.btn_join_now)?.setOnClickListener { view ->
            submitRegistration(view)
        }

        view?.findViewById<ImageButton>(R.id.imageButtonQMark)?.setOnClickListener { view ->
            showEmailHelp(view)
        }

        // The terms text is rebuilt with links only when the tnc view exists.
        view?.findViewById<TextView?>(R.id.tnc)?.let {
            applyTermsLinks(it)
        }
        // Tapping the area outside the list closes the overlay without changing either button.
        view?.findViewById<Button?>(R.id.bi_dob_selector_outside)?.setOnClickListener {
            hideDobSelector()
        }

        emailHelpLayout = view?.findViewById<FrameLayout?>(R.id.viewEmailQuestionMark)
        emailHelpLayout?.findViewById<ImageButton?>(R.id.closeBtnEmailQuestionMark)?.setOnClickListener { view ->
            hideEmailHelp(view)
        }
    }

    override fun onDataLoaded() {

    }

    override fun onDataReceived(data: Any?) {

    }

    override fun onEventReceived(event: Any?) {

    }

    override fun onClick(v: View?) {
    }

    override fun isDisplayingDialog() = false

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return to this screen from another one.
        viewModel.trackSignUpPageLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When there are no arguments, the three fields stay null.
        arguments?.let {
            firstName = it.getString("fName")
            lastName = it.getString("lName")
            email = it.getString("email")
        }
    }

    fun setDayErrorVisible(visible: Boolean) {
        if (visible) {
            dayErrorView?.visibility = View.VISIBLE
        } else {
            dayErrorView?.visibility = View.GONE
        }
    }

    /**
     * Each link type is mapped to its URL from the enum's value and opened through
     * UtilityMethods.openLink. Three of the four types also log an analytics event first, while
     * the notice of financial incentive opens with no tracking.
     */
    class BILinkSpan(
        private val clicked: String,
        private val type: BILinkType,
        var activity: FragmentActivity,
    ) : ClickableSpan() {
        override fun onClick(tv: View) {
            when (type) {
                BI_PRIVACY_POLICY -> {
                    BIAnalyticsHelper.trackBILinkEnrollmentPrivacyPolicy()
                    UtilityMethods.openLink(BI_PRIVACY_POLICY.value, activity)
                }

                BI_TERMS_OF_USE -> {
                    BIAnalyticsHelper.trackBILinkEnrollmentTermsOfUse()
                    UtilityMethods.openLink(BI_TERMS_OF_USE.value, activity)
                }

                BI_TERMS -> {
                    BIAnalyticsHelper.trackBILinkEnrollmentTnC()
                    UtilityMethods.openLink(BI_TERMS.value, activity)
                }

                BI_NOTICE_OF_FINANCIAL_INCENTIVE -> {
                    UtilityMethods.openLink(
                        BI_NOTICE_OF_FINANCIAL_INCENTIVE.value,
                        activity
                    )
                }

                else -> return
            }
        }

        /**
         * Because super is not called, the default link color and underline are not applied. Only
         * underlining is turned off, and the link color comes from the color span set in
         * createLinkSpan.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * The "optional" hint and the phone error share a spot: showing one hides the other.
     */
    fun setPhoneErrorVisible(visible: Boolean) {
        if (visible) {
            phoneOptionalText?.visibility = View.GONE
            phoneErrorView?.visibility = View.VISIBLE
        } else {
            phoneOptionalText?.visibility = View.VISIBLE
            phoneErrorView?.visibility = View.GONE
        }
    }

    /**
     * The text is rebuilt as the resource prefix up to "Privacy Policy", then four link spans
     * joined by hard-coded connector strings, then the resource suffix after "Beauty Insider
     * Terms". The connectors are not read from the resource, so they must match its wording. If
     * "Privacy Policy" is absent, indexOf returns -1, substring(0, -1) throws, and the catch shows
     * the plain text without links.
     */
    private fun applyTermsLinks(textView: TextView) {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            val text = activity.resources.getString(R.string.bi_enrollment_tnc)
            try {
                val textBeforeLinks = text.substring(0, text.indexOf("Privacy Policy"))
                textView.text = textBeforeLinks
                textView.append(
                    createLinkSpan(
                        "Privacy Policy",
                        BI_PRIVACY_POLICY,
                        activity
                    )
                )
                textView.append(" and ")
                textView.append(
                    createLinkSpan(
                        "Notice of Financial Incentive",
                        BI_NOTICE_OF_FINANCIAL_INCENTIVE,
                        activity
                    )
                )
                textView.append(", (2) agree to ")
                textView.append(
                    createLinkSpan(
                        "Terms of Use",
                        BI_TERMS_OF_USE,
                        activity
                    )
                )
                textView.append(", ")
                textView.append(
                    createLinkSpan(
                        "Beauty Insider Terms",
                        BI_TERMS,
                        activity
                    )
                )
                val textAfterLinks = text.substring(
                    text.indexOf("Beauty Insider Terms") + "Beauty Insider Terms".length,
                    text.length
                )
                textView.append(textAfterLinks)
                // ClickableSpan only receives taps when the TextView uses a LinkMovementMethod.
                textView.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: java.lang.Exception) {
                // This replaces anything already appended, so a failure midway never leaves
                // half-built text.
                textView.text = text
            }
        }
    }

    private fun onMonthErrorChanged(isMonthError: Boolean) {
        setMonthErrorVisible(isMonthError)
    }

    private fun onDayErrorChanged(isDayError: Boolean) {
        setDayErrorVisible(isDayError)
    }

    private fun onPhoneErrorChanged(isPhoneError: Boolean) {
        setPhoneErrorVisible(isPhoneError)
    }

    fun setMonthErrorVisible(visible: Boolean) {
        if (visible) {
            monthErrorView?.visibility = View.VISIBLE
        } else {
            monthErrorView?.visibility = View.GONE
        }
    }

    /**
     * The click span covers the whole link text. SPAN_EXCLUSIVE_EXCLUSIVE keeps the plain text
     * appended next to it from joining the link.
     */
    fun createLinkSpan(
        linkText: String,
        biLinkType: BILinkType,
        activity: FragmentActivity,
    ): Spannable {
        SpannableString.valueOf(linkText)
        val spannable: Spannable =
            UtilityMethods.getColorSpanable(
                linkText,
                activity.resources.getColor(R.color.blue_link)
            )
        spannable.setSpan(
            BILinkSpan(linkText, biLinkType, activity),
            0,
            linkText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }


    /**
     * Logs the question-mark tap before showing the overlay; hideEmailHelp closes it from its own
     * close button.
     */
    private fun showEmailHelp(view: View) {
        viewModel.trackQuestionMarkClick()
        emailHelpLayout?.visibility = View.VISIBLE
    }

    private fun hideEmailHelp(view: View) {
        emailHelpLayout?.visibility = View.GONE
    }

    /**
     * Parses the day button's current text. "15" gives 15, while the button's initial text or a
     * missing button (which gives the string "null") fails to parse and gives 0.
     */
    fun getDay(): Int {
        val selectedDayText = dayButton?.text.toString()
        // Convert to Int, fallback 0 if parsing fails
        return selectedDayText.toIntOrNull() ?: 0
    }

    /**
     * Returns the selected entry's position in monthNames plus one, so the third entry gives 3.
     * Text that is not in the array gives indexOf -1, so the result is 0, the same as getDay's
     * fallback.
     */
    fun getMonthNumber(): Int {
        val selectedMonthText = monthButton?.text.toString()

        // Convert selected text to number (first entry = 1)
        return (monthNames!!.indexOf(selectedMonthText) + 1)
    }

    /**
     * Passing false for the phone also shows the "optional" hint again.
     */
    fun hideAllErrors() {
        setDayErrorVisible(false)
        setMonthErrorVisible(false)
        setPhoneErrorVisible(false)
        hideErrorMessage()
    }


    /**
     * Reads the view model's errorMessage at the time of the call, so it must be set before
     * ERROR_OTHER is posted.
     */
    fun showErrorMessage() {
        errorMessageText?.text = viewModel.errorMessage
        errorView?.visibility = View.VISIBLE
    }

    fun hideErrorMessage() {
        errorMessageText?.text = ""
        errorView?.visibility = View.GONE
    }

    private fun setProgressVisible(progressBar: ViewGroup?, visible: Boolean) {
        // INVISIBLE rather than GONE keeps the progress container's layout space, so the other
        // views do not shift.
        progressBar?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The list, header and container are all hidden; showMonthList and showDayList make all three
     * visible again.
     */
    fun hideDobSelector() {
        listView?.visibility = View.GONE
        dobHeaderText?.visibility = View.GONE
        listContainer?.visibility = View.GONE
    }

    /**
     * On SUCCESS, builds a map with "actions.sephoraAcctCreate" set to "1" and adds
     * "actions.sephoraPhone" only when phone text was entered. It hands the map and the
     * registration title to the host, whose cast throws if the host is not a BIMainActivity.
     * ERROR_OTHER shows the general error message, and any other code, including null, changes
     * nothing.
     */
    private fun onResultCode(code: BIHTTPRespCode?) {
        when(code) {
            BIHTTPRespCode.SUCCESS -> {
                val map = HashMap<String, String>()
                map["actions.sephoraAcctCreate"] = "1"
                if(!TextUtils.isEmpty(phoneEditText?.text.toString())){
                    map["actions.sephoraPhone"] = "1"
                }
                (activity as BIMainActivity).showFragmentWithData(viewModel.getRegistrationTitle() ,map)

            }
            BIHTTPRespCode.ERROR_OTHER -> {
                showErrorMessage()
            }
            else -> {

            }
        }
    }

    /* ===================== SUBMIT ===================== */

    private fun submitRegistration(view: View) {
        // Old errors are cleared before the call so that only errors from this attempt come back
        // through the observers. A day or month with no selection reaches signUp as 0.
        hideAllErrors()
        viewModel.signUp(
            firstName,
            lastName,
            email,
            phoneEditText?.text.toString(),
            "",
            getDay(),
            getMonthNumber(),
        )
    }
}
