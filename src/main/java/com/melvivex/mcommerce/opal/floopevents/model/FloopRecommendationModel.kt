/*
 * Flattens one recommendation experience and its response header into string fields for event
 * tracking, using nullString for anything absent. The header entry for this placement is picked
 * once during construction and feeds the revision, tracking, department, category, algorithm and
 * rule values. Properties initialize top to bottom, so plid and executedInfoList must stay above
 * executedInfo, and executedInfo must stay above every field that reads it. The getters rebuild
 * delimited id strings on each call.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO

class FloopRecommendationModel(recommendation: EDERecommendationsVO.Payload.Experience?, headerVO: EDERecommendationsHeaderVO?) : BaseModel() {

    private val recommendationProducts: List<RecommendationsVO.Payload.Recommendations.Products>? = recommendation?.expPayload?.products
    val plid = recommendation?.plid ?: nullString
    val displayText : String = recommendation?.expPayload?.displayText ?: nullString
    private val executedInfoList = headerVO?.executedInfoList
    /**
     * Reads plid and executedInfoList, so it must initialize after both; a header with no entry
     * for this placement leaves it null.
     */
    private val executedInfo = getExecuteInfo()
    /**
     * Uses appChannel when the header or its channelId is absent.
     */
    val channel: String = headerVO?.channelId ?: appChannel
    val departmentName: String = getDepName()
    val category: String = getCategoryName()
    val placementRevision: String = executedInfo?.placementRevision ?: nullString
    val bundleRevision: String = executedInfo?.bundleRevision ?: nullString
    val kiraRevision: String = executedInfo?.kiraRevision ?: nullString
    val trackingId: String = executedInfo?.uuid ?: nullString
    val bundleId: String = executedInfo?.bundleId ?: nullString
    /**
     * A null product list gives the literal text "null" rather than nullString.
     */
    val numberOfRecsRequested: String = recommendationProducts?.size.toString()
    private val infoMeta = executedInfo?.infoMeta
    private val infoPayload = executedInfo?.infoPayload
    private val executedAlgorithmsInfo = infoPayload?.executedAlgorithmsInfo
    private val executedRuleInfoList = infoPayload?.executedRulesInfo?.executedRuleInfoList
    val optimizedMetric: String = executedAlgorithmsInfo?.optimizedMetric ?: nullString
    val experienceType = infoMeta?.type ?: nullString

    // Last executed info whose placement id matches this placement
    private fun getExecuteInfo() : EDERecommendationsHeaderVO.ExecutedInfo? {
        var executedInfo : EDERecommendationsHeaderVO.ExecutedInfo? = null
        executedInfoList?.forEach{ infoList ->
            if (infoList.placementId == plid){
                executedInfo = infoList
            }
        }
        return executedInfo
    }

    fun getProductNumber(): String {
        var productId = ""
        // Ids "A1" and "B2" build "A1;B2;", and dropLast trims the trailing separator to "A1;B2";
        // no products leave "" and return nullString.
        recommendationProducts?.forEach { product ->
            productId += "${product.id};"
        }
        return if (productId.length > 1) productId.dropLast(1) else nullString
    }

    fun getAlgoCombination(): String {
        var algoId = ""
        val algoInfoList = infoPayload?.executedAlgorithmsInfo?.executedAlgorithmInfoList
        algoInfoList?.forEach { algo ->
            algoId += "${algo.algorithmId}|"
        }
        // Same pattern with "|": algorithm ids 7 and 12 give "7|12".
        return if (algoId.length > 1) algoId.dropLast(1) else nullString
    }

    fun getRuleCombination(): String {
        var ruleId = ""
        executedRuleInfoList?.forEach { algo ->
            ruleId += "${algo.ruleId}|"
        }
        return if (ruleId.length > 1) ruleId.dropLast(1) else nullString
    }

    fun getCategoryName() : String {
        // A missing category and an empty one both fall back to nullString.
        return if (executedInfo?.category != null && (executedInfo?.category?.isNotEmpty() == true)){
            executedInfo?.category!!
        }else{
            nullString
        }
    }

    fun getDepName(): String {
        // Same rule as getCategoryName, applied to the department name.
        return if (executedInfo?.departmentName != null && (executedInfo?.departmentName?.isNotEmpty()) == true){
            executedInfo?.departmentName!!
        }else{
            nullString
        }
    }
}
