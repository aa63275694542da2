/*
 * Base activity that ties each screen's lifecycle to app-wide services. onStart registers the
 * activity with InStoreHelper and adds a ConfigurationManager observer, and onStop removes both,
 * so the two calls must stay paired. onPause pauses analytics lifecycle collection and onResume
 * restarts it; a foreground resume also reruns the startup sequence. Configuration notifications
 * reach onConfigChanged, which reapplies app configuration to this activity.
 */
package com.melvivex.mcommerce.opal.core.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.common.values.ConstantValues
import com.melvivex.mcommerce.opal.framework.listener.InStoreDetailsListener
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper
import com.melvivex.mcommerce.opal.helper.testandtarget.ConfigurationManager
import solraren.SolraRenManager
import adapter.AppStartupController
import java.util.Observable
import java.util.Observer

abstract class BaseComposeActivity : AppCompatActivity(), InStoreDetailsListener {
    /**
     * Holds the observer made in onStart so onStop can delete that same instance; each start
     * replaces it with a new one.
     */
    private var configObserver: Observer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SolraRenManager.apply {
            unmaskTextView()
            unmaskWebView()
        }
    }

    override fun onStart() {
        super.onStart()
        InStoreHelper.getInstance().addListener(this)
        // The lambda captures this activity, so ConfigurationManager keeps a reference to it until
        // onStop deletes the observer.
        configObserver = Observer { observable, data -> onConfigChanged(this, observable, data) }
        ConfigurationManager.getInstance().addObserver(configObserver)
    }

    override fun onStop() {
        // The listener is removed before super.onStop and the observer after it; the null check
        // skips deletion if onStart never set the field.
        InStoreHelper.getInstance().removeListener(this)
        super.onStop()
        if (configObserver != null) {
            ConfigurationManager.getInstance().deleteObserver(configObserver!!)
        }
    }

    /**
     * Empty default, so subclasses override it only when they need store updates.
     */
    override fun onStoreDetailsUpdate(store: StoreLocatorVO.Payload.Store?) {}

    /**
     * This method is called when Activity is being paused
     * we'll pause the Analytics SDK context collection in this method
     */
    override fun onPause() {
        super.onPause()
        MelvivexPhoneApplication.getInstance().analytics?.pauseCollectingLifeCycleData()
        if (!MelvivexPhoneApplication.getInstance().getShouldShowPermissionDialog()) {
            MelvivexPhoneApplication.getInstance().resumeLifecycle()
        }
        MelvivexPhoneApplication.getInstance().appUtils?.clearListener()

    }

    /**
     * This method is called when Activity is being resumed
     * we'll start the Analytics SDK context collection in this method
     */
    override fun onResume() {
        super.onResume()
        // When the application reports it is in the foreground, each resume clears the
        // trusted-client flag and runs a new AppStartupController, fetching the visitor id before
        // starting the startup process; otherwise only lifecycle and analytics collection restart.
        if (MelvivexPhoneApplication.getInstance().isForeground) {
            MelvivexPhoneApplication.getInstance().setTrustedClientHit(false)
            val startupController = AppStartupController()
            startupController.fetchVisitorId()
            startupController.startAppStartUpProcess()
        }
        MelvivexPhoneApplication.getInstance().startLifecycle()
        MelvivexPhoneApplication.getInstance().analytics?.startCollectingLifeCycleData(this)
    }

    companion object {
        /**
         * Null data and every type other than CONFIG_APP are ignored; the match uses identity
         * (===), so only that exact constant instance triggers the cache reset followed by
         * reapplying the configuration.
         */
        private fun onConfigChanged(activity: BaseComposeActivity, observable: Observable?, data: Any?) {
            if (data != null) {
                if (data === ConstantValues.CONFIG_TYPE.CONFIG_APP) {
                    MelvivexPhoneApplication.getInstance().appUtils?.resetUtilityCache()
                    UtilityMethods.applyConfiguration(activity)
                }
            }
        }
    }
}
