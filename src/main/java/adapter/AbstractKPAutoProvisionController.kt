/*
 * Fetches auto-provision content for a channel over the REST adapter and passes the outcome to a
 * KPAutoProvisionListener. getKPAutoProvisionContent builds the request with this object
 * registered as the adapter listener. The reply therefore arrives in onSuccess or onFailure, and
 * each of these passes it on to the listener given at construction.
 */
package adapter

import com.melvivex.mcommerce.opal.framework.controller.iface.IKPAutoProvisionController
import com.melvivex.mcommerce.opal.framework.listener.KPAutoProvisionListener
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.bralerio.model.KPEducationScreenPO

abstract class AbstractKPAutoProvisionController(kpAutoProvisionListener: KPAutoProvisionListener) :
    IKPAutoProvisionController, AdapterValueListener {

    /**
     * Set once from the constructor argument. Each callback checks it for null and does nothing
     * when it is absent.
     */
    private var listener: KPAutoProvisionListener? = null

    init {
        this.listener = kpAutoProvisionListener
    }

    override fun getKPAutoProvisionContent(channelName: String?) {
        val po = KPEducationScreenPO()
        po.setChannelName(channelName)
        val adapter = RestAdapterProxy.getAdapterHelper(
            AdapterProcedure.KP_AUTO_PROVISION_CONTENT, po, this
        )
        adapter.perform()
    }

    override fun getPayloadError(value: IValueObject?): Error? {
        return null
    }

    /**
     * A value-object reply is reduced to its toString() text, so the listener receives a String in
     * both success paths.
     */
    override fun onSuccess(valueObject: IValueObject) {
        val response: String? = valueObject.toString()
        if (listener != null) {
            listener!!.onkpAutoProvisionSuccess(response)
        }
    }

    override fun onSuccess(response: String?) {
        if (listener != null) {
            listener!!.onkpAutoProvisionSuccess(response)
        }
    }

    override fun onFailure(error: Error?) {
        if (listener != null) {
            listener!!.onkpAutoProvisionFailure(error)
        }
    }
}
