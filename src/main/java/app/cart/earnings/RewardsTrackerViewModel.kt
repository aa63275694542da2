/*
 * Turns a purchase-earnings snapshot into three display models for a rewards tracker: event
 * earnings, everyday earnings, and a spend-away tracker with a progress fraction and message
 * pieces. Each build method starts from a data class whose defaults mean "nothing to show" and
 * fills fields only when the nested earnings data and flags allow, so callers always get an object
 * rather than null. buildTrackerData picks the event or the everyday path. It uses
 * calculateProgress for the bar, and either addFormattedMessage, which splits a server template
 * into segments, or fixed text pieces. Beyond the use case and the flow it re-exposes, the view
 * model keeps no state, so the build methods can be called in any order.
 */
package app.cart.earnings

import androidx.lifecycle.ViewModel

import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO

import kotlinx.coroutines.flow.MutableStateFlow

import app.checkout.ui.PurchaseEarningUIData

import app.ext.formatCurrency

class RewardsTrackerViewModel(private val cartAndCheckoutUseCase: CartAndCheckoutUseCase):ViewModel() {
    /**
     * Re-exposes the use case's cart flag state unchanged; nothing in this class writes to it.
     */
    val cartFlow=cartAndCheckoutUseCase.cartFlagsState
    /**
     * All fields are mutable vars with defaults. A zero point value and empty dates are what
     * buildEventKCEarnings returns when no event earnings apply.
     */
    data class EventKCEarningsData(var eventKCEarningsPoints:Float=0f,
                              var redemptionStartDate:String="",
                              var redemptionEndDate:String="")
    /**
     * The default 0 points and empty description are what buildEveryDayEarnings returns when the
     * user or earnings data does not qualify.
     */
    data class EveryDayEarningsData(var melvivexRewardsPoints:Float=0f,
                              var melvivexRewardsDesc:String="")

    /**
     * message holds ordered display segments, not one sentence. The everyday paths always use
     * three segments, and addFormattedMessage yields two or three; it stays empty if nothing sets
     * it.
     */
    data class TrackerData(var showSpendAwayTracker:Boolean=false,
                              var progressTrackerValue:Float=0f,
                              var message:ArrayList<String> = ArrayList())
    /**
     * Returns the fraction of the current threshold cycle reached. A balance above the threshold
     * wraps via modulo: threshold 50, balance 120 gives 20/50 = 0.4. A balance of 30 gives 0.6. A
     * balance equal to the threshold is not wrapped, so 50 gives 1.0.
     */
    private fun calculateProgress(thresholdValue: Float?, trackerBal: Float?): Float {
  if(thresholdValue!=null ){
      // A zero threshold returns 0 instead of dividing by zero; a null balance counts as 0.
      return if( thresholdValue !=0F){
          (((if( thresholdValue < (trackerBal ?:0F) )(trackerBal ?:0F) % thresholdValue
          else (trackerBal?:0F))) / thresholdValue)
      }else{
        0F
      }

  }
        /**
         * A null threshold also yields 0, so the bar shows empty.
         */
        return 0F
}

    private fun addFormattedMessage(
        trackerData: TrackerData,
        message:String,
        firstValue: String,
        secondValue: String
    ) {

        if (message.isNotEmpty()) {
            // With no placeholder, firstIndex is the full length, so the first segment is the
            // whole template and the second is empty.
            val firstIndex = if(message.indexOf("{") == -1){
                message.length
            }else{
                message.indexOf("{")
            }
            val firstSection = message.substring(0, firstIndex)
            // A missing marker is encoded as the length, which the check below treats as "not
            // found".
            val boldIndex = if(message.indexOf("\u00AE") == -1){
                message.length
            }else{
                message.indexOf("\u00AE")
            }
            if(boldIndex != message.length && boldIndex > firstIndex) {
                val secondSection =
                    message.substring(firstIndex, boldIndex)
                val thirdSection =
                    message.substring(boldIndex)
                trackerData.message = arrayListOf(
                    firstSection,
                    secondSection.replace("{0}", firstValue).replace("{1}", secondValue),
                    thirdSection.replace("{0}", firstValue).replace("{1}", secondValue)
                )
            }else{
                val secondSection =
                    message.substring(firstIndex)
                trackerData.message = arrayListOf(
                    firstSection,
                    secondSection.replace("{0}", firstValue).replace("{1}", secondValue)
                )
            }

        }

    }
/**
 * Fills the event model only during an earn period with a positive event reward. Otherwise every
 * field keeps its default.
 */
fun buildEventKCEarnings(purchaseEarnings: PurchaseEarningUIData):EventKCEarningsData{
    val eventKcEarnings=EventKCEarningsData()
    purchaseEarnings.melvivexCashEarnings?.let {
        // The null check precedes the !! comparison, so the && chain never forces a null reward.
        if(it.earnPeriod && it.eventKc?.eventRewardCashEarn!=null && it.eventKc?.eventRewardCashEarn!!>0)
        {
            eventKcEarnings.eventKCEarningsPoints = it.eventKc?.eventRewardCashEarn!!
            // Missing redemption dates become empty strings rather than null.
            eventKcEarnings.redemptionStartDate =
                it.eventKc?.redemptionStartDate ?: ""
            eventKcEarnings.redemptionEndDate =
                it.eventKc?.redemptionEndDate ?: ""
        }
    }
    return eventKcEarnings
}
    /**
     * Only loyalty pilot users with a loyalty id and a loyalty-system earnings record get
     * non-default everyday earnings.
     */
    fun buildEveryDayEarnings(isCartPage: Boolean,purchaseEarnings: PurchaseEarningUIData):EveryDayEarningsData{
        val everyDayEarnings=EveryDayEarningsData()
        if (purchaseEarnings.loyaltyPilotUser && purchaseEarnings.loyaltyId != null) {
            purchaseEarnings.melvivexCashEarnings?.let {
                if(it.loyaltySystem){
                    it.everyDayKc?.let{ everyDayKc ->
                        everyDayEarnings.melvivexRewardsPoints = (if(it.hasKcc) everyDayKc.everydayEarnNonKcc?.let { nonKcc -> everyDayKc.everydayEarnKcc?.plus(nonKcc) } else everyDayKc.everydayEarnNonKcc) ?: 0f
                        everyDayEarnings.melvivexRewardsDesc = "added to balance"
                    }
                    // This block runs after the first one, so on the cart page its card-specific
                    // description overwrites "added to balance". That happens only when both the
                    // card earnings and the delta are positive.
                    it.everyDayKc?.let {
                        if (isCartPage && it.everydayEarnKcc != null && it.everydayEarnKcc!! > 0 && it.everydayKCDelta != null && it.everydayKCDelta!! > 0) {
                            everyDayEarnings.melvivexRewardsDesc =
                                "when you use your Kohl's Card"
                        }
                    }
                }
            }
        }
        return everyDayEarnings
    }
    /**
     * Builds the spend-away tracker. The event path takes precedence over the everyday path; with
     * neither, the defaults are returned.
     */
    fun buildTrackerData(purchaseEarnings: PurchaseEarningUIData):TrackerData{
        val trackerData=TrackerData()
        // Any exception, including from the many !! on nullable threshold and percentage fields,
        // jumps to the catch block. Fields assigned before the throw keep their values.
        try {
            purchaseEarnings.melvivexCashEarnings?.let {
                when {
                    // An earn period with event data takes this branch even if everyday data also
                    // exists.
                    it.earnPeriod && it.eventKc != null -> {
                        // When the remaining spend is more than twice the earn threshold, no bar
                        // is shown. For example, threshold 25 and spend-away 60: 60 > 50, so the
                        // generic message is used. Spend-away 40 shows the bar.
                        if ((it.eventKc?.spendAwayEvent!! > (2F * (it.eventKc?.earnThresholdforEventKc!!)))) {
                            trackerData.showSpendAwayTracker = false
                            // Generic template arguments: {0} is the formatted earn threshold and
                            // {1} the spend threshold; a missing value becomes an empty string.
                            addFormattedMessage(
                                trackerData,
                                ServerMessagesVO.getProperties().getEventKCGenericMsg() ?: "",
                                it.eventKc?.earnThresholdforEventKc?.let { thresholdValue ->
                                    formatCurrency(
                                        thresholdValue
                                    )
                                } ?:"",
                                it.eventKc?.let {it1->
                                    it1.spendThresholdforEventKc?.let { thresholdValue ->
                                        formatCurrency(
                                            thresholdValue
                                        )
                                    }
                                } ?:""
                            )
                        } else {
                            trackerData.showSpendAwayTracker = true
                            trackerData.progressTrackerValue = calculateProgress(
                                it.eventKc?.earnThresholdforEventKc,
                                it.eventKc?.eventEarnTrackerBalance
                            )
                            // Specific template arguments: {0} is the remaining spend-away amount
                            // and {1} the earn threshold.
                            addFormattedMessage(
                                trackerData,
                                ServerMessagesVO.getProperties().getEventKCSpecificMsg() ?: "",
                                it.eventKc?.spendAwayEvent?.let { thresholdValue ->
                                    formatCurrency(
                                        thresholdValue
                                    )
                                } ?:"",
                                it.eventKc?.let {it1->
                                    it1.earnThresholdforEventKc?.let { thresholdValue ->
                                        formatCurrency(
                                            thresholdValue
                                        )
                                    }
                                } ?:""
                            )
                        }
                    }
                    it.everyDayKc != null -> {

                        // If both percentages are null, this branch changes nothing and the
                        // default tracker is returned.
                        if (it.everyDayKc?.everydayNonKccPercentage != null || it.everyDayKc?.everydayKccPercentage != null) {

                            (if (it.hasKcc) {
                                // The bar appears only when the card spend-away is known, within
                                // twice the threshold, and the loyalty system is active. A null
                                // threshold throws before loyaltySystem is checked.
                                if (it.everyDayKc?.spendAwayEverydayKcc != null && it.everyDayKc?.spendAwayEverydayKcc!! <= (2F * it.everyDayKc?.earnTrackerThreshold!!) && it.loyaltySystem) {
                                    trackerData.showSpendAwayTracker = true
                                    trackerData.progressTrackerValue = calculateProgress(
                                        it.everyDayKc?.earnTrackerThreshold,
                                        it.everyDayKc?.updatedEarnTrackerBal
                                    )

                                    // Both percentages are forced here, so one null percentage
                                    // ends in the catch block. A higher card rate selects the
                                    // wording that names the card.
                                    if (it.everyDayKc?.everydayKccPercentage!! > it.everyDayKc?.everydayNonKccPercentage!!) {
                                        // toString on the nullable formatted amount turns a null
                                        // into the text "null", and so does the concatenation of
                                        // the threshold.
                                        trackerData.message = arrayListOf(
                                            "Spend ",
                                            (it.everyDayKc?.let { it ->
                                                it.spendAwayEverydayKcc?.let { thresholdValue ->
                                                    formatCurrency(
                                                        thresholdValue
                                                    )
                                                }
                                            }).toString(),
                                            " with your Kohl's Card to earn your next " + (it.everyDayKc?.let { it1 ->
                                                it1.earnTrackerThreshold?.let { thresholdValue ->
                                                    formatCurrency(
                                                        thresholdValue
                                                    )
                                                }
                                            }) + " in Kohl's Rewards.")
                                    } else {

                                        trackerData.message = arrayListOf(
                                            "Spend ",
                                            (it.everyDayKc?.let { it1 ->
                                                it1.spendAwayEverydayKcc?.let { thresholdValue ->
                                                    formatCurrency(
                                                        thresholdValue
                                                    )
                                                }
                                            }).toString(),
                                           " to earn your next " + (it.everyDayKc?.let { it1 ->
                                                it1.earnTrackerThreshold?.let { thresholdValue ->
                                                    formatCurrency(
                                                        thresholdValue
                                                    )
                                                }
                                            })+" in Kohl's Rewards.")
                                    }

                                } else {
                                    // Outside spend-away range, the text advertises a percentage
                                    // rate instead of a remaining amount.
                                    trackerData.showSpendAwayTracker = false

                                    if (it.everyDayKc?.everydayKccPercentage!! > it.everyDayKc?.everydayNonKccPercentage!!) {
                                        trackerData.message = arrayListOf(
                                            "Get ",
                                            (it.everyDayKc?.everydayKccPercentage)
                                                .toString() + "% Rewards\u00AE",
                                            " when you use your Kohl\u2019s Card today."
                                        )
                                    } else {
                                        // Both arms of this card-holder branch show the card
                                        // percentage; only the closing phrase differs.
                                        trackerData.message = arrayListOf(
                                            "Get ",
                                            (it.everyDayKc?.everydayKccPercentage)
                                                .toString() + "% Rewards\u00AE",
                                            " towards a future purchase."
                                        )
                                    }


                                }
                            } else {

                                // The non-card path mirrors the card path, using the non-card
                                // spend-away amount with the same twice-threshold limit.
                                if (it.everyDayKc?.spendAwayEverydayNonKcc != null && it.everyDayKc?.spendAwayEverydayNonKcc!! <= (2F * it.everyDayKc?.earnTrackerThreshold!!) && it.loyaltySystem) {
                                    trackerData.showSpendAwayTracker = true
                                    trackerData.progressTrackerValue = calculateProgress(
                                        it.everyDayKc?.earnTrackerThreshold,
                                        it.everyDayKc?.updatedEarnTrackerBal
                                    )
                                    trackerData.message = arrayListOf(
                                        "Spend ",
                                        it.everyDayKc?.let { it1 ->
                                            it1.spendAwayEverydayNonKcc?.let { thresholdValue ->
                                                formatCurrency(
                                                    thresholdValue
                                                )
                                            }
                                        }.toString(),
                                        " to earn your next " + (it.everyDayKc?.let { it1 ->
                                            it1.earnTrackerThreshold?.let { thresholdValue ->
                                                formatCurrency(
                                                    thresholdValue
                                                )
                                            }
                                        }) + " in kohl's Rewards."
                                    )
                                } else {
                                    trackerData.showSpendAwayTracker = false
                                    trackerData.message = arrayListOf(
                                        "Get ",
                                        (it.everyDayKc?.everydayNonKccPercentage)
                                            .toString() + "% Rewards\u00AE",
                                        " towards a future purchase."
                                    )
                                }
                            })
                        }
                    }
                    }
                }
            }


        catch (e: Exception) {
            // Only the visibility flag is reset; message and progress keep whatever was set before
            // the exception.
            trackerData.showSpendAwayTracker = false
        }
return trackerData
    }

}
