/*
 * Turns recommendation experiences and product displays into flat key-value event maps and
 * publishes them through FloopEventSender. Each public track method first checks
 * UtilityMethods.isFloopEventsEnabled. It also wraps all building and sending in a try that prints
 * and swallows any exception, so no tracking error reaches the caller. trackExperiences sends one
 * map per experience in a single batch, and trackExperience sends only the experience at a given
 * index, with fewer keys. trackProductDisplay sends a single map built from a ProductOffer and its
 * event header. Every map starts from a model's globalValues, and the specific keys are then
 * written over those values.
 */
package app.recommendations.tracking

import app.productsearch.ProductOffer
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.floopevents.model.BaseModel
import com.melvivex.mcommerce.opal.floopevents.model.FloopRecommendationModel
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO
import floop.FloopEventSender

object RecommendationTracker {

    /**
     * All experiences go out in one publishEvents call. An empty list publishes nothing, rather
     * than sending an empty batch.
     */
    private fun buildExperienceEvents(
        experiences: List<EDERecommendationsVO.Payload.Experience>,
        header: EDERecommendationsHeaderVO,
        eventName: String,
        arg: String
    ) {
        val eventList = ArrayList<Map<String, Any?>>()
        if (experiences.isNotEmpty()) {
            for (experience in experiences) {
                val event = mutableMapOf<String, Any?>()
                val model = FloopRecommendationModel(experience, header)
                // Global values are copied first so that the event-specific keys set below replace
                // any global entry with the same name.
                event.putAll(model.globalValues)

                event["eventType"] = eventName
                event["displayText"] = model.displayText
                event["experienceType"] = model.experienceType
                event["numberOfRecsRequested"] = model.numberOfRecsRequested
                event["pageName"] = arg
                event["productNumbers"] = model.getProductNumber()

                event["placement"] = model.plid
                event["departmentName"] = model.departmentName
                event["category"] = model.category
                event["optimizedMetric"] = model.optimizedMetric
                event["placementRevision"] = model.placementRevision
                event["bundleRevision"] = model.bundleRevision
                event["kiraRevision"] = model.kiraRevision
                event["trackingId"] = model.trackingId
                event["ruleCombination"] = model.getRuleCombination()
                event["algoCombination"] = model.getAlgoCombination()
                event["bundleId"] = model.bundleId

                eventList.add(event)
            }

            dispatchEvents(eventList)
        }
    }

    /**
     * Sends a reduced event for one experience. It leaves out the display text, experience type,
     * requested count, product numbers, department, category, optimized metric and rule
     * combination that buildExperienceEvents includes.
     */
    private fun buildExperienceEvent(
        experiences: List<EDERecommendationsVO.Payload.Experience>,
        header: EDERecommendationsHeaderVO,
        eventName: String,
        arg: String,
        index: Int
    ) {
        val eventList = ArrayList<Map<String, Any?>>()
        // An index at or past the end sends nothing. A negative index passes this check, then
        // throws on the list access, and trackExperience catches and prints that exception.
        if (experiences.size > index) {
            val experience = experiences[index]
            val event = mutableMapOf<String, Any?>()
            val model = FloopRecommendationModel(experience, header)
            event.putAll(model.globalValues)
            event["eventType"] = eventName
            event["pageName"] = arg
            event["placement"] = model.plid
            event["trackingId"] = model.trackingId
            event["bundleRevision"] = model.bundleRevision
            event["kiraRevision"] = model.kiraRevision
            event["placementRevision"] = model.placementRevision
            event["algoCombination"] = model.getAlgoCombination()
            event["bundleId"] = model.bundleId

            eventList.add(event)
            dispatchEvents(eventList)
        }
    }

    private fun buildProductEvent(
        recommendationProductDisplayData: ProductOffer,
        recommendationEventHeader: RecommendationEventHeaderVO,
        eventName: String,
        arg: String
    ) {
        val event = mutableMapOf<String, Any?>()
        val baseModel = BaseModel()
        val eventList = ArrayList<Map<String, Any?>>()

        event.putAll(baseModel.globalValues)
        event["eventType"] = eventName
        // A missing product number becomes the literal "null" here, and the header fields below
        // fall back to baseModel.nullString. This way every key is written even when its source is
        // absent.
        event["productNumbers"] = recommendationProductDisplayData.getProductNumbers() ?: "null"
        event["pageReferer"] = arg
        event["placementReferer"] = recommendationEventHeader.edePlacementReferer ?: baseModel.nullString
        event["bundleId"] = recommendationEventHeader.edeBundleID ?: baseModel.nullString
        event["algoCombination"] = recommendationEventHeader.edeAlgoCombination ?: baseModel.nullString
        event["trackingId"] = recommendationEventHeader.edeTrackingID ?: baseModel.nullString
        event["departmentName"] = recommendationEventHeader.departmentName ?: baseModel.nullString
        event["category"] = recommendationEventHeader.category ?: baseModel.nullString
        event["subCategory"] = recommendationEventHeader.subCategory ?: baseModel.nullString
        // storeAvailability is always the literal "null"; no source value is read for it.
        event["storeAvailability"] = "null"

        eventList.add(event)
        dispatchProductEvents(eventList)
    }

    /**
     * A new FloopEventSender is created for each dispatch. This method has the same body as
     * dispatchEvents.
     */
    private fun dispatchProductEvents(recommendationDisplayEvent: List<Map<String, Any?>>) {
        FloopEventSender().publishEvents(recommendationDisplayEvent)
    }

    private fun dispatchEvents(recommendationDisplayEvent: List<Map<String, Any?>>) {
        FloopEventSender().publishEvents(recommendationDisplayEvent)
    }

    fun trackProductDisplay(recommendationProductDisplayData: ProductOffer, recommendationEventHeader: RecommendationEventHeaderVO, eventName: String, pageName: String) {
        try {
            if (UtilityMethods.isFloopEventsEnabled()) {
                buildProductEvent(recommendationProductDisplayData, recommendationEventHeader, eventName, pageName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackExperiences(edeRecommendationsVO: EDERecommendationsVO, edeRecommendationsHeaderVO: EDERecommendationsHeaderVO, eventName: String, pageName: String) {
        try {
            if (UtilityMethods.isFloopEventsEnabled()) {
                // A null payload throws on !!, and the catch below turns that into a printed stack
                // trace, with no event sent.
                val experiences = edeRecommendationsVO.payload!!.experiences
                buildExperienceEvents(experiences, edeRecommendationsHeaderVO, eventName, pageName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackExperience(edeRecommendationsVO: EDERecommendationsVO, edeRecommendationsHeaderVO: EDERecommendationsHeaderVO, eventName: String, pageName: String, index: Int) {
        try {
            if (UtilityMethods.isFloopEventsEnabled()) {
                // The same !! rule applies here, and index then selects one experience by its
                // position in payload.experiences.
                val experiences = edeRecommendationsVO.payload!!.experiences
                buildExperienceEvent(experiences, edeRecommendationsHeaderVO, eventName, pageName, index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
