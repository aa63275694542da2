/*
 * Builds a Compose footer row for the rewards screen. The row shows a server-provided title on the
 * left and, on the right, either the user's points or a tappable join/find-account prompt. Text
 * comes from ServerMessagesVO and points come from RewardsViewModel. When biPointsVisibility is
 * false, tapping the prompt runs onJoinNowClick, which sets dataRequested on the view model and
 * then calls launchBeautyInsiderActivity. That function sends a click analytics event and starts
 * BIMainActivity, choosing its first screen from BIUtility checks.
 */
package com.melvivex.mcommerce.opal.rewards.views

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexAnalytics
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.mcommerce.opal.sephora.view.BIMainActivity

import colors.AppColors

import theme2.InterFonts.melvivexInterBold as kohlsInterBold
import theme2.InterFonts.melvivexInterNormal as kohlsInterNormal
import theme2.InterFonts.melvivexInterSemiBold as kohlsInterSemiBold

import utils.ContextHelper

/**
 * Draws a thin gray divider, then a 50dp white row split into two weighted columns;
 * biPointsVisibility alone decides whether the right column shows points or the join prompt.
 */
@Composable
fun bottomSephoraBeautyInsiderContent(rewardsViewModel: RewardsViewModel, biPointsVisibility: Boolean,onRowClick:()-> Unit) {
    val context = ContextHelper.resolveContext(LocalContext.current)
    var isVisibilityChanged by remember { mutableStateOf(false) }
    val bottomRowModifier = Modifier.fillMaxWidth()
    // Only the outer row gets this test tag and white background, through column2Modifier; the
    // inner columns build on bottomRowModifier, which has neither.
    val cardPadding = Modifier.fillMaxWidth().testTag("sephoraBeautyInsiderPointsTag").background(Color.White)
    val column1Modifier = bottomRowModifier.height(50.dp)
    val column2Modifier = cardPadding.height(50.dp)

    Divider(
        Modifier.padding(top = 22.dp),
        color = Color.Gray,
        thickness = 0.5.dp
    )
    Row(
        modifier = column2Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 1.4 and 0.6 split the row width 70/30, so on a 360dp-wide row the title column
        // gets 252dp and the right column 108dp.
        Column(
            modifier = column1Modifier.weight(1.4f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            val sbiText = ServerMessagesVO.getProperties().myMelvivexSephoraTitle
            Text(sbiText,
                Modifier.fillMaxWidth().padding(start = 16.dp, top = 9.dp),
                color = AppColors.textColor(),
                fontSize = dpToSp(18.dp),
                fontFamily = kohlsInterBold(),
                textAlign = TextAlign.Left)
        }
        Column(
            modifier = column1Modifier.weight(0.6f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            if (biPointsVisibility) {
                // The number and the " pts" suffix are styled as separate spans, e.g. "1250" at
                // 24sp followed by " pts" at 17sp; both span sizes take precedence over the Text's
                // own fontSize.
                val annotatedString = buildAnnotatedString {
                    withStyle(style = SpanStyle(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = kohlsInterSemiBold()
                    )) {
                        append(rewardsViewModel.getRewardsPointsText())
                    }
                    withStyle(style = SpanStyle(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = kohlsInterSemiBold()
                    )) {
                        append(" pts")
                    }
                }
                Text(
                    text = annotatedString,
                    Modifier.fillMaxWidth().padding(top = 7.dp, end = 16.dp),
                    color = AppColors.textColor(),
                    fontSize = dpToSp(17.dp),
                    fontFamily = kohlsInterNormal(),
                    textAlign = TextAlign.End)

            }else {
                val joinNowText = ServerMessagesVO.getProperties().myMelvivexSephoraJoinOrFindAccount
                // The clickable modifier sits on this Text rather than on the Row, so only the
                // prompt's own area responds to taps.
                Text(joinNowText, Modifier.fillMaxWidth().padding(top = 7.dp, end = 15.dp).clickable { onJoinNowClick(rewardsViewModel,context)}.testTag("sephoraJoinNowTag") , color = AppColors.textColor(), fontSize = dpToSp(12.dp), fontFamily = kohlsInterNormal(), textAlign = TextAlign.End)
            }
        }
    }
}

/**
 * Sets dataRequested on the view model before the launch, so the flag is already true when the
 * activity start is requested.
 */
private fun onJoinNowClick(
    onMaskClick: RewardsViewModel,
    context: Context
) {
    onMaskClick.dataRequested = true
    launchBeautyInsiderActivity(context )
}

/**
 * Public, so it can also be called without the view model flag being set; it logs the
 * MYKOHLS_REWARDS_JOINNOW click before building the intent.
 */
fun launchBeautyInsiderActivity(context: Context ) {
    MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_REWARDS_JOINNOW)
    val intent = Intent(context, BIMainActivity::class.java)
    // The checks run in this order and exclude each other: a user who needs both mail verification
    // and enrollment gets "bi_otp_fragment", and when neither check holds no launch_screen extra
    // is added.
    if (BIUtility.isBIUserNeedstoVerifyMail()){
        intent.putExtra("launch_screen","bi_otp_fragment")
    }else if (BIUtility.isBIUserNeedstoEnroll()){
        intent.putExtra("launch_screen","bi_linkaccount_fragment")
    }
    context.startActivity(intent)
}
