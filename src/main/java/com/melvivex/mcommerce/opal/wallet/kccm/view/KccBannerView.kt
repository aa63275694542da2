/*
 * Builds a promotional banner view whose layout, colors, message and action controls all depend on
 * one integer banner type, and then reflects an action's progress on it. inflate picks the layout,
 * binds the views, applies the theme and message text, and finally reapplies the last recorded
 * status. showLoading, showSuccess and showError all go through applyState, which records
 * statusCode and switches between the action link, a progress bar and a status line. Taps on the
 * action or close control are reported to the listener, and a close tap also collapses the banner
 * with an animation. The view fields are assigned only inside inflate, so it must run before any
 * show method, and type 9 has no action controls at all.
 */
package com.melvivex.mcommerce.opal.wallet.kccm.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.BannerUtils
import com.melvivex.mcommerce.opal.common.util.AppUtils as MemberUtil
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO

class KccBannerView(
    private val context: Context,
    private val listener: KccBannerListener?,
    private val bannerType: Int,
    private val useWhiteBackground : Boolean,
    private val closeHidden : Boolean
    )
{
    /**
     * Stays null until inflate runs, and stays null when the type maps to no layout.
     */
    private var bannerView : View? = null
    private lateinit var tvMessage : TextView
    /**
     * These are assigned in bindViews only for types other than 9; for type 9 they are never set,
     * so every use is guarded by hasAction.
     */
    private lateinit var tvAction : TextView
    private lateinit var tvActionStatus : TextView
    private lateinit var imvClose : ImageView
    private lateinit var progressBar : ProgressBar
    // 11: no status, 12: completed, 13: failed, 14: in progress
    private var statusCode:Int = 11

    //Local click action type
    enum class BannerAction {
        ACTION_TEXT_ADD,
        ACTION_TEXT_SWITCH,
        ACTION_CLOSE
    }

    //Themes
    private enum class ThemeType {
        THEME_PINK,
        THEME_GREEN,
        THEME_BLUE
    }

    private fun applyBackground(resId:Int){
        // A white background replaces only the themed background color; the themed text colors
        // from applyTheme still apply.
        val color = if (useWhiteBackground) Color.WHITE else getColor(resId)
        bannerView!!.setBackgroundColor(color)
    }

    private fun getActionText() : String {
        return when (bannerType) {
            // Other types, including 9, get an empty string, which makes bindMessage show the
            // plain message with no action text.
            1, 4, 5, 8 -> context.getString(R.string.elite_banner_account_btn_add_text)
            2, 3, 6, 7 -> context.getString(R.string.elite_banner_account_btn_primary_text)
            else -> ""
        }
    }

    private fun getMessageText() : String {
        return when (bannerType) {
            9 -> context.getString(R.string.kcc_banner_msg_fss_default)
            // Server-provided texts are read fresh on each call. Types 7 and 8 fall through to the
            // default banner message.
            1, 2 -> ServerMessagesVO.getProperties().kccShippingAndRewardMessage
            3, 4 -> ServerMessagesVO.getProperties().kccShippingMessage
            5, 6 -> ServerMessagesVO.getProperties().kccRewardMessage
            else -> ServerMessagesVO.getProperties().kccDefaultBannerMessage
        }
    }

    private fun bindViews(){
        tvMessage = bannerView!!.findViewById(R.id.tv_banner_kcc_message)

        // The type 9 layout has no action, status or progress views, so only the message view is
        // looked up for it.
        if(bannerType != 9) {
            tvAction = bannerView!!.findViewById(R.id.tv_banner_kcc_action)
            tvActionStatus = bannerView!!.findViewById(R.id.tv_banner_kcc_action_status)
            progressBar = bannerView!!.findViewById(R.id.progress_banner_kcc)

            tvAction.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // BannerUtils decides from the type whether the tap means adding a card or
                    // switching the primary card.
                    listener!!.onBannerAction(if (BannerUtils.isAddCardBanner(bannerType)) BannerAction.ACTION_TEXT_ADD else BannerAction.ACTION_TEXT_SWITCH)
                }
            })

            imvClose = bannerView!!.findViewById(R.id.imv_close_banner);
            if (!closeHidden) {
                imvClose.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        listener!!.onBannerAction(BannerAction.ACTION_CLOSE)
                        // The listener is told first, and then the banner collapses itself.
                        slideIn();
                    }
                })
            } else {
                // With the close control hidden, no click handler is attached, so ACTION_CLOSE is
                // never reported.
                imvClose.visibility = View.GONE
            }
        }
    }

    private fun hasAction() : Boolean {
        return bannerType != 9;
    }

    private fun restoreStatus() {
        applyState(statusCode)
    }

    private fun bindMessage(){
        val actionText = getActionText()
        val messageText = getMessageText()

        // The highlighted formatting below runs only for banners with action controls and a
        // non-empty action label; everything else shows the raw message.
        if (bannerType != 9 && !TextUtils.isEmpty(actionText)) {
            tvAction.text = UtilityMethods.getFormattedText(actionText)

            // The percentage is joined with a literal percent sign, so a rewards value of "5"
            // becomes "5%".
            val savings = BannerUtils.getRewardsPercentage() + "%"
            when (bannerType) {
                1, 2 -> {
                    //Shipping and rewards message with the rewards percentage
                    val formatSavings = String.format("%s in Example Rewards", savings)
                    // The server text marks the percentage with "%@", which is turned into "%s"
                    // for String.format, so "Earn %@ back" becomes "Earn 5% back".
                    val formatString = messageText.replace("%@", "%s")
                    val msg = String.format(formatString, savings)
                    // Both the rewards phrase and the shipping phrase are highlighted; the rewards
                    // phrase must match the formatted text exactly, e.g. "5% in Example Rewards".
                    val spannableString = UtilityMethods.highlightPhrases(msg, false, formatSavings, "free standard shipping")
                    tvMessage.setText(spannableString);
                }
                3, 4 -> {
                    //Shipping message
                    val spannableString = UtilityMethods.highlightPhrase(messageText, "free standard shipping", false)
                    tvMessage.setText(spannableString)
                }
                5, 6 -> {
                    //Rewards message with the rewards percentage
                    val formatSavings = String.format("%s in Example Rewards", savings)
                    val formatString = messageText.replace("%@", "%s")
                    val msg = String.format(formatString, savings)
                    val spannableString = UtilityMethods.highlightPhrase(msg, formatSavings, false)
                    tvMessage.setText(spannableString)
                }
                else -> tvMessage.setText(messageText)
            }
        } else {
            tvMessage.setText(messageText)
        }
    }

    private fun applyThemeForBanner(){
        when(bannerType) {
            1, 2, 3, 4 -> {
                applyTheme(ThemeType.THEME_PINK)
            }
            5, 6 -> {
                applyTheme(ThemeType.THEME_GREEN)
            }
            7, 8 -> {
                applyTheme(ThemeType.THEME_BLUE)
            }
            // Type 9 sets only the background, because it has no action text to color.
            9 -> applyBackground(R.color.color_ffe6f1)
        }
    }

    fun showSuccess(){
        // The state is applied before the announcement, because updateStatusText reads back the
        // text that applyState has just set.
        applyState(12)
        updateStatusText(12)
    }

    fun showError(){
        applyState(13)
        updateStatusText(13)
    }

    fun showLoading(){
        applyState(14)
    }

    /**
     * Loading (14) and reset states are not announced; only success and failure are read out for
     * accessibility.
     */
    private fun updateStatusText(status : Int){
        if (!hasAction()) {
            return
        }
        when(status) {
            12 -> MemberUtil.announceText(tvActionStatus, tvActionStatus.text.toString())
            13 -> MemberUtil.announceText(tvActionStatus, tvActionStatus.text.toString())
        }
    }

    private fun slideIn() {
        // The starting height is captured once, so each frame shrinks the view from that fixed
        // value rather than from its current height.
        val mHeight = bannerView!!.height
        val animate = bannerView!!.animate()
        animate.translationY(bannerView!!.height.toFloat()).alpha(1.0f)
            .setUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val animatedValue = animation.animatedValue as Float
                    // The height falls linearly to zero as animatedValue goes from 0 to 1; for a
                    // 120 px banner at 0.25 the new height is 90 px.
                    val newHeightValue = (mHeight.toFloat() - mHeight * animatedValue).toInt()
                    // The layout params are replaced on every frame with full width and the
                    // shrinking height.
                    bannerView!!.layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeightValue)
                }
            }).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Once the banner is hidden it stays GONE; nothing here shows it again.
                    bannerView!!.visibility = View.GONE
                }
            })
    }

    fun inflate(showSlideAnimation : Boolean) : View? {
        val inflater: LayoutInflater = LayoutInflater.from(context);
        // -1 clears bannerView. A type that is not listed leaves bannerView unchanged, which is
        // null on the first call, so nothing is bound and null is returned.
        when (bannerType) {
            -1 -> bannerView = null
            1, 2, 5, 6, 7, 8 -> bannerView = inflater.inflate(R.layout.banner_kcc_generic, null)
            3, 4 -> bannerView = inflater.inflate(R.layout.banner_kcc_with_mvc_badge, null)
            9 -> bannerView = inflater.inflate(R.layout.banner_kcc_free_shipping, null)
        }

        if(bannerView != null) {
            // bindViews must come first, because the theme and message steps write into the views
            // it looks up.
            bindViews()
            applyThemeForBanner()
            bindMessage()

            if (showSlideAnimation) {
                // The banner is recorded as shown only when the caller asks for the slide
                // animation.
                BannerUtils.markBannerShown(bannerType)
            }

            if (hasAction()) {
                // This reapplies the last status, so a banner inflated again after showLoading or
                // showSuccess shows the same state.
                restoreStatus()
            }
        }

        return bannerView
    }

    private fun applyState(status : Int) {
        if (!hasAction()) {
            return
        }

        // The status is stored before the views are updated, so restoreStatus can repeat it after
        // a later inflate.
        statusCode = status
        when (status) {
            // Success and failure both show the status line with an icon and hide the action link
            // and the progress bar, differing only in color, icon and text.
            12 -> {
                applyStatusColor(R.color.color_0b5e1c)
                tvActionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok_banner, 0, 0, 0)
                tvActionStatus.text = ServerMessagesVO.getProperties().eliteAllSet
                tvActionStatus.visibility = View.VISIBLE
                tvAction.visibility = View.GONE
                progressBar.visibility = View.GONE
            }

            13 -> {
                applyStatusColor(R.color.color_ff0000)
                tvActionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_banner, 0, 0, 0)
                tvActionStatus.text = ServerMessagesVO.getProperties().eliteSomeThingWentWrong
                tvActionStatus.visibility = View.VISIBLE
                tvAction.visibility = View.GONE
                progressBar.visibility = View.GONE
            }

            // Loading leaves the status text color and icon unchanged; it only swaps which view is
            // visible.
            14 -> {
                progressBar.visibility = View.VISIBLE
                tvActionStatus.visibility = View.GONE
                tvAction.visibility = View.GONE
            }
            else -> {
                tvActionStatus.visibility = View.GONE
                progressBar.visibility = View.GONE
                tvAction.visibility = View.VISIBLE
                // Only the icon is cleared here; the status text keeps its last color until
                // applyTheme runs again.
                tvActionStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    /**
     * Sets the theme color on both the action link and the status line; applyStatusColor later
     * overrides the status line for success and failure.
     */
    private fun applyTextColor(resId:Int){
        tvAction.setTextColor(getColor(resId))
        tvActionStatus.setTextColor(getColor(resId))
    }

    private fun applyStatusColor(resId:Int){
        tvActionStatus.setTextColor(getColor(resId))
    }

    private fun applyTheme(type : ThemeType){
        when(type){
            ThemeType.THEME_PINK -> {
                applyBackground(R.color.color_ffe6f1)
                applyTextColor(R.color.color_c70476)
            }
            ThemeType.THEME_BLUE -> {
                applyBackground(R.color.color_d6eef0)
                applyTextColor(R.color.color_003560)
            }
            ThemeType.THEME_GREEN -> {
                applyBackground(R.color.color_eef7e6)
                applyTextColor(R.color.color_208033)
            }
        }
    }

    fun getBannerType(): Int {
        return bannerType
    }

    /**
     * Resolves a color resource against the constructor's context through ContextCompat.
     */
    fun getColor(resourceId: Int): Int {
        return ContextCompat.getColor(context, resourceId)
    }
}

/** Told which banner control the user tapped. */
interface KccBannerListener {
    /**
     * Receives the tapped control, resolved to adding a card, switching cards or closing.
     */
    fun onBannerAction(bannerAction: KccBannerView.BannerAction)
}
