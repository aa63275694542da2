/*
 * Decides which loyalty banner, if any, to show the user, and formats the rewards cash expiry
 * text, reading everything from the app's preference helper and remote config.
 * getLoyaltyBannerType is the center: it checks config, pilot membership, card status and the
 * display limits, and then maps the user's card and payment state to a banner type number.
 * isBannerTypeAdd, isBannerTypeSwitch and getBannerTypeKeyNameForOmniture share that numbering.
 * The frequency count that incrementBannerDisplayCount writes is the same count that
 * checkMaxShowCountReached and hasNotExceededFrequencyAndSuspensionCount read back, so showing a
 * banner feeds later decisions.
 */
package com.melvivex.mcommerce.opal.common.util

import android.text.TextUtils

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication.Companion.getConfig
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication.Companion.getContext
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication.Companion.getInstance
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO

import java.util.Formatter
import java.util.Locale

import dates.DateHelper
import session.SessionManager

abstract class LoyaltyUtilsNew {

    companion object {

        /**
         * Ends with a period, like the "MMM. dd." date pattern it replaces in
         * getKCashExpiryMessage.
         */
        private val todayLabel: String = "today."

        private fun checkMaxShowCountReached(): Boolean {
            // True when the stored show count has reached the configured limit or the suspension
            // period is still running. The Elvis binds tighter than the comparison, so with no
            // config the limit counts as 0.
            return (MelvivexPhoneApplication.getInstance().preferenceHelper.eliteBannerFrequencyCount >= MelvivexPhoneApplication.getConfig()?.kccSwitchOrAddBannerShowCount ?: 0
                    || !isBannerSuspensionTimeExceeded())
        }

        private fun isBannerSuspensionTimeExceeded(): Boolean {
            // A stored date of 0 means the banner was never dismissed, so the suspension counts as
            // over and this returns true straight away.
            val elapsedDays = MelvivexPhoneApplication.getInstance().preferenceHelper.eliteBannerDismissDate
                .takeIf { it != 0L }
                ?.let { DateHelper.getElapsedDays(it) } ?: return true
            return elapsedDays > MelvivexPhoneApplication.getConfig()!!.kccEliteBannerSuspendDuration
        }

        @JvmStatic
        fun canDisplayShippingBannerForRewardScreen() = with(getConfig()) {
            // Asks for the banner type with the frequency check off, so the reward screen can show
            // the free shipping message after the home banner has hit its limits.
            this != null
                    && this.isFeatureEliteFreeShippingMessageEnabled
                    && getLoyaltyBannerType(false) == 9
        }

        //show decimals values up to 2 places and then drop a ".00" fraction
        fun formattedStringWithTrailingZeroRemoved(doubleValue: Double) =
            Formatter().run {
                //show decimals values up to 2 places
                format(Locale.US, "%.2f", doubleValue).toString().apply {
                    // Closes the Formatter that run is scoped to once its text has been taken; the
                    // String has no close of its own.
                    close()
                    //then drop the first ".00" fraction
                }.replaceFirst("\\.00+".toRegex(), "")
            }

        @JvmStatic
        fun getBannerTypeKeyNameForOmniture(bannerType: Int) = when (bannerType) {
            // Same groups as isBannerTypeAdd and isBannerTypeSwitch. Any type with no key here,
            // including -1, yields null.
            1, 4, 5, 8 -> "actions.eliteaddprompt"
            2, 3, 6, 7 -> "actions.elitePreferPrompt"
            9 -> "actions.eliteKccSwitchMsg"
            10 -> "actions.nonEliteMsg"
            else -> null
        }

        fun getEveryDayKccPercentageForUser(): String {
            return if (hasKcc()) {
                getInstance().preferenceHelper.everyDayKCCPercentage
            } else
                getInstance().preferenceHelper.everyDayNonKCCPercentage;
        }

        fun getKCashContentDescriptionExpiryMessage(
            messageStringFormat: String,
            expiryDate: String
        ): String {
            // An empty format or an empty date gives "" instead of a message with an empty slot.
            if (!TextUtils.isEmpty(messageStringFormat) && !TextUtils.isEmpty(expiryDate)) {
                val expiryDate =
                    if (DateHelper.isToday(expiryDate)) {
                        getTODAY_LABEL()
                    } else {
                        // The input has to be in MM/dd/yyyy form. The full month name suits a
                        // spoken content description, while getKCashExpiryMessage uses the short
                        // form.
                        DateHelper.convertDateFormat(expiryDate, "MM/dd/yyyy", "MMMM dd")
                    }
                return String.format(messageStringFormat, expiryDate)
            }
            return ""
        }

        fun getKCashExpiryMessage(
            mTotalKcash: Float,
            mKcashGoingToExpire: Float,
            expiryDate: String
        ): String {
            val context = getContext()
            val message = context.getString(R.string.kc_expire_label)
            // With no expiry date no label is built, although the base string has already been
            // loaded.
            if (TextUtils.isEmpty(expiryDate)) {
                return ""
            } else {
                val expiryDate =
                    if (DateHelper.isToday(expiryDate)) {
                        getTODAY_LABEL()
                    } else {
                        DateHelper.convertDateFormat(expiryDate, "MM/dd/yyyy", "MMM. dd.")
                    }

                // Only part of the balance expires, so the amount goes in as well, e.g. 7.5 of 20
                // gives "$7.50" and 12.0 gives "$12". When the whole balance expires, only the
                // date is shown.
                if (mTotalKcash > mKcashGoingToExpire) {
                    val message = context.getString(R.string.kc_expire_label_kc_expiring)
                    return String.format(
                        message,
                        "$" + formattedStringWithTrailingZeroRemoved(mKcashGoingToExpire.toDouble()),
                        expiryDate
                    )
                } else {
                    return String.format(message, expiryDate)
                }
            }
        }

        /**
         * Returns the loyalty banner type to display for the current user.
         *
         * @param isFrequencyDependent when true, no banner is returned once the display count
         *                             or the suspension period limit is reached.
         * @return the banner type (1 to 9), or -1 if no banner should show.
         */
        @JvmStatic
        fun getLoyaltyBannerType(isFrequencyDependent: Boolean): Int {
           // Every gate must pass before any type is chosen. hasKcc and isPilot are both required,
           // and isPilot checks the session manager's loyalty ID as well as the preference
           // helper's loyaltyID.
           if (
                MelvivexPhoneApplication.getConfig() == null ||
                !MelvivexPhoneApplication.getConfig()!!.isFeatureEliteUserExperienceEnabled ||
                getInstance().preferenceHelper.pilotCheckerFailedStatus ||
                TextUtils.isEmpty(getInstance().preferenceHelper.loyaltyID) ||
                (isFrequencyDependent && checkMaxShowCountReached()) ||
               !hasKcc()||
               !isPilot()
            ) {
                return -1;
            }
            val preferenceHelper = MelvivexPhoneApplication.getInstance().preferenceHelper

            // Checked before the MVC branch, so an MVC user with a preferred payment type set and
            // free shipping always gets 9, whatever their card state.
            if (preferenceHelper.isMVC
                && preferenceHelper.isELitePreferredPaymentTypeSet
                && preferenceHelper.isEliteFreeShipping
            ) {
                return 9
            }

            if(preferenceHelper.isMVC) {
                if (preferenceHelper.isELiteCardOnProfile) {
                    // A user who already has a preferred payment type, or who has several
                    // accounts, matches no inner case and falls through to -1.
                    if (!preferenceHelper.isELitePreferredPaymentTypeSet
                        && !preferenceHelper.isMultipleKccAccounts
                    ) {
                        if (preferenceHelper.isEliteFreeShipping
                            && isExtraRewardEarningOn()
                        ) {
                            return 2
                        }
                        if (preferenceHelper.isEliteFreeShipping) {
                            return 3
                        }
                        if (isExtraRewardEarningOn()) {
                            return 6
                        } else {
                            return 7
                        }
                    }
                } else {
                    // With no card on the profile, the add types are chosen: 1 with both free
                    // shipping and extra earning, 4 with free shipping only, 5 with extra earning
                    // only, 8 with neither.
                    if (preferenceHelper.isEliteFreeShipping
                        && isExtraRewardEarningOn()
                    ) {
                        return 1
                    }
                    if (preferenceHelper.isEliteFreeShipping) {
                        return 4
                    }
                    if (isExtraRewardEarningOn()) {
                        return 5
                    } else {
                        return 8
                    }
                }
            }else {
                // A non-MVC user never gets the free-shipping types 1 to 4. Only the earning rate
                // picks between 5 and 6, or between 7 and 8.
                if (preferenceHelper.isKCCCardOnProfile) {
                    if (!preferenceHelper.isKCCPreferredPaymentTypeSet
                        && !preferenceHelper.isMultipleKccAccounts
                    ) {
                        if (isExtraRewardEarningOn()) {
                            return 6
                        } else {
                            return 7
                        }
                    }
                }else{
                    if (isExtraRewardEarningOn()) {
                        return 5
                    } else {
                        return 8
                    }
                }
            }
            return -1;
        }

    fun getSavedLoyaltyId(): String = SessionManager.getInstance(getContext()).getLoyaltyIDFromPref()

    fun getSpendAwayThreshold() = getConfig()?.kccEliteSpendAwayThreshold ?: 0

    fun getTODAY_LABEL() = todayLabel

    /**
     * Gives the progress within the current earning cycle, e.g. a balance of 130 with a threshold
     * of 50 gives 30, while a balance of 40 is shown as it is.
     */
    fun getValueForTracker(rewardMiniTrackerVO: RewardMiniTrackerVO) =
        if (rewardMiniTrackerVO.existingEarnTrackerBal >= rewardMiniTrackerVO.getEarnTrackerThreshold()) {
            rewardMiniTrackerVO.existingEarnTrackerBal % rewardMiniTrackerVO.getEarnTrackerThreshold()
        } else {
            rewardMiniTrackerVO.existingEarnTrackerBal
        }

    //check if user has Kohl's credit card or not
    fun hasKcc()= getInstance().preferenceHelper.loyaltyLinkedKccStatus

    fun hasMultipleKccAccounts()= getInstance().preferenceHelper.isMultipleKccAccounts

    /**
     * The opposite of checkMaxShowCountReached, except that a missing config here gives false.
     */
    fun hasNotExceededFrequencyAndSuspensionCount() =
        getConfig() != null &&
                getInstance().preferenceHelper.eliteBannerFrequencyCount < getConfig()!!.kccSwitchOrAddBannerShowCount && isBannerSuspensionTimeExceeded()

    fun hasValidLoyaltyId()= !TextUtils.isEmpty(SessionManager.getInstance(getContext()).getLoyaltyIDFromPref())

    /**
     * Increments the elite banner display count for add banners and, within the limits, for switch banners
     */
    fun incrementBannerDisplayCount(bannerType: Int) {
        val isBannerTypeAdd = isBannerTypeAdd(bannerType)
        val isBannerTypeSwitch = isBannerTypeSwitch(bannerType)

        //Update the frequency count for an addBanner, or for a SwitchBanner within the frequency and suspension limits
        if (isBannerTypeAdd || isBannerTypeSwitch && hasNotExceededFrequencyAndSuspensionCount()) {
            val count = getInstance().preferenceHelper.eliteBannerFrequencyCount
            getInstance().preferenceHelper.saveEliteBannerFrequencyCount(count + 1)
        }
    }


    @JvmStatic
    fun isBannerTypeAdd(bannerType: Int): Boolean {
        return bannerType == 8 ||
                bannerType == 4 ||
                bannerType == 1 ||
                bannerType == 5
    }

    @JvmStatic
    fun isBannerTypeSwitch(bannerType: Int): Boolean {
        return bannerType == 2 ||
                bannerType == 3 ||
                bannerType == 7 ||
                bannerType == 6
    }

    fun isExtraRewardEarningOn() = try {
        // Both percentages are stored as text. Extra earning is on only when the card rate is
        // strictly higher, e.g. "5" against "1".
        getInstance().preferenceHelper.everyDayKCCPercentage.toDouble() > getInstance().preferenceHelper.everyDayNonKCCPercentage.toDouble()
    }
    catch (e: Exception){
        // A value that fails to parse is logged and treated as no extra earning, so banner
        // selection does not stop.
        AppLogger.logThrowable("Exception while parsing everyDayKCCPercentage/everyDayNonKCCPercentage", "", e)
        false
    }

    @JvmStatic
    fun isPilot() = hasValidLoyaltyId() && getInstance().preferenceHelper.isPilotMember

    @JvmStatic
    fun isPilotMvc() = getInstance().preferenceHelper.isMVC && isPilot()

    fun setHasKcc(value: Boolean) {
        // Writes the same flag that hasKcc reads, so getLoyaltyBannerType and
        // shouldDisplaySpendAwayBanner change on their next call.
        getInstance().preferenceHelper.saveLoyaltyLinkedKccStatus(value)
    }

    @JvmStatic
    fun shouldDisplaySpendAwayBanner() =
        hasValidLoyaltyId() && isPilot() &&
                !hasMultipleKccAccounts() && hasKcc() &&
                getInstance().preferenceHelper.eliteSpendAwayForMelvivexTypeCard >0 &&
                getInstance().preferenceHelper.eliteSpendAwayForMelvivexTypeCard <getSpendAwayThreshold()

    }

}
