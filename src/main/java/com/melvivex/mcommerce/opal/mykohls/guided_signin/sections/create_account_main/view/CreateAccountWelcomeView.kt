/*
 * Renders the create-account welcome screen as a scrolling page: a card with a title, three
 * benefit rows and a confirm button, followed by a help and feedback panel.
 * CreateAccountWelcomeViewContent creates the scroll and scaffold state and passes the three click
 * callbacks down through ScrollableWelcomeContent into WelcomeCardContent and the panel. Nothing
 * here handles a click itself; every tap goes straight to a callback supplied by the caller.
 * WelcomePageRow is reused for each benefit and is driven only by drawable and string resource
 * ids.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.GuidedSignInBottomHelpFeedbackPanel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel

import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

/**
 * Entry point for the screen. Each callback defaults to an empty lambda, so a caller can leave out
 * any action it does not need and that tap will do nothing.
 */
@Composable
fun CreateAccountWelcomeViewContent(
    createAccountViewModel: CreateAccountViewModel,
    onGotItClick: () -> Unit = {},
    onPanelPrimaryClick: () -> Unit = {},
    onPanelSecondaryClick: () -> Unit = {},
) {
    // The scroll state is created with rememberScrollState, so the scroll offset survives
    // recomposition. It is created here and passed down rather than created inside the scrolling
    // column.
    val scrollState = rememberScrollState()
    val snackbarHostState = SnackbarHostState()
    // The scaffold state is built around the snackbar host state from the line above.
    val scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState)

    // The top bar comes from the shared CreateAccountWelcomeSingletons.contentLambda. The content
    // slot receives the scaffold's inner padding and forwards it along with the scroll state and
    // callbacks.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = CreateAccountWelcomeSingletons.contentLambda,
        content = { padding ->
            ScrollableWelcomeContent(
                scrollState = scrollState,
                onPanelPrimaryClick = onPanelPrimaryClick,
                onPanelSecondaryClick = onPanelSecondaryClick,
                onGotItClick = onGotItClick,
                padding = padding
            )
        }
    )
}

@Composable
private fun ScrollableWelcomeContent(
    scrollState: ScrollState,
    onPanelPrimaryClick: () -> Unit,
    onPanelSecondaryClick: () -> Unit,
    onGotItClick: () -> Unit,
    padding: PaddingValues
) {
    // Modifier order matters here. The background comes before verticalScroll, so the colour fills
    // the visible viewport. The padding comes after it, so the page padding sits inside the
    // scrolled content and moves with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground)
            .verticalScroll(scrollState)
            .padding(
                start = Dimens.pagePadding(),
                top = Dimens.pagePadding(),
                end = Dimens.pagePadding(),
                bottom = Dimens.pagePadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card wraps the whole welcome block, and the "got it" callback is passed through to
        // its button unchanged.
        Card(
            modifier = Modifier
                .background(color = AppColors.surface, shape = RoundedCornerShape(8.dp))
                .shadow(elevation = 4.dp),
                content = { WelcomeCardContent(onGotItClick) }
        )

        // The panel's help action is wired to the primary callback and its feedback action to the
        // secondary one. Swapping these changes which caller action each button fires.
        GuidedSignInBottomHelpFeedbackPanel(
            onHelpClick = onPanelPrimaryClick,
            onFeedbackClick = onPanelSecondaryClick
        )
    }
}

@Composable
private fun WelcomeCardContent(onGotItClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(
            start = Dimens.pagePadding(),
            top = Dimens.pagePadding(),
            end = Dimens.pagePadding(),
            bottom = Dimens.pagePadding()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The page title is centred, with a line height of 24 sp against a font size of 22 sp.
        Text(
            text = stringResource(R.string.gsi_create_account_welcome_page_title),
            color = AppColors.primary,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = InterFonts.interFontFamily(),
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )

        // The three benefit rows appear in a fixed order: earn, checkout, gift. Each row takes an
        // icon, a title and a body resource id, in that order.
        WelcomePageRow(
            R.drawable.create_account_melvivex_cash,
            R.string.gsi_create_account_welcome_page_earn_title,
            R.string.gsi_create_account_welcome_page_earn_text
        )

        WelcomePageRow(
            R.drawable.create_account_checkout,
            R.string.gsi_create_account_welcome_page_checkout_title,
            R.string.gsi_create_account_welcome_page_checkout_text
        )

        WelcomePageRow(R.drawable.create_account_gift,
            R.string.gsi_create_account_welcome_page_gift_title,
            R.string.gsi_create_account_welcome_page_gift_text
        )

        // The button fills the card's width and is set apart from the last row by the section
        // spacing. Its label comes from CreateAccountWelcomeSingletons.buttonLambda. Because
        // enabled is the constant true, the button is always tappable.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.sectionSpacing()
                ),
            shape = RoundedCornerShape(20.dp),
            onClick = onGotItClick,
            enabled = true,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.primary,
                contentColor = AppColors.surface
            ),
            content = CreateAccountWelcomeSingletons.buttonLambda
        )
    }
}

// One benefit row: icon on the left, title and description stacked on the right
@Composable
fun WelcomePageRow(iconRes: Int, titleRes: Int, textRes: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Dimens.rowTopPadding()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it and the two texts carry the meaning. The icon is a fixed 60 by 60 dp square.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(60.dp, 60.dp)
        )

        // The start padding separates the text column from the icon.
        Column(
            modifier = Modifier.padding(
                start = Dimens.sectionSpacing()
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and body both use the caption style. The explicit font weight overrides the
            // style's weight: SemiBold here, Medium for the body, so weight alone tells them
            // apart.
            Text(
                text = stringResource(titleRes),
                color = AppColors.primary,
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().caption
            )

            Text(
                text = stringResource(textRes),
                color = AppColors.primary,
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().caption
            )
        }
    }
}
