/*
 * Holds the icon-and-label content for the registry button drawn by RegistrySection. It is kept as
 * one value in an object, so each composition of the button gets the same lambda instance.
 */
package registry

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object RegistrySingletons {
    /**
     * Runs in the button's RowScope, so the gift icon and label sit side by side. A 2dp bottom
     * padding raises the icon, a 5dp start padding separates the label from it, and the label uses
     * the same content colour as the button.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_registry_gift),
            contentDescription = "ic_registry_gift",
            modifier = Modifier
                .padding(bottom = 2.dp)
        )
        Text(
            text = stringResource(id = R.string.registry_mykohls_button_title),
            modifier = Modifier.padding(start = 5.dp),
            color = AppColors.buttonContentColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = InterFonts.registryInterFont(),
            textAlign = TextAlign.Center
        )
    }
}
