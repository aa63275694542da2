/*
 * Runs a once-a-second countdown towards the configured banner date and reports hours, minutes and
 * seconds to a listener. start stores the listener and posts the checker. Each run parses the date
 * and computes the remaining seconds. It then either updates the shared display object and reposts
 * itself, or reports an error and stops reposting. stop clears the pending posts, and start must
 * come first because the listener is lateinit.
 */
package app.earlybird

import android.os.Handler
import app.typeface.DateFormatUtils
import bannerconfig.EBBannerConfigBuilder
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.ebbanner.listner.IEBBannerListner
import earlybird.EBBannerVO
import earlybird.EBDisplayDataObject

abstract class EarlyBirdTimer {
    lateinit var mIEBBannerListner: IEBBannerListner
    private var mEBBannerVO: EBBannerVO = EBBannerConfigBuilder().build()
    /**
     * The no-argument Handler binds to the calling thread's Looper, so the checks run on the
     * thread that built this timer.
     */
    private val mHandler = Handler()
    private var second: Long = 0
    private var minute: Long = 0
    private var hour: Long = 0
    private var mEDisplayDO: EBDisplayDataObject =
        EBDisplayDataObject(hour, minute, second, this.mEBBannerVO.bannerEarlyBirdConfigUrl)
    private var mDifference: Long = 0

    // Re-posts itself every second while the configured event time is still ahead and within its duration
    private val mStatusChecker: Runnable = object : Runnable {
        override fun run() {
            if (!mEBBannerVO.date.isNullOrBlank()) {
                val eBBannerVO = mEBBannerVO
                val e: Long? =
                    DateFormatUtils.parseToMillis("yyyy-MM-dd'T'HH:mm:ssZ", eBBannerVO.date)
                val standardTime = System.currentTimeMillis()
                // The parse result is forced non-null, so an unparseable date throws here instead
                // of reporting an error.
                if (e!! > standardTime) {
                    mDifference = computeDifference(e, standardTime)
                    second = mDifference / 1000
                    // True while the remaining seconds are at most eventDuration; a date further
                    // ahead than that reports an error.
                    if (checkExpired(second, mEBBannerVO.eventDuration)) {
                        updateCountdown(second)
                        mEDisplayDO.url = mEBBannerVO.bannerEarlyBirdConfigUrl
                        mIEBBannerListner.onEBSuccess(mEDisplayDO)
                        mHandler.postDelayed(this, 1000)
                    } else {
                        mIEBBannerListner.onEBError()
                    }
                } else {
                    mIEBBannerListner.onEBError()
                }
            } else {
                mIEBBannerListner.onEBError()
            }
        }
    }


    private fun updateCountdown(second: Long) {
        // Example: 3725 remaining seconds gives 1 hour, 2 minutes and 5 seconds; hours are taken
        // modulo 24, so 90000 seconds shows 1 hour.
        this.second = second % 60
        this.minute = second / 60 % 60
        this.hour = second / 3600 % 24
        mEDisplayDO.hours = this.hour
        mEDisplayDO.minute = this.minute
        mEDisplayDO.second = this.second
        AppLogger.logDebug("EARLY BIRD", "EARLY BIRD configTimeStamp = HOURS " + this.hour + "  MINUTE" + this.minute + " SECONDS " + this.second)
        if (this.second == 0L && this.minute == 0L && this.hour == 0L) {
            mIEBBannerListner.onEBError()
        }
    }

    private fun computeDifference(configTimeStamp: Long, standardTime: Long): Long {
        val difference = configTimeStamp - standardTime
        AppLogger.logDebug(
            "EARLY BIRD",
            "EARLY BIRD configTimeStamp = " + configTimeStamp + " CUrrent time stamp = " + standardTime + " Diffrence is = " + difference
        )
        return difference
    }

    private fun checkExpired(seconds: Long, duration: Long): Boolean {
        return seconds <= duration
    }
    
    fun start(mListner: IEBBannerListner) {
        this.mIEBBannerListner = mListner
        mHandler.postDelayed(this.mStatusChecker, 1000)
    }

    fun stop() {
        // Passing null removes every callback and message on this handler, which ends the repost
        // loop.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * These fields are overwritten by the next tick, and after a tick second holds only the
     * within-minute part.
     */
    fun setSeconds(second: Long) {
        this.second = second
    }

    fun getSeconds(): Long {
        return this.second
    }

    fun setRemainingMillis(difference: Long) {
        this.mDifference = difference
    }

    fun getRemainingMillis(): Long {
        return this.mDifference
    }


}
