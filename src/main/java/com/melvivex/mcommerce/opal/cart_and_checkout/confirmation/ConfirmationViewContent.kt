/*
 * Renders the order-confirmation screen from the view model's state flows: a thanks message, the
 * order number and email line (both passed through applyMasking), a group of up to four reward
 * badges, and a feedback button. ConfirmationViewContent collects five flows, builds a
 * ConfirmationBadge list in a fixed order (savings, cash, rewards, then the eligibleForBIRewards
 * badge), and chooses ShowOneBadge through ShowFourBadges by the list's size. Each of those
 * layouts delegates to Badge, which maps the badge type to an image and two text lines through the
 * private badgeDrawable, badgeLabel and badgeSubtitle helpers. The badge list is rebuilt from the
 * current flow values on every recomposition, so there is no badge state to keep in sync.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatDoubleCurrency
import app.ui.dimens.Dimens
import colors.AppColors
import com.solraren.android.compose.norlavo.masking.applyMasking
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback.ShareFeedbackButton
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import theme2.InterFonts

@Composable
fun ConfirmationViewContent(
    cartAndCheckoutConfirmationViewModel: CartAndCheckoutConfirmationViewModel,
    onShareFeedbackClick: () -> Unit,
) {
    // Each flow is collected with lifecycle awareness. Order details may be null and are read with
    // safe calls; the other three values are read directly, with only their nested fields treated
    // as nullable.
    val orderDetailsState =
        cartAndCheckoutConfirmationViewModel.orderDetailsFlow.collectValueAsStateLifecycleAware()
    val userState =
        cartAndCheckoutConfirmationViewModel.cartSummaryFlow.collectValueAsStateLifecycleAware()
    val orderSummaryState =
        cartAndCheckoutConfirmationViewModel.orderSummaryFlow.collectValueAsStateLifecycleAware()
    val paymentState =
        cartAndCheckoutConfirmationViewModel.paymentFlow.collectValueAsStateLifecycleAware()
    val isLoading by cartAndCheckoutConfirmationViewModel.loadingStateFlow.collectValueAsStateLifecycleAware()
    // The progress dialog is composed alongside the screen, not in place of it, so the content
    // below still renders while loading is true.
    if (isLoading) {
        ShowProgressDialog()
    }

    // Modifier order matters here. verticalScroll comes before fillMaxSize so the column can grow
    // past the viewport, and background follows padding, so the colour fills only the area inside
    // the top and bottom padding.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(top = Dimens.screenTopPadding, bottom = Dimens.screenBottomPadding)
            .background(color = AppColors.backgroundColor()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.cnc_confirmation_thanks_message),
            modifier = Modifier
                .padding(
                    start = Dimens.contentPadding,
                    top = Dimens.contentPadding,
                    end = Dimens.contentEndPadding,
                ),
            fontWeight = FontWeight.Medium,
            style = InterFonts.melvivexInterTypography().subtitle1,
        )

        // The label is set in normal weight and the id in bold. If order details or orderId is
        // null, orEmpty leaves the label with nothing after it rather than failing.
        val orderString = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = InterFonts.melvivexInterNormal(),
                ),
            ) {
                append(stringResource(id = R.string.cnc_confirmation_order_number))
            }
            withStyle(
                style = SpanStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = InterFonts.melvivexInterBold(),
                ),
            ) {
                append(orderDetailsState.value?.orderId.orEmpty())
            }
        }
        Text(
            text = orderString,
            modifier = Modifier
                .applyMasking(true)
                .padding(
                    start = Dimens.contentPadding,
                    top = Dimens.contentPadding,
                    end = Dimens.contentEndPadding,
                ),
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )

        // The email line appears only when both profile and emailId are non-null. An empty but
        // non-null email still shows the label.
        val email = userState.value.profile?.emailId
        if (email != null) {
            val emailString = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = InterFonts.melvivexInterNormal(),
                    ),
                ) {
                    append(stringResource(id = R.string.cnc_confirmation_email))
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = InterFonts.melvivexInterBold(),
                    ),
                ) {
                    append(email)
                }
            }
            Text(
                text = emailString,
                modifier = Modifier
                    .applyMasking(true)
                    .padding(
                        start = Dimens.contentPadding,
                        top = Dimens.contentPadding,
                        end = Dimens.contentEndPadding,
                    ),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
        }

        // The order of the adds decides placement: index 0 is top-left, and in the three-badge
        // layout the last item sits alone on the bottom row. Each of the four checks adds at most
        // one badge, so the list never holds more than four.
        val badges = mutableListOf<ConfirmationBadge>()
        // Only a strictly positive saving gets a badge; zero or negative totals are skipped.
        if (orderSummaryState.value.totalSavings > 0) {
            badges.add(
                ConfirmationBadge(
                    confirmationBadgeType = ConfirmationBadgeType.SAVED,
                    topAmount = orderSummaryState.value.totalSavings,
                ),
            )
        }
        // Any null along the chain skips the cash badge. The amount is converted to Float for the
        // positive check and then widened back to Double for display.
        paymentState.value.melvivexCashEarnings?.eventKc?.eventRewardCashEarn?.let { eventMelvivexCashEarn ->
            val eventAmount = eventMelvivexCashEarn.toFloat()
            if (eventAmount > 0.0f) {
                badges.add(
                    ConfirmationBadge(
                        confirmationBadgeType = ConfirmationBadgeType.MELVIVEX_CASH,
                        topAmount = eventAmount.toDouble(),
                    ),
                )
            }
        }
        // A missing link in the chain gives 0, and a zero balance later suppresses the rewards
        // badge.
        val earnings = paymentState.value.melvivexCashEarnings?.everyDayKc?.updatedEarnTrackerBal
            ?: 0
        // The lifetime amount is 0.0 unless the user is a pilot user with a loyaltyId and
        // loyaltySystem is true. With hasKcc, it is everydayEarnKcc plus everydayEarnNonKcc, and
        // null if either is null. Without hasKcc, it is everydayEarnNonKcc alone. For example, Kcc
        // 3 and NonKcc 2 give 5.0 with hasKcc and 2.0 without; with hasKcc and Kcc null, the
        // result falls back to 0.0.
        val earningLifetime =
            if (paymentState.value.loyaltyPilotUser && paymentState.value.loyaltyId != null) {
                paymentState.value.melvivexCashEarnings?.takeIf {
                    it.loyaltySystem
                }?.let { cashEarnings ->
                    cashEarnings.everyDayKc?.let { e ->
                        if (cashEarnings.hasKcc) {
                            e.everydayEarnNonKcc?.let { nonKcc -> e.everydayEarnKcc?.plus(nonKcc) }
                        } else {
                            e.everydayEarnNonKcc
                        }
                    }
                }?.toDouble() ?: 0.0
            } else 0.0
        // Both the tracker balance and the lifetime amount must be non-zero. The balance becomes
        // the label amount and the lifetime amount becomes the subtitle amount.
        if (earnings != 0 && earningLifetime != 0.0) {
            badges.add(
                ConfirmationBadge(
                    confirmationBadgeType = ConfirmationBadgeType.MELVIVEX_REWARDS,
                    topAmount = earnings.toDouble(),
                    bottomAmount = earningLifetime,
                ),
            )
        }
        // The comparison with true is needed because the value is nullable; null order details
        // mean no badge.
        if (orderDetailsState.value?.eligibleForBIRewards == true) {
            badges.add(
                ConfirmationBadge(
                    confirmationBadgeType = ConfirmationBadgeType.SEPHORA,
                ),
            )
        }

        // Since the list holds at most four badges, the else branch is reached only when it is
        // empty, and then no badge area is drawn.
        when (badges.size) {
            1 -> ShowOneBadge(confirmationBadge = badges[0])
            2 -> ShowTwoBadges(confirmationBadge1 = badges[0], confirmationBadge2 = badges[1])
            3 -> ShowThreeBadges(
                confirmationBadge1 = badges[0],
                confirmationBadge2 = badges[1],
                confirmationBadge3 = badges[2],
            )

            4 -> ShowFourBadges(
                confirmationBadge1 = badges[0],
                confirmationBadge2 = badges[1],
                confirmationBadge3 = badges[2],
                confirmationBadge4 = badges[3],
            )

            else -> {
                // nothing
            }
        }

        // The feedback button is always shown, whatever the number of badges.
        ShareFeedbackButton(
            modifier = Modifier.padding(top = 75.dp, bottom = 27.dp),
            onShareFeedbackClick = onShareFeedbackClick,
        )
    }
}

/**
 * Lays the badges out as two rows of two, with a 130dp vertical divider between the columns. The
 * top-row badges pass showDivider = true so a short horizontal line separates them from the bottom
 * row. In each row, four spacers of equal weight take all leftover width, so the gaps around the
 * columns and the divider come out equal and SpaceEvenly has no remaining space to distribute.
 */
@Composable
fun ShowFourBadges(
    confirmationBadge1: ConfirmationBadge,
    confirmationBadge2: ConfirmationBadge,
    confirmationBadge3: ConfirmationBadge,
    confirmationBadge4: ConfirmationBadge,
) {
    Row(
        modifier = Modifier
            .padding(top = 30.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge1, showDivider = true)
        }
        Spacer(modifier = Modifier.weight(1f))
        Divider(
            modifier = Modifier
                .height(130.dp)
                .width(1.dp),
            color = AppColors.dividerColor(),
        )
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge2, showDivider = true)
        }
        Spacer(modifier = Modifier.weight(1f))
    }
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge3, showDivider = false)
        }
        Spacer(modifier = Modifier.weight(1f))
        Divider(
            modifier = Modifier
                .height(130.dp)
                .width(1.dp),
            color = AppColors.dividerColor(),
        )
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge4, showDivider = false)
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Centres a single badge. showDivider keeps its default of false because no row follows.
 */
@Composable
fun ShowOneBadge(confirmationBadge: ConfirmationBadge) {
    Row(
        modifier = Modifier
            .padding(top = 30.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge)
        }
    }
}

/**
 * Places two badges in a weighted, divided top row, each with an underline, then centres the third
 * alone below without weighted spacers or a vertical divider.
 */
@Composable
fun ShowThreeBadges(
    confirmationBadge1: ConfirmationBadge,
    confirmationBadge2: ConfirmationBadge,
    confirmationBadge3: ConfirmationBadge,
) {
    Row(
        modifier = Modifier
            .padding(top = 30.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge1, showDivider = true)
        }
        Spacer(modifier = Modifier.weight(1f))
        Divider(
            modifier = Modifier
                .height(130.dp)
                .width(1.dp),
            color = AppColors.dividerColor(),
        )
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge2, showDivider = true)
        }
        Spacer(modifier = Modifier.weight(1f))
    }
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge3)
        }
    }
}

/**
 * Shows one row split by a vertical divider. Neither badge draws an underline because no second
 * row follows.
 */
@Composable
fun ShowTwoBadges(confirmationBadge1: ConfirmationBadge, confirmationBadge2: ConfirmationBadge) {
    Row(
        modifier = Modifier
            .padding(top = 30.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge1, showDivider = false)
        }
        Spacer(modifier = Modifier.weight(1f))
        Divider(
            modifier = Modifier
                .height(130.dp)
                .width(1.dp),
            color = AppColors.dividerColor(),
        )
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Badge(confirmationBadge = confirmationBadge2, showDivider = false)
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Draws one badge as a 150dp-wide column: image, bold label from topAmount, subtitle from
 * bottomAmount, and an optional 80dp underline. The context is read from LocalContext because the
 * text helpers are not composable and resolve strings through it. Callers omit topAmount or
 * bottomAmount for some types, so those constructor parameters have defaults, and the helpers
 * ignore the amount wherever their branch doesn't use it. requiredHeight fixes the image at 100dp
 * even if the parent's constraints are tighter.
 */
@Composable
fun Badge(confirmationBadge: ConfirmationBadge, showDivider: Boolean = false) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.width(150.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier.requiredHeight(100.dp),
            painter = painterResource(id = badgeDrawable(confirmationBadge.confirmationBadgeType)),
            contentDescription = "",
        )
        Text(
            badgeLabel(confirmationBadge.confirmationBadgeType, confirmationBadge.topAmount, context),
            fontWeight = FontWeight.Bold,
            style = InterFonts.melvivexInterTypography().caption,
        )
        Text(
            badgeSubtitle(confirmationBadge.confirmationBadgeType, confirmationBadge.bottomAmount, context),
            style = InterFonts.melvivexInterTypography().caption,
        )
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .size(width = 80.dp, height = 1.dp),
                color = AppColors.dividerColor(),
            )
        }
    }
}

/**
 * The when is used as an expression over the enum with no else, so adding a badge type fails to
 * compile until a label is given here. Savings and cash show the formatted amount alone, rewards
 * puts it into a format string, and the last type ignores the amount.
 */
private fun badgeLabel(type: ConfirmationBadgeType, amount: Double, context: Context): String {
    return when (type) {
        ConfirmationBadgeType.SAVED -> formatDoubleCurrency(amount)
        ConfirmationBadgeType.MELVIVEX_CASH -> formatDoubleCurrency(amount)
        ConfirmationBadgeType.MELVIVEX_REWARDS -> context.getString(
            R.string.cnc_confirmation_rewards_label,
            formatDoubleCurrency(amount),
        )

        ConfirmationBadgeType.SEPHORA -> context.getString(R.string.cnc_confirmation_sephora_label)
    }
}

/**
 * Maps each badge type to its own drawable. As in the label helper, a new enum constant must be
 * added here before the file compiles.
 */
private fun badgeDrawable(type: ConfirmationBadgeType): Int {
    return when (type) {
        ConfirmationBadgeType.SAVED -> R.drawable.confirmation_saved_badge
        ConfirmationBadgeType.MELVIVEX_CASH -> R.drawable.confirmation_melvivex_cash_badge
        ConfirmationBadgeType.MELVIVEX_REWARDS -> R.drawable.confirmation_melvivex_rewards_badge
        ConfirmationBadgeType.SEPHORA -> R.drawable.confirmation_sephora_badge
    }
}

/**
 * Only the rewards branch uses the amount, formatting the lifetime value passed as bottomAmount
 * into its format string. The other branches return fixed strings.
 */
private fun badgeSubtitle(type: ConfirmationBadgeType, amount: Double, context: Context): String {
    return when (type) {
        ConfirmationBadgeType.SAVED -> context.getString(R.string.cnc_confirmation_saved_label)
        ConfirmationBadgeType.MELVIVEX_CASH -> context.getString(R.string.cnc_confirmation_earned_label)
        ConfirmationBadgeType.MELVIVEX_REWARDS -> context.getString(
            R.string.cnc_confirmation_rewards_suffix,
            formatDoubleCurrency(amount),
        )

        ConfirmationBadgeType.SEPHORA -> context.getString(R.string.cnc_confirmation_sephora_suffix)
    }
}
