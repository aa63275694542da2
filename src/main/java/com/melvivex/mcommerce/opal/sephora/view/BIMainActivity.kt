/*
 * Hosts the Beauty Insider linking flow and navigates between its screens through FragmentHelper.
 * initFragment picks the first screen: link account on a fresh start, or the key restored from
 * "launch_screen". The fragments call showOtpFragment, showFragmentWithData, showCreateAccount and
 * closeActivity to move on. Back pops the fragment back stack and finishes the activity once one
 * entry or fewer remains.
 */
package com.melvivex.mcommerce.opal.sephora.view

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper
import com.melvivex.mcommerce.opal.sephora.model.RegistrationTab

@Suppress("NOTHING_TO_INLINE")
class BIMainActivity: BaseActivityWithoutSlider() {
    companion object {}

    override fun getLayoutResId(): Int = R.layout.activity_bi_main

    override fun initFragment(savedInstanceState: Bundle?) {
        // A fresh start opens the link account screen; a restored state resumes the saved screen
        val startKey = if (savedInstanceState == null) "bi_linkaccount_fragment"
        else savedInstanceState.getString("launch_screen")
        // If the restored bundle has no "launch_screen" value, startKey is null and showFragment
        // shows nothing.
        showFragment(savedInstanceState, startKey)
    }

    override fun setupActionBar() {

        actionBarHelper.showDefaultActionBar()

    }

    /**
     * Any key other than the two listed, including null, matches no branch and leaves the
     * container empty; savedInstanceState is not used here.
     */
    inline fun showFragment(savedInstanceState: Bundle?, startKey: String?) {
        when (startKey) {
            "bi_linkaccount_fragment" -> {
                FragmentHelper.showLinkAccountFragment(this)
            }

            "bi_otp_fragment" -> {
                // When resuming at the OTP step, the email comes from the stored pending-OTP
                // preference, not from the bundle.
                showOtpFragment(MelvivexPhoneApplication.getInstance()
                    .preferenceHelper.getBIRewardsIdLinkPendingOTPEmail())
            }


        }
    }

    override fun onResultReceived(result: Any?) {

    }

    override fun onEventReceived(event: Any?) {

    }

    fun showOtpFragment(email: String?) = FragmentHelper.showOtpFragment(this, email)

    fun showFragmentWithData(name: String?, otherData: HashMap<String, String>) = FragmentHelper.showLinkAccountSuccessFragment(this, name, otherData)

    /**
     * Argument order differs between the two methods: this one takes the email first, while
     * FragmentHelper takes it after the names.
     */
    fun showCreateAccount(email: String?, fName: String?, lName: String?) {
        FragmentHelper.showRegistrationFragment(
            this,
            fName,
            lName,
            email,
            RegistrationTab.CREATE_ACCOUNT
        )
    }

    fun closeActivity() {
        this.finish()
    }

    override fun onBackPressed() {
        val fm: FragmentManager = supportFragmentManager
        // With one entry left, back finishes the activity instead of popping, so the container is
        // never left empty.
        if (fm.backStackEntryCount > 1) {
            fm.popBackStack()
        } else {
            closeActivity()
        }
    }
}
