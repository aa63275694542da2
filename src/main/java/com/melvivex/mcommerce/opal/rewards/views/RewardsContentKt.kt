/*
 * Builds the rewards summary section of a Compose screen from a RewardsViewModel and app-wide
 * config. hasRewardsContent stacks rows top to bottom: a title, two side-by-side figures with
 * their labels and notes, an optional activity link, and a footer of two links split by a
 * separator. It ends with the Sephora Beauty Insider content. The activity link appears only when
 * the config flag is set, and the last block depends on BIUtility. The footer links go through the
 * two private helpers, which send analytics and then start WebViewActivity with a title and a URL
 * from config. Every font size passes through dpToSp.
 */
package com.melvivex.mcommerce.opal.rewards.views

import android.content.Context
import android.content.Intent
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.WebViewActivity
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexAnalytics
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import com.melvivex.mcommerce.opal.sephora.BIUtility
import colors.AppColors
import theme2.InterFonts
import utils.ContextHelper

/**
 * Font sizes are given in dp and converted to sp against the current density, so the text keeps a
 * fixed physical size. Density.toSp divides by fontScale: at fontScale 1.0, 18.dp gives 18.sp; at
 * fontScale 1.5 it gives 12.sp, which still renders as 18 dp. As a result, the user's system font
 * scaling has no effect on this section.
 */
@Composable
fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }
@Composable
fun hasRewardsContent(
    rewardsViewModel: RewardsViewModel,
    onInvokeRewardsActivity: () -> Unit = {}
) {
    // The link handlers below start their activities from this unwrapped context, not from the raw
    // LocalContext value.
    val context = ContextHelper.unwrap(LocalContext.current)
    val uriHandler = LocalUriHandler.current
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(id = R.string.mykohls_rewards_kohlsrewards),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    bottom = 19.dp
                ),
                color = AppColors.textPrimary(),
                fontSize = dpToSp(18.dp),
                fontFamily = InterFonts.melvivexInterBold(),
                textAlign = TextAlign.Left,
            )
        }
        // Each column carries weight(1f), so the row is split into equal halves. The earn balance
        // sits on the left in the accent colour, and the redeemable amount sits on the right.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                Text(
                    text = rewardsViewModel.getEarnBalanceText(),
                    color = AppColors.textAccent(),
                    fontSize = dpToSp(24.dp),
                    fontFamily = InterFonts.melvivexInterBold(),
                    textAlign = TextAlign.Center
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                Text(
                    text = rewardsViewModel.getRedeemableAmountText(),
                    color = AppColors.textSecondary(),
                    fontSize = dpToSp(24.dp),
                    fontFamily = InterFonts.melvivexInterBold(),
                    textAlign = TextAlign.Center
                )
            }
        }
        // The labels use the same two equal-weight columns as the figures above, so each label
        // stays centred under its figure. The text is read from ServerMessagesVO on every
        // composition, not from the view model.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                Text(
                    text = ServerMessagesVO.getProperties().getMyMelvivexRewardsBalance(),
                    color = AppColors.textPrimary(),
                    fontSize = dpToSp(14.dp),
                    fontFamily = InterFonts.melvivexInterSemiBold(),
                    textAlign = TextAlign.Center
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                Text(
                    text = ServerMessagesVO.getProperties().getMyMelvivexKCIssuedNextMonth(),
                    color = AppColors.textPrimary(),
                    fontSize = dpToSp(14.dp),
                    fontFamily = InterFonts.melvivexInterSemiBold(),
                    textAlign = TextAlign.Center
                )
            }
        }
        // This row holds the smaller 12-dp notes under each label. Only the left text also fills
        // its column's width.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                Text(
                    text = ServerMessagesVO.getProperties().getMyMelvivexRewardsIssued(),
                    color = AppColors.textPrimary(),
                    fontSize = dpToSp(12.dp),
                    fontFamily = InterFonts.melvivexInterNormal(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                Text(
                    text = ServerMessagesVO.getProperties().getMyMelvivexKCIssuedValid(),
                    color = AppColors.textPrimary(),
                    fontSize = dpToSp(12.dp),
                    fontFamily = InterFonts.melvivexInterNormal(),
                    textAlign = TextAlign.Center
                )
            }
        }
        // This is a plain local, not remembered state, so the config is read again on each
        // composition. A change to the flag only shows up when something else triggers a
        // recomposition.
        var isRewardsActivityEnabled = false
        // The flag stays false when config is null or featureRewardsActivityEnabled is null or
        // false, so the activity link shows only on an explicit true.
        MelvivexPhoneApplication.getInstance().appUtils?.config?.let { if (it.featureRewardsActivityEnabled == true) isRewardsActivityEnabled = true }
        if (isRewardsActivityEnabled) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                ) {
                    // A click only runs the caller's callback, which defaults to an empty lambda,
                    // so the link does nothing unless a handler is passed. The test tag lets UI
                    // tests find this link.
                    Text(
                        text = stringResource(id = R.string.mykohls_rewards_activity),
                        color = AppColors.textLink(),
                        fontSize = dpToSp(12.dp),
                        fontFamily = InterFonts.melvivexInterNormal(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth().padding(end = 10.dp).clickable { onInvokeRewardsActivity.invoke() }.testTag("rewardsActivityTag")
                    )
                }
            }
        }
        // The footer has two equal-weight link columns around an unweighted separator column.
        // Program details is right-aligned and terms is left-aligned, so both links sit beside the
        // "|".
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(id = R.string.mykohls_rewards_programdetails),
                    color = AppColors.textLink(),
                    fontSize = dpToSp(12.dp),
                    fontFamily = InterFonts.melvivexInterNormal(),
                    textAlign = TextAlign.Right,
                    modifier = Modifier.fillMaxWidth().padding(end = 6.dp).clickable { openProgramDetails(context) }.testTag("programDetailsTag"),
                )
            }
            // With no weight, this column takes only the width of the "|". Its top padding of 10
            // dp, against 12 dp on the links, offsets the separator slightly from the link text.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(top = 10.dp)
            ) {
                Text(text = "|")
            }
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(id = R.string.mykohls_rewards_termsandconditions),
                    color = AppColors.textLink(),
                    fontSize = dpToSp(12.dp),
                    fontFamily = InterFonts.melvivexInterNormal(),
                    textAlign = TextAlign.Left,
                    modifier = Modifier.fillMaxWidth().padding(start= 6.dp).clickable { openTermsAndConditions(context) }.testTag("termsAndConditionsTag"),
                )
            }
        }
        // The result is passed negated to bottomSephoraBeautyInsiderContent, along with an empty
        // trailing lambda.
        val isBIUserEnrolled = BIUtility.isBIUserNeedstoEnroll()
        bottomSephoraBeautyInsiderContent(rewardsViewModel,!isBIUserEnrolled){}
        // BIUtility.isBIUserNeedstoEnroll is called a second time here. sephoraDetailsContent is
        // added only when that call returns false.
        if (!BIUtility.isBIUserNeedstoEnroll()) {
            sephoraDetailsContent(rewardsViewModel)
        }
    }
}
/**
 * Sends the click analytics first, then opens the program details URL from config in
 * WebViewActivity.
 */
private fun openProgramDetails(context: Context) {
    MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_REWARDS_PROGRAM_DETAILS)
    val programDetailsIntent = Intent(Intent.ACTION_VIEW)
    // The page title comes from the given context's resources.
    programDetailsIntent.putExtra("link_page_title", context?.resources?.getString(R.string.program_title))
    // The !! throws a NullPointerException if appUtils is null. That would happen after the
    // analytics event has already been sent.
    programDetailsIntent.putExtra("KEY_URL", MelvivexPhoneApplication.getInstance().appUtils!!.config.programDetailsURL)
    // setClass makes the ACTION_VIEW intent explicit, so it always opens WebViewActivity and never
    // goes to an outside handler.
    programDetailsIntent.setClass(context, WebViewActivity::class.java)
    context.startActivity(programDetailsIntent)
}
/**
 * This follows the same steps as openProgramDetails, but uses the terms-and-conditions analytics
 * screen, the tnc_title string and termsAndConditionURL. Analytics is sent before the intent is
 * built, and the !! on appUtils throws in the same way.
 */
private fun openTermsAndConditions(context: Context) {
    MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_REWARDS_TERMS_AND_CONDITIONS)
    val tntConditionsIntent = Intent(Intent.ACTION_VIEW)
    tntConditionsIntent.putExtra("link_page_title", context?.resources?.getString(R.string.tnc_title))
    tntConditionsIntent.putExtra("KEY_URL", MelvivexPhoneApplication.getInstance().appUtils!!.config.termsAndConditionURL)
    tntConditionsIntent.setClass(context, WebViewActivity::class.java)
    context.startActivity(tntConditionsIntent)
}
