/*
 * Builds an account screen whose page lists profile, address, payment and delete-account sections,
 * with one full-height modal bottom sheet layered over it for editing. A single remembered string
 * state, shared by every helper here, picks which body the sheet renders; the open helpers write
 * that string and then launch show() on the shared sheet state. Multi-step flows such as email
 * edit, password confirmation and success run inside one coroutine: hide, reset the sheet's
 * scroll, swap the string, show again. MyInfoViewContent owns all the state and callbacks, hands
 * the sheet callbacks to ModalBottomSheetContent, and hands the page ones down through
 * MyInfoScaffold to MyInfoContent.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.melvivex.mcommerce.opal.mykohls.myinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle
import com.melvivex.mcommerce.opal.framework.view.activity.ForgotPasswordActivity
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddressSections
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddressSectionType
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.SuggestionAddressContent
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddEditAddressContent
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddressNotFoundContent
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountViewComposables.contentLambda as DeleteAccountViewContent
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view.PaymentViewContent
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AccountPaymentViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileEditNameViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileFormViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfilePasswordConfirmationViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileViewModelBase
import app.profile.email.ProfileViewContent
import app.profile.email.BottomSheetContent as PasswordConfirmationSheet
import app.profile.email.ProfileEditNameBottomSheetContent
import app.profile.email.ProfileEditEmailBottomSheetContent
import app.profile.email.ProfileEditEmailSuccessBottomSheetContent as profileEditEmailSuccessBottomSheetContent
import app.ui.dimens.Dimens
import address.BillingAddressResponse
import colors.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Switches the sheet to the address form and opens it; the not-found sheet uses this to return to
 * the form. The string is set synchronously before show is launched, so the form is already the
 * body when the opening animation starts.
 */
private fun openEditAddressBottomSheet(
    myInfoActionSection: MutableState<String>,
    coroutineScope: CoroutineScope,
    addEditAddressViewModel: AddEditAddressViewModel,
    accountMyInfoViewModel: AddressViewModel,
    bottomSheetState: ModalBottomSheetState
) {
    myInfoActionSection.value = "AddEditAddress"
    coroutineScope.launch {
        bottomSheetState.show()
    }
}

/**
 * Animates the sheet's scroll state back to offset 0 in a new coroutine; the call returns before
 * the scroll finishes.
 */
private fun scrollToTop(coroutineScope: CoroutineScope, bottomSheetState: ModalBottomSheetState,
                        scrollState: ScrollState
) {
    coroutineScope.launch {
        scrollState.animateScrollTo(0)
    }
}

/**
 * Renders the sheet body chosen by the section string. Each branch wires its content's callbacks
 * to the helpers below, which move between sections or close the sheet. Those helpers reset this
 * scroll state to 0 after hiding, so the next section opens at its top.
 */
@Composable
@ExperimentalMaterialApi
private fun ColumnScope.ModalBottomSheetContent(
    myInfoActionSection: MutableState<String>,
    addEditAddressViewModel: AddEditAddressViewModel,
    onSaveAddress: () -> Unit,
    onAddressSaveAddEditSuccess: () -> Unit,
    openSuggestionBottomSheet: () -> Unit,
    openAddressNotFoundBottomSheet: () -> Unit,
    onScrollToTop: () -> Unit,
    openAddNewAddressBottomSheet: () -> Unit,
    profileEditNameViewModel: ProfileEditNameViewModel,
    profileEditEmailViewModel: ProfileFormViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    scrollState: ScrollState,
    profilePasswordConfirmationViewModel: ProfilePasswordConfirmationViewModel,
    ctx: Context,
    profileViewModel: ProfileViewModelBase
) {
    // The full-height box, together with skipHalfExpanded on the sheet state, makes the sheet open
    // straight to its fully expanded height.
    Box(
        modifier = Modifier
            .fillMaxHeight(1f)
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(top = Dimens.sectionPadding(), bottom = Dimens.sectionPadding())
        ) {
            // A centered bar, 36dp wide and 5dp thick, drawn at the top of every section as a
            // handle.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                Divider(
                    modifier = Modifier
                        .width(36.dp),
                    color = AppColors.dragHandleColor(),
                    thickness = 5.dp
                )
            }

            // Confirming on the email edit step does not close the sheet; it moves on to the
            // password confirmation step.
            val editEmailBottomSheetCloseListener = {
                onEditEmailClick(coroutineScope, bottomSheetState, scrollState,myInfoActionSection)
            }

            // The sheet body follows the currently selected action section
            when(myInfoActionSection.value){
                "ProfileEditName" -> {
                    // onSaveAddress here is the general close callback from MyInfoViewContent. It
                    // hides the keyboard and the sheet and resets scroll, but reloads no
                    // addresses.
                    ProfileEditNameBottomSheetContent(
                        profileEditNameViewModel = profileEditNameViewModel,
                        onCloseBottomSheetClick = {onSaveAddress()}
                    )
                }
                "ProfileEditEmail" -> ProfileEditEmailBottomSheetContent(
                    profileEditEmailViewModel = profileEditEmailViewModel,
                    onEditEmailConfirmClick = editEmailBottomSheetCloseListener,
                    onCloseBottomSheetClick = {onSaveAddress()}
                )
                "ProfilePasswordConfirmation" -> {
                    // Dismissing the password confirmation advances the flow to the email success
                    // step instead of closing the sheet.
                    val onPasswordConfirmDismiss = {
                        onPasswordConfirmationDismiss(
                            coroutineScope,
                            bottomSheetState,
                            scrollState,myInfoActionSection,
                        )
                    }

                    // Forgot password hides the sheet and starts the forgot-password activity.
                    val onForgotPassword = {
                        onForgotPasswordClick(coroutineScope,
                            ctx,
                            bottomSheetState,
                            scrollState
                        )
                    }
                    // Arguments are positional, so their order must match the sheet content's
                    // parameter order: view model, dismiss, forgot password, close.
                    PasswordConfirmationSheet(
                        profilePasswordConfirmationViewModel,
                        onPasswordConfirmDismiss,
                        onForgotPassword,
                        onSaveAddress
                    )
                }
                "AddEditAddress" -> {
                    // The form gets two ways out: onSaveAddress only closes, while
                    // onAddressSaveAddEditSuccess also reloads the address list. The suggestion
                    // and not-found callbacks swap the sheet body without closing it.
                    AddEditAddressContent(addEditAddressViewModel, onSaveAddress,
                        onAddressSaveAddEditSuccess, openSuggestionBottomSheet,
                        openAddressNotFoundBottomSheet, onScrollToTop)

                    // Leaves 250dp of extra scrollable space below the address form.
                    Spacer(
                        Modifier
                            .padding(bottom = 250.dp))
                }
                "ProfileResetPassword" -> {

                }
                "ProfileEmailSuccess" -> {
                    // The success step ends the email flow by only hiding the sheet. The section
                    // string stays at this value until the next open helper overwrites it.
                    val onSuccessDismiss = { onEmailSuccessDismiss(coroutineScope, scrollState, bottomSheetState) }
                    profileEditEmailSuccessBottomSheetContent(
                        profileCodeConfirmationViewModel = profileViewModel,
                        onCloseBottomSheetClick = onSuccessDismiss,
                        onCodeConfirmationClick = onSaveAddress
                    )
                }
                "OpenUSPSSuggestion" -> {
                    SuggestionAddressContent(addEditAddressViewModel = addEditAddressViewModel,onSaveAddress,
                        onAddressSaveAddEditSuccess)

                }
                "OpenAddressNotFound" -> {
                    // Besides closing, the not-found sheet can reopen the address form through
                    // openAddNewAddressBottomSheet.
                    AddressNotFoundContent(addEditAddressViewModel = addEditAddressViewModel,onSaveAddress, onAddressSaveAddEditSuccess, openAddNewAddressBottomSheet)
                }
            }
        }
    }
}

/**
 * hide() suspends until the sheet is hidden, so the scroll reset and the body swap happen off
 * screen before show() reopens it with the password confirmation body. Swapping the string before
 * hiding would change the content during the closing animation.
 */
private fun onEditEmailClick(coroutineScope: CoroutineScope, bottomSheetState: ModalBottomSheetState,
                             scrollState: ScrollState,myInfoActionSection: MutableState<String>
) {
    coroutineScope.launch {
        bottomSheetState.hide()
        scrollState.scrollTo(0)
        myInfoActionSection.value = "ProfilePasswordConfirmation"
        bottomSheetState.show()
    }
}

/**
 * Same hide, swap, show sequence as onEditEmailClick, this time moving the sheet to the email
 * success step.
 */
private fun onPasswordConfirmationDismiss(
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    scrollState: ScrollState,
    myInfoActionSection: MutableState<String>

) {
    coroutineScope.launch {
        bottomSheetState.hide()
        scrollState.scrollTo(0)
        myInfoActionSection.value = "ProfileEmailSuccess"
        bottomSheetState.show()
    }
}

/**
 * launch returns at once, so the activity is started right away while the sheet hides
 * concurrently. The activity start does not wait for the hide to finish.
 */
private fun onForgotPasswordClick(
    coroutineScope: CoroutineScope,
    ctx: Context,
    bottomSheetState: ModalBottomSheetState,
    scrollState: ScrollState
) {
    coroutineScope.launch {
        bottomSheetState.hide()
        scrollState.scrollTo(0)
    }
    navigateToForgotPassword(ctx)
}

/**
 * Closes the sheet and resets its scroll; the section string is left as it is.
 */
private fun onEmailSuccessDismiss(
    coroutineScope: CoroutineScope,
    scrollState: ScrollState, bottomSheetState: ModalBottomSheetState
) {
    coroutineScope.launch {
        bottomSheetState.hide()
        scrollState.scrollTo(0)
    }
}

/**
 * Wraps the page in a Scaffold with the titled top bar and passes the scaffold's content padding
 * on to MyInfoContent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MyInfoScaffold(
    scaffoldState: ScaffoldState,
    onMyInfoBackClick: () -> Unit,
    scrollState: ScrollState,
    profileViewModel: ProfileViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    navigator: NavController,
    accountMyInfoViewModel: AddressViewModel,
    addEditAddressViewModel: AddEditAddressViewModel,
    accountPaymentViewModel: AccountPaymentViewModel,
    myInfoActionSection: MutableState<String>
) {
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBarContent(onMyInfoBackClick)
        })
        { contentPadding ->
            MyInfoContent(
                scrollState = scrollState, profileViewModel = profileViewModel, coroutineScope = coroutineScope,
                bottomSheetState = bottomSheetState, navigator = navigator, accountMyInfoViewModel = accountMyInfoViewModel,
                addEditAddressViewModel = addEditAddressViewModel, accountPaymentViewModel = accountPaymentViewModel,
                myInfoActionSection = myInfoActionSection, contentPadding = contentPadding
            )
        }
}

/**
 * Title comes from the acc_header string resource; the back arrow calls the caller's back handler.
 */
@Composable
private fun TopBarContent(onMyInfoBackClick: () -> Unit) {
    TopAppBarWithTitle(
        title = stringResource(id = R.string.acc_header),
        onBack = onMyInfoBackClick
    )
}

/**
 * Lays out the page sections top to bottom, separated by dividers. The page scrolls with the
 * page-level scroll state, which is separate from the sheet's scroll state. The callbacks built
 * here capture the shared section string and sheet state, so page clicks decide what the sheet
 * shows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MyInfoContent(
    scrollState: ScrollState,
    profileViewModel: ProfileViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    navigator: NavController,
    accountMyInfoViewModel: AddressViewModel,
    addEditAddressViewModel: AddEditAddressViewModel,
    accountPaymentViewModel: AccountPaymentViewModel,
    myInfoActionSection: MutableState<String>,
    contentPadding: PaddingValues
) {
    Column(
        modifier = Modifier
            .background(AppColors.screenBackgroundColor())
            .verticalScroll(scrollState)
            .padding(bottom = Dimens.sectionPadding()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each open callback writes the section string before launching show, so the sheet never
        // opens with a stale body.
        val onOpenEditName = {
            openEditNameSheet(myInfoActionSection,coroutineScope, bottomSheetState)
        }
        val onOpenEditEmail = {
            openEditEmailSheet(myInfoActionSection,coroutineScope, bottomSheetState)
        }
        // Reset password leaves the sheet alone and navigates to another destination instead.
        val onResetPassword = { navigateToResetPassword(navigator) }
        ProfileViewContent(profileViewModel,onOpenEditName,onOpenEditEmail,onResetPassword)
        Divider(
            modifier = Modifier
                .fillMaxWidth()
        )
        // Adding a billing address prepares the form's view model before the sheet opens. Adding
        // or editing a regular address only switches the sheet body.
        val onAddNewBillingAddress = {
            openAddBillingAddressSheet(
                addEditAddressViewModel, accountMyInfoViewModel, myInfoActionSection, coroutineScope,
                bottomSheetState
            )
        }
        val onEditAddress = {
            openEditAddressSheet(
                myInfoActionSection,coroutineScope, addEditAddressViewModel, accountMyInfoViewModel,
                bottomSheetState
            )
        }
        val onAddNewAddress = {
                openNewAddressSheet(
                    myInfoActionSection,coroutineScope, accountMyInfoViewModel, bottomSheetState,addEditAddressViewModel
                )
        }
        // The address sections get the three open callbacks plus the navigator.
        AddressSections(accountMyInfoViewModel, addEditAddressViewModel,onAddNewAddress,onAddNewBillingAddress,onEditAddress,navigator)

        Divider(
            modifier = Modifier
                .fillMaxWidth()
        )
        // The payment section gets the navigator but no sheet callbacks.
        PaymentViewContent(accountPaymentViewModel,navigator)
        Divider(
            modifier = Modifier
                .fillMaxWidth()
        )
        DeleteAccountViewContent()
    }
}

/**
 * Selects the name edit body and opens the sheet.
 */
private fun openEditNameSheet(myInfoActionSection: MutableState<String>,
                              coroutineScope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
    myInfoActionSection.value = "ProfileEditName"
    coroutineScope.launch {
        bottomSheetState.show()
    }
}

/**
 * Selects the email edit body, the first step of the email flow, and opens the sheet.
 */
private fun openEditEmailSheet(myInfoActionSection: MutableState<String>,
                               coroutineScope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
    myInfoActionSection.value = "ProfileEditEmail"
    coroutineScope.launch {
        bottomSheetState.show()
    }
}

/**
 * Navigates to resetMyPasswordFragment with a bundle holding true under "coming_from" as the
 * destination's arguments.
 */
private fun navigateToResetPassword(navigator: NavController) {
    val extra = Bundle()
    extra.putBoolean("coming_from", true)
    navigator.navigate(
        R.id.resetMyPasswordFragment, extra
    )
}

/**
 * The order matters. loadAddress sets up the billing-address form, the billing id is copied from
 * the current address details, then the body is switched and the sheet shown. The cast requires
 * addressDetails to hold a BillingAddressResponse, otherwise it throws before the sheet opens.
 */
private fun openAddBillingAddressSheet(
    addEditAddressViewModel: AddEditAddressViewModel,
    accountMyInfoViewModel: AddressViewModel,
    myInfoActionSection: MutableState<String>,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState
) {
    addEditAddressViewModel.loadAddress(AddressSectionType.ADD_BILLING_ADDRESS)
    addEditAddressViewModel.billingAddressId.value =
        (accountMyInfoViewModel.addressDetails.value as BillingAddressResponse).addressId
    myInfoActionSection.value = "AddEditAddress"
    coroutineScope.launch {
        bottomSheetState.show()
    }
}

/**
 * Loads nothing; the form shows whatever state addEditAddressViewModel already holds, then the
 * sheet opens on it.
 */
private fun openEditAddressSheet(
    myInfoActionSection: MutableState<String>,
    coroutineScope: CoroutineScope,
    addEditAddressViewModel: AddEditAddressViewModel,
    accountMyInfoViewModel: AddressViewModel,
    bottomSheetState: ModalBottomSheetState
) {
    myInfoActionSection.value = "AddEditAddress"
    coroutineScope.launch {
        bottomSheetState.show()
    }
}

/**
 * Same as openEditAddressSheet. The form's content comes from the state addEditAddressViewModel
 * already has.
 */
private fun openNewAddressSheet(
    myInfoActionSection: MutableState<String>,
    coroutineScope: CoroutineScope,
    accountMyInfoViewModel: AddressViewModel,
    bottomSheetState: ModalBottomSheetState,
    addEditAddressViewModel: AddEditAddressViewModel
) {
    myInfoActionSection.value = "AddEditAddress"
    coroutineScope.launch {
        bottomSheetState.show()
    }
}

/**
 * Within one coroutine the keyboard is hidden first (skipped when the controller is null), then
 * hide() runs until the sheet is down, then the sheet's scroll resets to the top.
 */
private fun onCloseBottomSheetClick(
    coroutineScope: CoroutineScope,
    viewModel: AddressViewModel,
    bottomSheetState: ModalBottomSheetState,
    scrollState: ScrollState,
    softwareKeyboardController: SoftwareKeyboardController?
) {
    coroutineScope.launch {
        softwareKeyboardController?.hide()
        bottomSheetState.hide()
        scrollState.scrollTo(0)
    }
}

/**
 * Same closing sequence as onCloseBottomSheetClick, plus an address reload. getAddresses is called
 * outside the coroutine, so the reload starts at once rather than after the sheet has finished
 * hiding.
 */
private fun hideBottomSheetOnSuccess(
    coroutineScope: CoroutineScope,
    viewModel: AddressViewModel,
    bottomSheetState: ModalBottomSheetState,
    scrollState: ScrollState,
    softwareKeyboardController: SoftwareKeyboardController?
) {
    coroutineScope.launch {
        softwareKeyboardController?.hide()
        bottomSheetState.hide()
        scrollState.scrollTo(0)
    }
    viewModel.getAddresses()
}

/**
 * Swaps the sheet body to the address suggestion section. show is called on a sheet that may
 * already be visible.
 */
private fun openSuggestionBottomSheet(
    myInfoActionSection: MutableState<String>,
    coroutineScope: CoroutineScope,
    viewModel: AddressViewModel,
    bottomSheetState: ModalBottomSheetState
) {
    myInfoActionSection.value = "OpenUSPSSuggestion"
    coroutineScope.launch {
        bottomSheetState.show()
    }
}

/**
 * Swaps the sheet body to the address-not-found section and shows the sheet.
 */
private fun openAddressNotFoundBottomSheet(
    myInfoActionSection: MutableState<String>,
    coroutineScope: CoroutineScope,
    viewModel: AddressViewModel,
    bottomSheetState: ModalBottomSheetState
) {
    myInfoActionSection.value = "OpenAddressNotFound"
    coroutineScope.launch {
        bottomSheetState.show()
    }
}

/**
 * Entry point. Creates the sheet state, both scroll states, the section string and every sheet
 * callback, then places the page under a modal bottom sheet layout. All of these are remembered or
 * captured here, so the page and sheet share one sheet state and one section string.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MyInfoViewContent(
    addressViewModel: AddressViewModel,
    accountPaymentViewModel: AccountPaymentViewModel,
    profileViewModel: ProfileViewModel,
    profileEditNameViewModel: ProfileEditNameViewModel,
    profileEditEmailViewModel: ProfileFormViewModel,
    profilePasswordConfirmationViewModel: ProfilePasswordConfirmationViewModel,
    profileCodeConfirmationViewModel: ProfileViewModelBase,
    addEditAddressViewModel: AddEditAddressViewModel,
    navController: NavController,
    onBackPressed: () -> Unit
) {
    // This composition's context is the one later used to start the forgot-password activity.
    val buildBottomSheetContext = LocalContext.current
    // rememberScaffoldState remembers its state, so only the first SnackbarHostState created here
    // is kept.
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden; with half-expanded skipped, show() goes straight to full height.
    val bottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Remembered across recompositions, this string drives the sheet's when block. Its initial
    // value matches no branch, so the hidden sheet holds only the handle.
    val myInfoActionSection = remember {
        mutableStateOf("")
    }
    // This scroll state belongs to the sheet and is shared by every sheet section, not only email
    // editing. It is kept apart from scrollState, which scrolls the page.
    val editEmailScrollState =  rememberScrollState()
    // May be null; the helpers then skip hiding the keyboard.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val onCloseBottomSheet = {
        onCloseBottomSheetClick(coroutineScope, addressViewModel, bottomSheetState, editEmailScrollState,
            softwareKeyboardController
        )
    }
    val onAddressSaveSuccessDismissClick = {
        hideBottomSheetOnSuccess(
            coroutineScope, addressViewModel, bottomSheetState,editEmailScrollState,softwareKeyboardController
        )
    }
    val onOpenSuggestion = {
        openSuggestionBottomSheet(myInfoActionSection, coroutineScope, addressViewModel, bottomSheetState)
    }
    val onOpenAddressNotFound = {
        openAddressNotFoundBottomSheet(myInfoActionSection, coroutineScope, addressViewModel, bottomSheetState)
    }

    // Used by the not-found section to go back to the address form.
    val openAddNewAddressBottomSheet = {
        openEditAddressBottomSheet(myInfoActionSection, coroutineScope, addEditAddressViewModel, addressViewModel, bottomSheetState)
    }
    // Scrolls the sheet, not the page, back to the top.
    val onScrollToTop = { scrollToTop(coroutineScope, bottomSheetState, editEmailScrollState) }
    // sheetGesturesEnabled is false, so the sheet cannot be dragged; the callbacks above decide
    // when it opens and closes. The rounded shape applies only to the top corners.
    ModalBottomSheetLayout(
        sheetContent = {
            ModalBottomSheetContent(
                myInfoActionSection = myInfoActionSection, addEditAddressViewModel = addEditAddressViewModel,
                    onSaveAddress = onCloseBottomSheet, onAddressSaveAddEditSuccess = onAddressSaveSuccessDismissClick,
                    openSuggestionBottomSheet = onOpenSuggestion,
                    openAddressNotFoundBottomSheet = onOpenAddressNotFound,
                    onScrollToTop = onScrollToTop,
                    openAddNewAddressBottomSheet = openAddNewAddressBottomSheet,
                    profileEditNameViewModel = profileEditNameViewModel,
                    profileEditEmailViewModel = profileEditEmailViewModel,
                    coroutineScope = coroutineScope, bottomSheetState = bottomSheetState, scrollState = editEmailScrollState,
                    profilePasswordConfirmationViewModel = profilePasswordConfirmationViewModel,
                    ctx = buildBottomSheetContext, profileViewModel = profileCodeConfirmationViewModel
                )
        },
        modifier = Modifier,
        sheetState = bottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(
        topStart = dimensionResource(id = R.dimen.cnc_common_padding_10dp),
        topEnd = dimensionResource(id = R.dimen.cnc_common_padding_10dp),
        bottomStart = 0.dp, bottomEnd = 0.dp
    )
    ){
        // The page sits behind the sheet. It gets the same section string and sheet state, so page
        // clicks can open the sheet.
        MyInfoScaffold(scaffoldState = scaffoldState, onMyInfoBackClick = onBackPressed,
            scrollState = scrollState, profileViewModel = profileViewModel,
            coroutineScope = coroutineScope,bottomSheetState=bottomSheetState,
            navigator = navController,
            accountMyInfoViewModel = addressViewModel, addEditAddressViewModel = addEditAddressViewModel,
            accountPaymentViewModel = accountPaymentViewModel, myInfoActionSection
        )
    }
}

/**
 * Starts the forgot-password activity with an explicit intent, targeting the activity class from
 * the given context.
 */
fun navigateToForgotPassword(ctx: Context) {
    val intent = Intent()
    intent.setClass(ctx, ForgotPasswordActivity::class.java)
    ctx.startActivity(intent)
}
