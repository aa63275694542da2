/*
 * Converts data in both directions between network types and domain models. Inbound init and
 * partner-experience responses become domain models, and outbound event and diagnostic requests
 * become network requests. The four public overrides only delegate to private helpers, which copy
 * fields one by one and call each other for nested objects. Placement conversion goes from
 * placement to slot to offer to creative to response option, and each enum-like value maps to the
 * same-named value on the other side. The class keeps no state, so its methods can be called in
 * any order and repeatedly.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.FontItemStyleModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.core.model.layout.PlacementExperienceModel
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.Creative
import com.raltetia.core.model.placement.Offer
import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.placement.PlacementLayoutCode
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType
import com.raltetia.core.model.placement.Slot
import com.raltetia.data.api.DomainMapper
import com.raltetia.network.api.NetworkFontItem
import com.raltetia.network.api.NetworkFontItemStyle
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkAction
import com.raltetia.network.model.NetworkCreative
import com.raltetia.network.model.NetworkOffer
import com.raltetia.network.model.NetworkPlacement
import com.raltetia.network.model.NetworkPlacementLayoutCode
import com.raltetia.network.model.NetworkResponseOption
import com.raltetia.network.model.NetworkSignalType
import com.raltetia.network.model.NetworkSlot
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.event.NetworkEventType
import com.raltetia.network.model.event.NetworkObjectData

class DomainMapperImpl : DomainMapper {

    /**
     * A font without a style gets FontItemStyleModel.Normal, so the model's style is always set;
     * name, URL, weight and PostScript name are copied unchanged, nulls included.
     */
    private fun toFontItemModel(networkFontItem: NetworkFontItem) = FontItemModel(
        fontName = networkFontItem.fontName,
        fontUrl = networkFontItem.fontUrl,
        fontStyle = networkFontItem.fontStyle?.let { toFontStyle(it) } ?: FontItemStyleModel.Normal,
        fontWeight = networkFontItem.fontWeight,
        fontPostScriptName = networkFontItem.fontPostScriptName,
    )

    /**
     * This when is an expression with no else branch, so a new NetworkFontItemStyle value will not
     * compile until it gets a branch here; the same holds for every other value mapping in this
     * class.
     */
    private fun toFontStyle(networkFontItemStyle: NetworkFontItemStyle) = when (networkFontItemStyle) {
        NetworkFontItemStyle.Normal -> FontItemStyleModel.Normal
        NetworkFontItemStyle.Italic -> FontItemStyleModel.Italic
        NetworkFontItemStyle.Bold -> FontItemStyleModel.Bold
    }

    /**
     * The toModel overloads are chosen by argument type, so each nested call here picks the
     * converter for that network type. A null layout code stays null. Slots keep their order, and
     * an empty list gives an empty list. offerLayoutCode and placementConfigurables pass through
     * without conversion.
     */
    private fun toModel(networkPlacement: NetworkPlacement) = Placement(
        id = networkPlacement.id,
        instanceGuid = networkPlacement.instanceGuid,
        token = networkPlacement.token,
        placementLayoutCode = networkPlacement.placementLayoutCode?.let { toModel(it) },
        offerLayoutCode = networkPlacement.offerLayoutCode,
        targetElementSelector = networkPlacement.targetElementSelector,
        placementConfigurables = networkPlacement.placementConfigurables,
        slots = networkPlacement.slots.map { toModel(it) },
    )

    /**
     * Each of the four network layout codes maps to the domain layout code with the same name.
     */
    private fun toModel(networkPlacementLayoutCode: NetworkPlacementLayoutCode) = when (networkPlacementLayoutCode) {
        NetworkPlacementLayoutCode.LightBoxLayout -> PlacementLayoutCode.LightBoxLayout
        NetworkPlacementLayoutCode.EmbeddedLayout -> PlacementLayoutCode.EmbeddedLayout
        NetworkPlacementLayoutCode.OverlayLayout -> PlacementLayoutCode.OverlayLayout
        NetworkPlacementLayoutCode.BottomSheetLayout -> PlacementLayoutCode.BottomSheetLayout
    }

    /**
     * A slot with no offer keeps a null offer and is not dropped, so the placement's slot count
     * always equals the network slot count.
     */
    private fun toModel(networkSlot: NetworkSlot) = Slot(
        instanceGuid = networkSlot.instanceGuid,
        token = networkSlot.token,
        offer = networkSlot.offer?.let { toModel(it) },
    )

    /**
     * The creative is converted without a null check, unlike the optional offer one level up.
     */
    private fun toModel(networkOffer: NetworkOffer) = Offer(
        campaignId = networkOffer.campaignId,
        creative = toModel(networkOffer.creative),
    )

    private fun toModel(networkCreative: NetworkCreative) = Creative(
        referralCreativeId = networkCreative.referralCreativeId,
        instanceGuid = networkCreative.instanceGuid,
        token = networkCreative.token,
        responseOptions = networkCreative.responseOptions.map { toModel(it) },
        copy = networkCreative.copy,
    )

    /**
     * A missing shortSuccessLabel becomes an empty string, so the domain model never holds null
     * there. action stays nullable, while signalType is always converted. The labels, url,
     * isPositive and ignoreBranch are copied as they are.
     */
    private fun toModel(networkResponseOption: NetworkResponseOption) = ResponseOption(
        id = networkResponseOption.id,
        action = networkResponseOption.action?.let { toModel(it) },
        instanceGuid = networkResponseOption.instanceGuid,
        token = networkResponseOption.token,
        signalType = toModel(networkResponseOption.signalType),
        shortLabel = networkResponseOption.shortLabel,
        longLabel = networkResponseOption.longLabel,
        shortSuccessLabel = networkResponseOption.shortSuccessLabel ?: "",
        isPositive = networkResponseOption.isPositive,
        url = networkResponseOption.url,
        ignoreBranch = networkResponseOption.ignoreBranch,
    )

    /**
     * Maps the three network actions one to one; the action may be absent, and in that case the
     * caller handles null before this is reached.
     */
    private fun toModel(networkAction: NetworkAction) = when (networkAction) {
        NetworkAction.Url -> Action.Url
        NetworkAction.CaptureOnly -> Action.CaptureOnly
        NetworkAction.ExternalPaymentTrigger -> Action.ExternalPaymentTrigger
    }

    /**
     * Maps the two signal types one to one.
     */
    private fun toModel(networkSignalType: NetworkSignalType) = when (networkSignalType) {
        NetworkSignalType.SignalResponse -> SignalType.SignalResponse
        NetworkSignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
    }

    /**
     * Outbound diagnostic: only severity needs converting; code, stack trace and additional
     * information are copied unchanged.
     */
    private fun toNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest =
        NetworkDiagnosticRequest(
            code = diagnosticRequestModel.code,
            stackTrace = diagnosticRequestModel.stackTrace,
            severity = toNetworkSeverity(diagnosticRequestModel.severity),
            additionalInformation = diagnosticRequestModel.additionalInformation,
        )

    /**
     * Outbound event: the event type is converted through the extension below, and the IDs and
     * token are copied.
     */
    private fun toNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest =
        NetworkEventRequest(
            sessionId = eventRequestModel.sessionId,
            eventType = eventRequestModel.eventType.toNetworkEventType(),
            parentGuid = eventRequestModel.parentGuid,
            token = eventRequestModel.token,
            pageInstanceGuid = eventRequestModel.pageInstanceGuid,
            instanceGuid = eventRequestModel.instanceGuid,
            objectData = eventRequestModel.objectDataModel?.let {
                // Built only when objectDataModel is present; otherwise objectData is sent as null
                // rather than as an empty object.
                NetworkObjectData(
                    durationMs = it.durationMs,
                    isSupported = it.isSupported,
                    trigger = it.trigger,
                    browserType = it.browserType,
                )
            },
            attributes = eventRequestModel.attributes.map {
                // Attributes and metadata convert element by element into the same name/value
                // network type, keeping order; empty lists stay empty.
                NetworkEventNameValue(
                    name = it.name,
                    value = it.value,
                )
            },
            metadata = eventRequestModel.metadata.map {
                NetworkEventNameValue(
                    name = it.name,
                    value = it.value,
                )
            },
        )

    /**
     * Each of the three severities maps to the network severity with the same name.
     */
    private fun toNetworkSeverity(severityModel: SeverityModel): NetworkSeverity =
        when (severityModel) {
            SeverityModel.INFO -> NetworkSeverity.INFO
            SeverityModel.WARNING -> NetworkSeverity.WARNING
            SeverityModel.ERROR -> NetworkSeverity.ERROR
        }

    /**
     * Written as an extension so it can be called on the event type inside the request builder; it
     * maps all thirteen event types one to one.
     */
    private fun EventTypeModel.toNetworkEventType(): NetworkEventType =
        when (this) {
            EventTypeModel.SignalImpression -> NetworkEventType.SignalImpression
            EventTypeModel.SignalViewed -> NetworkEventType.SignalViewed
            EventTypeModel.SignalInitialize -> NetworkEventType.SignalInitialize
            EventTypeModel.SignalLoadStart -> NetworkEventType.SignalLoadStart
            EventTypeModel.SignalLoadComplete -> NetworkEventType.SignalLoadComplete
            EventTypeModel.SignalGatedResponse -> NetworkEventType.SignalGatedResponse
            EventTypeModel.SignalResponse -> NetworkEventType.SignalResponse
            EventTypeModel.SignalDismissal -> NetworkEventType.SignalDismissal
            EventTypeModel.SignalActivation -> NetworkEventType.SignalActivation
            EventTypeModel.CaptureAttributes -> NetworkEventType.CaptureAttributes
            EventTypeModel.SignalTimeOnSite -> NetworkEventType.SignalTimeOnSite
            EventTypeModel.SignalCartItemInstantPurchase -> NetworkEventType.SignalCartItemInstantPurchase
            EventTypeModel.SignalCartItemInstantPurchaseFailure -> NetworkEventType.SignalCartItemInstantPurchaseFailure
        }

    /**
     * Returns null when the response has no placements, and session, token and page context are
     * then discarded too. An empty placements list still gives a model with an empty list.
     * pageContext is read without a null check.
     */
    private fun toPlacementsModel(partnerExperienceResponse: PartnerExperienceResponse): PlacementExperienceModel? {
        val placements = partnerExperienceResponse.placements ?: return null

        return PlacementExperienceModel(
            sessionId = partnerExperienceResponse.sessionId,
            token = partnerExperienceResponse.token,
            pageId = partnerExperienceResponse.pageContext.pageId,
            placementContext = PlacementContext(
                pageInstanceGuid = partnerExperienceResponse.pageContext.pageInstanceGuid,
                token = partnerExperienceResponse.pageContext.token,
            ),
            placements = placements.map { toModel(it) },
        )
    }

    /**
     * These three overrides only delegate, so changes to the conversions belong in the private
     * helpers above.
     */
    override fun getNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest =
        toNetworkEventRequest(eventRequestModel)

    override fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest =
        toNetworkDiagnosticRequest(diagnosticRequestModel)

    override fun getPlacementsModel(experienceResponse: PartnerExperienceResponse): PlacementExperienceModel? =
        toPlacementsModel(experienceResponse)

    /**
     * A null font list stays null rather than becoming empty. mapValues keeps every feature-flag
     * key and replaces each flag object with its match value, so a key mapped to a flag becomes
     * that key mapped to the flag's match. The timeout and launch-delay values are copied
     * unchanged.
     */
    override fun getInitModel(initResponse: NetworkInitResponse) = InitResponseModel(
        defaultLaunchDelayMilliseconds = initResponse.defaultLaunchDelayMilliseconds,
        clientTimeoutMilliseconds = initResponse.clientTimeoutMilliseconds,
        clientSessionTimeoutMilliseconds = initResponse.clientSessionTimeoutMilliseconds,
        fonts = initResponse.fonts?.map { toFontItemModel(it) },
        featureFlags = initResponse.featureFlags.mapValues { it.value.match },
    )
}
