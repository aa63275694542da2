package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import androidx.annotation.IdRes
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.fraud.NuDataManager
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.NuDetectListener.ListenerType

open class GuidedSignInBaseFragment: InjectableFragmentBase() {

    private val logTag = GuidedSignInBaseFragment::class.java.name
    /**
     * Stays null until initNuData runs, so register and unregister do nothing on screens that
     * never call it.
     */
    private var nuDetectListener: NuDetectListener? = null

    override fun onPause() {
        super.onPause()
        // Paired with registration in onResume, so event capture only runs while the screen is in
        // the foreground.
        unregisterNuDetect()
    }

    override fun onResume() {
        super.onResume()
        registerNuDetect()
    }

    private fun registerNuDetect(){
        val config = MelvivexPhoneApplication.getConfig()
        // Same condition as unregisterNuDetect, so every register call has a matching unregister.
        if (NuDataManager.isDeviceFingerPrintingEnabled() && config != null && config.isFeatureRemedyWalletEnabled) {
            // Configure the listener types to determine which events should be listened to.
            val listenerTypes = setOf(
                ListenerType.NDS_LISTEN_FOCUS,
                ListenerType.NDS_LISTEN_KEYBOARD,
                ListenerType.NDS_LISTEN_TOUCH
            )
            // Register event listeners to the nuDetectListener
            nuDetectListener?.register(activity, listenerTypes)
        }
    }

    private fun unregisterNuDetect(){
        val config = MelvivexPhoneApplication.getConfig()
        if (NuDataManager.isDeviceFingerPrintingEnabled() && config != null && config.isFeatureRemedyWalletEnabled) {
            nuDetectListener?.unregister()
        }
    }

    /**
     * One NavOptions instance is built once and shared by every guided sign-in screen.
     */
    companion object {

        /**
         * Reusable NavOptions with the sliding animations.
         */
        private val animNavOptions = navOptions {
            anim {
                enter = R.anim.slide_in_right // Screen slides in from the right
                exit = R.anim.slide_out_left // Screen slides out to the left
                popEnter = R.anim.slide_in_left// Screen returns from the left
                popExit = R.anim.slide_out_right // Screen exits to the right
            }
        }

        /**
         * Exposes the shared animations to callers outside subclasses.
         */
        fun getNavOptions(): NavOptions = animNavOptions

        /** The same shared animations, read as a property. */
        @get:JvmName("sharedNavOptions")
        val navOptions: NavOptions get() = animNavOptions

    }

    /**
     * Navigates using an Action ID defined in XML.
     */
    protected fun navigateToAction(@IdRes navigationActionId: Int) {

        // The current arguments bundle is forwarded, so values such as the web view URL reach the
        // next screen.
        findNavController().navigate(
            navigationActionId,
            arguments,           // Passing the incoming arguments along
            animNavOptions       // Applying the sliding animations
        )
    }

    /**
     * Navigates to the given ID with the incoming arguments and the sliding animations.
     */
    protected fun navigateToDestination(@IdRes navigationActionId: Int) {

        findNavController().navigate(
            navigationActionId,
            arguments,
            animNavOptions
        )
    }
    /**
     * Initialize NuData
     */
    protected fun initNuData(pageNumber: Int){

        // Must run before onResume, since registerNuDetect only acts on the listener created here.
        if (MelvivexPhoneApplication.instance.getAppUtils()?.getConfig() != null) {
            if (NuDataManager.isDeviceFingerPrintingEnabled()) {
                AppLogger.logDebug("NUDATA_INIT_TAG", "signin init")

                nuDetectListener = NuDetectListener()

                // The page number is passed through to identify which sign-in screen produced the
                // events.
                NuDataManager.initializeNuDetect(
                    MelvivexPhoneApplication.instance.getAppUtils()?.getConfig()?.nuDataLoginPlacementType, logTag, pageNumber
                )
            }
        }
    }
}
