/*
 * Builds a Compose debug settings screen where a tester picks the API host, the homepage file, an
 * optional preview date and time, and onboarding flags. Host, homepage and preview values are read
 * from and written to the view model, and that state picks the selected dropdown entries again on
 * every recomposition. Onboarding values go to shared preferences and to the application's
 * preference helper. Changing the host, from the menu or from the reset button through selectHost,
 * clears the auth session and sends nav-title and cart broadcasts. The date and time pickers live
 * in dialogs outside the main column and send a combined timestamp string back to the view model.
 */
package com.melvivex.mcommerce.opal.mykohls.debugcustomization

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.datetime.date.datePicker
import com.vanpra.composematerialdialogs.datetime.time.timepicker
import app.ui.dimens.Dimens
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import theme2.InterFonts as AppTypography

/**
 * Lasting choices go to the view model, shared preferences or the application singleton. Only
 * menu-open flags, dropdown positions, the picked date and time, and the two switch copies live in
 * remembered Compose state.
 */
@Composable
fun DebugCustomizationContent(
    debugCustomizationViewModel: DebugCustomizationViewModel,
    onBackPressed: () -> Unit
) {
    // Used to open the private preferences file for the onboarding flag and passed on to
    // selectHost.
    val context = LocalContext.current
    // Open flags for the two dropdown menus. Tapping the current choice toggles a flag, and
    // dismissing the menu or picking an item clears it.
    val isHostDropDownExpanded = remember { mutableStateOf(false) }
    val isHomepageDropDownExpanded = remember { mutableStateOf(false) }
    // Order matters: indexes 0..2 are stored in configFilePosition, and index 2 ("other") is the
    // one that shows the free-text field.
    val homepageMenuDropdowns = listOf("homepage", "hometest.jsp", "other")
    // Index of the shown homepage choice. It is remembered so that a pick of 2 survives
    // recomposition even while the typed name is empty.
    val configFilePosition = remember { mutableIntStateOf(0) }
    // Recomputed on each recomposition from the view model. A saved name that matches a list entry
    // selects that entry, any other saved name selects 2, and an empty name selects 0 unless the
    // position was already 2. Example: "hometest.jsp" gives 1 and "custom.jsp" gives 2. Clearing
    // the custom text while on 2 gives indexOf("") = -1, so it stays 2 and the text field stays
    // open.
    configFilePosition.intValue =
        if (debugCustomizationViewModel.homePageState.value.isNotEmpty() || configFilePosition.intValue == 2) {

            when (val position =
                homepageMenuDropdowns.indexOf(debugCustomizationViewModel.homePageState.value)) {
                -1 -> {
                    2
                }

                else -> {
                    position
                }
            }
        } else {
            0
        }
    // mapOf keeps insertion order, so keys and values share indexes 0..2. The key is the label
    // shown and the value is the host string stored in the view model; "Other" maps to an empty
    // string.
    val hostMenuItems =
        mapOf(
            "Production" to "api.shop.example",
            "LLE" to "api-qa.shop.example",
            "Other" to ""
        )
    val hostConfigFilePosition = remember { mutableIntStateOf(0) }
    // Same rule as the homepage position, matched against the map values. An empty saved host with
    // a position other than 2 shows Production (0). Picking Other stores "" and sets 2, and
    // indexOf("") on the values is also 2, so Other stays selected. A typed host not in the map
    // yields 2.
    hostConfigFilePosition.intValue =
        if (debugCustomizationViewModel.hostNameState.value.isNotEmpty() || hostConfigFilePosition.intValue == 2) {

            when (val position =
                hostMenuItems.values.indexOf(debugCustomizationViewModel.hostNameState.value)) {
                -1 -> {
                    2
                }

                else -> {
                    position
                }
            }
        } else {
            0
        }
    // Picker-backed date and time, defaulting to today at midnight.
    var previewDate = remember { mutableStateOf(LocalDate.now()) }
    var previewTime = remember { mutableStateOf(LocalTime.MIDNIGHT) }
    val savedPreviewDate = debugCustomizationViewModel.previewDateState.value
    // Restore date and time from the saved preview value
    if(savedPreviewDate.isNotEmpty()){
        previewDate.value = LocalDate.parse(savedPreviewDate.substring(0,10))
        previewTime.value = LocalTime.parse(savedPreviewDate.substring(11, 19))
    }
    // Display strings derived from the picked values, recomputed only when previewDate or
    // previewTime change.
    val formattedDate = remember {
        derivedStateOf {
            DateTimeFormatter.ofPattern("MMM dd yyyy")
                .format(previewDate.value)
        }
    }
    val formattedTime = remember {
        derivedStateOf {
            // Uses a 12-hour clock with an AM/PM marker, so the midnight default shows as 12:00
            // AM.
            DateTimeFormatter.ofPattern("hh:mm a")
                .format(previewTime.value)
        }
    }

    // Machine form of the pick, with a literal underscore and a 24-hour clock. The view model
    // receives this string and the restore step above slices it back apart, so the two formats
    // must stay in step.
    val previewDateTime = remember {
        derivedStateOf {
            previewDate.value.atTime(previewTime.value).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'_'HH:mm:ss"))
        }
    }
    // Visibility states for the date and time dialogs; only the calendar and clock icons show
    // them.
    val dateDialogState = rememberMaterialDialogState()
    val timeDialogState = rememberMaterialDialogState()
    // Seeded once, when the screen is first composed, from the DEBUG_FEATURE_ONBOARDING key,
    // defaulting to false when the key is absent. The onboarding switch below keeps this state and
    // the file in step.
    val isOnboardingEnabled = remember {
        mutableStateOf(
            context.getSharedPreferences("MelvivexPreference", Context.MODE_PRIVATE)
                .getBoolean("DEBUG_FEATURE_ONBOARDING", false)
        )
    }
    // Seeded once from the view model on first composition; after that the switch and the reset
    // button update both this copy and the view model.
    var sendPreviewDate =
        remember { mutableStateOf(debugCustomizationViewModel.sendPreviewDateState.value) }
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding())
    ) {
        Row(
            modifier =
                Modifier.fillMaxWidth().padding(Dimens.startPadding(), Dimens.topPadding(), Dimens.endPadding(), Dimens.innerPadding()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(com.melvivex.mcommerce.opal.R.string.mykohls_debug_customization),
                color = AppColors.textColor(),
                fontWeight = FontWeight.Bold,
                style = AppTypography.typography().h6
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimens.startPadding(), Dimens.topPadding(), Dimens.endPadding(), 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Host:",
                color = AppColors.textColor(),
                fontWeight = FontWeight.Bold,
                style = AppTypography.typography().body2
            )
            Box(contentAlignment = Alignment.TopStart) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the label at the current position, which the computation above keeps
                    // within 0..2.
                    Text(
                        text = hostMenuItems.keys.elementAt(hostConfigFilePosition.intValue),
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.Medium,
                        style = AppTypography.typography().body2,
                        modifier =
                            Modifier.clickable {
                                isHostDropDownExpanded.value = !isHostDropDownExpanded.value
                            },
                    )
                    Spacer(modifier = Modifier.padding(start = Dimens.dropdownIconSpacing()))
                    Image(
                        painter = painterResource(id = com.melvivex.mcommerce.opal.R.drawable.ic_icon_down),
                        contentDescription = "DropDown Icon"
                    )
                    DropdownMenu(
                        expanded = isHostDropDownExpanded.value,
                        onDismissRequest = { isHostDropDownExpanded.value = false }
                    ) {
                        // Choosing Production while a different non-empty host is saved switches
                        // hosts. So does choosing any other entry whose host differs from the
                        // saved one. In every other case only the position moves and the menu
                        // closes. That includes choosing Production while the saved host is empty,
                        // which the position rule already shows as Production.
                        hostMenuItems.values.forEachIndexed { index, s ->
                            DropdownMenuItem(onClick = {
                                if (index == 0 && debugCustomizationViewModel.hostNameState.value.isNotEmpty() && debugCustomizationViewModel.hostNameState.value != s) {
                                    // The session is cleared and nav titles are broadcast before
                                    // the new host is stored; the cart broadcast is sent only
                                    // after the view model holds the new host.
                                    MelvivexPhoneApplication.getInstance().getAuthComponent()
                                        .clearSession()
                                    Utils.broadcastNavTitles()
                                    debugCustomizationViewModel.setHostName(s)
                                    isHostDropDownExpanded.value = false

                                    hostConfigFilePosition.intValue = index
                                    Utils.broadcastGetCart()

                                } else if (index != 0 && debugCustomizationViewModel.hostNameState.value != s) {
                                    MelvivexPhoneApplication.getInstance().getAuthComponent()
                                        .clearSession()
                                    Utils.broadcastNavTitles()
                                    debugCustomizationViewModel.setHostName(s)
                                    isHostDropDownExpanded.value = false

                                    hostConfigFilePosition.intValue = index
                                    Utils.broadcastGetCart()
                                } else {
                                    // No host change, so there is no session clearing; picking the
                                    // current entry just selects it again.
                                    hostConfigFilePosition.intValue = index
                                    isHostDropDownExpanded.value = false
                                }
                            }) {
                                Text(
                                    text = hostMenuItems.keys.elementAt(index),
                                    color = AppColors.textColor(),
                                    style = AppTypography.typography().body2
                                )
                            }
                        }
                    }
                }
            }
        }
        // Free-text host field, shown only at the Other position.
        if (hostConfigFilePosition.intValue == 2) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(Dimens.startPadding(), Dimens.topPadding(), Dimens.endPadding(), 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Remembered inside the conditional, so it is dropped when the field hides and
                // seeded again from the view model when the field reappears.
                var hostNameResChange = remember {
                    mutableStateOf(debugCustomizationViewModel.hostNameState.value)
                }
                // Each keystroke writes the host straight to the view model; unlike menu picks,
                // typing neither clears the session nor sends broadcasts.
                OutlinedTextField(
                    value = hostNameResChange.value,
                    onValueChange = {
                        hostNameResChange.value = it
                        debugCustomizationViewModel.setHostName(it)
                    },
                    modifier = Modifier.fillMaxWidth().padding(5.dp),
                    placeholder = { Text(text = "Host name") }
                )
            }
        }
        Divider(
            modifier = Modifier.padding(0.dp, Dimens.contentPadding(), 0.dp, Dimens.contentPadding())
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimens.startPadding(), Dimens.topPadding(), Dimens.endPadding(), 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Homepage File:",
                color = AppColors.textColor(),
                fontWeight = FontWeight.Bold,
                style = AppTypography.typography().body2
            )
            Box(contentAlignment = Alignment.TopStart) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = homepageMenuDropdowns[configFilePosition.intValue],
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.Medium,
                        style = AppTypography.typography().body2,
                        modifier =
                            Modifier.clickable {
                                isHomepageDropDownExpanded.value = !isHomepageDropDownExpanded.value
                            },
                    )
                    Spacer(modifier = Modifier.padding(start = Dimens.dropdownIconSpacing()))
                    Image(
                        painter = painterResource(id = com.melvivex.mcommerce.opal.R.drawable.ic_icon_down),
                        contentDescription = "DropDown Icon"
                    )
                    DropdownMenu(
                        expanded = isHomepageDropDownExpanded.value,
                        onDismissRequest = { isHomepageDropDownExpanded.value = false }
                    ) {
                        // Any pick, including "other", stores the entry text as the homepage. For
                        // "other" the stored value is that literal word, which maps back to index
                        // 2 and seeds the text field.
                        homepageMenuDropdowns.forEachIndexed { index, s ->
                            DropdownMenuItem(onClick = {
                                debugCustomizationViewModel.setHomePage(s)
                                isHomepageDropDownExpanded.value = false
                                configFilePosition.intValue = index
                            }) {
                                Text(
                                    text = s,
                                    color = AppColors.textColor(),
                                    style = AppTypography.typography().body2
                                )
                            }
                        }
                    }
                }
            }
        }
        // Shown only at position 2.
        if (configFilePosition.intValue == 2) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(Dimens.startPadding(), Dimens.topPadding(), Dimens.endPadding(), 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same lifecycle as the host field: seeded again from the view model each time the
                // field appears.
                val homePageResChange = remember {
                    mutableStateOf(debugCustomizationViewModel.homePageState.value)
                }
                OutlinedTextField(
                    value = homePageResChange.value,
                    onValueChange = {
                        homePageResChange.value = it
                        debugCustomizationViewModel.setHomePage(it)
                    },
                    modifier = Modifier.fillMaxWidth().padding(5.dp),
                    placeholder = { Text(text = "Homepage file") }
                )
            }
        }
        Divider(
            modifier = Modifier.padding(0.dp, Dimens.contentPadding(), 0.dp, Dimens.contentPadding())
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimens.startPadding(), 0.dp, Dimens.endPadding(), 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Send Preview Date:",
                color = AppColors.textColor(),
                fontWeight = FontWeight.Bold,
                style = AppTypography.typography().body2
            )
            // Turning the switch on sends the current combined date-time string with true. Turning
            // it off stores an empty string with false, so the restore step stops overriding the
            // remembered picks.
            Switch(
                checked = sendPreviewDate.value,
                onCheckedChange = {
                    sendPreviewDate.value = it
                    debugCustomizationViewModel.setSendPreviewDate(it)
                    if((!it)) {
                            debugCustomizationViewModel.updatePreviewDate("", false)
                    }else{
                        debugCustomizationViewModel.updatePreviewDate(
                            previewDateTime.value,
                            true
                        )
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AppColors.switchTrackColor()
                )
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimens.startPadding(), 0.dp, Dimens.endPadding(), 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Preview Date:",
                color = AppColors.textColor(),
                fontWeight = FontWeight.Bold,
                style = AppTypography.typography().body2
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(32.dp, Dimens.topPadding(), 32.dp, 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the derived display string; only the calendar icon beside it opens the
                    // picker.
                    Text(
                        text = formattedDate.value,
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.Medium,
                        style = AppTypography.typography().body2,
                        modifier =
                            Modifier.clickable {

                            },
                    )
                    Spacer(modifier = Modifier.padding(start = Dimens.pickerIconSpacing()))

                    Image(
                        painter = painterResource(id = com.melvivex.mcommerce.opal.R.drawable.ic_calendar),
                        contentDescription = "Calendar Icon",
                        modifier =
                            Modifier.clickable {
                                dateDialogState.show()
                            }
                    )
                }
            }
            Box(contentAlignment = Alignment.TopStart) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = formattedTime.value,
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.Medium,
                        style = AppTypography.typography().body2,
                        modifier =
                            Modifier.clickable {

                            },
                    )
                    Spacer(modifier = Modifier.padding(start = Dimens.pickerIconSpacing()))

                    Image(
                        painter = painterResource(id = com.melvivex.mcommerce.opal.R.drawable.ic_clock),
                        contentDescription = "Clock Icon",
                        modifier =
                            Modifier.clickable {
                                timeDialogState.show()
                            }
                    )
                }
            }
        }
        Divider(
            modifier = Modifier.padding(0.dp, Dimens.contentPadding(), 0.dp, Dimens.contentPadding())
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(Dimens.startPadding(), 0.dp, Dimens.endPadding(), 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Toggle Onboarding Flow",
                color = AppColors.textColor(),
                fontWeight = FontWeight.Bold,
                style = AppTypography.typography().body2
            )
            // Updates the local switch state and writes the same boolean under the key this screen
            // reads on first composition.
            Switch(
                checked = isOnboardingEnabled.value,
                onCheckedChange = {
                    isOnboardingEnabled.value = it
                    val sharedPreferences =
                        context.getSharedPreferences("MelvivexPreference", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("DEBUG_FEATURE_ONBOARDING", it)
                    editor.apply()
                    editor.apply()
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AppColors.switchTrackColor()
                )
            )
        }
        // Resets onboarding progress through the application's preference helper, setting the step
        // back to 0 and clearing completion. The onboarding toggle above is left unchanged.
        TextButton(
            onClick = {
                MelvivexPhoneApplication.getInstance().preferenceHelper.setOnboardingStep(0)
                MelvivexPhoneApplication.getInstance().preferenceHelper.setHasCompletedOnboarding(false)
            },
            modifier = Modifier.align(Alignment.End)
        ) {
            Text(
                text = "Reset Onboarding"
            )
        }
        Divider(
            modifier = Modifier.padding(0.dp, Dimens.contentPadding(), 0.dp, Dimens.contentPadding())
        )
        Row(
            modifier =
                Modifier.background(Color.Transparent)
                    .fillMaxWidth()
                    .padding(Dimens.startPadding(), 0.dp, Dimens.endPadding(), 0.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Local picks and positions go back to their defaults first. The view model then gets
            // the send flag off, no preview date and an empty homepage, and selectHost switches to
            // the Production host. selectHost always clears the session and broadcasts, even when
            // Production is already active. The !! holds because "Production" is a literal key of
            // hostMenuItems.
            Button(
                onClick = {
                    previewDate.value = LocalDate.now()
                    previewTime.value = LocalTime.MIDNIGHT
                    sendPreviewDate.value = false
                    configFilePosition.intValue = 0
                    hostConfigFilePosition.intValue = 0
                    debugCustomizationViewModel.setSendPreviewDate(false)
                    debugCustomizationViewModel.updatePreviewDate("", false)
                    debugCustomizationViewModel.setHomePage("")
                    selectHost(0, hostMenuItems["Production"]!!,debugCustomizationViewModel, isHostDropDownExpanded, hostConfigFilePosition, context)
                },
                modifier = Modifier.padding(Dimens.innerPadding(), Dimens.contentPadding(), Dimens.innerPadding(), Dimens.contentPadding()),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black)
            ) {
                Text(
                    text = "Reset Preview"
                )
            }
        }
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(Dimens.startPadding(), Dimens.warningTopPadding(), Dimens.endPadding(), Dimens.topPadding()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(com.melvivex.mcommerce.opal.R.string.mykohls_debug_warning),
                color = Color.Red,
                fontWeight = FontWeight.Bold,
                style = AppTypography.typography().body1
            )
        }
    }

    // The dialogs come after the Column, so they are not laid out inside it; both buttons of each
    // dialog only hide it.
    MaterialDialog(
        dialogState = dateDialogState,
        buttons = {
            positiveButton(text = "OK", onClick = {
                dateDialogState.hide() })
            negativeButton(text = "Cancel", onClick = {
                dateDialogState.hide()
            })
        },
    ) {
        // The validator accepts only dates strictly after today, so today cannot be picked even
        // though it is the default.
        datePicker(
            initialDate = previewDate.value,
            title = "Select Date",
            allowedDateValidator = {
                it.isAfter(LocalDate.now())
            },
        ) { date ->
            previewDate.value = date
            // Reads previewDateTime after storing the new date, so the string holds the picked
            // date with the current time. The switch's current flag is passed along unchanged.
            debugCustomizationViewModel.updatePreviewDate(previewDateTime.value, sendPreviewDate.value)
        }

    }
    MaterialDialog(
        dialogState = timeDialogState,
        buttons = {
            positiveButton(text = stringResource(R.string.ok), onClick = {
                timeDialogState.hide()
            })
            negativeButton(text = stringResource(R.string.cancel), onClick = {
                timeDialogState.hide()
            })
        },
    ) {
        // No validator on the time, so any time of day can be paired with an allowed date.
        timepicker(
            initialTime = previewTime.value,
            title = stringResource(R.string.select_time)
        ) { time ->
            previewTime.value = time
            // Mirrors the date callback: the combined string now carries the new time with the
            // stored date.
            debugCustomizationViewModel.updatePreviewDate(previewDateTime.value, sendPreviewDate.value)
        }
    }
}

/**
 * Shared host switch used by the reset button, doing the same steps in the same order as the
 * changing branches of the host menu. The configFilePosition parameter receives the host position
 * state, not the homepage one.
 */
fun selectHost(
    index: Int,
    hostFile: String,
    debugCustomizationViewModel: DebugCustomizationViewModel,
    isHostDropDownExpanded: MutableState<Boolean>,
    configFilePosition: MutableState<Int>,
    context: Context
) {
    MelvivexPhoneApplication.getInstance().getAuthComponent()
        .clearSession()
    Utils.broadcastNavTitles()
    debugCustomizationViewModel.setHostName(hostFile)
    isHostDropDownExpanded.value = false

    // With index 0 and the Production host, the shown label and the stored host stay consistent.
    configFilePosition.value = index
    // Sent last, after the view model already holds the new host.
    Utils.broadcastGetCart()
}
