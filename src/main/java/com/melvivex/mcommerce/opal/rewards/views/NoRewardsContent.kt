package com.melvivex.mcommerce.opal.rewards.views

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexAnalytics
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.mcommerce.opal.wallet.fragment.LoyaltyEnrollmentPage
import utils.ContextHelper
import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography

@Composable
fun noRewardsContent(rewardsViewModel: RewardsViewModel) {
    // Resolved once per composition and captured by both click lambdas below; the handlers accept
    // it as nullable but apply !! when tapped, so a null here throws at click time rather than
    // during composition.
    val context = ContextHelper.resolveContext(LocalContext.current)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title row; padding puts 16dp on the start side, matching the start inset of the text
        // columns below.
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = ServerMessagesVO.getProperties().myMelvivexRewardsTitle,
                color = Color.Black,
                textAlign = TextAlign.Left,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                style = kohlsInterTypography().h6,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 11.dp),
            )
        }
        //earn more KC text
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            // earn more KC text
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true)
            ) {
                // This column and the enroll column each use weight(1f, true), so with nothing
                // else in the row each gets half its width.
                Text(
                    text = ServerMessagesVO.getProperties().myMelvivexEarnMoreKC,
                    color = Color(0xFF428148),
                    textAlign = TextAlign.Left,
                    fontWeight = FontWeight.Bold,
                    style = kohlsInterTypography().subtitle1,
                    modifier = Modifier.padding(
                        start = 16.dp,
                    )
                )
            }
            // enroll button
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true)
                    .padding(top = 5.dp)
            ) {
                // The enroll image acts as the button; the test tag lets UI tests find and click
                // it.
                Image(
                    painter = painterResource(id = R.drawable.ic_enroll_rewards_button),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable(onClick = {
                            onEnrollClick(rewardsViewModel, context)
                        })
                        .testTag("enrollRewardsTag")
                )
            }
        }
        //earn every purchase text
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()
        ) {
            // earn every purchase text
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true)
            ) {
                Text(
                    text = ServerMessagesVO.getProperties().myMelvivexEveryPurchase,
                    color = Color.Black,
                    textAlign = TextAlign.Left,
                    fontWeight = FontWeight.Light,
                    style = kohlsInterTypography().caption,
                    modifier = Modifier.padding(start = 16.dp, top = 6.dp,)
                )
            }
            // sign up in store text
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, true),
            ) {
                // Unlike the other labels, this text is a hard-coded literal rather than a
                // ServerMessagesVO property, and it is styled in the link color.
                Text(
                    text = "I signed up in store",
                    textAlign = TextAlign.Center,
                    color = AppColors.linkColor(),
                    fontWeight = FontWeight.Medium,
                    style = kohlsInterTypography().caption,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable {
                            // Same flow as the enroll image, but the analytics event uses
                            // MYKOHLS_REWARDS_SIGNEDUP instead of MYKOHLS_REWARDS_ENROLL.
                            onSignedUpInStoreClick(rewardsViewModel, context)
                        }
                        .testTag("signedUpInStoreTag")
                )
            }
        }

        //need to enroll bi content
        val biUserEnrolled = !BIUtility.isBIUserNeedstoEnroll()
        // biUserEnrolled is the inverse of isBIUserNeedstoEnroll; the trailing lambda passes
        // noOpAction, so whatever action that section exposes does nothing on this screen.
        bottomSephoraBeautyInsiderContent(rewardsViewModel, biUserEnrolled) {
            noOpAction()
        }

        // Calls BIUtility again instead of reusing biUserEnrolled, but it tests the same
        // condition, so the details appear exactly when the user counts as enrolled.
        if (!BIUtility.isBIUserNeedstoEnroll()){
            //bottom sephora details content
            sephoraDetailsContent(rewardsViewModel)
        }
    }
}

/**
 * dataRequested is set before navigation starts, so the view model already holds the flag when the
 * enrollment screen opens.
 */
private fun onEnrollClick(rewardsViewModel: RewardsViewModel, context: Context?) {
    rewardsViewModel.dataRequested = true
    openLoyaltyEnrollment(context!!, ScreenNames.MYKOHLS_REWARDS_ENROLL)
}

/**
 * Differs from onEnrollClick only in the ScreenNames value sent for analytics.
 */
private fun onSignedUpInStoreClick(rewardsViewModel: RewardsViewModel, context: Context?) {
    rewardsViewModel.dataRequested = true
    openLoyaltyEnrollment(context!!, ScreenNames.MYKOHLS_REWARDS_SIGNEDUP)
}

/**
 * Public, so other screens can reuse it; the analytics event is sent before startActivity, so a
 * click is logged even if launching the activity then throws.
 */
fun openLoyaltyEnrollment(context: Context, analyticsTrackAction: ScreenNames){
    MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(analyticsTrackAction)
    val myIntent = Intent(context, LoyaltyEnrollmentPage::class.java)
    context.startActivity(myIntent)
}

/**
 * Empty body passed as the Beauty Insider callback so that section has an action to call that does
 * nothing.
 */
private fun noOpAction() {

}
