/*
 * Shows a card summarizing the co-branded card account held in KCCMViewModel, or a promotional
 * section when the view model's loading flag is off. On first composition a LaunchedEffect clears
 * the view model's data and requests cobrand data. The request's callback sets the loading and
 * linked flags and opens a local gate, so nothing is drawn until the request answers. The card
 * body then picks an error, dueDateState, amounts-due or no-accounts view from view-model flags,
 * and calculateCardHeight gives a minimum height that tracks the same flags. While the view model
 * reports an update in progress, a progress overlay is drawn inside the same Boxes container.
 */
package com.melvivex.mcommerce.opal.kccm.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import apptentive.com.android.util.b
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.wallet2.views.Boxes
import utils.unwrap
import dimens.medium
import dimens.small
import dimens.tiny
import app.cart.earnings.PromoteMelvivexCardSectionCompose as PromoteKohlsCardSection
import app.ext.collectValueAsStateLifecycleAware
import progress.hideProgressIndicator
import progress.showProgressIndicator
import colors.AppColors.accent
import colors.AppColors.primaryText
import colors.AppShapes.shapes
import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography

@Composable
fun KCCMMainViewCardContent(kccmViewModel: KCCMViewModel) {
    // Read as a lifecycle-aware state value, so a change to loadingFlowReadOnly recomposes this
    // function and can switch between the promo section and the card.
    val isLoadListeningOn = kccmViewModel.loadingFlowReadOnly.collectValueAsStateLifecycleAware().value
    // The remembered value is overwritten on every recomposition, so cardHeight always equals
    // calculateCardHeight for the current flags rather than keeping an earlier value.
    var cardHeight by remember { mutableStateOf(0) }
    cardHeight = calculateCardHeight(kccmViewModel)

    val context = LocalContext.current.unwrap()
    var cardSize by remember { mutableStateOf(Size.Zero) }
    var cardHeightPx by remember { mutableStateOf(0) }
    // Starts true so neither the promo section nor the card is composed before the cobrand request
    // calls back. Both callback branches set it to false, so the gate opens whichever way the
    // request ends.
    var loadingSummaryData by remember { mutableStateOf(true) }
    // Keyed on Unit, this runs once each time the composable enters composition, not on
    // recomposition. clearKccmData runs before retrieveKCCMCobrandData, so the request starts from
    // cleared view-model data.
    LaunchedEffect(Unit) {
        kccmViewModel.clearKccmData()
        kccmViewModel.retrieveKCCMCobrandData(context!!, false) {
            // A true result sets loading and linked to true, which selects the card branch below.
            // A false result sets loading to false, which selects PromoteKohlsCardSection.
            if (it) {
                kccmViewModel.setLoading(true)
                kccmViewModel.setCardLinked(true)
                loadingSummaryData = false
            } else {
                kccmViewModel.setLoading(false)
                loadingSummaryData = false
            }
        }
    }
    // Two gates: nothing is shown until the callback has run, and then isLoadListeningOn chooses
    // between the promo section (false) and the account card (true).
    if (!loadingSummaryData)
        if (!isLoadListeningOn) {
            PromoteKohlsCardSection(true)
        } else {
            Boxes(Modifier.fillMaxWidth()) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = cardHeight.dp)
                        .padding(
                            start = small(),
                            top = small(),
                            end = small(),
                            bottom = tiny()
                        ),
                    shape = shapes().medium,
                    backgroundColor = Color.White,
                    elevation = 6.dp
                ) {
                    Column(
                        modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = small()),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.mykohls_kccm_melvivex_card),
                                modifier = Modifier.padding(end = medium()),
                                color = primaryText(),
                                style = kohlsInterTypography().subtitle1
                            )
                            // The show/hide toggle appears only when there are amounts due and the
                            // card is linked, the same condition that later shows
                            // ShowHasAccountsBodyContent.
                            if (kccmViewModel.hasAmountsDue() && kccmViewModel.linkedFlow.value) {
                                ShowHasAccountsHeaderContent(kccmViewModel)
                                Spacer(modifier = Modifier.weight(1f))
                                Row(
                                    modifier = Modifier.clickable {
                                        // Each click flips retryFlagState. When it is true the
                                        // label and icon use show_info and ic_eye; when false they
                                        // use hide_info and ic_closed_eye.
                                        kccmViewModel.retryFlagState.value = !kccmViewModel.retryFlagState.value
                                    },
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = if (kccmViewModel.retryFlagState.value) stringResource(R.string.show_info)
                                        else stringResource(R.string.hide_info),
                                        modifier = Modifier.padding(end = 3.dp),
                                        color = accent(),
                                        fontWeight = FontWeight.W500,
                                        textAlign = TextAlign.Center,
                                        style = kohlsInterTypography().caption
                                    )
                                    Image(
                                        painter = painterResource(
                                            if (kccmViewModel.retryFlagState.value) R.drawable.ic_eye
                                            else R.drawable.ic_closed_eye
                                        ),
                                        contentDescription =
                                            if (kccmViewModel.retryFlagState.value) stringResource(R.string.show_info)
                                            else stringResource(R.string.hide_info),
                                        modifier = Modifier.padding(start = 4.dp),
                                        colorFilter = ColorFilter.tint(accent())
                                    )
                                }
                            }
                        }
                        // The order sets precedence: a retrieve error wins over dueDateState,
                        // which wins over the amounts-due view, and anything else falls to
                        // showNoAccountsContent. calculateCardHeight checks neither the error flag
                        // nor the order, so an error with amounts due and a link still gets the
                        // taller height.
                        if (kccmViewModel.retrieveErrorFlow.value) {
                            showKCCMErrorView(kccmViewModel)
                        } else if (kccmViewModel.dueDateState.value) {
                            showBankruptcyView(kccmViewModel)
                        } else if (kccmViewModel.hasAmountsDue() && kccmViewModel.linkedFlow.value) {
                            // The payment alert needs appUtils to be present,
                            // featureKCCTransitionEnabled to be on and currentBalanceFlow to be
                            // true. If any of these fails, only the body content is shown.
                            if (MelvivexPhoneApplication.getInstance().appUtils != null) {
                                if (MelvivexPhoneApplication.getInstance().appUtils!!.config.featureKCCTransitionEnabled &&
                                    kccmViewModel.currentBalanceFlow.value
                                ) {
                                    // The message defaults to the KCC alert text and is replaced
                                    // by the cobrand alert text when minimumDueFlow is true.
                                    var kccMsg = ServerMessagesVO.getProperties()
                                        .getKccAlertMessageForMyMelvivex(MelvivexPhoneApplication.getContext())
                                    if (kccmViewModel.minimumDueFlow.value) kccMsg =
                                        ServerMessagesVO.getProperties()
                                            .getCobrandAlertMessageForMyMelvivex(MelvivexPhoneApplication.getContext())
                                    // The header is read twice, once for this b check and again as
                                    // the argument. The alert is drawn only when b returns true
                                    // for that header text.
                                    if (b(
                                            ServerMessagesVO.getProperties()
                                                .getKccAlertMessageHeader(MelvivexPhoneApplication.getContext())
                                        )
                                    )
                                        showPaymentAlertMessage(
                                            ServerMessagesVO.getProperties()
                                                .getKccAlertMessageHeader(MelvivexPhoneApplication.getContext()),
                                            kccMsg!!,
                                            true
                                        )
                                }
                            }
                            // Shown in the amounts-due branch whether or not the alert above was
                            // drawn.
                            ShowHasAccountsBodyContent(kccmViewModel)
                        } else showNoAccountsContent(kccmViewModel)
                    }
                }

                // The overlay takes its size from the parent's laid-out coordinates, so its first
                // composition uses the initial zero size. The state writes in onGloballyPositioned
                // then trigger a recomposition with the measured values.
                if (kccmViewModel.getUpdateInProgressState().value) {
                    // Transparent overlay sized from the parent layout while an update is running
                    showProgressIndicator(
                        Modifier
                            .background(Color.Transparent)
                            .onGloballyPositioned { coordinates ->
                                cardSize = coordinates.parentLayoutCoordinates?.size?.toSize() ?: Size.Zero
                                // One 2.5th of the parent height, cut to an int. For example, a
                                // parent 500 tall gives cardHeightPx 200, which the next modifier
                                // applies as dp.
                                cardHeightPx = (cardSize.height / 2.5).toInt()
                            }
                            .height(cardHeightPx.dp)
                            .width(cardSize.width.dp)
                            .pointerInput(Unit) { }
                    )
                } else {
                    // Called on every composition where no update is in progress, not just when
                    // the state changes.
                    hideProgressIndicator()
                }
            }
        }
}

// Minimum card height in dp for the current account state.
fun calculateCardHeight(kccmViewModel: KCCMViewModel): Int {
    // Tall layouts apply only when dueDateState is off, amounts are due and the card is linked.
    // isFlagSet then picks 229 over 210. For example, linked with amounts due and the flag off
    // gives 210. Any other combination, including dueDateState on, gives 125.
    if (!kccmViewModel.dueDateState.value && kccmViewModel.hasAmountsDue() && kccmViewModel.linkedFlow.value) {
        if (kccmViewModel.isFlagSet()) {
            return 229
        }
        return 210
    }
    return 125
}
