/*
 * Gets a session ID for Coherent tracking, reusing the stored one while its expiry is still ahead
 * and otherwise requesting a new one. fetchSessionId keeps the tracker and checks preferences,
 * then either reports code 2 at once or sends a SessionIDPO. That request carries the browser ID
 * already saved in preferences, so a browser ID needs to be stored before this runs. The adapter's
 * later onSuccess saves the returned ID and expiry and reports code 2; failures are only logged.
 */
package coherent

import adapter.AdapterListenerBase
import analytics.event.SessionIDPO
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.coherentPathEvents.model.SessionIDVO
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error

class CoherentSessionController:AdapterListenerBase() {

    private val logTag = "CoherentSessionController"

    /**
     * Communicator to inform the flow completion states
     */
    private var communicator: CoherentEventTracker? = null


    private fun performSessionRequest(request: SessionIDPO){
        RestAdapterProxy.getAdapterHelper(
                AdapterProcedure.COHERENT_SESSION_ID_API,request,this
        ).perform()
    }

    private fun saveSessionId(sessionId: SessionIDVO?) {
        MelvivexPhoneApplication.getInstance().preferenceHelper
            .saveCoherentSessionData(sessionId?.sessionID?.id,sessionId?.sessionID?.expiresAt)
    }

    private fun getValidSessionId(): String? {
        val sessionId = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentSessionID
        if (sessionId != null && sessionId.isNotEmpty()
        ) {
            val sessionIdExp = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentSessionExpiryTimeStamp.toLong()
            val currentUTSTime: Long = (System.currentTimeMillis() / 1000)
            // Both values are epoch seconds: an expiry of 5000 at current time 4999 returns the
            // ID, while 5000 at 5000, or a stored 0, returns null.
            if (sessionIdExp > 0 && sessionIdExp > currentUTSTime
            ) {
                return sessionId;
            }
        }
        return null
    }

    /**
     * Fetch Session Id from Coherent  */
    fun fetchSessionId(coherentAPICommunicator: CoherentEventTracker) {
        try {
            // Replaced on each call, so only the most recent caller receives the code from
            // onSuccess.
            communicator = coherentAPICommunicator
            // check for valid id and trigger to appropriate request
            val validSessionID = getValidSessionId()
            if (validSessionID != null) communicator?.onAPISuccess(2) else {
                val request = SessionIDPO()
                val coherentBrowserID: String = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentBrowserID
                // If session is null, the safe call skips the assignment and the request is sent
                // without a browser ID.
                request.session?.browserId = coherentBrowserID
                performSessionRequest(request)
            }
        }catch(e:Exception){
            // Errors here are printed only; the tracker is not informed.
            e.printStackTrace()
        }
    }




    override fun getPayloadError(valueObject: IValueObject?): Error? {
        AppLogger.logError("Error","Error")
        return null
    }

    override fun onFailure(error: Error?) {
        AppLogger.logError("Error","Error")
    }

    override fun onSuccess(valueObject: IValueObject?) {
        // Any value object other than SessionIDVO is ignored, so nothing is saved and no code is
        // sent.
        when(valueObject){
            is SessionIDVO ->{
                AppLogger.logDebug(logTag,"Browser createdAt --" +valueObject.sessionID?.createdAt)
                AppLogger.logDebug(logTag,"Browser expiresAt --" +valueObject.sessionID?.expiresAt)
                AppLogger.logDebug(logTag,"Browser ID --" +valueObject.sessionID?.browserId)
                AppLogger.logDebug(logTag,"Session ID --" +valueObject.sessionID?.id)
                saveSessionId(valueObject)
                communicator?.onAPISuccess(2)
            }
        }
    }


}
