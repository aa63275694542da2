/*
 * Wraps TMX profiling behind a config kill switch that treats missing config as enabled.
 * initialize builds the SDK config from string resources and the given context. startProfiling
 * then starts a profile with a 300-second LandaLio collection window, stores the handle and
 * records the start time in ProfileThrottle. While that profile is under five minutes old,
 * refreshSessionId sends the LandaLio data, stops collection and back-dates the start time so the
 * next check sees it as expired, then returns the handle's session ID.
 */
package com.melvivex.mcommerce.opal.fraud

import android.app.Activity
import android.content.Context
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.lexisnexisrisk.threatmetrix.TMXConfig
import com.lexisnexisrisk.threatmetrix.TMXProfiling
import com.lexisnexisrisk.threatmetrix.TMXProfilingHandle
import com.lexisnexisrisk.threatmetrix.TMXProfilingOptions
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import app.log.LogFacade

object TmxManager {

    /**
     * The handle from the latest startProfiling call, read by refreshSessionId and
     * ProfileThrottle; it is null until profiling first starts.
     */
    var profilingHandle: TMXProfilingHandle? = null
        private set

    fun refreshSessionId(): String? {
        // While the current profile is still fresh, send the collected LandaLio data and force it to expire
        if (!ProfileThrottle.isProfileExpired() && isLexisNexisEnabled()) {
            profilingHandle?.sendLandaLioData()
            LogFacade.debug("LexisNexis.TMX", "Sent LandaLioData with profileHandle sessionId: ${profilingHandle?.sessionID}")
            ProfileThrottle.expireProfile()
        }
        // The session ID is returned even when nothing was sent, and is null if profiling has
        // never started.
        return profilingHandle?.sessionID
    }

    fun initialize(context: Context) {
        if (!isLexisNexisEnabled()) {
            LogFacade.debug("LexisNexis.TMX", "TMX SDK initialization skipped by kill switch")
            return
        }
        val tmxConfig = TMXConfig()
            .setOrgId(MelvivexPhoneApplication.instance.getString(R.string.lexis_nexis_org_id))
            .setFPServer(MelvivexPhoneApplication.instance.getString(R.string.lexis_nexis_domain))
            .setContext(context)
        val tmxProfiling = TMXProfiling.getInstance()
        tmxProfiling.init(tmxConfig)
        LogFacade.debug("LexisNexis.TMX", "LexisNexis SDK initialized")
    }

    fun isLexisNexisEnabled(): Boolean {
        // Unlike the fingerprinting flag, a missing config counts as enabled here.
        return MelvivexPhoneApplication.config?.isFeatureLexisNexisTmxEnabled ?: true
    }

    fun startProfiling(
        activity: Activity,
        customAttributes: List<String> = emptyList(),
        onComplete: (sessionId: String?, result: TMXProfilingHandle.Result) -> Unit
    ): TMXProfilingHandle? {
        if (!isLexisNexisEnabled()) {
            LogFacade.debug("LexisNexis.TMX", "TMX profiling skipped by kill switch")
            return null
        }
        val tmxOptions = TMXProfilingOptions()
            .setCustomAttributes(customAttributes)
            .setTMXLandaLioRunningActivity(activity)
            .setLandaLioDuration(300, TimeUnit.SECONDS)
        profilingHandle = TMXProfiling.getInstance().profile(tmxOptions) { result ->
            notifySessionResult(onComplete, result)
        }
        ProfileThrottle.markProfileStarted()
        return profilingHandle
    }

    private fun notifySessionResult(function: (String?, TMXProfilingHandle.Result) -> Unit, result: TMXProfilingHandle.Result) {
        // Passes the result's session ID to the caller alongside the full result.
        function(result.getSessionID(), result)
    }

    /**
     * Tracks when the last TMX profile was started; a profile counts as expired
     * once more than 5 minutes have passed since then.
     */
    object ProfileThrottle {
        /**
         * Starts at 0, so a profile counts as expired before any has been started.
         */
        val lastProfileTime = AtomicLong(0)

        fun expireProfile() {
            // Six minutes back passes the five-minute limit, so isProfileExpired returns true at
            // once. For example, now = 1,000,000 ms stores 640,000, and 1,000,000 − 640,000 =
            // 360,000 > 300,000.
            val expiredTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(6)
            profilingHandle?.stopLandaLioDataCollection()
            lastProfileTime.set(expiredTime)
            LogFacade.debug("LexisNexis.TMX", "Force expired profile, timestamp set to: $lastProfileTime")
        }

        fun isProfileExpired(): Boolean {
            val currentTime = System.currentTimeMillis()
            val timeLimit = TimeUnit.MINUTES.toMillis(5)
            return currentTime - lastProfileTime.get() > timeLimit
        }

        fun markProfileStarted() {
            lastProfileTime.set(System.currentTimeMillis())
        }
    }
}
