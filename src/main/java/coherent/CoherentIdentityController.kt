/*
 * Gets an identity ID for Coherent tracking, reusing the stored one while its expiry is still
 * ahead and otherwise requesting a new one. fetchIdentityId keeps the tracker and checks
 * preferences, then either reports code 3 at once or builds an IdentityRequest. That request
 * carries the browser and session IDs read from preferences, so the browser and session
 * controllers need to have saved theirs first for those fields to hold values. On a reply,
 * onSuccess saves the ID and expiry and reports code 3; errors are only logged.
 */
package coherent

import adapter.AdapterListenerBase
import analytics.event.IdentityRequest
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.coherentPathEvents.model.IdentityIDVO
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error

class CoherentIdentityController:AdapterListenerBase() {

    private val logTag = "CoherentIdentityController"

    /**
     * Communicator to inform the flow completion states
     */
    private var communicator: CoherentEventTracker? = null


    /**
     * The return type is non-null String, so a missing token is sent as the literal text "null"
     * instead of a null reference.
     */
    private fun getUserToken(): String {
        if (MelvivexPhoneApplication.getInstance().authComponent.userToken != null) {
            return MelvivexPhoneApplication.getInstance().authComponent.userToken!!
        }
        return "null"
    }

    private fun performIdentityRequest(request: IdentityRequest){
        RestAdapterProxy.getAdapterHelper(
            AdapterProcedure.COHERENT_IDENTITY_ID_API,request,this
        ).perform()
    }

    private fun saveIdentityId(identityId: IdentityIDVO?) {
        MelvivexPhoneApplication.getInstance().preferenceHelper
            .saveCoherentIdentityData(identityId?.identityID?.id,identityId?.identityID?.expiresAt)
    }

    private fun getValidIdentityId(): String? {
        val identityId = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentIdentityID
        if (identityId != null && identityId.isNotEmpty()
        ) {
            val identityIdExp = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentIdentityExpiryTimeStamp.toLong()
            val currentUTSTime: Long = (System.currentTimeMillis() / 1000)
            // Seconds are compared: with a current time of 4999, an expiry of 5000 keeps the ID,
            // while 4999 or 0 drops it and a new request follows.
            if (identityIdExp > 0 && identityIdExp > currentUTSTime
            ) {
                return identityId;
            }
        }
        return null
    }

    /**
     * Fetch Identity Id from Coherent  */
    fun fetchIdentityId(coherentAPICommunicator: CoherentEventTracker) {
        try {
            // Stored before any check so the asynchronous onSuccess can report to this caller; a
            // later call overwrites it.
            communicator = coherentAPICommunicator
            // check for valid id and trigger to appropriate request
            val validSessionID = getValidIdentityId()
            if (validSessionID != null) communicator?.onAPISuccess(3) else {
                val request = IdentityRequest()
                // The browser and session IDs are used as stored; their own expiry is not checked
                // here.
                val coherentBrowserID: String = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentBrowserID
                val coherentSessionID: String = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentSessionID
                request.requestInfo?.browserId = coherentBrowserID
                request.requestInfo?.sessionId = coherentSessionID
                request.requestInfo?.userToken = getUserToken()
                performIdentityRequest(request)
            }
        }catch(e:Exception){
            // Exceptions from reading preferences or building the request are printed, and no code
            // is reported.
            e.printStackTrace()
        }
    }




    override fun getPayloadError(valueObject: IValueObject?): Error? {
        AppLogger.logError("Error","Error")
        return null
    }

    override fun onFailure(error: Error?) {
        // Failures are logged only, so the tracker gets no signal from this path.
        AppLogger.logError("Error","Error")
    }

    override fun onSuccess(valueObject: IValueObject?) {
        // Only an IdentityIDVO is saved and reported; any other value object is ignored.
        when(valueObject){
            is IdentityIDVO ->{
                AppLogger.logDebug(logTag,"Identity createdAt --" +valueObject.identityID?.createdAt)
                AppLogger.logDebug(logTag,"Identity ID --" +valueObject.identityID?.id)
                AppLogger.logDebug(logTag,"Browser ID --" +valueObject.identityID?.browserId)
                AppLogger.logDebug(logTag,"Session ID --" +valueObject.identityID?.sessionId)
                saveIdentityId(valueObject)
                communicator?.onAPISuccess(3)
            }
        }
    }


}
