/*
 * Wraps the caller's screen in a modal bottom sheet whose panel shows the text held in a shared
 * `MutableState`, rendered by `showBottomSheet` together with a close action. The caller owns the
 * sheet state and the coroutine scope, so it decides when the sheet opens and what text it shows.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.melvivex.mcommerce.opal.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ShowBottomSheet as showBottomSheet

@Composable
fun CvvBottomSheet(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    bottomSheetContent: MutableState<String>,
    body: @Composable () -> Unit,
) {
    // `hide()` is a suspend function, so the click handler launches it in the caller's scope
    // instead of calling it directly.
    val closeBottomSheetClickable: () -> Unit = {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }

    // Only the top corners are rounded; `body` is shown as the screen beneath the sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Reading `.value` here makes the sheet recompose whenever the caller changes the
                // text.
                showBottomSheet(content = bottomSheetContent.value, closeBottomSheetClickable = closeBottomSheetClickable)
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.cnc_common_padding_15dp),
            topEnd = dimensionResource(id = R.dimen.cnc_common_padding_15dp)
        ),
        content = body,
    )
}
