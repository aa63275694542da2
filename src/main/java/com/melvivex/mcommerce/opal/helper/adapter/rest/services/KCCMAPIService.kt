/*
 * Turns Retrofit response bodies from card and cobrand calls into view objects, using a fresh Gson
 * parser per call and keeping no state between calls. Every method asserts the body is non-null
 * with !!, so a response without a body throws instead of giving a default. Two methods skip
 * parsing on a known zero length, and the link-card method walks the JSON tree by hand instead of
 * binding it.
 */
package com.melvivex.mcommerce.opal.helper.adapter.rest.services

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.melvivex.mcommerce.opal.framework.vo.KCCMCobrandSummary
import com.melvivex.mcommerce.opal.framework.vo.KCCMCobrandSummaryVO
import com.melvivex.mcommerce.opal.framework.vo.KCCMCreditCardAccountDetail
import com.melvivex.mcommerce.opal.framework.vo.KCCMGenerateOtpResponseVO
import com.melvivex.mcommerce.opal.framework.vo.KCCMSummaryV0
import com.melvivex.mcommerce.opal.bralerio.model.BraleRioCobrandVO
import okhttp3.ResponseBody
import retrofit2.Response

class KCCMAPIService {
    fun processCobrandSummaryResponse(response: Response<ResponseBody>): KCCMCobrandSummaryVO {
        val cobrandSummaryVO = KCCMCobrandSummaryVO()
        var kccmCobrandSummariesList = ArrayList<KCCMCobrandSummary>()

        // The TypeToken subclass keeps the generic element type that erasure would lose, so Gson
        // builds KCCMCobrandSummary items rather than generic maps.
        val kccmCobrandSummariesListType = object : TypeToken<ArrayList<KCCMCobrandSummary>>() {}.type
        kccmCobrandSummariesList = Gson().fromJson(response.body()!!.charStream(), kccmCobrandSummariesListType)
        cobrandSummaryVO.accounts = kccmCobrandSummariesList

        return cobrandSummaryVO
    }

    fun processGenerateOtpResponse(response: Response<ResponseBody>): KCCMGenerateOtpResponseVO {
        val otpResponse: KCCMGenerateOtpResponseVO
        // contentLength() is -1 when the length is unknown, so an unknown length is parsed too;
        // only a known zero length skips parsing.
        if (response.body()!!.contentLength() != 0L) {
            otpResponse = Gson().fromJson(response.body()!!.charStream(), KCCMGenerateOtpResponseVO::class.java)
        } else {
            // An empty body becomes code "400" with a null second field.
            otpResponse = KCCMGenerateOtpResponseVO("400", null)
        }

        return otpResponse
    }

    fun processBraleRioWithCobrand(response: Response<ResponseBody>): BraleRioCobrandVO {
        val cobrandVO: BraleRioCobrandVO

        // As in the OTP check, an unknown length (-1) is parsed too; only a known zero length
        // skips parsing.
        if (response.body()!!.contentLength() != 0L) {
            cobrandVO = Gson().fromJson(response.body()!!.charStream(), BraleRioCobrandVO::class.java)
        } else {
            // A zero-length body gives a default-constructed object rather than an error.
            cobrandVO = BraleRioCobrandVO()
        }
        return cobrandVO
    }

    fun processLinkCardResponse(response: Response<ResponseBody>): KCCMSummaryV0 {
        val kccmSummaryV0 = KCCMSummaryV0()
        // An empty document or a literal null parses to JSON null, which leaves accounts empty.
        val responseStream = JsonParser.parseReader(response.body()!!.charStream())
        if (!responseStream.isJsonNull) {
            // A top level that is not an object, such as an array, makes asJsonObject throw.
            val jsonObject = responseStream.asJsonObject
            if (responseStream.asJsonObject.size() > 0) {
                val kccmCreditCardAccountDetail = KCCMCreditCardAccountDetail()
                // Missing fields and explicit nulls both become null; for {"cardNum":"1234"} the
                // account gets cardNum 1234 and a null bankruptcyStatusCode.
                kccmCreditCardAccountDetail.bankruptcyStatusCode = jsonObject.get("bankruptcyStatusCode")?.takeIf { !it.isJsonNull }?.asString
                kccmCreditCardAccountDetail.cardNum = jsonObject.get("cardNum")?.takeIf { !it.isJsonNull }?.asString
                // At most one account is added per response.
                kccmSummaryV0.accounts.add(kccmCreditCardAccountDetail)
            }
        }
        return kccmSummaryV0
    }
}
