package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Content of the wallet's empty-section add buttons: a plus icon followed by the section's
 * "add" label, left aligned in the button.
 */
@Composable
private fun AddWalletItemRow(labelRes: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_add_circle_18),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Text(
            text = stringResource(id = labelRes),
            modifier = Modifier.padding(start = 8.dp),
            color = AppColors.textColor(),
            fontSize = 14.sp,
            fontFamily = InterFonts.interBold()
        )
    }
}

/** Add button content of the empty coupons section. */
@Composable
fun addCoupons() {
    AddWalletItemRow(R.string.add_coupons)
}

/** Add button content of the empty gift card section. */
object AddGiftCardIcon {
    @Composable
    fun Content() {
        AddWalletItemRow(R.string.add_gift_card)
    }
}

/** Add button content of the empty Melvivex Cash section. */
object ButtonStyles {
    object Button {
        object MyStoreComposables {
            fun iconContent(): @Composable () -> Unit = {
                AddWalletItemRow(R.string.add_melvivex_cash)
            }
        }
    }
}
