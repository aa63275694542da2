/*
 * Runs the account attributes service call through performNetworkApiCall and collects the
 * resulting stream to completion, discarding every result.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import app.account.model.AccountAttributesRequest
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountAttributesService
import com.melvivex.network.performNetworkApiCall

class AccountAttributesRepository(
    private val accountAttributesService: AccountAttributesService
) : IAccountAttributesRepository {

    /**
     * Suspends until collection finishes and returns nothing, so callers learn neither success nor
     * failure here.
     */
    override suspend fun getAccountAttributes() {
        // The request is built inside the lambda, so each time performNetworkApiCall invokes it, a
        // fresh request is created.
        performNetworkApiCall(networkApiCall = {
                    val request = AccountAttributesRequest()
                    request.email = "NEW EMAIL"
                    request.findSephoraAccount = "true"

                    accountAttributesService.accountAttributesService(request)

        }).collect {
            // The result is not used
        }
    }

}
