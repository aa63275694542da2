/*
 * Turns a list of event maps into one JSON body with Gson and posts it through the REST adapter
 * under the FLOOP_EVENT_API procedure. publishEvents builds the body, and sendRequest hands it to
 * the adapter with this object as the listener. Both of this object's callbacks have empty bodies,
 * so no response or error goes back to the caller of publishEvents.
 */
package floop

import adapter.AdapterListenerBase
import com.google.gson.Gson
import com.melvivex.mcommerce.opal.floopevents.model.FloopJsonMultiEvents
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error

class FloopEventSender : AdapterListenerBase() {
    private val delimiterOne      = "\u241F"
    private val delimiterTwo      = "\u241E"
    private val delimiterThree    = "\u241D"

    override fun onSuccess(`object`: IValueObject?) {
    }

    override fun onFailure(e: Error?) {
    }

    override fun getPayloadError(`object`: IValueObject?): Error? { return null }

    fun publishEvents(requestPayload:List<*>) {
        val requestJson = Gson().toJson(FloopJsonMultiEvents("ECS", requestPayload as List<Map<String, String>>))
        sendRequest(requestJson)
    }

    private fun sendRequest(requestPayload: String) {
        val adapter = RestAdapterProxy.getAdapterHelper(AdapterProcedure.FLOOP_EVENT_API, requestPayload, this)
        adapter.perform()
    }
}
