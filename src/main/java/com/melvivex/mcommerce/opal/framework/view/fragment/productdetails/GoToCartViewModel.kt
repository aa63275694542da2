/*
 * Fetches product recommendations after a cart add and publishes them as OfferGroup values through
 * recommendationsFlow. getRecommendations builds a request with the ccp map as Base64-encoded JSON
 * and calls the repository on a private IO scope. On a result, it publishes each experience and
 * then sends tracking events, but only if recommendationsHeader is non-null at that moment. That
 * header and extraParams are filled by a separate repository callback or by a caller.
 * buildEventHeader turns such a header into an event header for one placement, and onCleared
 * cancels the scope so pending requests stop.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.di.repositories.RecommendationsRepository
import com.melvivex.mcommerce.opal.common.po.EDERecommendationsPO
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.helper.RecommendationsDataHelper
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.productsearch.OfferGroup
import app.recommendations.tracking.RecommendationTracker

class GoToCartViewModel(
    private val ctx: Context,
    private val recommendationsRepository: RecommendationsRepository
) : ViewModel() {

    /**
     * Starts as an empty OfferGroup, and each experience overwrites it. Because a StateFlow keeps
     * only its latest value, a slow collector may see only the last group of a response.
     */
    val recommendationsFlow = MutableStateFlow<OfferGroup>(OfferGroup())

    /**
     * SupervisorJob keeps one failed request from cancelling the scope for later requests. The
     * scope is owned here, so onCleared must cancel it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val channelId: String = "AndroidApp"

    override fun onCleared() {
        coroutineScope.cancel()
        super.onCleared()
    }

    /**
     * Written by the repository's header callback and read when a result arrives to decide whether
     * tracking runs.
     */
    var recommendationsHeader: EDERecommendationsHeaderVO? = null
    /**
     * Replaced with an empty map when the callback passes null, so it is never null.
     */
    var extraParams: HashMap<String, String> = HashMap()

    // Joins the executed algorithm ids with '|', or returns "null" when there are none.
    private fun buildAlgorithmIds(execInfo: EDERecommendationsHeaderVO.ExecutedInfo?): String {
        val builder = StringBuilder()
        if (execInfo != null
            && execInfo.infoPayload != null
            && execInfo.infoPayload.executedAlgorithmsInfo != null
            && execInfo.infoPayload.executedAlgorithmsInfo.executedAlgorithmInfoList != null
        ) {
            // The !! is covered by the null checks just above.
            for (info in execInfo.infoPayload.executedAlgorithmsInfo.executedAlgorithmInfoList!!) {
                builder.append(
                    StringBuilder()
                        .append(info.algorithmId)
                        .append("|")
                        .toString()
                )
            }
        }
        // Ids "a" and "b" build "a|b|", and the trailing bar is dropped to give "a|b". With no ids
        // the builder is empty, so the result is "null".
        if (builder.length > 1) {
            builder.deleteCharAt(builder.length - 1)
        } else {
            builder.append("null")
        }
        return builder.toString()
    }

    private fun publishExperiences(vo: EDERecommendationsVO) {
        if (vo.payload == null){
            return
        }
        val experiences = vo.payload.experiences
        if (experiences == null || experiences.size == 0) {
            return
        }
        val dataHelper = RecommendationsDataHelper(ctx)

        experiences.forEach {
            val offerGroup = OfferGroup()
            // Only experiences with a non-empty product list get a name, code and entries. Any
            // other experience is still published as an empty OfferGroup.
            if (it != null && it.expPayload != null && it.expPayload.products != null && !it.expPayload.products.isEmpty()) {
                val plId = it.plid
                // Blank display text falls back to the server message, or to the string resource
                // when no server message is available.
                offerGroup.name = if (TextUtils.isEmpty(it.expPayload.displayText))
                    UtilityMethods.getServerMessageOrDefault(ServerMessagesVO.getProperties().zeroSearchRecomTitle, R.string.zero_search_recommendation_title, ctx)
                else
                    it.expPayload.displayText
                // An empty plid gives the code "Horizontal". The raw plid is still passed to
                // createProductDisplayData.
                offerGroup.code = if (TextUtils.isEmpty(plId)) "Horizontal" else plId
                offerGroup.entries = dataHelper.createProductDisplayData(it.expPayload.products, plId)
            }
            recommendationsFlow.value = offerGroup
        }
    }

    fun buildEventHeader(
        placementID: String,
        edeRecommendationsHeaderVO: EDERecommendationsHeaderVO
    ): RecommendationEventHeaderVO {
        // Every value defaults to the string "null"
        var placementId = "null"
        var bundleId = "null"
        var uuid = "null"
        var algorithmIds = "null"
        var departmentName = "null"
        var category = "null"
        var subCategory = "null"

        // Every matching entry is applied in order, so a later match overrides earlier non-null
        // fields. algorithmIds is always replaced with the value from the last match.
        if (edeRecommendationsHeaderVO.executedInfoList != null && edeRecommendationsHeaderVO.executedInfoList.size > 0) {
            for (index in 0 until edeRecommendationsHeaderVO.executedInfoList.size) {
                val executedInfo = edeRecommendationsHeaderVO.executedInfoList[index]
                // A null entry yields a null placementId, which never equals the non-null
                // placementID, so null entries are skipped.
                if (executedInfo?.placementId == placementID) {
                    if (executedInfo.placementId != null) placementId = executedInfo.placementId!!
                    if (executedInfo.bundleId != null) bundleId = executedInfo.bundleId!!
                    if (executedInfo.uuid != null) uuid = executedInfo.uuid!!
                    algorithmIds = buildAlgorithmIds(executedInfo)

                    // Use local non-null variables
                    val deptName = executedInfo.departmentName
                    if (!deptName.isNullOrEmpty()) departmentName = deptName

                    val cat = executedInfo.category
                    if (!cat.isNullOrEmpty()) category = cat

                    val subCat = executedInfo.subCategory
                    if (!subCat.isNullOrEmpty()) subCategory = subCat
                }
            }
        }

        // Return event header
        return RecommendationEventHeaderVO(
            placementId,
            bundleId,
            uuid,
            algorithmIds,
            departmentName,
            category,
            subCategory
        )
    }

    fun getRecommendations(
        ccp: HashMap<String?, String?>,
        pgID: String,
        plID: String
    ) {
        // pgid is always "CartAdd", and plids carries the plID argument unchanged.
        val po = EDERecommendationsPO().apply {
            cid = channelId
            plids = plID
            pgid = "CartAdd"
            // NO_WRAP keeps the encoded JSON on one line, with no line breaks inside the request
            // field.
            this.ccp = Base64.encodeToString(
                UtilityMethods.createJsonFromModel(ccp).toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
        }
        coroutineScope.launch(Dispatchers.IO) {
            // Both error callbacks are empty, so a failed request leaves recommendationsFlow at
            // its previous value.
            recommendationsRepository.getRecommendations(po, { error -> }, { result ->
                result?.let {
                    publishExperiences(it)
                    recommendationsHeader?.let { it1 ->
                        RecommendationTracker.trackExperiences(
                            it, it1, "rec_received", "CartAdd"
                        )
                        // The view event always reports position 0.
                        RecommendationTracker.trackExperience(
                            it, it1, "rec_view", "CartAdd", 0
                        )
                    }
                }
            }, { data, paymentMap ->
                recommendationsHeader = data
                extraParams = paymentMap ?: HashMap()
            }, { error -> })
        }
    }

}
