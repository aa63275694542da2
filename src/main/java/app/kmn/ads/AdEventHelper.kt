/*
 * Builds ad client-event requests and sends them through the product service.
 * buildClientEventRequest makes one ClientEvent for the vendor URL and one for each extra tracking
 * URL. All of these events share one timestamp, ad slot, visitor id and session id, and the
 * request wraps them with the device session id. sendEvent then posts such a request to a given
 * URL without waiting for the result. toAdSpace turns a page-space string into the AdSpace used
 * for the slot.
 */
package app.kmn.ads

import app.ui.dimens.DeviceIdentity
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.kmn.models.AdChannel
import com.melvivex.mcommerce.opal.kmn.models.AdSpace
import com.melvivex.mcommerce.opal.kmn.models.ClientEvent
import com.melvivex.mcommerce.opal.kmn.models.ClientEventRequest
import com.melvivex.mcommerce.opal.kmn.models.EventType
import com.melvivex.mcommerce.opal.kmn.models.PromotionType
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.time.OffsetDateTime
import java.util.UUID

object AdEventHelper{
    /**
     * Matching is exact and case-sensitive, so null, "Search" or any unknown value falls back to
     * HOMEPAGE.
     */
    @JvmStatic fun toAdSpace(space: String?) = when (space) {
        "search"   -> AdSpace.SEARCH
        "browse"   -> AdSpace.BROWSE
        "pdp"      -> AdSpace.PDP
        "pmp"      -> AdSpace.PMP
        else       -> AdSpace.HOMEPAGE
    }

    /**
     * Each link of the chain is null-safe, so nothing is sent and no error is raised if the entry
     * point, service holder or service is missing. The enqueued callbacks ignore both the response
     * and any failure.
     */
    fun sendEvent(url : String, eventData: ClientEventRequest) {
        MelvivexPhoneApplication.getInstance()
            .entryPoint
            ?.serviceHolder
            ?.kmnProductService
            ?.sendEventForwarding(url, eventData)
            ?.enqueue(object : Callback<ResponseBody>{
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                }
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                }
            })
    }

    @JvmStatic fun buildClientEventRequest(eventType: EventType, adLocation: SlotDescriptor.AdLocation, eventName: String?, pageName: String?, vendorUrl: String, adSpace: AdSpace, promotionType: PromotionType, additionalTracking: List<String>): ClientEventRequest {
        val adSlot = SlotDescriptor(promotionType, AdChannel.ANDROID, adSpace, adLocation)
        val visitorId = MelvivexPhoneApplication.getInstance().preferenceHelper.visitorId
        val clientSessionId = MelvivexPhoneApplication.getInstance().authComponent.getClientSessionId()
        val timestamp = OffsetDateTime.now().toString()
        val events = mutableListOf<ClientEvent>()
        events.add(ClientEvent(UUID.randomUUID().toString(), eventType, timestamp, eventName, pageName, visitorId, clientSessionId, vendorUrl, adSlot))
        // Extra URLs are trimmed, blank entries and copies of vendorUrl are dropped, and
        // duplicates are kept once in first-seen order. For example, [" a ", "a", "", vendorUrl]
        // adds a single event for "a".
        additionalTracking
            .asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .filter { it != vendorUrl }
            .distinct()
            .forEach { url ->
                events.add(ClientEvent(UUID.randomUUID().toString(), eventType, timestamp, eventName, pageName, visitorId, clientSessionId, url, adSlot))
            }
        val clientSessionGuid = DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext())
        return ClientEventRequest(clientSessionGuid, events)
    }
}
