/*
 * Shows a profile card with name, email and password rows, and each row's edit or change text
 * calls a lambda the caller passes in. ProfileViewContent remembers size state and wraps
 * ProfileContent in a Card with bounded height. ProfileContent reads the name, email and loading
 * and saved flags from the view model. While either flag is true it adds a progress overlay sized
 * from its parent's measured layout, through viewSizeView and halfViewHeight; when both flags are
 * false it calls hideProgressIndicator instead.
 */
package app.profile.email

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileViewModel

import app.ui.dimens.Dimens
import theme2.InterFonts
import colors.AppColors
import colors.AppShapes
import progress.showProgressIndicator as ProgressDialogComponent
import progress.hideProgressIndicator

import kotlin.jvm.internal.Ref

/**
 * Entry composable: it owns the remembered size and height state and hands it to ProfileContent,
 * so the state survives recomposition of the inner content.
 */
@Composable
fun ProfileViewContent(
    profileViewModel: ProfileViewModel, onEditNameClick: () -> Unit,
    onEditEmailClick: () -> Unit,
    onPasswordChangeClick: () -> Unit) {

    // Holds the parent's measured size in pixels, written by the overlay's onGloballyPositioned
    // callback. Because it is snapshot state, changing it recomposes the readers of its width.
    val viewSizeView = remember {
        mutableStateOf(Size.Zero)
    }
    // A plain mutable Int box, not snapshot state, so writing it does not by itself schedule a
    // recomposition. The overlay height picks up a new value only when something else recomposes,
    // such as the viewSizeView write that happens just before it.
    val halfViewHeight = remember { Ref.IntRef() }
    // The Card is clamped between these two values in dp. For example, content that measures 300dp
    // is drawn at 280dp, and content that measures 150dp is stretched to 230dp.
    val minHeightView = remember { mutableStateOf(230) }
    val maxHeightView = remember { mutableStateOf(280) }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(
                min = minHeightView.value.dp,
                max = maxHeightView.value.dp
            ),
        shape = AppShapes.shapes().small,
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        // Passes the same state objects down, so the overlay's writes land in state owned by this
        // composable.
        ProfileContent(profileViewModel,halfViewHeight, viewSizeView,onEditNameClick,onEditEmailClick,onPasswordChangeClick)
    }
}

/**
 * Lays out the three sections as a Column, then decides after the Column whether to show the
 * progress overlay.
 */
@Composable
private fun ProfileContent(
    model: ProfileViewModel, halfViewHeight: Ref.IntRef,
    viewSizeView: MutableState<Size>,onEditNameClick: () -> Unit,
                                  onEditEmailClick: () -> Unit,
                                  onPasswordChangeClick: () -> Unit) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Name row: the icon, the name and the edit text are spaced 16dp apart and centred
        // vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(start = Dimens.rowPaddingStart(),top = Dimens.rowPaddingVertical(), end = Dimens.rowPaddingEnd(), bottom = Dimens.rowPaddingVertical()),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_myinfoname),
                contentDescription = "Name",
                tint = AppColors.iconTint(),modifier = Modifier.testTag("ic_myinfonameTestTag")
            )
            // weight(1f) gives the name all the width left after the icon and the edit text.
            // Together with maxLines = 1 and an ellipsis, a long name is cut off instead of
            // pushing Edit off the row.
            Text(
                text = model.getName(),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(
                        top = Dimens.textPaddingVertical(),
                        bottom = Dimens.textPaddingVertical()
                    ),
                style = InterFonts.interTypography().subtitle2,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Only the clickable text reacts to a tap, not the whole row.
            Text(
                text = stringResource(R.string.acc_edit_text),
                modifier = Modifier.clickable {
                    onEditNameClick()
                },
                style = InterFonts.interTypography().subtitle2,
                color = AppColors.textColor()
            )

        }

        Divider()
        // Email row, built like the name row. The email uses body2 without bold, so it is lighter
        // than the name.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(start = Dimens.rowPaddingStart(),top = Dimens.rowPaddingVertical(), end = Dimens.rowPaddingEnd(), bottom = Dimens.rowPaddingVertical()),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_myinfo_email),
                contentDescription = "Email",
                tint = AppColors.iconTint(),modifier = Modifier.testTag("ic_scan_barcodeTestTag")
            )
            // Same weight and ellipsis rule as the name, so a long address stays on one line.
            Text(
                text =model.getEmail(),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = Dimens.textPaddingVertical(), bottom = Dimens.textPaddingVertical()),
                style = InterFonts.interTypography().body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = stringResource(R.string.acc_edit_text),
                modifier = Modifier.clickable {
                    onEditEmailClick()
                },
                style = InterFonts.interTypography().subtitle2,
                color = AppColors.textColor()
            )

        }
        Divider()

        // Password section: a heading, then a row with the masked value on the left and the change
        // action on the right. Its bottom padding comes from sectionPaddingBottom instead of the
        // row padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(start = Dimens.rowPaddingStart(),top = Dimens.rowPaddingVertical(), end = Dimens.rowPaddingEnd(), bottom = Dimens.sectionPaddingBottom()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.acc_profile_password),
                style = InterFonts.interTypography().subtitle1
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each of the two columns has weight 0.5, so they split the row width evenly. The
                // fixed 19dp top padding lines the masked text up against the right column's
                // columnPaddingTop.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                        .padding(top = 19.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.acc_profile_password_asterisk),
                        modifier = Modifier.fillMaxWidth(),
                        style = InterFonts.interTypography().subtitle1
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                        .padding(top = Dimens.columnPaddingTop()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {

                    // Tapping this text calls onPasswordChangeClick.
                    Text(
                        text = stringResource(R.string.acc_profile_password_change),
                        modifier = Modifier.clickable {

                            onPasswordChangeClick()
                        },
                        color = AppColors.textColor(),
                        style = InterFonts.interTypography().body2,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }

    }

    // The overlay is hidden only when both flags are false. For example, isLoading false with
    // isSaved true still shows the overlay.
    if (!model.getIsLoading().value && !model.getIsSaved().value) {
        hideProgressIndicator()
    } else {
        // Progress overlay sized from the parent's measured layout size
        val applicationLevelProgressBarModifier = Modifier
            .background(Color.Transparent)
            .onGloballyPositioned {
                // If there are no parent coordinates yet, the size falls back to Size.Zero.
                val size = it.parentLayoutCoordinates?.size?.toSize() ?: Size.Zero
                viewSizeView.value = size
                // The guard keeps the last half-height when the measured height is zero, so the
                // overlay does not shrink to nothing. For example, a parent 600px tall gives 300.
                if (viewSizeView.value.height > 0) {
                    halfViewHeight.element = (viewSizeView.value.height / 2).toInt()
                }
            }
            .height(with(LocalDensity.current) { halfViewHeight.element.toDp() })
            .width(with(LocalDensity.current) { viewSizeView.value.width.toDp() })
        // Because the pointerInput key is Unit, its handler block is not restarted on
        // recomposition. The overlay height is half the parent's height and its width is the
        // parent's full width, both turned from pixels into dp with the current density.
        ProgressDialogComponent(
            modifier = applicationLevelProgressBarModifier.pointerInput(
                Unit,
                NoOpPointerInputHandler)
        )
    }
}
