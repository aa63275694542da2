/*
 * Provisions a card automatically and then opens the payment screen. start keeps the activity and
 * asks for the device tag status, with this object as the listener. The returned user flags lead
 * one of two ways. If auto provisioning is already on, the stored card goes straight to the
 * screen; otherwise, on a tagged device, card status is requested. A single active card is then
 * saved and provisioned, and the success callback opens the screen. start must run first, because
 * the screen can only open from the kept activity.
 */
package app.devicetag

import adapter.TokenRefreshPaymentController
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.controller.ControllerFactory
import app.crypto.PasswordCipher
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity
import com.melvivex.mcommerce.opal.bralerio.listener.DeviceTagStatusListener
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO
import com.melvivex.mcommerce.opal.bralerio.model.KPStatus
import com.melvivex.mcommerce.opal.bralerio.model.Payments
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo
import java.io.Serializable

class AutoProvisionController : KPProvisionListener, PaymentTypeListener, DeviceTagStatusListener {
    /**
     * A null userInfo leaves all state unchanged and ends the flow. Otherwise, when neither
     * autoProvisionStatus nor deviceTagged is set, nothing further is requested.
     */
    override fun onDeviceTagStatusRetrieved(userInfo: UserInfo?) {
        if (userInfo != null) {
            deviceTag = userInfo.deviceTag
            otpCompleted = userInfo.isOtpcompleted
            cvvCompleted = userInfo.isCvvCompleted
            deviceTagged = userInfo.isDevicetagged
            fingerprintEnabled = userInfo.isFingerprintEnabledForUser
            autoProvisionStatus = userInfo.isAutoProvisionStatus
            if (!TextUtils.isEmpty(userInfo.lastFourDigit)) {
                val passwordCipher = PasswordCipher(MelvivexPhoneApplication.getInstance().getAppUtils()!!.getConfig().krj)
                encryptedLastFour = passwordCipher.decrypt(userInfo.lastFourDigit)
            }
            if (autoProvisionStatus) {
                // The card stored by onKPCardStatus is reused here, so cardList is not fetched and
                // stays null in this path.
                provisionedCard = MelvivexPhoneApplication.getInstance().preferenceHelper.kpProvisionedCardForAutoProvision
                launchPaymentScreen()
            } else if (deviceTagged) {
                val paymentController = TokenRefreshPaymentController(this)
                paymentController.retrieveKPCardStatus(true)
            }
        }
    }

    override fun onKPCardStatus(payments: List<Payments>?, onlinePay: Boolean, braleRio: Boolean) {
        // The flow only continues when exactly one active card remains. For example, with two
        // active cards nothing is stored or provisioned, and no screen opens.
        cardList = BraleRioUtils.filterActivePayments(payments) as List<Payments>?
        if (null != cardList && cardList!!.isNotEmpty() && cardList!!.size == 1) {
            provisionedCard = cardList!![0]

            provisionedCard?.let {
                // Only tagged devices store and provision the card, though provisionedCard is
                // already set either way.
                if(deviceTagged) {

                    MelvivexPhoneApplication.getInstance().preferenceHelper.kpProvisionedCardForAutoProvision = provisionedCard

                    //Call provision service is the card is not null
                    provisionCard(it)
                }
            }
        }
    }

    private fun provisionCard(provisionedCard: Payments) {

        // A null or empty device tag skips the request, so no success callback arrives and the
        // screen never opens.
        if(!TextUtils.isEmpty(deviceTag)) {
            val paymentController = ControllerFactory.createKPProvisionController(this, "AUTO")
            // The paymentId!! throws if the card has no payment id. The request carries that id
            // both raw and encoded, with the PROVISIONED status and the auto source.
            val kp = KPProvisionPO(MelvivexPhoneApplication.getInstance().authComponent.getProfileId(), MelvivexPhoneApplication.getInstance().preferenceHelper.walletId, provisionedCard.paymentId, UtilityMethods.encodeValue(provisionedCard.paymentId!!), null, KPStatus.PROVISIONED.stringStatus, AUTO_PROVISION_SOURCE)

            paymentController.provisionBraleRio(kp)
        }
    }

    override fun onKPProvisionStatusFailure(error: com.melvivex.mcommerce.opal.helper.error.Error?) {}

    /**
     * The status value is not checked, so any success callback opens the screen.
     */
    override fun onKPProvisionStatusSuccess(status: Boolean) {
        launchPaymentScreen()
    }

    private fun launchPaymentScreen() {
        // Nothing happens if start was never called or the activity is finishing.
        activity?.let {
            if(!it.isFinishing) {
                PaymentSessionStore.initialize()
                val intent = Intent(it, BraleRioActivity::class.java)
                // In the autoProvisionStatus path this extra is null, because cardList was never
                // filled.
                intent.putExtra("kp_card_data", cardList as Serializable?)
                intent.putExtra("kp_provisioned_card_data", provisionedCard)
                intent.putExtra("launch_screen", "kp_autoprovision_fragment")
                intent.putExtra("kp_devicetag", deviceTag)
                intent.putExtra("kp_devicetagstatus", deviceTagged)
                intent.putExtra("kp_otpstatus", otpCompleted)
                intent.putExtra("kp_cvvstatus", cvvCompleted)
                intent.putExtra("kp_fingerprintstatus", fingerprintEnabled)

                it.startActivity(intent)
            }
        }
    }

    /**
     * Entry point. The activity must be set before any callback can reach launchPaymentScreen.
     */
    fun start(activity: Activity) {
        this.activity = activity
        val deviceTagChecker = DeviceTagChecker()
        deviceTagChecker.retrieveDeviceTagStatus(this)
    }

    companion object {
        private val LOG_TAG = AutoProvisionController::class.java.name
        private const val AUTO_PROVISION_SOURCE = "auto_provision"
    }

    private var deviceTag: String? = null
    private var otpCompleted: Boolean = false
    private var cvvCompleted: Boolean = false
    private var deviceTagged: Boolean = false
    private var autoProvisionStatus: Boolean = false
    private var fingerprintEnabled: Boolean = false
    private var cardList: List<Payments>? = null
    private var provisionedCard: Payments? = null
    private var activity: Activity? = null
    private var encryptedLastFour: String? = null
}
