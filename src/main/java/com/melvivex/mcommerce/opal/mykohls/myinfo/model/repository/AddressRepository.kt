/*
 * Runs the address-book network calls (add, delete, edit and list) through performNetworkApiCall
 * and turns each emitted RenderState into one of three callbacks supplied by the caller. Each
 * method collects the resulting flow. It forwards loading flags, casts a success payload to the
 * expected response type and reports failures. Add, delete and edit decode failures into an
 * AddressErrorResponse via parseError, while getAddresses hands the raw ErrorEntity straight to
 * its error callback. No state is kept between calls beyond the injected AddressService.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import address.AddAddressRequest
import address.AddEditAddressResponse
import address.AddressErrorResponse
import address.AddressListResponse
import address.DeleteAddressRequest
import address.DeleteAddressResponse
import address.EditAddressRequest
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AddressService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall

/**
 * The service is the only dependency, and each of its calls is wrapped in a lambda passed to
 * performNetworkApiCall rather than invoked directly here.
 */
class AddressRepository(private val apiService: AddressService

) : IAddressRepository{

    // The error message is expected to hold a JSON error body; anything else becomes a generic error.
    private fun parseError(errorEntity: ErrorEntity): AddressErrorResponse {
        // A new Gson and TypeToken are built on every parse, and the TypeToken supplies the
        // AddressErrorResponse type to fromJson.
        val gson = Gson()
        val type = object : TypeToken<AddressErrorResponse>() {}.type
        return try {
            // The message is parsed as an AddressErrorResponse body; malformed JSON or an empty
            // message falls back to an UNKNOWN_ERROR response carrying the raw message.
            gson.fromJson<AddressErrorResponse>(errorEntity.message, type)
                ?: AddressErrorResponse(
                    "UNKNOWN_ERROR",
                    message = errorEntity.message
                )
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught, so any other exception thrown by fromJson
            // propagates out of parseError and through the calling collect.
            AddressErrorResponse(
                "UNKNOWN_ERROR",
                message = errorEntity.message
            )
        }
    }

    /**
     * Suspends until collection of the flow ends, because collect returns only once the flow
     * completes, and each callback runs inside that collection.
     */
    override suspend fun addAddress(
        addAddressRequest: AddAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddEditAddressResponse) -> Unit,
        onError: (AddressErrorResponse) -> Unit
    )  {

        performNetworkApiCall(networkApiCall = {
            apiService.addAddress(addAddressRequest)
        }).collect { state: RenderState ->
            when (state) {

                is RenderState.LoadingState -> {
                    // Each LoadingState's flag is passed through as emitted, so the caller can see
                    // loading switched on and later off within one request.
                    onLoading(state.loading)
                }

                is RenderState.RenderFailure -> {
                    // Failures go through parseError, so the caller always receives an
                    // AddressErrorResponse, either decoded from the message or an UNKNOWN_ERROR
                    // fallback.
                    onError(parseError(state.errorEntity))
                }

                is RenderState.RenderSuccess -> {
                    // A success whose output is null triggers no callback at all, so neither
                    // onSuccess nor onError fires for that emission.
                    state.output?.let {
                        // The cast assumes the body is an AddEditAddressResponse, and a payload of
                        // another type throws ClassCastException out of addAddress.
                        val successResponse = it as AddEditAddressResponse
                        onSuccess(successResponse)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Same state handling as addAddress, casting a successful output to DeleteAddressResponse and
     * decoding failures with parseError.
     */
    override suspend  fun deleteAddress(
        deleteAddressRequest: DeleteAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (DeleteAddressResponse) -> Unit,
        onError: (AddressErrorResponse) -> Unit
    ) {
        performNetworkApiCall(networkApiCall = {
            apiService.deleteAddress(deleteAddressRequest)
        }).collect { state: RenderState ->
            when (state) {

                is RenderState.LoadingState -> {
                    onLoading(state.loading)
                }

                is RenderState.RenderFailure -> {
                    onError(parseError(state.errorEntity))
                }

                is RenderState.RenderSuccess -> {
                    state.output?.let {
                        val successResponse = it as DeleteAddressResponse
                        onSuccess(successResponse)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Mirrors addAddress, sharing AddEditAddressResponse as the success type with it.
     */
    override suspend fun editAddress(
        editAddressRequest: EditAddressRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddEditAddressResponse) -> Unit,
        onError:  (AddressErrorResponse) -> Unit
    ) {
        performNetworkApiCall(networkApiCall = {
            apiService.editAddress(editAddressRequest)
        }).collect { state: RenderState ->
            when (state) {

                is RenderState.LoadingState -> {
                    onLoading(state.loading)
                }

                is RenderState.RenderFailure -> {
                    onError(parseError(state.errorEntity))
                }

                is RenderState.RenderSuccess -> {
                    state.output?.let {
                        val successResponse = it as AddEditAddressResponse
                        onSuccess(successResponse)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Unlike the other three methods, failures here skip parseError, so the caller gets the
     * ErrorEntity as-is and any JSON error body in its message stays undecoded.
     */
    override suspend  fun getAddresses(onLoading: (Boolean) -> Unit,
                                       onSuccess: (AddressListResponse) -> Unit,
                                       onError: (ErrorEntity) -> Unit) {
        performNetworkApiCall(networkApiCall = {
            apiService.getAddresses()
        }).collect { state: RenderState ->

            when (state) {

                is RenderState.LoadingState -> {
                    onLoading.invoke(state.loading)
                }

                is RenderState.RenderFailure -> {
                    onError.invoke(state.errorEntity)
                }

                is RenderState.RenderSuccess -> {
                    // As elsewhere, a null output is dropped without any callback, so the caller's
                    // last loading flag is the only signal it receives for that emission.
                    state.output?.let {
                        val addressListRes = it as AddressListResponse
                        onSuccess.invoke(addressListRes)
                    }
                }

                else -> {}
            }
        }
    }


}
