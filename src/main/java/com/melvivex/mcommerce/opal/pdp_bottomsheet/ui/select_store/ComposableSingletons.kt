/*
 * Holds ready-made composable lambdas for the store-selection search field's icons and hint text,
 * so callers pass the same lambda instance every time. Each public val wraps one private
 * composable below. Every image is tinted with the hint color, matching the hint text, and all but
 * the clear-text icon are fixed at 14 dp.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.select_store

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object ComposableSingletons {
    /**
     * Differs from searchIconContent only in its content description: this icon is announced with
     * the search hint text, while searchIconContent's icon is left out of accessibility.
     */
    val searchIconWithHintContent: @Composable () -> Unit = { searchIconWithHint() }

    val clearTextIconContent: @Composable () -> Unit = { clearTextIcon() }

    val searchHintTextContent: @Composable () -> Unit = { searchHintText() }

    /**
     * historyIconSizedContent and historyIconContent draw the same drawable at the same size, tint
     * and description, so either gives the same output.
     */
    val historyIconSizedContent: @Composable () -> Unit = { historyIconSized() }

    val historyIconContent: @Composable () -> Unit = { historyIcon() }

    val searchIconContent: @Composable () -> Unit = { searchIcon() }

   @Composable
   private fun searchHintText()  {
        Text(
            text =  stringResource(R.string.my_store_search_hint),
            color = AppColors.hintColor()  ,
            style = InterFonts.interTypography().caption
        )
    }

    @Composable
    private fun searchIcon(){
        Image(
            painter = painterResource(id = R.drawable.ic_my_store_search),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(
                AppColors.hintColor()
            )
        )
    }

    @Composable
    private fun historyIconSized(){
        Image(
            painter = painterResource(id = R.drawable.ic_my_store_search_history),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(
                AppColors.hintColor()
            )
        )
    }

    @Composable
    private fun searchIconWithHint(){
        Image(
            painter = painterResource(id = R.drawable.ic_my_store_search),
            contentDescription =  stringResource(R.string.my_store_search_hint),
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(
                AppColors.hintColor()
            )
        )
    }

    @Composable
    private fun historyIcon(){
        Image(
            painter = painterResource(id = R.drawable.ic_my_store_search_history),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(
                AppColors.hintColor()
            )
        )
    }

  @Composable
  private fun clearTextIcon(){
      Image(
          painter = painterResource(id = R.drawable.ic_mystore_clear_text),
          contentDescription = stringResource(R.string.my_store_clear_text),
          colorFilter = ColorFilter.tint(
              AppColors.hintColor()
          )
      )
  }
}
