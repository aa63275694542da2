/*
 * Fetches recommendations over the network and turns response headers into tracking strings for
 * each placement. getRecommendations first runs refreshCnCSession with the session repository.
 * Inside it, performNetworkApiCall calls the service with the request flattened by toParamMap, and
 * each RenderState it emits is routed to the matching callback. When a headers state arrives, its
 * "EDE-BUNDLE_PARAMS" value is parsed into a header object, and createBundleIdMap derives a
 * placement-to-string map from it. The class holds no mutable state beyond its constructor
 * dependencies and a constant class reference.
 */
package com.melvivex.mcommerce.opal.common.app.di.repositories

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.RecommendationService
import com.melvivex.mcommerce.opal.common.po.EDERecommendationsPO
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import java.util.TreeMap

open class RecommendationsRepository(private val recommendationService: RecommendationService, private val checkUserSessionRepository: CheckUserSessionRepository): IRecommendationRepository {
    /**
     * Class token handed to UtilityMethods.fromJson so the bundle header JSON is parsed into
     * EDERecommendationsHeaderVO.
     */
    private val headerClass: Class<EDERecommendationsHeaderVO> = EDERecommendationsHeaderVO::class.java

    /**
     * Maps each placement id to its bundle tracking string. A placement without a bundle id
     * reuses the last built string (empty if none was built yet).
     */
    private fun createBundleIdMap(edeRecommendationsHeaderVO: EDERecommendationsHeaderVO?): HashMap<String, String>? {
        // Declared outside the loop, so its value persists from one entry to the next.
        var bundleIdParam = ""
        val bundleIdPlacementIdMap: HashMap<String, String> = HashMap<String, String>()
        // A null header or a null or empty executed-info list returns an empty map, never null,
        // despite the nullable return type.
        if (edeRecommendationsHeaderVO != null && edeRecommendationsHeaderVO.getExecutedInfoList() != null && edeRecommendationsHeaderVO.getExecutedInfoList().size > 0) {
            val executedInfoList: MutableIterator<EDERecommendationsHeaderVO.ExecutedInfo?> =
                edeRecommendationsHeaderVO.getExecutedInfoList().iterator()
            while (executedInfoList.hasNext()) {
                val executedInfo: EDERecommendationsHeaderVO.ExecutedInfo? = executedInfoList.next()
                // Null entries and entries without a placement id add no key to the map.
                if (executedInfo == null || executedInfo.getPlacementId() == null) {
                    continue
                }
                val bundleId: String? = executedInfo.getBundleId()
                // Rebuilt per entry, so algorithm ids never leak between placements; an entry with
                // no algorithm info leaves it empty and the string ends in "-".
                val algorithmIdSB = StringBuilder()
                if (executedInfo.getInfoPayload() != null && executedInfo.getInfoPayload()
                        .getExecutedAlgorithmsInfo() != null && executedInfo.getInfoPayload()
                        .getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList() != null && executedInfo.getInfoPayload()
                        .getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList().size > 0
                ) {
                    for (algoIdIndex in executedInfo.getInfoPayload()
                        .getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList().indices) {
                        if (executedInfo.getInfoPayload()
                                .getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList()
                                .get(algoIdIndex).getAlgorithmId() != null
                        ) {
                            algorithmIdSB.append(
                                executedInfo.getInfoPayload().getExecutedAlgorithmsInfo()
                                    .getExecutedAlgorithmInfoList().get(algoIdIndex)
                                    .getAlgorithmId()
                            )
                            if (executedInfo.getInfoPayload().getExecutedAlgorithmsInfo()
                                    .getExecutedAlgorithmInfoList().get(algoIdIndex)
                                    .isPersonalized()
                            ) {
                                // Marks a personalized algorithm, so id "A" becomes "Ap".
                                algorithmIdSB.append("p")
                            }
                            if (algoIdIndex != executedInfo.getInfoPayload()
                                    .getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList()
                                    .size - 1
                            ) {
                                algorithmIdSB.append("|")
                            }
                        }
                    }
                }
                if (bundleId != null) {
                    // Example: channel "web", page "home", placement "p1", bundle "7", algorithms
                    // A (personalized) and B gives "bdrecs-web-home-p1-b7-Ap|B".
                    bundleIdParam = "bdrecs-" + edeRecommendationsHeaderVO.getChannelId() +
                        "-" + edeRecommendationsHeaderVO.getPageId() +
                        "-" + executedInfo.getPlacementId() + "-b" + bundleId + "-" + algorithmIdSB
                }
                // A repeated placement id overwrites the earlier entry, so the last one in list
                // order wins.
                bundleIdPlacementIdMap[executedInfo.getPlacementId()] = bundleIdParam
            }
        }
        return bundleIdPlacementIdMap
    }

    /**
     * Flattens the request's declared fields into query parameters, keyed by their
     * [SerializedName] where present; map fields are merged in entry by entry.
     */
    fun toParamMap(edeRecommendationsPO: EDERecommendationsPO): Map<String, String> {
        // TreeMap keeps the query parameters sorted by key; a later write to the same key replaces
        // the earlier value.
        val params = TreeMap<String, String>()
        // declaredFields returns only fields declared on this class, not inherited ones.
        val fields = edeRecommendationsPO.javaClass.declaredFields
        for (field in fields) {
            try {
                // Needed so private fields can be read through reflection.
                field.setAccessible(true)
                if (String::class.java.isAssignableFrom(field.getType())) {
                    val value = field[edeRecommendationsPO] as String
                    val fieldName = field.name
                    val serializedName: SerializedName? = field.getAnnotation(SerializedName::class.java)
                    if (serializedName != null) {
                        params[serializedName.value] = value
                    } else {
                        params[fieldName] = value
                    }
                } else if (Boolean::class.javaPrimitiveType!!.isAssignableFrom(field.getType())) {
                    val value = field[edeRecommendationsPO] as Boolean
                    params[field.name] = value.toString()
                } else if (MutableMap::class.java.isAssignableFrom(field.getType())) {
                    val map = field[edeRecommendationsPO] as Map<String, String>
                    map.forEach { (key: String, value: String) ->
                        params[key] = value
                    }
                }
            } catch (e: IllegalAccessException) {
                // A reflection failure is reported to Crashlytics and only that field is skipped;
                // the loop continues with the rest.
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return params
    }


    override suspend fun getRecommendations(
        edeRecommendationsPO: EDERecommendationsPO,
        onLoading: (Boolean) -> Unit,
        onSuccess: (EDERecommendationsVO?) -> Unit,
        onNewHeaders: (edeRecommendationsHeaderVO: EDERecommendationsHeaderVO?, bundleIdMap: HashMap<String, String>?) -> Unit,
        onError: (ErrorEntity) -> Unit,
    ) {
        // The network call runs only inside refreshCnCSession's block, and session errors go to
        // the same onError as request errors.
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // collect suspends until the returned flow completes, passing each emitted state to
            // the callbacks in order.
            performNetworkApiCall(
                networkApiCall = {
                    recommendationService.getRecommendations(
                        param = toParamMap(edeRecommendationsPO)
                    )
                }
            ).collect { it ->
                when (it) {
                    is RenderState.LoadingState -> onLoading(it.loading)
                    is RenderState.RenderFailure -> onError(it.errorEntity)
                    is RenderState.RenderSuccess -> {
                        // A non-null output of another type would throw ClassCastException here.
                        onSuccess(it.output as EDERecommendationsVO?)
                    }
                    is RenderState.RenderSuccessHeaders -> {
                        val edeRecommendationsHeaderVO = UtilityMethods.fromJson(it.headers["EDE-BUNDLE_PARAMS"], headerClass)
                        // The parsed header and the map built from it are passed together, so both
                        // always come from the same response.
                        onNewHeaders(edeRecommendationsHeaderVO, createBundleIdMap(edeRecommendationsHeaderVO))
                    }
                    else -> {}
                }

            }
        }

    }
}
