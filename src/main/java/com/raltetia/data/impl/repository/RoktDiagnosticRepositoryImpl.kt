/*
 * Sends diagnostic reports to the network. postDiagnostics moves to the IO dispatcher, builds a
 * domain request through composeDiagnosticsRequest, converts it with the domain mapper and posts
 * it with the saved session. Any Exception on that path is swallowed, so reporting does not pass
 * such failures on to its caller.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class RoktDiagnosticRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore
) : RoktDiagnosticRepository {

    private fun composeDiagnosticsRequest(
        message: String,
        callStack: String,
        severity: SeverityModel,
        sessionId: String?,
        campaignId: String?,
        additionalInfo: Map<String, String>?
    ): DiagnosticRequestModel {
        // Session and campaign ids are added first, so additionalInfo entries using the same keys
        // overwrite them; null ids simply leave their keys out.
        val metadata = mutableMapOf<String, String>()
        sessionId?.let {
            metadata[SESSION_ID_META_KEY] = it
        }
        campaignId?.let {
            metadata[CAMPAIGN_ID_META_KEY] = it
        }
        additionalInfo?.let {
            metadata.putAll(it)
        }
        // Wraps the error type name in brackets; for example, message EVENT becomes the code
        // [EVENT].
        val diagMsg = String.format(DIAG_PREFIX, message)
        return DiagnosticRequestModel(
            code = diagMsg,
            stackTrace = callStack,
            severity = severity,
            additionalInformation = metadata
        )
    }

    override suspend fun postDiagnostics(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel,
        sessionId: String?,
        campaignId: String?,
        additionalInfo: Map<String, String>?
    ) {
        withContext(ioDispatcher) {
            try {
                // message is the enum constant's name, so the code comes from
                // DiagnosticErrorTypeModel rather than free text.
                domainMapper
                    .getNetworkDiagnosticRequest(
                        composeDiagnosticsRequest(
                            message = message.name,
                            callStack = callStack,
                            severity = severity,
                            sessionId = sessionId,
                            campaignId = campaignId,
                            additionalInfo = additionalInfo
                        )
                    )
                    .apply {
                        // Inside apply, this is the mapped network request.
                        datasource.postDiagnostics(this, sessionStore.getSavedSession())
                    }
            } catch (e: Exception) {
                // Diagnostics are best effort; failures are ignored
            }
        }
    }

    /**
     * Metadata keys for the ids and the format string for the code.
     */
    companion object {
        private const val DIAG_PREFIX = "[%s]"
        private const val SESSION_ID_META_KEY = "sessionId"
        private const val CAMPAIGN_ID_META_KEY = "campaignId"
    }
}
