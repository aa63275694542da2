/*
 * Runs each address call of the cart and checkout flow through the same steps: refreshCnCSession
 * with the injected session repository first, then, from its onSuccess block,
 * performNetworkApiCall, whose emitted states are collected in order and mapped onto the caller's
 * loading, success and error callbacks. A success state whose response is flagged by
 * isAddressFailed or isAllAddressListFailed is turned into an ErrorEntity, so callers see those
 * failures through onError rather than onSuccess. The three save methods also check for a
 * suggested address before that failure check. No state is kept between calls; each method relies
 * only on the two constructor dependencies.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import apptentive.com.android.util.b
import app.ext.isAddressFailed
import app.ext.isAllAddressListFailed
import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddressResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AllAddressListResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestBillingAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.RemoveAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SaveAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SetSelectedAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.AddressService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall

/**
 * Implements IAddressRepository with no mutable fields; the session repository is only handed to
 * refreshCnCSession and the service only supplies the request lambdas.
 */
class AddressRepository (private val addressService: AddressService, private val checkUserSessionRepository: CheckUserSessionRepository): IAddressRepository {

    /**
     * Fetches the shipping address list; onLoading receives each loading flag emitted, and a
     * success state whose output is null reaches neither onSuccess nor onError because of the
     * safe-call let.
     */
    override suspend fun getAllAddresses(onLoading: (Boolean) -> Unit, onSuccess: (AllAddressListResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        // The request is issued only from refreshCnCSession's onSuccess block; an error from that
        // step is forwarded to onError unchanged.
        refreshCnCSession(repository = checkUserSessionRepository,
            onSuccess = {
                performNetworkApiCall(networkApiCall = { addressService.getAllShippingAddresses() }).collect { state ->
                    when (state) {
                        is RenderState.LoadingState -> onLoading(state.loading)
                        is RenderState.RenderSuccess -> {
                            (state.output as AllAddressListResponse?)?.let { allAddressListResponse ->
                                if (allAddressListResponse.isAllAddressListFailed()) {
                                    // A flagged list response is reported with an ErrorEntity
                                    // built from its status alone, unlike the address methods,
                                    // which build one from messages with code -1.
                                    onError.invoke(ErrorEntity(allAddressListResponse.status))
                                } else {
                                    onSuccess.invoke(allAddressListResponse)
                                }
                            }
                        }
                        is RenderState.RenderFailure -> {
                            // Failure states keep the ErrorEntity produced by
                            // performNetworkApiCall here and in removeAddress, while the save and
                            // select methods replace it with a bare one.
                            onError.invoke(state.errorEntity)
                        }
                        else -> {}
                    }
                }
            }, onError = {
                onError.invoke(it)
            }
        )

    }

    /**
     * Removes an address; callbacks and the null-output case behave as in getAllAddresses.
     */
    override suspend fun removeAddress(addressRequest: RemoveAddressRequest, onLoading: (Boolean) -> Unit, onSuccess: (AddressResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        refreshCnCSession(repository = checkUserSessionRepository,
            onSuccess = {
                performNetworkApiCall(networkApiCall = { addressService.removeAddress(addressRequest) }).collect { state ->
                    when (state) {
                        is RenderState.LoadingState -> onLoading(state.loading)
                        is RenderState.RenderSuccess -> {
                            (state.output as AddressResponse?)?.let { addressResponse ->
                                if (addressResponse.isAddressFailed()) {
                                    // A failed removal becomes an ErrorEntity carrying the
                                    // response's statusMessage and code -1; the errors list is not
                                    // read here, unlike the save and select methods.
                                    onError.invoke(
                                        ErrorEntity(
                                            null,
                                            null,
                                            message = addressResponse.statusMessage,
                                            code = -1
                                        )
                                    )
                                } else {
                                    onSuccess.invoke(addressResponse)
                                }
                            }
                        }
                        is RenderState.RenderFailure -> {
                            onError.invoke(state.errorEntity)
                        }
                        else -> {}
                    }
                }
            }, onError = {
                onError.invoke(it)
            }
        )
    }

    /**
     * Saves an address for a registered user; the request and addressKey go to the service as
     * given.
     */
    override suspend fun saveAddressRegisteredUser(addressRequest: SaveAddressRequest,addressKey: String,onLoading: (Boolean) -> Unit,onSuccess: (AddressResponse) -> Unit,onError: (ErrorEntity) -> Unit) {
        refreshCnCSession(repository = checkUserSessionRepository,
            onSuccess = {
                performNetworkApiCall(networkApiCall = { addressService.saveAddressRegisteredUser(addressRequest,addressKey) }).collect { state ->
                    when (state) {
                        is RenderState.LoadingState -> onLoading(state.loading)
                        is RenderState.RenderSuccess -> {
                            (state.output as AddressResponse?)?.let { addressResponse ->
                                if (addressResponse.suggestedAddress?.let { it.getAddr1().b() } == true) {
                                    // When suggestedAddress is present and its getAddr1().b()
                                    // returns true, the response goes to onSuccess even if
                                    // isAddressFailed would flag it, because this branch is tested
                                    // first. If suggestedAddress is null or that call returns
                                    // false, the failure check follows.
                                    onSuccess.invoke(addressResponse)
                                } else if (addressResponse.isAddressFailed()) {
                                    // Every error entry's message and code are appended with no
                                    // separator: entries with messages "A", "B" and codes "X", "Y"
                                    // give message "AB" and codeInErrorResponseBody "XY". A null
                                    // or empty errors list leaves both strings empty.
                                    val message = StringBuilder()
                                    val atgCode = StringBuilder()
                                    addressResponse.errors?.forEach {
                                        message.append(it.message)
                                        atgCode.append(it.code)
                                    }
                                    // The joined codes travel in codeInErrorResponseBody while
                                    // code is fixed at -1, as in the other errors this class
                                    // builds from messages.
                                    onError.invoke(ErrorEntity(null, null, message = message.toString(), code = -1, codeInErrorResponseBody = atgCode.toString()))
                                }else{
                                    onSuccess.invoke(addressResponse)
                                }
                            }
                        }
                        is RenderState.RenderFailure -> {
                            // A failure state is replaced by an ErrorEntity with null message and
                            // code -1, so the error details from performNetworkApiCall are not
                            // passed on to the caller.
                            onError.invoke(ErrorEntity(null, null, null, code = -1))
                        }
                        else -> {}
                    }
                }
            }, onError = {
                onError.invoke(it)
            }
        )
    }

    /**
     * Saves a guest billing address with the same order of checks as saveAddressRegisteredUser:
     * suggested address first, then isAddressFailed, otherwise success.
     */
    override suspend fun saveBillingAddressGuest(addressRequest: GuestBillingAddressRequest, onLoading: (Boolean) -> Unit, onSuccess: (AddressResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        refreshCnCSession(repository = checkUserSessionRepository,
            onSuccess = {
                performNetworkApiCall(networkApiCall = { addressService.saveBillingAddressGuest(addressRequest) }).collect { state ->
                    when (state) {
                        is RenderState.LoadingState -> onLoading(state.loading)
                        is RenderState.RenderSuccess -> {
                            (state.output as AddressResponse?)?.let { addressResponse ->
                                if (addressResponse.suggestedAddress?.let { it.getAddr1().b() } == true) {
                                    onSuccess.invoke(addressResponse)
                                } else if (addressResponse.isAddressFailed()) {
                                    val message = StringBuilder()
                                    addressResponse.errors?.forEach {
                                        message.append(it.message)
                                    }
                                    // Only the messages are joined here; no
                                    // codeInErrorResponseBody is passed, unlike the
                                    // registered-user and guest shipping saves.
                                    onError.invoke(ErrorEntity(null, null, message = message.toString(), code = -1))
                                } else {
                                    onSuccess.invoke(addressResponse)
                                }
                            }
                        }
                        is RenderState.RenderFailure -> {
                            // Network failures are reported with code -1 and no message, matching
                            // the other save methods.
                            onError.invoke(ErrorEntity(null, null, null, code = -1))
                        }
                        else -> {}
                    }
                }
            }, onError = {
                onError.invoke(it)
            }
        )

    }

    /**
     * Saves a guest shipping address; its handling matches saveAddressRegisteredUser, including
     * the joined error codes, but no address key is sent.
     */
    override suspend fun saveShippingAddressGuest(addressRequest: SaveAddressRequest, onLoading: (Boolean) -> Unit, onSuccess: (AddressResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        refreshCnCSession(repository = checkUserSessionRepository,
            onSuccess = {
                performNetworkApiCall(networkApiCall = { addressService.saveShippingAddressGuest(addressRequest) }).collect { state ->
                    when (state) {
                        is RenderState.LoadingState -> onLoading(state.loading)
                        is RenderState.RenderSuccess -> {
                            (state.output as AddressResponse?)?.let { addressResponse ->
                                if (addressResponse.suggestedAddress?.let { it.getAddr1().b() } == true) {
                                    onSuccess.invoke(addressResponse)
                                } else if (addressResponse.isAddressFailed()) {
                                    // Same joining as in saveAddressRegisteredUser: messages and
                                    // codes are each concatenated in list order with no separator.
                                    val message = StringBuilder()
                                    val atgCode = StringBuilder()
                                    addressResponse.errors?.forEach {
                                        message.append(it.message)
                                        atgCode.append(it.code)
                                    }
                                    onError.invoke(ErrorEntity(null, null, message = message.toString(), code = -1, codeInErrorResponseBody = atgCode.toString()))
                                }else{
                                    onSuccess.invoke(addressResponse)
                                }
                            }
                        }
                        is RenderState.RenderFailure -> {
                            // The ErrorEntity from performNetworkApiCall is dropped in favour of a
                            // bare one with code -1.
                            onError.invoke(ErrorEntity(null, null, null, code = -1))
                        }
                        else -> {}
                    }
                }
            }, onError = {
                onError.invoke(it)
            }
        )
    }

    /**
     * Marks an address as selected; there is no suggested-address branch, so the response is
     * judged only by isAddressFailed.
     */
    override suspend fun setSelectedAddress(setSelectedAddressRequest: SetSelectedAddressRequest, onLoading: (Boolean) -> Unit, onSuccess: (AddressResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        refreshCnCSession(repository = checkUserSessionRepository,
            onSuccess = {
                performNetworkApiCall(networkApiCall = { addressService.setSelectedAddress(setSelectedAddressRequest) }).collect { state ->
                    when (state) {
                        is RenderState.LoadingState -> onLoading(state.loading)
                        is RenderState.RenderSuccess -> {
                            (state.output as AddressResponse?)?.let { addressResponse ->
                                if (addressResponse.isAddressFailed()) {
                                    // Messages are joined as in the save methods but codes are not
                                    // collected; a null errors list yields an empty message.
                                    val message = StringBuilder()
                                    addressResponse.errors?.forEach {
                                        message.append(it.message)
                                    }
                                    onError.invoke(ErrorEntity(null, null, message = message.toString(), code = -1))
                                } else {
                                    onSuccess.invoke(addressResponse)
                                }
                            }
                        }
                        is RenderState.RenderFailure -> {
                            // As in the save methods, network failures reach onError with code -1
                            // and no message.
                            onError.invoke(ErrorEntity(null, null, null, code = -1))
                        }
                        else -> {}
                    }
                }
            }, onError = {
                onError.invoke(it)
            }
        )
    }

    /**
     * Guest variant of setSelectedAddress; saveAddressRequest may be null and is passed to the
     * service as is.
     */
    override suspend fun setSelectedAddressForGuest(saveAddressRequest: SaveAddressRequest?, onLoading: (Boolean) -> Unit, onSuccess: (AddressResponse) -> Unit, onError: (ErrorEntity) -> Unit) {
        refreshCnCSession(repository = checkUserSessionRepository,
            onSuccess = {
                performNetworkApiCall(networkApiCall = { addressService.setSelectedAddressForGuest(saveAddressRequest) }).collect { state ->
                    when (state) {
                        is RenderState.LoadingState -> onLoading(state.loading)
                        is RenderState.RenderSuccess -> {
                            (state.output as AddressResponse?)?.let { addressResponse ->
                                if (addressResponse.isAddressFailed()) {
                                    // Messages are joined without separators and without codes,
                                    // exactly as in setSelectedAddress.
                                    val message = StringBuilder()
                                    addressResponse.errors?.forEach {
                                        message.append(it.message)
                                    }
                                    onError.invoke(ErrorEntity(null, null, message = message.toString(), code = -1))
                                } else {
                                    onSuccess.invoke(addressResponse)
                                }
                            }
                        }
                        is RenderState.RenderFailure -> {
                            // Failure states are reported with code -1 and a null message,
                            // discarding the original ErrorEntity.
                            onError.invoke(ErrorEntity(null, null, null, code = -1))
                        }
                        else -> {}
                    }
                }
            }, onError = {
                onError.invoke(it)
            }
        )
    }

}
