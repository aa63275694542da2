/*
 * Compound view that shows a countdown banner. Construction inflates the layout and sets the title
 * and subtitle from server messages. startTimer then creates an EarlyBirdBanner helper and passes
 * it this view, which implements the callbacks. onEBSuccess shows the banner with two-digit hours,
 * minutes and seconds, and onEBError hides it and stops the helper. A tap records true in clicked
 * and, from HomeActivity, opens the url of the latest data.
 */
package com.melvivex.mcommerce.opal.ebbanner.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.ebbanner.listner.IEBBannerListner
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import app.binding.EarlyBirdBannerBinding
import earlybird.EBDisplayDataObject
import app.earlybird.EarlyBirdBanner

class EarlyBirdBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IEBBannerListner {

    /**
     * Created by startTimer; stopTimer, onEBError and the tap handler read this lateinit field, so
     * startTimer must run before any of them.
     */
    private lateinit var mEBViewHelper: EarlyBirdBanner

    /**
     * Set only by onEBSuccess; the tap handler reads its url.
     */
    private lateinit var mEbDataObject: EBDisplayDataObject

    /**
     * Property initializers and init blocks run in declaration order, so this runs before clicked
     * below is created; clicked is only touched inside the click lambda, which runs after
     * construction.
     */
    init {
        initViews(context)
    }

    private val clicked = MutableLiveData<Boolean>()
    private lateinit var mEarlyBirdBannerBinding: EarlyBirdBannerBinding

    private fun initViews(context: Context) {
        //set Title and Sub Title
        mEarlyBirdBannerBinding = EarlyBirdBannerBinding.inflate(LayoutInflater.from(context), this, true)
        mEarlyBirdBannerBinding.subTitleHeading.text = ServerMessagesVO.getProperties().earlyBirdSubtitle
        mEarlyBirdBannerBinding.earlyBirdBanner.text = ServerMessagesVO.getProperties().earlyBirdTitle
        mEarlyBirdBannerBinding.earlyBirdRoot.setOnClickListener {
            clicked.value = true
            if (context is HomeActivity) {
                mEBViewHelper.openDeepLink(context, mEbDataObject.url)
            }
        }
    }

    fun startTimer() {
        // Each call creates a new helper, and stopTimer and onEBError stop only the most recent
        // one.
        mEBViewHelper = EarlyBirdBanner(this)
        mEBViewHelper.startBanner()
    }

    fun stopTimer() {
        print("early bird timer stop")
        mEBViewHelper.stopBanner()
    }


    override fun onEBError() {
        mEarlyBirdBannerBinding.earlyBirdRoot.visibility = View.GONE
        mEBViewHelper.stopBanner()
    }

    override fun onEBSuccess(ebDataObject: EBDisplayDataObject) {
        this.mEbDataObject = ebDataObject
        mEarlyBirdBannerBinding.earlyBirdRoot.visibility = View.VISIBLE
        // %02d pads to two digits: 7 hours becomes 07, and 12 stays 12.
        mEarlyBirdBannerBinding.hoursContainer.digit.text = String.format("%02d", ebDataObject.hours.toInt())
        mEarlyBirdBannerBinding.hoursContainer.digitTitle.text = context?.resources?.getString(R.string.hours_title)
        mEarlyBirdBannerBinding.minuteContainer.digit.text = String.format("%02d", ebDataObject.minute.toInt())
        mEarlyBirdBannerBinding.minuteContainer.digitTitle.text = context?.resources?.getString(R.string.minutes_title)
        mEarlyBirdBannerBinding.secondContainer.digit.text = String.format("%02d", ebDataObject.second.toInt())
        mEarlyBirdBannerBinding.secondContainer.digitTitle.text = context?.resources?.getString(R.string.second_title)
        // Only the seconds group hides its colonmintv; the hours and minutes groups keep theirs.
        mEarlyBirdBannerBinding.secondContainer.colonmintv.visibility = View.GONE
    }
}
