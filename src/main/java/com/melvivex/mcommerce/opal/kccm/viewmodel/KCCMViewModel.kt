/*
 * Holds the state of a credit card account screen and a one-time-passcode income update sheet as
 * Compose State values and StateFlows, which are read through getters and written through setters.
 * retrieveKCCMCobrandData asks KccmFacade for the cobrand summary on an IO coroutine. Its success
 * callback passes the result to applyCobrandSummary, which picks a LINKED account, copies its
 * amounts, dates and link status into state and saves flags in preferences. The chosen account's
 * index goes into retryCount, and the passcode requests use it to read from summary. Failed
 * fetches count up in retryAttempt until the configured limit, then raise retrieveErrorFlow.
 */
package com.melvivex.mcommerce.opal.kccm.viewmodel

import android.content.Context
import com.talmetec.utils.enums.ScreenNames
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.framework.vo.KCCMCobrandSummaryVO
import com.melvivex.mcommerce.opal.framework.vo.KCCMSummaryV0
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.kccm.view.IncomeUpdateBottomSheetStage
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kccm.KccmFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class KCCMViewModel : ViewModel() {

    private val className = KCCMViewModel::class.java.simpleName
    /**
     * Number of failed summary fetches so far. onFailure compares it with the configured retry
     * limit, and only setRetryAttempt sets it back.
     */
    private var retryAttempt = 0
    private var flagSet: Boolean = false
    /**
     * Both callbacks are lateinit, so the screen must assign them before any read; reading an
     * unassigned one throws UninitializedPropertyAccessException.
     */
    lateinit var onKCCMAction: (Boolean) -> Unit
    lateinit var onKCCMNavigate: (ScreenNames) -> Unit
    /**
     * Index in the account list of the account that applyCobrandSummary selected. The passcode
     * requests read name, email and card number at this index. It stays 0 until a summary with a
     * LINKED account is applied.
     */
    private var retryCount = 0
    /**
     * Backs the summary getter used by the passcode requests; when it is null, those requests pass
     * null name, email and card number to KccmFacade.
     */
    private var cachedSummary: KCCMSummaryV0? = null

    /**
     * Returns the writable state itself, so callers can set the update-in-progress flag.
     * applyCobrandSummary, each fetch success callback and resetLoadingStates clear it.
     */
    fun getUpdateInProgressState(): MutableState<Boolean> {
        return updateInProgressState
    }

    private var cobrandSummaryVO: KCCMCobrandSummaryVO? = null
    fun isFlagSet(): Boolean {
        return flagSet
    }

    /**
     * Written by setLinkedFlow and reset to false by clearKccmData. It is a separate state from
     * linkedFlag, which linkedFlow exposes.
     */
    private val cobrandFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val cobrandFlowReadOnly: StateFlow<Boolean> = cobrandFlow

    /**
     * Written by setLoading and forced to false by clearKccmData, and by applyCobrandSummary when
     * no account is LINKED.
     */
    private val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlowReadOnly: StateFlow<Boolean> = loadingFlow

    /**
     * Holds the value set by setDueDateText. The paymentLink getter returns it, and the fetch
     * sends it as its last argument.
     */
    private val cardNumberState: MutableState<String> = mutableStateOf("")
    private val cardNumberStateReadOnly: State<String> = cardNumberState

    /**
     * Set by setCardNumber and sent by retrieveKCCMCobrandData as the card number argument.
     */
    private val cardNumberValue: MutableState<String> = mutableStateOf("")
    private val cardNumberReadOnly: State<String> = cardNumberValue
    /**
     * Filled from the selected account's paymentDeepLink and read back through both
     * currentBalanceState and paymentLinkText.
     */
    private val paymentLinkValue: MutableState<String> = mutableStateOf("")
    private val paymentLinkValueReadOnly: State<String> = paymentLinkValue

    /**
     * Update and retrieve in-progress flags. The retrieve flag is raised when a fetch starts, and
     * resetLoadingStates clears both.
     */
    private val updateInProgressState: MutableState<Boolean> = mutableStateOf(false)
    private val retrieveInProgressState: MutableState<Boolean> = mutableStateOf(false)

    private val retryFlagValue: MutableState<Boolean> = mutableStateOf(false)
    /**
     * One pattern serves three jobs: parsing the server's minimumPaymentDueDate, formatting
     * formattedDueDate and truncating today to midnight. It uses the device's default locale, so
     * month abbreviations are parsed and printed in that locale.
     */
    private val dueDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
    private val shortDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
    /**
     * Starts at the current time. Null means the due date could not be parsed, which
     * paymentDueRemainingDays reports as -1 and formattedDueDate as a single space.
     */
    private val dueDate: MutableState<Date?> = mutableStateOf(Date())
    private val dueDateReadOnly: State<Date?> = dueDate
    private val scheduledPaymentDate: MutableState<String> = mutableStateOf("")
    private val scheduledPaymentDateReadOnly: State<String> = scheduledPaymentDate
    /**
     * Amount and date of the scheduled payment, kept from the last matching entry in
     * applyCobrandSummary; clearKccmData resets them to 0.0 and empty.
     */
    private val scheduledPaymentAmount: MutableState<Double> = mutableStateOf(0.0)
    private val scheduledPaymentAmountReadOnly: State<Double> =
        scheduledPaymentAmount
    private val linkedFlag: MutableState<Boolean> = mutableStateOf(false)
    private val linkedFlagReadOnly: State<Boolean> = linkedFlag
    private val currentBalanceFlag: MutableState<Boolean> = mutableStateOf(false)
    private val currentBalanceFlagReadOnly: State<Boolean> =
        currentBalanceFlag
    private val dueAmountFlag: MutableState<Boolean> = mutableStateOf(false)
    private val dueAmountFlagReadOnly: State<Boolean> = dueAmountFlag
    private val paymentDueFlag: MutableState<Boolean> = mutableStateOf(false)
    private val paymentDueFlagReadOnly: State<Boolean> = paymentDueFlag
    private val mvcStatus: MutableState<Boolean> = mutableStateOf(false)
    private val mvcStatusReadOnly: State<Boolean> = mvcStatus
    private val dueDateStateFlag: MutableState<Boolean> = mutableStateOf(false)
    private val retrieveFlag: MutableState<Boolean> = mutableStateOf(false)
    private val retrieveFlagReadOnly: State<Boolean> = retrieveFlag

    /**
     * Calling defaultDate during construction works even though it is declared later, because it
     * is a getter with no backing field that builds a new Date on each call.
     */
    private val defaultDateState: MutableState<Date> = mutableStateOf(defaultDate)
    private val defaultDateStateReadOnly: State<Date> = defaultDateState
    private val currentBalance: MutableState<Float> = mutableStateOf(0.0f)
    private val currentBalanceReadOnly: State<Float> = currentBalance
    private val availableCredit: MutableState<Float> = mutableStateOf(0.0f)
    private val availableCreditReadOnly: State<Float> = availableCredit
    private val paymentOverdueState: MutableState<Boolean> = mutableStateOf(false)
    private val paymentOverdueStateReadOnly: State<Boolean> = paymentOverdueState
    private val itemList: MutableList<Any> = ArrayList()
    private val itemListReadOnly: List<Any> = itemList
    /**
     * Whole days from midnight today to the due date; today is printed with dueDateFormat and
     * parsed back, which drops the time of day. At 15:00, with a due date three days ahead at
     * midnight, the difference is exactly 72 hours and gives 3; a due date of yesterday gives -1.
     * It also returns -1 when no due date is set or parsing fails, so callers cannot tell those
     * cases from a date one day past.
     */
    val paymentDueRemainingDays: Long
        get() {
            return try {
                if (dueDateReadOnly.value != null) {
                    val today = Date()
                    val zeroTimeToday = dueDateFormat.format(today)
                    val parsedTodayDate = dueDateFormat.parse(zeroTimeToday)

                    val diff = dueDate.value!!.time - parsedTodayDate!!.time
                    TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
                } else -1
            } catch (e: Exception) {
                AppLogger.logError(className, "getPaymentDueRemainingDays: $e")
                -1
            }
        }

    /**
     * Returns the scheduled payment amount state, even though the name reads like the minimum due;
     * formattedMinimumDue formats the minimum due.
     */
    val dueAmountFlow: State<Double>
        get() {
            val dueDateFlow = scheduledPaymentAmountReadOnly
            return dueDateFlow
        }

    val scheduledPaymentDateFlow: State<String>
        get() {
            val dueAmountFlow = scheduledPaymentDateReadOnly
            return dueAmountFlow
        }

    val minimumDueFlow: State<Boolean>
        get() {
            val minimumDueFlow = dueAmountFlagReadOnly
            return minimumDueFlow
        }

    val currentBalanceFlow: State<Boolean>
        get() {
            val currentBalanceFlow = currentBalanceFlagReadOnly
            return currentBalanceFlow
        }

    val mvcStatusFlow: State<Boolean>
        get() {
            val mvcStatusFlow = mvcStatusReadOnly
            return mvcStatusFlow
        }

    /**
     * Current step of the income update sheet, starting at contact point selection. The OTP
     * success callbacks move it to passcode entry and then to confirmation.
     */
    private var stageState =
        mutableStateOf(IncomeUpdateBottomSheetStage.SELECT_CONTACT_POINT_FOR_PASSCODE_STAGE)
    private val stageStateReadOnly = stageState

    // Scope for the KCCM service requests started by this view model
    private val viewModelScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )

    /**
     * Only the income submission failure callback sets this, and it sets it to true.
     */
    private val loadingState : MutableState<Boolean> = mutableStateOf(false)
    private val loadingStateReadOnly: State<Boolean> = loadingState

    private val passcodeRequestState: MutableState<Boolean> = mutableStateOf(false)
    private val passcodeRequestStateReadOnly: State<Boolean> = passcodeRequestState

    /**
     * Returns the value stored by setDueDateText, not paymentLinkValue; retrieveKCCMCobrandData
     * passes it as the fetch's last argument.
     */
    val paymentLink: String
        get() {
            val paymentLink = cardNumberState
            return paymentLink.value
        }
    /**
     * Backed by cachedSummary, not cobrandSummaryVO, so the passcode requests see whatever summary
     * is cached there.
     */
    val summary: KCCMSummaryV0?
        get() {
            return cachedSummary
        }

    val cardNumber: String
        get() {
            val cardNumber = cardNumberReadOnly
            return cardNumber.value
        }

    val linkedFlow: State<Boolean>
        get() {
            val linkedFlow = linkedFlagReadOnly
            return linkedFlow
        }

    /**
     * Minimum due formatted as US dollars by formatCurrency, so 25.5 gives $25.50. minimumDue is
     * declared below but is only read when the getter runs.
     */
    val formattedMinimumDue: String
        get() {
            val formattedDueDate = formatCurrency(minimumDue.value)
            return formattedDueDate
        }

    val formattedCurrentBalance: String
        get() {
            val formattedDueDate = formatCurrency(currentBalance.value)
            return formattedDueDate
        }
    val formattedAvailableCredit: String
        get() {
            val formatted = formatCurrency(availableCredit.value)
            return formatted
        }
    /**
     * Due date in dueDateFormat, or a single space when the due date is null.
     */
    val formattedDueDate: String
        get() {
            return if (dueDateReadOnly.value != null) {
                dueDateFormat.format(dueDate.value).toString()
            } else " "
        }

    /**
     * Returns the writable retry flag itself, so the screen both reads and sets it; this class
     * does not write it otherwise.
     */
    val retryFlagState: MutableState<Boolean>
        get() {
            val retryFlagState = retryFlagValue
            return retryFlagState
        }

    private val otpInputState: MutableState<String> = mutableStateOf("")
    private val otpInputStateReadOnly: State<String> = otpInputState
    private val otpSubmitState: MutableState<Boolean> = mutableStateOf(false)
    private val otpSubmitStateReadOnly: State<Boolean> = otpSubmitState
    private val otpPasscodeState: MutableState<String> = mutableStateOf("")
    private val otpPasscodeStateReadOnly: State<String> = otpPasscodeState

    val otpPasscodeFlow: State<String>
        get() {
            val otpPasscodeFlow = otpPasscodeStateReadOnly
            return otpPasscodeFlow
        }
    /**
     * Despite its name, returns the payment link state set by setPaymentLink.
     */
    val currentBalanceState: State<String>
        get() {
            val paymentLinkState = paymentLinkValueReadOnly
            return paymentLinkState
        }
    val paymentLinkText: String
        get() {
            val paymentLinkState = paymentLinkValue
            return paymentLinkState.value
        }

    val otpInputFlow: State<String>
        get() {
            val otpInputFlow = otpInputStateReadOnly
            return otpInputFlow

        }

    private val minimumDue: MutableState<Float> = mutableStateOf(0.0f)
    private val minimumDueReadOnly: State<Float> = minimumDue

    /**
     * Returns dueDateStateFlag, which starts false and is not written in this class.
     */
    val dueDateState: State<Boolean>
        get() {
            val dueDateState = dueDateStateFlag
            return dueDateState
        }

    // Placeholder date used when no real date is known
    val defaultDate: Date
        get() {
            // Calendar months are zero-based, so the month argument is one less than the calendar
            // month. set does not reset milliseconds, so each call carries the current millisecond
            // and two results can differ by under a second.
            val calendar = Calendar.getInstance()
            calendar.set(1776, 7, 4, 0, 0, 0)
            return calendar.time
        }

    private val lastFour: MutableState<String> = mutableStateOf("")
    private val lastFourReadOnly: State<String> = lastFour

    private val retrieveErrorState: MutableState<Boolean> = mutableStateOf(false)
    private val retrieveErrorStateReadOnly : State<Boolean> = retrieveErrorState

    val retrieveErrorFlow: State<Boolean>
        get() {
            val retrieveErrorFlow = retrieveErrorStateReadOnly
            return retrieveErrorFlow
        }

    fun getRetryAttempt(): Int {
        return retryAttempt
    }

    /**
     * True when either the current balance or the available credit is non-zero, so a zero balance
     * with 500 in credit returns true. The minimum due is not considered.
     */
    fun hasAmountsDue(): Boolean = currentBalance.value != 0.0f || availableCredit.value != 0.0f
    /**
     * Writes cobrandFlow; linkedFlow instead follows linkedFlag, which setCardLinked writes.
     */
    fun setLinkedFlow(flag: Boolean) {
        cobrandFlow.value = flag
    }

    fun setLoading(flag: Boolean) {
        loadingFlow.value = flag
    }

    fun setRetrieveFlag(flag: Boolean) {
        retrieveFlag.value = flag
    }

    fun setMvcStatus(flag: Boolean) {
        mvcStatus.value = flag

    }

    fun setMinimumDue(due: Float) {
        minimumDue.value = due
    }

    fun setPaymentLink(newValue: String) {
        paymentLinkValue.value = newValue
    }

    fun setDueDate(date: Date?) {
        dueDate.value = date

    }

    fun setFlag(flag: Boolean) {
        flagSet = flag
    }

    fun setRetryAttempt(attempt: Int) {
        retryAttempt = attempt
    }

    /**
     * Writes cardNumberState, the value that the paymentLink getter returns and the fetch sends,
     * not the due date.
     */
    fun setDueDateText(newValue: String) {
        cardNumberState.value = newValue
    }

    fun setCardNumber(newValue: String) {
        cardNumberValue.value = newValue
    }

    fun setCardLinked(flag: Boolean) {
        linkedFlag.value = flag
    }

    fun setPaymentDueFlag(flag: Boolean) {
        paymentDueFlag.value = flag
    }

    fun setCurrentBalance(balance: Float) {
        currentBalance.value = balance
    }

    fun setAvailableCredit(credit: Float) {
        availableCredit.value = credit
    }

    fun setLastFour(newValue: String) {
        lastFour.value = newValue
    }

    /**
     * Removes the six saved card preferences and resets the amounts, the scheduled payment and the
     * loading and cobrand flows. The due date goes back to the placeholder rather than null, so
     * formattedDueDate shows that date. Link status, last four, MVC status and payment link keep
     * their in-memory values.
     */
    fun clearKccmData() {
        MelvivexPhoneApplication.instance.preferenceHelper.deletePref("kccm_payment_due_date")
        MelvivexPhoneApplication.instance.preferenceHelper
            .deletePref("kccm_minimum_due")
        MelvivexPhoneApplication.instance.preferenceHelper.deletePref("kccm_current_balance")
        MelvivexPhoneApplication.instance.preferenceHelper.deletePref("kccm_availabled_credit")
        MelvivexPhoneApplication.instance.preferenceHelper.deletePref("hasKCC")
        MelvivexPhoneApplication.instance.preferenceHelper.deletePref(
            "isCardLinked"
        )
        currentBalance.value = 0.0f
        availableCredit.value = 0.0f
        minimumDue.value = 0.0f
        dueDate.value = defaultDate
        defaultDateState.value = defaultDate
        loadingFlow.value = false
        cobrandFlow.value = false
        scheduledPaymentDate.value = ""
        scheduledPaymentAmount.value = 0.0

    }

    /**
     * Counts whole days between defaultDateState and a freshly built placeholder date, truncated
     * toward zero, and is true only when the stored date is at least a full day later. When
     * defaultDateState holds the placeholder, the two dates differ only in milliseconds and the
     * result is false.
     */
    fun isPaymentOverdue(): Boolean {
        return try {
            val diff = defaultDateState.value.time - defaultDate.time
            val diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
            diffDays > 0
        } catch (e: Exception) {
            AppLogger.logError(className, "showRetrievePaymentContent: $e.message")
            false
        }
    }

    /**
     * Starts a payment request through KccmFacade. Its success and failure callbacks change no
     * state here, and getPayloadError maps a bad payload to a localized error from a string
     * resource.
     */
    fun fetchCobrandData(context: Context) {
        KccmFacade.makePayment(object :
            IAdapterListener {
            override fun onSuccess(valueObject: IValueObject) {

            }

            override fun getPayloadError(payload: IValueObject): Error {
                return Error(context.getString(R.string.mykohls_manage_your_card))
            }

            override fun onFailure(ex: Error) {

            }
        })
    }

    /**
     * Clears both in-progress flags. It runs when no LINKED account is found, when a payload error
     * is mapped and when retries run out.
     */
    fun resetLoadingStates() {
        updateInProgressState.value = false
        retrieveInProgressState.value = false
    }

    /**
     * Builds a new en-US currency formatter on each call, fixed to two decimals whatever the
     * device locale, so 1234.5 gives $1,234.50.
     */
    fun formatCurrency(value: Float): String {
        val format =
            NumberFormat.getCurrencyInstance(Locale("en", "US"))
        format.maximumFractionDigits = 2
        format.minimumFractionDigits = 2
        return format.format(value)
    }

    /**
     * Asks KccmFacade to send a one-time passcode to the account at retryCount, using its first
     * name and email. Success moves the sheet to passcode and income entry; failure leaves the
     * stage unchanged.
     */
    fun makeGetOtpPasscodeRequest() {
        viewModelScope.launch {
            val listener = object : IAdapterListener {
                override fun onSuccess(valueObject: IValueObject) {
                    stageState.value = IncomeUpdateBottomSheetStage.SUBMIT_PASSCODE_AND_INCOME_AMOUNT_STAGE
                }

                override fun getPayloadError(payload: IValueObject): Error {
                    return Error("OTP retrieval error")
                }

                override fun onFailure(ex: Error) {

                }

            }
            val clientName = summary?.accounts?.get(retryCount)?.firstName
            val emailAddress = summary?.accounts?.get(retryCount)?.email
            KccmFacade.generateOtp(listener, clientName,emailAddress)
        }
    }

    /**
     * Sends the typed income, the passcode and the selected account's card number. Success moves
     * the sheet to confirmation, and failure raises loadingState. Both inputs are read from their
     * states when the coroutine runs, not when the method is called.
     */
    fun makeSubmitOtpAndIncomeUpdateRequest() {
        viewModelScope.launch {
            val listener = object : IAdapterListener {
                override fun onSuccess(valueObject: IValueObject) {
                    stageState.value = IncomeUpdateBottomSheetStage.CONFIRMATION_OF_PASSCODE_STAGE
                }

                override fun getPayloadError(payload: IValueObject): Error {
                    return Error("OTP retrieval error")
                }

                override fun onFailure(ex: Error) {
                   loadingState.value = true
                }

            }
            val incomeAmount = otpInputFlow.value
            val otpPasscode = otpPasscodeFlow.value
            val accountNumber = summary?.accounts?.get(retryCount)?.cardNum
            KccmFacade.submitOtpAndIncomeAmount(
                listener,
                incomeAmount,
                otpPasscode,
                accountNumber
            )
        }
    }

    /**
     * Applies a fetched summary. hasKCC is saved from the whole account list, and an UN-LINKED
     * account anywhere first saves isCardLinked as false. If any account is LINKED, one is chosen
     * and its fields are copied into state; otherwise the loading flags are cleared. Either way,
     * the update flag ends false. For example, accounts [UN-LINKED, LINKED] save false, choose
     * index 1, then save isCardLinked as true.
     */
    fun applyCobrandSummary(
        kccmAccounts: KCCMCobrandSummaryVO,
        context: Context
    ) {
        MelvivexPhoneApplication.instance.preferenceHelper.saveHasKCC(kccmAccounts.accounts.toList())
        if (kccmAccounts.accounts.any { it.kccmCobrandStatus == "UN-LINKED" }) {
            MelvivexPhoneApplication.instance.preferenceHelper.saveIsCardLinked(false)
        }
        if (kccmAccounts.accounts.any { it.kccmCobrandStatus == "LINKED" }) {
            // With several accounts this picks the first LINKED one. A single account must itself
            // be LINKED to reach this branch, so the chosen account is always LINKED.
            retryCount =
                if (kccmAccounts.accounts.size > 1) findLinkedAccountIndex(kccmAccounts) else 0
            val summary = kccmAccounts.accounts[retryCount]
            setLastFour(summary.creditCardLastFour.toString())
            // When an amount is null, the previous state value stays in place.
            summary.availableBalanceAmount?.let { setAvailableCredit(it.toFloat()) }
            val mvcStatusVar = summary.mvcStatus == true
            setMvcStatus(mvcStatusVar)
            MelvivexPhoneApplication.instance.preferenceHelper.saveMVCStatus(
                mvcStatusVar
            )
            summary.paymentDeepLink?.let { setPaymentLink(it.toString()) }
            summary.minPaymentDueAmount?.let { setMinimumDue(it.toFloat()) }
            summary.currentBalanceAmount?.let { setCurrentBalance(it.toFloat()) }

            // The due date is parsed only when a credit limit is present. A null due date string
            // becomes empty, fails to parse and sets the due date to null.
            if (summary.creditLimitAmount != null) {
                try {
                    setDueDate(dueDateFormat.parse(summary.minimumPaymentDueDate ?: ""))
                } catch (e: Exception) {
                    setDueDate(null)
                }
            }
            // Each SCHEDULED entry with a date and a non-zero amount overwrites the previous one,
            // so the last such entry wins; if none match, earlier values stay.
            summary.scheduledPaymentsList?.forEach {
                if (it.paymentStatus == "SCHEDULED" && it.paymentScheduledDate != null && it.paymentAmount != 0.0) {
                    scheduledPaymentDate.value = it.paymentScheduledDate!!
                    scheduledPaymentAmount.value = it.paymentAmount!!
                }
            }

            summary.kccmCobrandStatus?.let {
                setCardLinked(kccmAccounts.accounts[retryCount].kccmCobrandStatus == "LINKED")
            }
            // Saves the link flag after setCardLinked, replacing the false saved above when an
            // UN-LINKED account was also present.
            MelvivexPhoneApplication.instance.preferenceHelper.saveIsCardLinked(linkedFlag.value)
            if (summary.kccmCobrandStatus.equals("UN-LINKED")) {
                setPaymentDueFlag(true)
            }
        } else {
            loadingFlow.value = false
            resetLoadingStates()
        }
        updateInProgressState.value = false
    }

    /**
     * Returns from the enclosing function out of the inline forEachIndexed lambda at the first
     * LINKED account, and returns 0 when none is LINKED.
     */
    private fun findLinkedAccountIndex(kccmAccounts: KCCMCobrandSummaryVO): Int {
        kccmAccounts.accounts.forEachIndexed { index, account ->
            if (account.kccmCobrandStatus == "LINKED") {
                return index
            }
        }
        return 0
    }

    /**
     * Starts a cobrand summary fetch, optionally after waiting the configured retry interval in
     * milliseconds. A missing config gives no wait and a limit of 0, so the first failure raises
     * the error flag. A failure below the limit only increments retryAttempt and does not start
     * another fetch; the caller must call again, for example with delay true. With a limit of 3,
     * failures at attempts 0, 1 and 2 count up to 3, and the next failure shows the error.
     */
    fun retrieveKCCMCobrandData(
        context: Context,
        delay: Boolean,
        onReturnResponse: ((Boolean) -> Unit)?
    ) {

        retrieveInProgressState.value = true
        val appUtils: ConfigurationUtils? = MelvivexPhoneApplication.instance.appUtils
        val config: ConfigurationVO.PayLoad.Config? = appUtils?.getConfig()
        val retryInterval = config?.kccRetryInterval?.toLong() ?: 0L
        val maxRetries = config?.kccNumberOfRetry?.toInt() ?: 0

        viewModelScope.launch(Dispatchers.IO) {

            if (delay) {
                kotlinx.coroutines.delay(retryInterval)
            }
            KccmFacade.fetchCobrandSummary(object :
                IAdapterListener {

                // A value of another type leaves cobrandSummaryVO null and skips applying, the
                // callback and the error reset, but the update flag is still cleared.
                override fun onSuccess(valueObject: IValueObject) {
                    cobrandSummaryVO = valueObject as? KCCMCobrandSummaryVO
                    cobrandSummaryVO?.let { kccmAccounts ->
                        applyCobrandSummary(kccmAccounts, context)
                        // Runs after applyCobrandSummary, so the state it set is in place when the
                        // callback fires.
                        onReturnResponse?.invoke(
                            MelvivexPhoneApplication.instance.preferenceHelper.hasKCC())
                        retrieveErrorState.value = false
                    }
                    updateInProgressState.value = false
                }

                override fun getPayloadError(payload: IValueObject) : Error {
                    resetLoadingStates()
                    return Error(context.getString(R.string.mykohls_kccm_retrieve_payment_error))
                }

                override fun onFailure(ex: Error) {
                if(retryAttempt >= maxRetries) {
                    resetLoadingStates()
                    retrieveErrorState.value = true
                } else {
                    retryAttempt += 1
                }
            }
        },cardNumber,paymentLink)
        }
    }

    /**
     * The scope is a plain CoroutineScope rather than the lifecycle one, so it has to be cancelled
     * here to stop pending fetches and passcode requests when the view model is cleared.
     */
    override fun onCleared() {
        viewModelScope.cancel()
        super.onCleared()
    }

    companion object
    }
