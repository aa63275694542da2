/*
 * Provides Compose building blocks for the account page footer: full-width tappable rows that end
 * in RightChevron and pass the tap to a callback from the caller, some after sending click
 * analytics. Navigation for those rows is left to callers. Only the sign-out section navigates on
 * its own: after the user confirms, it clears session and cart state and changes the back stack.
 * The fingerprint switch reads its starting state from FingerPrintUtils and saves the user's
 * choice back through it. When the switch is turned off, a dialog dismiss listener corrects the
 * switch afterwards. enableTouchSection wraps that switch and supplies the handler that opens the
 * terms page.
 */
package com.melvivex.mcommerce.opal.mykohls.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils
import com.melvivex.mcommerce.opal.mykohls.utilities.ActivityUtils
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexAnalytics
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexApptentiveEvents
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts
import utils.ContextHelper
import app.controller.ControllerFactory
import analytics.apptentive.AnalyticsTracker
import app.msp.MspUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Debug-only entry row; it sends no analytics and only forwards the tap to the caller.
 */
@Composable
fun DebugCustomization(onDebugCustomizationClick: () -> Unit){
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding(), vertical = 0.dp)
            .clickable(onClick = onDebugCustomizationClick)
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        Text(
            text = stringResource(id = R.string.mykohls_debug_customization),
            color = AppColors.primaryText(),
            style = InterFonts.interTypography().subtitle1
        )
        // The weighted spacer takes all width left over after the text, which pushes the chevron
        // to the row's right edge. Every row in this file uses the same layout.
        Spacer(modifier = Modifier.weight(1f))
        RightChevron()
    }
}
@Composable
fun MelvivexFindsSection(onMelvivexFindsClick : () -> Unit = {}) {
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding(), vertical = 0.dp)
            .clickable {
                // Both analytics calls run before the callback, so they are sent even if the
                // callback navigates away and removes this row from composition.
                MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_MELVIVEX_FINDS)
                AnalyticsTracker.trackEventDelayed("MelvivexFinds")
                onMelvivexFindsClick.invoke()
            }
            .testTag("melvivexFindsTag")
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image comes first, so the text needs start padding to keep a gap between the icon
        // and the label.
        Image(
            painter = painterResource(id = R.drawable.ic_kohlsfinds_image),
            contentDescription = stringResource(id = R.string.mykohls_smileee)
        )
        Text(
            text = stringResource(id = R.string.mykohls_hash_melvivex_finds),
            modifier = Modifier
                .padding(start = Dimens.iconTextPadding()),
            color = AppColors.primaryText(),
            style = InterFonts.interTypography().subtitle1,
            textAlign = TextAlign.Left
        )
        Spacer(modifier = Modifier.weight(1f))
        RightChevron()
    }
}

/**
 * Same row layout as the others, but it sends no analytics itself, so any tracking has to happen
 * in onHelpClick.
 */
@Composable
fun MyMelvivexHelp(onHelpClick : () -> Unit = {}) {
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding(), vertical = 0.dp)
            .clickable {
                onHelpClick.invoke()
            }
            .testTag("helpTag")
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = R.string.bralerio_help_title),
            color = AppColors.primaryText(),
            style = InterFonts.interTypography().subtitle1,
            textAlign = TextAlign.Left
        )
        Spacer(modifier = Modifier.weight(1f))
        RightChevron()
    }
}

@Composable
fun MyMelvivexInfoSection(onInfoSectionClick: () -> Unit = {}){
    // This scope belongs to the composition: if the row leaves composition, any Apptentive job
    // still running on the IO dispatcher is cancelled with it.
    val scope = rememberCoroutineScope()
    Row (
        modifier = Modifier
            .testTag("updateMyInfoTag")
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding(), vertical = 0.dp)
            .clickable {
                // Order on tap: click analytics first, then the Apptentive event off the main
                // thread, then the token check, then the caller's callback.
                MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_UPDATE_INFO)
                //Sending tracking event for apptentive
                scope.launch(Dispatchers.IO) {
                    MyMelvivexApptentiveEvents.MyMelvivexUpdateMyInfo.setEvent()
                }
                // Unlike the Apptentive event above, this token check is called directly on the
                // click thread before onInfoSectionClick runs, with null as its only argument.
                ControllerFactory.createRefreshTokenController().checkAndRefreshToken(null)
                onInfoSectionClick.invoke()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(painter = painterResource(id = R.drawable.ic_myinfo_image),
            contentDescription = stringResource(R.string.mykohls_cog)
        )
        Text(
            text = stringResource(id = R.string.acc_my_account),
            modifier  = Modifier.padding(start = Dimens.iconTextPadding()),
            color = AppColors.primaryText(),
            style = InterFonts.interTypography().subtitle1,
        )
        Spacer(modifier = Modifier.weight(1f))
        RightChevron()
    }
}

@Composable
fun MyListsAndRegistriesSection(onListsClick: () -> Unit = {}) {
    val scope = rememberCoroutineScope()
    Row (
        modifier = Modifier
            .testTag("myListsAndRegistriesTag")
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding(), vertical = 0.dp)
            .clickable { onListsClick.invoke() }
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An Icon with a tint is used here rather than an Image, so the glyph takes the primary
        // text colour and stays readable in any theme that changes that colour.
        Icon(
            painter = painterResource(id = R.drawable.ic_lists_icon),
            contentDescription = stringResource(R.string.mykohls_heart),
            tint = AppColors.primaryText()
        )
        Text(
            text = stringResource(id = R.string.acc_my_lists_and_registries),
            modifier  = Modifier.padding(start = Dimens.iconTextPadding()),
            color = AppColors.primaryText(),
            style = InterFonts.interTypography().subtitle1,
        )
        Spacer(modifier = Modifier.weight(1f))
        RightChevron()
    }
}

/**
 * Has no default callback, so every caller must supply the feedback action.
 */
@Composable
fun ProvideFeedback(onFeedbackClick: () -> Unit){
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding(), vertical = 0.dp)
            .clickable { onFeedbackClick() }
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        Text(
            text = stringResource(id = R.string.mykohls_provide_feedback),
            color = AppColors.primaryText(),
            style = InterFonts.interTypography().subtitle1
        )
        Spacer(modifier = Modifier.weight(1f))
        RightChevron()
    }
}

/*
* A basic rightChevron to used as arrow icon after Text to indicate click.*/
@Composable
fun RightChevron(modifier : Modifier = Modifier) {
    // The colour filter tints the chevron with AppColors.chevronTint(); callers can pass a
    // modifier to size or place it.
    Image(
        painter = painterResource(id = R.drawable.chevron_right_24),
        contentDescription = stringResource(id = R.string.mykohls_right_chevron),
        modifier = modifier,
        colorFilter = ColorFilter.tint(AppColors.chevronTint())
    )
}

@Composable
fun SignOutSection(onSignOut: () -> Unit = {}) {
    //Container screen
    MaterialTheme() {
        Column (
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Dialog visibility lives in remember state, so it survives recomposition. The
            // sign-out link sets it to true, and dismiss, Cancel and OK all set it back to false.
            val isSignOutDialogShown = remember { mutableStateOf(false ) }
            val context = ContextHelper.unwrap(LocalContext.current)
            // The dialog width is a fraction of the screen width, used directly as dp. For
            // example, if getScreenWidth returns 1080, factor is 302.4 and the dialog is 302.4.dp
            // wide, whatever unit the width was measured in.
            val factor = (UtilityMethods.getScreenWidth(context)) * 0.28
            Text(
                text = stringResource(R.string.mykohls_sign_out),
                color = AppColors.linkText(),
                fontSize = 16.sp,
                fontFamily = InterFonts.interSemiBold(),
                textAlign = TextAlign.Left,
                modifier = Modifier
                    .clickable { isSignOutDialogShown.value = true }
                    .testTag("signOutTag")
            )
            // The AlertDialog is only composed while the flag is true, so it disappears on the
            // next recomposition after any button resets it.
            if (isSignOutDialogShown.value) {
                AlertDialog(
                    onDismissRequest = { isSignOutDialogShown.value = false },
                    confirmButton = {
                        Text(stringResource(R.string.ok),
                            color = Color(0xFF428148),
                            modifier = Modifier
                                .clickable {
                                    // Perform your sign-out logic here
                                    onSignOut()
                                    // Hiding the dialog comes right after the caller's sign-out
                                    // callback and before the cleanup below, so the dialog closes
                                    // even though the rest of this handler keeps running.
                                    isSignOutDialogShown.value = false
                                    MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_SIGN_OUT)
                                    // This scope is created here and not remembered, so the cart
                                    // cleanup keeps running after the dialog and this composable
                                    // leave composition. launch returns at once, so the session
                                    // clear and broadcasts below can run before the cart and bag
                                    // tables are emptied.
                                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                                        Utils.clearCachedCart()
                                        DBShoppingBagHelper().deleteAll()
                                    }
                                    // The session clear and both broadcasts run on the click
                                    // thread, one after another; they do not wait for the IO
                                    // coroutine above.
                                    UtilityMethods.clearSession()
                                    Utils.broadcastNavTitles()
                                    Utils.broadcastGetCart()
                                    //Clear Back stack
                                    val activity = ActivityUtils.findFragmentActivity(context!!)
                                    // The back stack change needs the unwrapped context to be
                                    // non-null, because of the !! on the line above. It also needs
                                    // a FragmentActivity to be found; if none is found,
                                    // navController stays null and no navigation happens.
                                    val navController = activity?.let {
                                        // The Navigation library throws instead of returning null
                                        // when no NavController is attached to the content_detail
                                        // view. The null check below only covers a missing
                                        // activity.
                                        Navigation.findNavController(
                                            activity,
                                            R.id.content_detail
                                        )
                                    }
                                    navController?.let {
                                        // The current destination is popped first and the MyMelvivex
                                        // page is pushed after, so it ends on top of what remained
                                        // below the popped entry.
                                        navController.popBackStack()
                                        navController.navigate(R.id.myMelvivexPageFragment2)
                                    }
                                }
                                .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 15.dp)
                        )
                    },
                    modifier = Modifier
                        .width(factor.dp)
                        .testTag("signOutAlertDialogTag")
                    ,
                    dismissButton = {
                        Text(stringResource(R.string.cancel),
                            color = Color(0xFF428148),
                            modifier = Modifier
                                .clickable { isSignOutDialogShown.value = false }
                                .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
                        )
                    },
                    title = { Text(text = stringResource(R.string.mykohls_sign_out)) }
                )
            }
        }
    }
}
/**
 * Builds the Touch ID row: a title, a terms link that runs onClick, and a switch on the right that
 * turns fingerprint login on or off.
 */
@Composable
fun enableTouch(onClick: () -> Unit) {
    val context = ContextHelper.unwrap(LocalContext.current)
    // The starting switch value is read once, when the composable enters composition. remember has
    // no key, so later changes made elsewhere are not picked up until the composable is composed
    // again from scratch.
    val checkedState = remember { mutableStateOf(FingerPrintUtils.isFingerPrintEnabled(context)) }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier.align(Alignment.CenterVertically),
        ) {

        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row() {
                Text(
                    text = stringResource(id = R.string.mykohls_enable_touch_id),
                    color = AppColors.primaryText(),
                    fontSize = 16.sp,
                    fontFamily = InterFonts.interBold(),
                    textAlign = TextAlign.Center,
                )
            }
            // Only the terms line is clickable; tapping the title does nothing.
            Row(
                Modifier.clickable {
                    onClick()
                },
            ) {
                Text(
                    text = stringResource(id = R.string.mykohls_touch_id_terms),
                    color = AppColors.linkText(),
                    fontSize = 12.sp,
                    fontFamily = InterFonts.interBold(),
                    textAlign = TextAlign.Center
                )
            }
        }
        // fillMaxWidth makes this column take the width the earlier columns leave over, and End
        // alignment then pins the switch to the row's right edge.
        Column(
            Modifier.fillMaxWidth(),
            Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Switch(
                checked = checkedState.value,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(0xFF3B9928),
                    checkedTrackColor = Color.Gray,
                    uncheckedThumbColor = Color.Gray,
                    uncheckedTrackColor = Color.Gray
                ),
                onCheckedChange = { isChecked ->
                    if(isChecked) {
                        // The analytics event matches the direction the user moved the switch, and
                        // it is sent before any fingerprint state changes.
                        MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_ENABLE_TOUCH_ID)
                    } else {
                        MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_DISABLE_TOUCH_ID)
                    }
                    if (isChecked) {
                        // Turning the switch on saves status 5 directly, with no dialog; that same
                        // value is what the dismiss listener below reads as "on".
                        FingerPrintUtils.setFingerprintStatus(5)
                    } else {
                        // The context is cast to FragmentActivity, so this throws
                        // ClassCastException if the unwrapped context is some other type.
                        val dialog = FingerPrintUtils.startFingerPrintSDK(context as FragmentActivity, 2)
                        // If no dialog is returned, no listener is attached and the switch simply
                        // stays off after the assignment below.
                        dialog?.setOnDismissListener {
                            // The switch is first set to off right away by the assignment after
                            // this block. When the dialog closes, it is set again from the saved
                            // status. For example, if the status is still 5 on dismiss, the switch
                            // goes back to on; for any other value it stays off.
                            checkedState.value = FingerPrintUtils.getFingerprintStatus() == 5
                        }
                    }
                    checkedState.value = isChecked
                },
            )
        }
    }
}
/**
 * The fixed height of 45.dp keeps the title, the terms link and the switch in one row of set
 * height, with the same horizontal padding as the other footer rows.
 */
@Composable
fun enableTouchSection() {
    //Container, Row and column
    //Text
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding(), vertical = 0.dp)
            .height(45.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike enableTouch, this context is passed to openUrl as it is, without going through
        // ContextHelper.unwrap.
        val context = LocalContext.current
        // This lambda becomes the terms link handler inside enableTouch; it runs only when the
        // terms text is tapped, not when the switch is toggled.
        enableTouch {
            MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_TOUCH_ID_TERMS)
            AnalyticsTracker.trackEventDelayed("acctTermsConditions")
            // The terms page URL is built from a relative path by MspUrls.buildSimpleApiUrl, so
            // the host comes from that helper, not from this file.
            UtilityMethods.openUrl(MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/touchidTNC.jsp"), context)
        }
    }
}
