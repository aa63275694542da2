/*
 * Shows the locked-account step of sign-in: a title row with a close icon, explanatory text or an
 * error header, a reset-password button, and buttons to use a different email or continue as
 * guest. State comes from MainSignInViewModel's uiStateFlow, collected lifecycle-aware.
 * forgotPasswordStatus chooses between the description and the error header, and on SUCCESS it
 * calls onForgotPasswordCallDone. The reset button is the only control that calls the view model;
 * the other actions go straight to the caller's callbacks. With no model, uiState is null, so the
 * description shows and the reset button does nothing.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInErrorHeader
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import theme2.InterFonts

/**
 * Emits its title row, texts and buttons as siblings with no container of its own, so the caller's
 * layout decides how they stack.
 */
@Composable
fun OnboardingLockAccountViewContent(
    model: MainSignInViewModel? = null,
    onForgotPasswordCallDone: () -> Unit = {},
    onUseDifferentEmailClick: () -> Unit,
    onCloseClick: () -> Unit,
    onContinueAsGuestClick: () -> Unit,
) {
    // ViewData
    val uiState = model?.uiStateFlow?.collectValueAsStateLifecycleAware()?.value
    // ViewLocal States
    val isVerifyEmailViewOpened by rememberSaveable { mutableStateOf<Boolean?>(null) }
    // Event Handlers from ViewData
    if (uiState?.forgotPasswordStatus == Status.SUCCESS) {
        // Keyed on Unit, the effect runs once when the SUCCESS branch enters the composition, not
        // on later recompositions. If the status leaves SUCCESS and comes back, the effect is
        // recreated and the callback fires again.
        LaunchedEffect(Unit) {
            onForgotPasswordCallDone()
        }
    }
    // Views
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the title all the width the fixed 30 dp icon leaves, which pushes the
        // close icon to the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.gsi_main_sign_in_lock_account_title),
            color = AppColors.primary(),
            style = InterFonts.interTypography().subtitle1,
            textAlign = TextAlign.Start
        )
        // Background comes before size in the chain, so the circle fills the 30 by 30 dp box, and
        // the whole box is the click target for onCloseClick.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            colorFilter = ColorFilter.tint(color = AppColors.iconTint()),
            contentDescription = stringResource(id = R.string.close_bottom_sheet),
            modifier = Modifier
                .background(AppColors.iconBackground(), CircleShape)
                .size(30.dp, 30.dp)
                .clickable(onClick = onCloseClick),
        )
    }
    // Any status other than ERROR shows the two description texts, including null when there is no
    // model or state yet.
    if (uiState?.forgotPasswordStatus != Status.ERROR) {
        Text(
            modifier = Modifier.padding(top = Dimens.sectionSpacing()),
            text = stringResource(id = R.string.gsi_main_sign_in_lock_account_desc_text),
            color = AppColors.bodyText(),
            style = InterFonts.interTypography().body2,
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier.padding(top = Dimens.sectionSpacing()),
            text = stringResource(id = R.string.gsi_main_sign_in_lock_account_reset_access_text),
            color = AppColors.bodyText(),
            style = InterFonts.interTypography().body2,
            textAlign = TextAlign.Center,
        )
    } else {
        // This branch runs only when forgotPasswordStatus equals ERROR, so uiState is non-null
        // here and errorMessage is read without a safe call.
        GuidedSignInErrorHeader(
            modifier = Modifier.padding(top = Dimens.sectionSpacing()),
            errorMessage = uiState.errorMessage
        )
    }
    // On click, sets the forgot-password source and then calls forgotPassword, in that order; both
    // calls are skipped when model is null. The colours switch to accent only when
    // isVerifyEmailViewOpened is exactly true; null or false keeps the primary pair.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing()),
        onClick = {
            model?.setForgotPasswordSrc(ForgotPasswordSrc.MAIN_LOCK_ACC_RESET_PASSWORD)
            model?.forgotPassword()
        },
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isVerifyEmailViewOpened == true) AppColors.accent() else AppColors.primary(),
            contentColor = if (isVerifyEmailViewOpened == true) AppColors.onAccent() else AppColors.onPrimary(),
        ),
        content = {
            Text(text = stringResource(id = R.string.gsi_main_sign_in_lock_account_reset_password_btn_text))
        }
    )
    // Passing buttonColors replaces the outlined button's default colours with an onPrimary fill,
    // alongside a 1 dp primary border. The minimum size keeps it at least standard button height.
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing())
            .defaultMinSize(
                minWidth = ButtonDefaults.MinWidth,
                minHeight = ButtonDefaults.MinHeight
            ),
        onClick = onUseDifferentEmailClick,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, AppColors.primary()),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.onPrimary()
        ),
        contentPadding = PaddingValues(10.dp),
        content = {
            Text(text = stringResource(id = R.string.gsi_main_sign_in_lock_account_different_btn_text))
        }
    )
    // Both dividers have the same 0.3 weight, so once the "Or" text and its horizontal padding are
    // measured, they split the remaining width equally; for example, 300 dp left gives 150 dp
    // each.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Divider(
            modifier = Modifier.weight(0.3f),
            color = AppColors.accent(),
            thickness = 1.dp
        )
        Text(
            modifier = Modifier.padding(horizontal = Dimens.horizontalSpacing()),
            text = "Or",
        )
        Divider(
            modifier = Modifier.weight(0.3f),
            color = AppColors.accent(),
            thickness = 1.dp
        )
    }
    // Styled the same as the different-email button, but hands the click to
    // onContinueAsGuestClick.
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing())
            .defaultMinSize(
                minWidth = ButtonDefaults.MinWidth,
                minHeight = ButtonDefaults.MinHeight
            ),
        onClick = onContinueAsGuestClick,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, AppColors.primary()),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.onPrimary()
        ),
        contentPadding = PaddingValues(10.dp),
        content = {
            Text(text = stringResource(id = R.string.continue_as_guest))
        }
    )
}
