/*
 * Renders the empty state for a user with no linked card, as a tappable row, an outlined button
 * that opens a configured connect URL and a centred security caption. The row's tap handler reads
 * the loading value collected from the view model's loading flow. While loading, a tap only sets a
 * remembered flag. Otherwise it navigates to the not-linked screen, but only when linkedFlow
 * equals "UN-LINKED". The button works on its own, using the URL read from the application's
 * config at composition time.
 */
package com.melvivex.mcommerce.opal.kccm.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import theme2.InterFonts

/**
 * The three elements are emitted with no container of their own, so their vertical stacking comes
 * from whatever layout the caller places this in.
 */
@Composable
fun showNoAccountsContent(kccmViewModel: KCCMViewModel) {
    /**
     *No KCCM Content
     * @param kccmViewModel, kccm ViewModel
     */
    val loading = kccmViewModel.loadingFlowReadOnly.collectValueAsStateLifecycleAware().value
    // remember keeps the flag across recompositions, and it starts again at false when this
    // composable leaves and re-enters composition.
    val isDialogOpen = remember { mutableStateOf(false) }
    // The handler is read here because the click lambdas are not composable and cannot read a
    // composition local themselves.
    val uriHandler = LocalUriHandler.current
    // The safe-call chain gives null when appUtils or config is missing. The URL is read again on
    // every recomposition.
    val cap1ConnectURL = MelvivexPhoneApplication.getInstance().appUtils?.config?.cap1ConnectURL
    Row(
        modifier = Modifier
            .padding(
                start = Dimens.sidePadding(),
                top = Dimens.mediumSpacing(),
                end = Dimens.sidePadding()
            )
            .fillMaxWidth()
            .clickable(
                onClick = {
                    if (loading) {
                        // A tap during loading never navigates, so repeated taps while loading
                        // only set the same flag again.
                        isDialogOpen.value = true
                    } else {
                        // Perform other actions based on linkedFlow value
                        if (kccmViewModel.linkedFlow.equals("UN-LINKED")) {
                            // Any linkedFlow value that does not equal "UN-LINKED" makes a tap
                            // outside loading do nothing at all.
                            kccmViewModel.onKCCMNavigate(ScreenNames.MYKOHLS_KCC_NOT_LINKED)
                        }
                    }
                }
            )
            .testTag("ic_noAccountRowTestTag"),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription hides the image from accessibility services, leaving the
        // adjacent text to describe the row.
        Image(
            painter = painterResource(id = R.drawable.connect_melvivex_card),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(start = Dimens.mediumSpacing()),
            text = stringResource(id = R.string.add_melvivex_card_text),
            style = InterFonts.melvivexInterTypography().body2,
            color = AppColors.color(),
            textAlign = TextAlign.Start
        )
    }
    // When the config gives no URL, the button still shows and responds to taps, but the click
    // opens nothing.
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.sidePadding(),
                top = Dimens.mediumSpacing(),
                end = Dimens.sidePadding()
            ),
        onClick = {
            cap1ConnectURL?.let { url ->
                uriHandler.openUri(
                    uri = url.toString(),
                )
            }
        },
        shape = RoundedCornerShape(Dimens.cornerRadius()),
        border = BorderStroke(2.dp, AppColors.color()),
        content = {
            Text(
                text = stringResource(id = R.string.connect_my_card),
                color = AppColors.color()
            )
        },
    )
    // Only this last element has bottom padding, which closes the block's spacing against whatever
    // follows it.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.sidePadding(),
                top = Dimens.mediumSpacing(),
                end = Dimens.sidePadding(),
                bottom = Dimens.sidePadding()
            ),
        text = stringResource(R.string.add_melvivex_card_security_text),
        style = InterFonts.melvivexInterTypography().caption,
        color = AppColors.color(),
        textAlign = TextAlign.Center
    )
}
