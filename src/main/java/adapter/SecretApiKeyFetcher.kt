/*
 * Requests the API key and secret over the REST adapter, stores them in the session, then tells
 * the caller's observer. requestSecretApiKey must run before any callback, because it sets the
 * lateinit observer that onSuccess and onFailure use.
 */
package adapter

import session.SessionManager
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.SecretApiKeyCompletionObserver
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.framework.vo.SecretApiKeyVO
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error

class SecretApiKeyFetcher : AdapterListenerBase() {
    lateinit var mObserver: SecretApiKeyCompletionObserver

    fun requestSecretApiKey(observer: SecretApiKeyCompletionObserver) {
        this.mObserver = observer
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.SECRET_API_KEY, null, this).perform()
    }

    override fun getPayloadError(valueObject: IValueObject?): Error? {
        return null
    }

    /**
     * Only a SecretApiKeyVO reply is saved and reported; for any other type the observer gets no
     * call. A null payload passes null for both key and secret.
     */
    override fun onSuccess(valueObject: IValueObject?) {
        if (valueObject is SecretApiKeyVO) {
            SessionManager.getInstance(MelvivexPhoneApplication.getContext())
                .saveApiKeyAndSecret(valueObject.payload?.apiKey, valueObject.payload?.apiSecret)
            mObserver.onSecretApiKeyComplete()
        }
    }

    override fun onFailure(error: Error?) {
        mObserver.onSecretApiKeyFailure()
    }
}
