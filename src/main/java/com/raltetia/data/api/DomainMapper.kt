/*
 * Declares conversions between the network layer and domain models in both directions. Outgoing
 * event and diagnostic models become network requests, while init and experience responses become
 * domain models.
 */
package com.raltetia.data.api

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.core.model.layout.PlacementExperienceModel
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest

public interface DomainMapper {
    public fun getNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest

    public fun getInitModel(initResponse: NetworkInitResponse): InitResponseModel

    public fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest
    /**
     * The return is nullable, so an experience response may map to no placement model and callers
     * must handle null.
     */
    public fun getPlacementsModel(experienceResponse: PartnerExperienceResponse): PlacementExperienceModel?
}
