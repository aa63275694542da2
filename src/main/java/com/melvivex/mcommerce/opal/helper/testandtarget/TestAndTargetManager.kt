package com.melvivex.mcommerce.opal.helper.testandtarget

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.TargetConfigVO

/**
 * Coordinates the V1 and V2 fetches and reports one combined result to the TargetUpdateObserver.
 * All state is plain fields with no locking, so callbacks are expected on the main thread, where
 * the timeouts also run.
 */
class TestAndTargetManager: TestAndTargetV2UpdateObserver, TestAndTargetV1UpdateObserver {

    companion object {
        private const val TAG = "TestAndTargetManager"
        /**
         * The 5000 ms limit applies separately to each fetch, counted from when that fetch is
         * started.
         */
        private const val ADOBE_TARGET_TIMEOUT_MS = 5000L // 5 second timeout for Adobe Target
    }

    /**
     * Whichever of the two callbacks sets its finished flag second is the one that triggers the
     * merge.
     */
    private var mIsV1TestAndTargetConfigFinished = false
    private var mIsV2TestAndTargetConfigFinished = false
    private var mV1TargetConfigVO : TargetConfigVO? = null
    private var mV2TargetConfigVO : TargetConfigVO? = null
    private var mTargetUpdateObserver: TargetUpdateObserver? = null

    // Timeout handler to prevent indefinite waiting
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private var v1TimeoutRunnable: Runnable? = null
    private var v2TimeoutRunnable: Runnable? = null

    /**
     * Cancel timeout for V1. Called either after any has finished or failed.
     */
    private fun cancelV1Timeout() {
        v1TimeoutRunnable?.let {
            timeoutHandler.removeCallbacks(it)
            v1TimeoutRunnable = null
        }
    }

    /**
     * Cancel timeout for V2. Called either after any response has finished or failed.
     */
    private fun cancelV2Timeout() {
        v2TimeoutRunnable?.let {
            timeoutHandler.removeCallbacks(it)
            v2TimeoutRunnable = null
        }
    }

    /**
     * Called when the V1 and V2 results can't be merged.
     * If exactly one of them succeeded, returns that one to the observer.
     * If both have failed, notifies the observer of the update failure.
     */
    private fun handleError(){
        //V1 has error, V2 succeeded
        if (mV1TargetConfigVO == null && mV2TargetConfigVO != null) {
            mTargetUpdateObserver?.onTargetConfigUpdated(mV2TargetConfigVO!!)
        }
        //V1 succeeded, V2 has error
        else if (mV1TargetConfigVO != null && mV2TargetConfigVO == null) {
            mTargetUpdateObserver?.onTargetConfigUpdated(mV1TargetConfigVO!!)
        }
        //V1 and V2 have both failed, trigger update failure
        else if (mV1TargetConfigVO == null && mV2TargetConfigVO == null) {
            mTargetUpdateObserver?.onTargetConfigUpdateFailure()
        }
    }

    /**
     * isSuccess only describes the latest callback. The merge still needs both configs to be
     * non-null; otherwise handleError picks the result.
     */
    private fun mergeOnTargetConfigResponse(isSuccess: Boolean){
        // Cancel any pending timeouts since we got responses
        cleanup()

        // Posting keeps the observer call and AsyncTask.execute() on the main thread, as AsyncTask
        // requires. The fields are read when the post runs, not when it is queued.
        Handler(Looper.getMainLooper()).post {
            if (isSuccess && mV1TargetConfigVO != null && mV2TargetConfigVO != null) {
                // Both have succeeded.
                // Merge them and return to the observer.
                MergeThread(mTargetUpdateObserver, mV1TargetConfigVO, mV2TargetConfigVO).execute()
            }
            else {
                // handleError() will decide what to return to the client.
                handleError()
            }
        }
    }

    /**
     * Called when the V1 fetch has failed or timed out.
     * If V2 is enabled, waits for V2 to finish before returning to the client;
     * otherwise notifies the failure immediately.
     * Overwrites the mV1TargetConfigVO field with null
     */
    override fun onTargetV1ConfigUpdateFailure() {
        AppLogger.logError(TAG, "onTargetV1ConfigUpdateFailure() - V1 FAILED")
        // Dropping the pending timeout keeps it from reporting a second failure after a real
        // response.
        cancelV1Timeout() // Cancel timeout since we got a response

        mIsV1TestAndTargetConfigFinished = true
        mV1TargetConfigVO = null

        // The V2 flag is read again here. A missing app utils or config counts as V2 disabled.
        val appUtil = (MelvivexPhoneApplication.getInstance()).getAppUtils()
        val config = appUtil?.getConfig()
        val isFeatureTestAndTargetV2Enabled = config?.isFeatureTestAndTargetV2Enabled() ?: false
        AppLogger.logDebug(TAG, "onTargetV1ConfigUpdateFailure() - V2 enabled: $isFeatureTestAndTargetV2Enabled, V2 finished: $mIsV2TestAndTargetConfigFinished")

        if (isFeatureTestAndTargetV2Enabled) {
            if (mIsV2TestAndTargetConfigFinished) {
                AppLogger.logDebug(TAG, "onTargetV1ConfigUpdateFailure() - V2 finished, proceeding with merge")
                mergeOnTargetConfigResponse(false)
            } else {
                AppLogger.logDebug(TAG, "onTargetV1ConfigUpdateFailure() - Waiting for V2...")
            }
        }
        else {
            AppLogger.logDebug(TAG, "onTargetV1ConfigUpdateFailure() - V2 disabled, notifying failure immediately")
            // With V2 off there is nothing to wait for or merge, so the failure goes straight to
            // the observer.
            mTargetUpdateObserver?.onTargetConfigUpdateFailure()
        }
    }

    /**
     * Called after the data is fetched from the V1 endpoint.
     * Waits for V2 to finish in order to merge with this data
     * and return to the client, or immediately returns this if V2 is disabled
     */
    override fun onTargetV1ConfigUpdated(targetConfigVO: TargetConfigVO?) {
        AppLogger.logDebug(TAG, "onTargetV1ConfigUpdated() - V1 SUCCESS")
        cancelV1Timeout() // Cancel timeout since we got a response
        if (mIsV1TestAndTargetConfigFinished) return

        mIsV1TestAndTargetConfigFinished = true
        mV1TargetConfigVO = targetConfigVO

        val appUtil = (MelvivexPhoneApplication.getInstance()).getAppUtils()
        val config = appUtil?.getConfig()
        val isFeatureTestAndTargetV2Enabled = config?.isFeatureTestAndTargetV2Enabled() ?: false
        AppLogger.logDebug(TAG, "onTargetV1ConfigUpdated() - V2 enabled: $isFeatureTestAndTargetV2Enabled, V2 finished: $mIsV2TestAndTargetConfigFinished")

        if (isFeatureTestAndTargetV2Enabled) {
            if (mIsV2TestAndTargetConfigFinished) {
                AppLogger.logDebug(TAG, "onTargetV1ConfigUpdated() - Both V1 and V2 complete, merging")
                mergeOnTargetConfigResponse(true)
            } else {
                AppLogger.logDebug(TAG, "onTargetV1ConfigUpdated() - Waiting for V2 to finish...")
            }
        }
        else {
            AppLogger.logDebug(TAG, "onTargetV1ConfigUpdated() - V2 disabled, notifying observer immediately")
            // A success callback with a null config is reported as a failure when there is no V2
            // result to fall back on.
            targetConfigVO?.let {
                mTargetUpdateObserver?.onTargetConfigUpdated(it)
            } ?: mTargetUpdateObserver?.onTargetConfigUpdateFailure()
        }
    }

    /**
     * Called when the V2 fetch has failed or timed out.
     * Waits for the V1 endpoint to finish before returning to the client.
     * Sets the mV2TargetConfigVO field to null
     */
    override fun onTargetV2ConfigUpdateFailure() {
        AppLogger.logError(TAG, "onTargetV2ConfigUpdateFailure() - V2 FAILED")
        cancelV2Timeout() // Cancel timeout since we got a response

        mIsV2TestAndTargetConfigFinished = true
        mV2TargetConfigVO = null

        AppLogger.logDebug(TAG, "onTargetV2ConfigUpdateFailure() - V1 finished: $mIsV1TestAndTargetConfigFinished")

        // The V2 flag is not checked here, because V2 callbacks only come from a fetch started
        // while V2 was enabled.
        if (mIsV1TestAndTargetConfigFinished) {
            // V1 query has already finished.
            // The results have been saved
            // merge the results before returning to the client.
            AppLogger.logDebug(TAG, "onTargetV2ConfigUpdateFailure() - Proceeding with merge")
            mergeOnTargetConfigResponse(false)
        } else {
            AppLogger.logDebug(TAG, "onTargetV2ConfigUpdateFailure() - Waiting for V1...")
        }
    }

    /**
     * Called after the data is fetched from the V2 endpoint.
     * Waits for V1 to finish in order to merge with this data
     * and return to the client.
     */
    override fun onTargetV2ConfigUpdated(targetConfigVO: TargetConfigVO?) {
        AppLogger.logDebug(TAG, "onTargetV2ConfigUpdated() - V2 SUCCESS")
        cancelV2Timeout() // Cancel timeout since we got a response
        if (mIsV2TestAndTargetConfigFinished) return

        mIsV2TestAndTargetConfigFinished = true
        mV2TargetConfigVO = targetConfigVO

        AppLogger.logDebug(TAG, "onTargetV2ConfigUpdated() - V1 finished: $mIsV1TestAndTargetConfigFinished")

        if (mIsV1TestAndTargetConfigFinished) {
            // V1 query has already finished.
            // The results have been saved
            // merge the results before returning to the client.
            AppLogger.logDebug(TAG, "onTargetV2ConfigUpdated() - Both complete, merging")
            mergeOnTargetConfigResponse(true)
        } else {
            AppLogger.logDebug(TAG, "onTargetV2ConfigUpdated() - Waiting for V1...")
        }
    }

    /**
     * Start timeout for Adobe Target V1 call. If no response within timeout, treat as failure.
     */
    private fun startV1Timeout() {
        AppLogger.logDebug(TAG, "startV1Timeout() - Starting ${ADOBE_TARGET_TIMEOUT_MS} ms timeout for V1")
        v1TimeoutRunnable = Runnable {
            // The finished check stops a late timeout, or one posted after a synchronous response,
            // from reporting a failure again.
            if (!mIsV1TestAndTargetConfigFinished) {
                AppLogger.logError(TAG, "V1 TIMEOUT! Adobe Target V1 did not respond in ${ADOBE_TARGET_TIMEOUT_MS} ms")
                // A timeout uses the same failure path as a real error, so it is merged the same
                // way.
                onTargetV1ConfigUpdateFailure()
            }
        }
        // The runnable was assigned just above; the field is kept so that cancelV1Timeout can
        // remove it.
        timeoutHandler.postDelayed(v1TimeoutRunnable!!, ADOBE_TARGET_TIMEOUT_MS)
    }

    /**
     * Start timeout for Adobe Target V2 call. If no response within timeout, treat as failure.
     */
    private fun startV2Timeout() {
        AppLogger.logDebug(TAG, "startV2Timeout() - Starting ${ADOBE_TARGET_TIMEOUT_MS} ms timeout for V2")
        v2TimeoutRunnable = Runnable {
            if (!mIsV2TestAndTargetConfigFinished) {
                AppLogger.logError(TAG, "V2 TIMEOUT! Adobe Target V2 did not respond in ${ADOBE_TARGET_TIMEOUT_MS} ms")
                onTargetV2ConfigUpdateFailure()
            }
        }
        timeoutHandler.postDelayed(v2TimeoutRunnable!!, ADOBE_TARGET_TIMEOUT_MS)
    }

    /**
     * Cancels all pending timeouts.
     */
    fun cleanup() {
        AppLogger.logDebug(TAG, "cleanup() - Cancelling all pending timeouts")
        cancelV1Timeout()
        cancelV2Timeout()
    }

    /**
     * Entry point for both V1 and V2. Starts the V1 fetch and its timeout,
     * and the V2 fetch and its timeout if V2 is enabled.
     */
    fun fetchTTConfigFromAPI(targetUpdateObserver: TargetUpdateObserver?) {
        AppLogger.logDebug(TAG, "fetchTTConfigFromAPI() - Starting Adobe Target fetch")

        // Clean up any previous state
        cleanup()

        // Reset before starting, so flags and configs left from an earlier fetch are not merged
        // with this one.
        mIsV1TestAndTargetConfigFinished = false
        mIsV2TestAndTargetConfigFinished = false
        mV1TargetConfigVO = null
        mV2TargetConfigVO = null
        mTargetUpdateObserver = targetUpdateObserver

        // Start V1 call and timeout
        AppLogger.logDebug(TAG, "fetchTTConfigFromAPI() - Calling V1 API")
        val targetController = TestAndTargetControllerImpl()
        targetController.fetchTTV1ConfigFromApi(this)
        // The timeout starts after the fetch call. If the fetch answers synchronously, the
        // finished check makes the timeout a no-op.
        startV1Timeout()

        // Start V2 call if enabled
        val appUtil = (MelvivexPhoneApplication.getInstance()).getAppUtils()
        val config = appUtil?.getConfig()
        val isFeatureTestAndTargetV2Enabled = config?.isFeatureTestAndTargetV2Enabled() ?: false
        AppLogger.logDebug(TAG, "fetchTTConfigFromAPI() - V2 Enabled: $isFeatureTestAndTargetV2Enabled")

        if (isFeatureTestAndTargetV2Enabled) {
            AppLogger.logDebug(TAG, "fetchTTConfigFromAPI() - Calling V2 API")
            // V2 gets its own controller instance and its own timeout. Both report back to this
            // manager.
            TestAndTargetControllerImpl().fetchTTV2ConfigFromApi(this)
            startV2Timeout()
        } else {
            AppLogger.logDebug(TAG, "fetchTTConfigFromAPI() - Skipping V2 (disabled)")
        }
    }


    //Merges the V1 and V2 responses on a background thread
    //and returns the result to the observer
    class MergeThread(private val targetUpdateObserver: TargetUpdateObserver?, private val firstTargetConfigVO: TargetConfigVO?, private val secondTargetConfigVO: TargetConfigVO?) : AsyncTask<TargetConfigVO, Void, TargetConfigVO?>() {

        /**
         * Copies V1's top-level keys, then V2's, so V2 wins on a clash. For example, V1
         * {"a":1,"b":2} plus V2 {"b":3} gives {"a":1,"b":3}.
         */
        private fun getTTConfigJsonObject(firsTTConfigVO: TargetConfigVO?, secondTTConfigVO: TargetConfigVO?): TargetConfigVO? {
            try {
                val builder = GsonBuilder()
                val gson = builder.create()
                // A null config string adds no keys. Text that is not a JSON object throws, and
                // the catch turns that into a null result.
                val jsonObjectOne = firsTTConfigVO?.payload?.getTTConfig()?.let { JsonParser.parseString(it).asJsonObject }
                val jsonObjectTwo = secondTTConfigVO?.payload?.getTTConfig()?.let { JsonParser.parseString(it).asJsonObject }

                val jsonObject = JsonObject()
                jsonObjectOne?.entrySet()?.forEach { entry -> jsonObject.add(entry.key, entry.value) }
                jsonObjectTwo?.entrySet()?.forEach { entry -> jsonObject.add(entry.key, entry.value) }

                val payloadStr = gson.toJson(jsonObject)

                // The EDE and monetisation configs come only from the first (V1) config; V2's are
                // dropped.
                return TargetUtils.getTargetConfigVOObject(payloadStr,
                    firsTTConfigVO?.payload?.getTTEDEConfig(), firsTTConfigVO?.payload?.getTTMonetisationConfig())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        private fun mergeAllTargetResponse(): TargetConfigVO? {
            return getTTConfigJsonObject(firstTargetConfigVO, secondTargetConfigVO)
        }

        /**
         * The vararg params are ignored; the inputs come from the constructor.
         */
        override fun doInBackground(vararg params: TargetConfigVO): TargetConfigVO? {
            return mergeAllTargetResponse()
        }

        /**
         * Runs on the main thread. A null merge result, from a parse error, reaches the observer
         * as a failure.
         */
        override fun onPostExecute(targetConfigVO: TargetConfigVO?) {
            super.onPostExecute(targetConfigVO)
            if (targetConfigVO != null) {
                targetUpdateObserver?.onTargetConfigUpdated(targetConfigVO)
            } else {
                targetUpdateObserver?.onTargetConfigUpdateFailure()
            }
        }
    }
}
