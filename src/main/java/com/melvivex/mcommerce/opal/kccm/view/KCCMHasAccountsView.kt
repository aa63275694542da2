/*
 * Draws the body and header content of an account screen from a KCCMViewModel, reading each
 * displayed value from that view model during composition. The body stacks a balance card, a
 * payment-due card shown only when FeatureFlags.isKccPaymentDueReminderEnabled() is true, a
 * full-width pay button and a centred disclaimer. While retryFlagState is true, every amount and
 * date is replaced by a fixed asterisk mask and the scheduled-payment banner is hidden. The button
 * hands its click to onPayBillClicked, which chooses between an external link and in-app
 * navigation by whether paymentLinkText is empty. The header shows one badge image only while
 * dueDateState is true.
 */
package com.melvivex.mcommerce.opal.kccm.view

import android.content.Context
import analytics.apptentive.AnalyticsTracker
import colors.AppColors
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.FeatureFlags
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme2.InterFonts

@Composable
fun ShowHasAccountsBodyContent(kccmViewModel : KCCMViewModel){
    // LocalContext and LocalUriHandler can only be read in composable scope, so they are captured
    // here for the onClick lambda below, which is not composable.
    val context = LocalContext.current
    // Set once per composition: true exactly when paymentLinkText is non-empty, and passed to
    // onPayBillClicked to pick the link branch.
    var isPaymentLink = false
    if (kccmViewModel.paymentLinkText.isNotEmpty()) {
        isPaymentLink = true
    }
    val handler = LocalUriHandler.current
    // Taken at composition time and passed to the click handler, so a later change to
    // currentBalanceState reaches the handler only after recomposition.
    val buttonText = kccmViewModel.currentBalanceState.value
    // Five days or fewer counts as due soon, including zero and negative values: 5 gives true, 6
    // gives false, -2 gives true. It drives both the highlighted label and the date colour in the
    // due card.
    val dueSoon = kccmViewModel.paymentDueRemainingDays <= 5

    Spacer(modifier = Modifier.height(16.dp))
    // The clip on the outer Box rounds the card to 8dp, and the background is painted by the
    // Column inside it so that the clip applies to it.
    Box(
        modifier = Modifier.clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
        modifier = Modifier
            .background(color = AppColors.cardBackground())
            .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pins the label to the start and the amount to the end of the full-width
            // row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.mykohls_kccm_current_balance),
                    color = AppColors.primaryText(),
                    fontWeight = FontWeight.W600,
                    style = InterFonts.interTypography().body2,
                )
                // While retryFlagState is true, the mask string is shown instead of the formatted
                // balance; the same rule holds for every amount and date in both cards.
                Text(
                    text = if (kccmViewModel.retryFlagState.value) "*********" else kccmViewModel.formattedCurrentBalance,
                    color = AppColors.primaryText(),
                    fontWeight = FontWeight.W600,
                    style = InterFonts.interTypography().body2,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.kccm_available_credit),
                    color = AppColors.secondaryText(),
                    style = InterFonts.interTypography().caption,
                )
                Text(
                    text = if (kccmViewModel.retryFlagState.value) "*********" else kccmViewModel.formattedAvailableCredit,
                    color = AppColors.secondaryText(),
                    style = InterFonts.interTypography().caption,
                )
            }
        }
    }
    // When the reminder flag is off, the whole due card and its leading spacer are left out, so
    // the balance card is followed directly by the button.
    if (FeatureFlags.isKccPaymentDueReminderEnabled()) {
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .background(color = AppColors.cardBackground())
                    .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // When due soon, the label sits in a small 4dp-rounded box with the highlight
                    // background; otherwise the same string is plain primary-coloured text.
                    if (dueSoon && FeatureFlags.isKccPaymentDueReminderEnabled()) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(AppColors.highlightBackground()),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Text(
                                text = stringResource(R.string.mykohls_kccm_payment_due),
                                modifier = Modifier.padding(5.dp),
                                color = AppColors.highlightText(),
                                fontWeight = FontWeight.W600,
                                style = InterFonts.interTypography().body2,
                            )
                        }
                    } else {
                        Text(
                            text = stringResource(R.string.mykohls_kccm_payment_due),
                            color = AppColors.primaryText(),
                            fontWeight = FontWeight.W600,
                            style = InterFonts.interTypography().body2,
                        )
                    }
                    // When due soon, the date is tinted with the highlight background colour,
                    // matching the label box beside it.
                    Text(
                        text = if (kccmViewModel.retryFlagState.value) "*********" else kccmViewModel.formattedDueDate,
                        color = if (dueSoon) AppColors.highlightBackground() else AppColors.primaryText(),
                        fontWeight = FontWeight.W600,
                        style = InterFonts.interTypography().body2,
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.min_due),
                        color = AppColors.secondaryText(),
                        style = InterFonts.interTypography().caption,
                    )
                    // Same masking as the other amounts, with the condition written as its
                    // negation.
                    Text(
                        text = if (!kccmViewModel.retryFlagState.value) kccmViewModel.formattedMinimumDue else "*********",
                        color = AppColors.secondaryText(),
                        style = InterFonts.interTypography().caption,
                    )
                }
                // The banner needs a non-empty scheduled date, a due amount other than exactly
                // 0.0, and no retry state; for example, an amount of 0.0 hides it even when a date
                // is set.
                if (kccmViewModel.scheduledPaymentDateFlow.value.isNotEmpty()
                    && kccmViewModel.dueAmountFlow.value != 0.0
                    && !kccmViewModel.retryFlagState.value) {
                    Spacer(modifier = Modifier.height(10.dp))
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(AppColors.warningBackground()),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The amount is turned into text with Double.toString, so 25.0 appears as
                        // "25.0" and 25.5 as "25.5" in the resource's first argument; the
                        // scheduled date is the second argument.
                        Text(
                            text = stringResource(
                                R.string.kccm_top_pay_my_bill_scheduled_payment,
                                (kccmViewModel.dueAmountFlow.value).toString(),
                                kccmViewModel.scheduledPaymentDateFlow.value,
                            ),
                            modifier = Modifier.padding(
                                start = 7.dp,
                                top = 5.dp,
                                end = 7.dp,
                                bottom = 5.dp,
                            ),
                            color = AppColors.primaryText(),
                            style = InterFonts.interTypography().caption,
                        )
                    }
                }
            }
        }
    }

    // The Int overload of RoundedCornerShape takes a percent, so 50 rounds each corner by half the
    // smaller side: with the 48dp height below that is 24dp, a pill shape.
    val shape = RoundedCornerShape(50)
    // The button is shown whatever the flags or retry state are; its label comes from
    // HasAccountsPayBillButton.payBillButtonContent, not from buttonText.
    Button(
        onClick = {
                onPayBillClicked(isPaymentLink, handler, buttonText, kccmViewModel, context)
        },
        modifier = Modifier
            .padding(top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(48.dp),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Black,
            contentColor = Color.White
        ),
        content = HasAccountsPayBillButton.payBillButtonContent
    )

    // The disclaimer follows the button in both link and in-app modes, with 16dp of space below
    // it.
    Text(
        text = stringResource(R.string.kccm_capital_one_external_link_disclaimer),
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth(),
        color = AppColors.primaryText(),
        textAlign = TextAlign.Center,
        style = InterFonts.interTypography().body2,
    )
}

/**
 * In payment-link mode this opens the view model's paymentLinkText as a URI and then calls
 * fetchCobrandData. Otherwise it navigates to the in-app pay-bill screen and logs a delayed
 * "PayMyBill" event. The two branches never both run.
 */
private fun onPayBillClicked(isPaymentLink: Boolean, handler: UriHandler, buttonText: String, kccmViewModel: KCCMViewModel, context: Context) {
    if (isPaymentLink) {
        // openUri receives paymentLinkText, which also decides whether this branch runs.
        handler.openUri(kccmViewModel.paymentLinkText.toString())
        // Runs in the same click right after the link is handed to the URI handler; nothing here
        // waits for the opened link before this call.
        kccmViewModel.fetchCobrandData(context)
    }else{
        // The in-app branch navigates first and then records the event through trackEventDelayed,
        // in that order.
        kccmViewModel.onKCCMNavigate(ScreenNames.MYKOHLS_PAYBILL_LINK)
        AnalyticsTracker.trackEventDelayed("PayMyBill")
    }
}

/**
 * Emits nothing when dueDateState is false; otherwise it emits a single badge in a fixed 34.41 by
 * 15 dp box.
 */
@Composable
fun ShowHasAccountsHeaderContent(kccmViewModel : KCCMViewModel){
        if(kccmViewModel.dueDateState.value) {
            // The testTag on this box gives UI tests a handle to find the badge; the transparent
            // background leaves whatever is behind it visible.
            Box(
                modifier = Modifier
                    .width(34.41.dp)
                    .height(15.dp)
                    .background(Color.Transparent)
                    .testTag("ic_mvcTestTag"),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription makes accessibility services skip the badge, and
                // ContentScale.Fit keeps the drawable's aspect ratio within the 34.41 by 15 dp
                // bounds.
                Image(
                    painter = painterResource(R.drawable.ic_badge_mvc),
                    contentDescription = null,
                    modifier = Modifier
                        .width(34.41.dp)
                        .height(15.dp),
                    contentScale = ContentScale.Fit
                )
            }
    }
}
