/*
 * Shows the user's saved payment cards in a scrolling list and opens a modal bottom sheet that
 * holds either an add-card form or an edit form for the tapped card. PaymentDetailViewContent owns
 * the shared state: a saveable add/edit flag, the selected card, a coroutine scope and the sheet
 * state. It passes that state down to the scaffold (top bar, card list, add button) and to the
 * sheet content. Tapping a row or the add button sets the flag, hides the bottom navigation bar
 * and shows the sheet. Every close goes through one remembered callback that resets the add and
 * edit models, reloads cards after a successful change, restores the navigation bar and hides the
 * sheet.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.core.view.ui.component.SingleActionBarSpacer
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle
import com.melvivex.mcommerce.opal.core.view.ui.component.BottomButtonBar
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.utils.PaymentUtils
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AccountPaymentViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AddPaymentViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.EditPaymentViewModel

import colors.AppColors

import app.ui.dimens.Dimens

import payment.AccountPayment

import theme2.InterFonts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Wires the three view models into one screen, so the list, the add form and the edit form all
 * read and write the same flag, selection and sheet state created here. onError401 does nothing
 * unless the caller passes a handler.
 */
@Composable
fun PaymentDetailViewContent(
    accountPaymentViewModel: AccountPaymentViewModel,
    editPaymentViewModel: EditPaymentViewModel,
    addPaymentViewModel: AddPaymentViewModel,
    onBackPressed: () -> Unit,
    onError401: () -> Unit = ::emptyAction,
) {
    // true selects the add form in the sheet and false selects the edit form. It starts as false,
    // and rememberSaveable lets the flag outlive recreation of the screen.
    val isAddMode = rememberSaveable { createBooleanState() }

    // Plain remember, so the selection is not saved across recreation. It holds a default
    // AccountPayment until a row is tapped.
    val selectedCard = remember { mutableStateOf(AccountPayment()) }

    val scope = rememberCoroutineScope()

    // With skipHalfExpanded the sheet moves straight between hidden and fully expanded, with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // The callback is remembered with these inputs as keys, so the sheet content receives the same
    // lambda on each recomposition unless one of them changes.
    val closeSheet = onCloseBottomSheet(
        scope = scope,
        accountModel = accountPaymentViewModel,
        addModel = addPaymentViewModel,
        editModel = editPaymentViewModel,
        sheetState = sheetState
    )

    // Prepare card list
    val cards = accountPaymentViewModel.cards

    // If card list is empty, switch to add mode
    if (cards.isEmpty()) {
        // This runs during composition, on each recomposition while the list is empty, and forces
        // add mode so opening the sheet shows the add form. Nothing here sets it back to false
        // when cards exist; a row tap does that.
        setAddMode(isAddMode, true)
    }

    // Handle 401 errors from either add or edit payment models
    if (addPaymentViewModel.errorCodeState.value == "401" ||
        editPaymentViewModel.errorCodeState.value == "401") {
        // Both codes are captured as effect keys. The effect therefore runs again whenever either
        // value changes while one of them is still "401", and runs once while they stay the same.
        val addErrorState = addPaymentViewModel.errorCodeState.value
        val editErrorState = editPaymentViewModel.errorCodeState.value
        // When neither code is "401", this block leaves composition and the effect is cancelled. A
        // later "401" launches it again.
        LaunchedEffect(addErrorState, editErrorState) {
            onError401()
        }
    }

    // Prepare bottom sheet shape (rounded corners)
    val shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)

    // The sheet layer holds the add or edit form, and the scaffold below it holds the list and the
    // add button.
    ModalBottomSheetLayout(
        sheetContent = {
            AddPaymentSheetContent(
                addModel = addPaymentViewModel,
                editModel = editPaymentViewModel,
                onCloseBottomSheet = closeSheet,
                isAddMode = isAddMode,
                selectedCard = selectedCard
            )
        },
        sheetState = sheetState,
        sheetShape = shape,
    ) {
        PaymentScaffoldContent(
            sheetState = sheetState,
            model = accountPaymentViewModel,
            onBackPressed = onBackPressed,
            isAddMode = isAddMode,
            scope = scope,
            cards = cards,
            editModel = editPaymentViewModel,
            selectedCard = selectedCard
        )
    }
}

/**
 * Bottom bar of the scaffold. Its click opens the sheet in add mode through onAddCardClick.
 */
@Composable
private fun AddCardButton(
    isAddMode: MutableState<Boolean>,
    scope: CoroutineScope,
    model: AccountPaymentViewModel,
    sheetState: ModalBottomSheetState
) {
    BottomButtonBar(
        stringResource(R.string.acc_payment_add_card_button_text),
        onButtonClick = {
            onAddCardClick(
                scope = scope,
                state = isAddMode,
                model = model,
                sheetState = sheetState
            )
        }
    )
}

/**
 * All steps run in order inside one coroutine on the given scope. Focus is cleared with force set
 * to true before the models are reset, and the suspending hide() is awaited last. hide() is called
 * only when the sheet is visible.
 */
private fun closeBottomSheet(
    scope: CoroutineScope,
    addModel: AddPaymentViewModel,
    editModel: EditPaymentViewModel,
    accountModel: AccountPaymentViewModel,
    sheetState: ModalBottomSheetState,
    focusManager: androidx.compose.ui.focus.FocusManager,
    isSuccess: Boolean,
) {
    scope.launch {
        focusManager.clearFocus(true)
        addModel.reset()
        addModel.release()
        editModel.reset()
        // Refresh card list only if a payment card was modified successfully
        if (isSuccess) {
            // A false isSuccess (for example a cancelled form) leaves the current card list
            // untouched. A true one asks the account model to load the payments again, and those
            // payments feed the list.
            accountModel.getAllPayments()
        }
        // Restores the navigation bar that onCardSelected and onAddCardClick hid when they opened
        // the sheet.
        accountModel.showBottomNavBar()
        if (sheetState.isVisible)
            sheetState.hide()
    }
}

/**
 * Returns the close callback that the add and edit forms call with their FocusManager and a
 * success flag. The caller supplies the focus manager on each call, while the models, scope and
 * sheet state are captured here.
 */
@Composable
private fun onCloseBottomSheet(
    scope: CoroutineScope,
    accountModel: AccountPaymentViewModel,
    addModel: AddPaymentViewModel,
    editModel: EditPaymentViewModel,
    sheetState: ModalBottomSheetState
): (androidx.compose.ui.focus.FocusManager, Boolean) -> Unit {
    return remember(scope, addModel, editModel, accountModel, sheetState) {
        { focusManager: androidx.compose.ui.focus.FocusManager, isSuccess: Boolean ->
            closeBottomSheet(
                scope = scope,
                addModel = addModel,
                editModel = editModel,
                accountModel = accountModel,
                sheetState = sheetState,
                focusManager = focusManager,
                isSuccess = isSuccess
            )
        }
    }
}

/**
 * Handles a row tap. Edit mode is set first so that the sheet composes EditPaymentContent. The
 * tapped card is stored as the selection through copy(), and that selection is loaded into the
 * edit model. The card's preferredPayment is then put into the edit model's fieldErrors under its
 * paymentId.
 */
private fun onCardSelected(
    card: AccountPayment,
    editModel: EditPaymentViewModel,
    scope: CoroutineScope,
    selectedCard: MutableState<AccountPayment>,
    accountModel: AccountPaymentViewModel,
    sheetState: ModalBottomSheetState,
    isAddMode: MutableState<Boolean>
) {
    setAddMode(isAddMode, false)
    setSelectedCard(selectedCard, card.copy(paymentId = card.paymentId))
    editModel.loadPayment(getSelectedCard(selectedCard))
    // Use an empty key when the payment id is null
    editModel.fieldErrors.put(card.paymentId ?: "", card.preferredPayment)

    // The navigation bar is hidden before the sheet is shown, and show() is skipped if the sheet
    // is already visible, so a second tap does not restart the animation.
    scope.launch {
        accountModel.hideBottomNavBar()
        if (!sheetState.isVisible)
            sheetState.show()
    }
}

/**
 * Same opening steps as onCardSelected, but it leaves the selected card and the edit model alone.
 * A previous selection stays in state, unused while add mode is on.
 */
private fun onAddCardClick(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    model: AccountPaymentViewModel,
    sheetState: ModalBottomSheetState
) {
    setAddMode(state, true)
    scope.launch {
        model.hideBottomNavBar()
        if (!sheetState.isVisible)
            sheetState.show()
    }
}

/**
 * These helpers only read or write .value. A read inside a composable subscribes that composable
 * to the state, so a write from a click handler recomposes readers such as AddPaymentSheetContent.
 */
private fun createBooleanState(): MutableState<Boolean> = mutableStateOf(false)

private fun isAddMode(state: MutableState<Boolean>): Boolean = state.value

private fun setAddMode(state: MutableState<Boolean>, mode: Boolean) {
    state.value = mode
}

private fun getSelectedCard(state: MutableState<AccountPayment>): AccountPayment = state.value

private fun setSelectedCard(state: MutableState<AccountPayment>, card: AccountPayment) {
    state.value = card
}

/**
 * The ColumnScope receiver matches the sheetContent slot of ModalBottomSheetLayout. The add/edit
 * flag is read during composition, so switching modes swaps the form that is shown.
 */
@Composable
private fun ColumnScope.AddPaymentSheetContent(
    addModel: AddPaymentViewModel,
    editModel: EditPaymentViewModel,
    onCloseBottomSheet: (androidx.compose.ui.focus.FocusManager, Boolean) -> Unit,
    isAddMode: MutableState<Boolean>,
    selectedCard: MutableState<AccountPayment>
) {
    Column(
        modifier = Modifier
            .padding(
                start = Dimens.contentPadding(),
                top = Dimens.contentPadding(),
                end = Dimens.contentPadding(),
                bottom = Dimens.contentPadding()
            )
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // A short, thick, centred divider drawn above the form as the sheet's drag handle.
            Divider(
                modifier = Modifier.width(36.dp),
                color = AppColors.handleColor(),
                thickness = 5.dp
            )
        }
        // Both forms get the same close callback. The edit form also gets the card held in the
        // selection state rather than a card from the list.
        if (isAddMode(isAddMode)) {
            AddPaymentContent(
                model = addModel,
                onClick = onCloseBottomSheet
            )
        } else {
            EditPaymentContent(
                editPaymentViewModel = editModel,
                card = getSelectedCard(selectedCard),
                onEditPaymentBottomSheetClosed = onCloseBottomSheet
            )
        }
        // Adds 250 dp of empty space below the form inside the sheet.
        Spacer(
            modifier = Modifier
                .padding(bottom = 250.dp)
        )
    }
}

/**
 * Default for onError401, so callers that don't handle 401 errors can omit it.
 */
private fun emptyAction() {}

/**
 * Lays out the screen under the sheet. The navigation bar is shown during composition whenever the
 * sheet is not visible. Because isVisible is read here, this check runs again as the sheet state
 * changes.
 */
@Composable
private fun PaymentScaffoldContent(
    sheetState: ModalBottomSheetState,
    model: AccountPaymentViewModel,
    onBackPressed: () -> Unit,
    isAddMode: MutableState<Boolean>,
    scope: CoroutineScope,
    cards: androidx.compose.runtime.snapshots.SnapshotStateList<AccountPayment>,
    editModel: EditPaymentViewModel,
    selectedCard: MutableState<AccountPayment>
) {
    if (!sheetState.isVisible)
        model.showBottomNavBar()
    // The padding that Scaffold computes for the top bar and the button bar is passed to the list,
    // so the cards are not drawn under either bar.
    androidx.compose.material.Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            PaymentTopBar(onBackPressed = onBackPressed)
        },
        bottomBar = {
            AddCardButton(
                isAddMode = isAddMode,
                scope = scope,
                model = model,
                sheetState = sheetState
            )
        },
        content = { paddingValues ->
            PaymentCardListContent(
                cards = cards,
                isAddMode = isAddMode,
                editModel = editModel,
                scope = scope,
                accountModel = model,
                sheetState = sheetState,
                selectedCard = selectedCard,
                paddingValues = paddingValues
            )
        }
    )
}

@Composable
private fun PaymentTopBar(onBackPressed: () -> Unit) {
    TopAppBarWithTitle(onBack = onBackPressed)
}

/**
 * Scrollable column with a title followed by one row per card, in list order. Each row's click
 * handler captures its own card, so a tap selects exactly that entry.
 */
@Composable
private fun PaymentCardListContent(
    cards: androidx.compose.runtime.snapshots.SnapshotStateList<AccountPayment>,
    isAddMode: MutableState<Boolean>,
    editModel: EditPaymentViewModel,
    scope: CoroutineScope,
    accountModel: AccountPaymentViewModel,
    sheetState: ModalBottomSheetState,
    selectedCard: MutableState<AccountPayment>,
    paddingValues: PaddingValues
) {
    Box(
        modifier = Modifier
            .padding(paddingValues),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // --- Start section title
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.contentPadding(),
                        top = Dimens.contentPadding(),
                        end = Dimens.contentPadding(),
                        bottom = 0.dp
                    ),
                text = stringResource(R.string.acc_payment_main_title),
                style = InterFonts.interTypography().subtitle1
            )

            // cards is a SnapshotStateList, so adding or removing entries recomposes this loop.
            // Rows have no keys and are matched by position.
            cards.forEach { card ->
                DetailCardRow(
                    card = card,
                    onClick = {
                        onCardSelected(
                            card = card,
                            editModel = editModel,
                            scope = scope,
                            selectedCard = selectedCard,
                            accountModel = accountModel,
                            sheetState = sheetState,
                            isAddMode = isAddMode
                        )
                    }
                )
                // A divider follows every row, including the last one.
                Divider()
            }
            SingleActionBarSpacer()
        }
    }
}

/**
 * Public row composable. The whole row and the trailing Edit text both call the same onClick, so
 * tapping either opens the same card. A null type or subType is passed to CardUtils as an empty
 * string.
 */
@Composable
fun DetailCardRow(
    card: AccountPayment,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.contentPadding(),
                top = Dimens.contentPadding(),
                end = Dimens.contentPadding(),
                bottom = Dimens.contentPadding()
            )
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Card image
        Image(
            painter = painterResource(
                CardUtils.getCardImageByTypes(
                    card.type ?: "",
                    card.subType ?: ""
                )
            ),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp, 38.dp)
                .padding(
                    end = Dimens.itemSpacing()
                ),
            contentScale = ContentScale.Fit
        )

        // Card name, card number, expiry date
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // PaymentUtils builds the card's title line from the whole card object.
            Text(
                text = PaymentUtils.getPaymentText(card),
                color = AppColors.primaryTextColor(),
                style = InterFonts.interTypography().subtitle1
            )

            Text(
                text = card.displayCardNumber.toString(),
                color = AppColors.secondaryTextColor(),
                style = InterFonts.interTypography().body1
            )

            // The expiry line is shown only when both month and year are present. Both values are
            // passed as format arguments to the string resource.
            if (card.expiryMonth != null && card.expiryYear != null) {
                val monthCard = card.expiryMonth ?: "00"
                val yearCard = card.expiryYear ?: "0000"
                Text(
                    text = stringResource(
                        R.string.acc_payment_main_exp_date,
                        monthCard,
                        yearCard
                    ),
                    color = AppColors.primaryTextColor(),
                    style = InterFonts.interTypography().body1
                )
            }

            // Labels sit side by side under the card details. The default label carries end
            // spacing, so it stays apart from the second label when both are shown.
            Row(
                modifier = Modifier
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (card.preferredPayment) {
                    PaymentLabelViewContent(
                        modifier = Modifier.padding(end = Dimens.itemSpacing()),
                        textRes = R.string.acc_default_text,
                    )
                }
                // Plain string equality, so the label appears only for the exact, case-sensitive
                // value "PROVISIONED". A null or any other status shows no label.
                if (card.kpProvisionStatus == "PROVISIONED") {
                    PaymentLabelViewContent(
                        textRes = R.string.acc_payment_kp_label
                    )
                }
            }
        }

        // Edit button
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickable(onClick = onClick),
            text = stringResource(R.string.acc_edit_text),
            color = AppColors.linkTextColor(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography().body2
        )
    }
}
