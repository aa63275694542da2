/*
 * Draws a white card with a registry title and an outlined, full-width button, and sends the
 * button's click to the host activity's registry screen. RegistrySection builds the card and
 * passes the Context it resolves down to RegistryCardContent, which lays out the title row and the
 * button. The button's click calls openRegistryWeb with that same Context. The button's inner icon
 * and label come from RegistrySingletons.
 */
package registry

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import colors.AppShapes
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.fragment.WebRegistryFragment
import com.melvivex.mcommerce.opal.mykohls.utilities.ActivityUtils
import utils.ContextHelper
import theme2.InterFonts

/**
 * Takes no parameters, so everything it shows comes from resources and the Context of the current
 * composition.
 */
@Composable
fun RegistrySection() {
    // The Context is read here, during composition, and captured for the click handler, because an
    // onClick lambda is not composable and cannot read LocalContext itself.
    val context = ContextHelper.unwrap(LocalContext.current)
    // Margins of 16dp on each side and 10dp on top, with none below, set the card's gap from the
    // content around it in the parent.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp),
        shape = AppShapes.medium,
        backgroundColor = Color.White
    ) {
        RegistryCardContent(context)
    }
}

/**
 * Stacks a start-aligned title row above a column that centres the button, and both fill the
 * card's width.
 */
@Composable
private fun RegistryCardContent(context: Context?) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // absolutePadding sets left, top, right and bottom whatever the layout direction; with
        // 20dp on every side the result is the same in right-to-left layouts.
        Row(
            Modifier
                .fillMaxWidth()
                .absolutePadding(20.dp, 20.dp, 20.dp, 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.registry_mykohls_card_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.grey_1300),
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                fontFamily = InterFonts.registryInterFont(),
                textAlign = TextAlign.Left
            )
        }

        // A separate column lets the button be centred while the title above stays start-aligned;
        // the button's own 20dp bottom padding gives the card its lower inner margin.
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Int overload of RoundedCornerShape takes a percentage, so 25 percent of the 34dp
            // height gives corners of about 8.5dp. Elevation is zeroed, so only the 1dp border
            // outlines the button.
            Button(
                onClick = { openRegistryWeb(context) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 20.dp)
                    .height(34.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(25.toInt()),
                border = BorderStroke(
                    1.dp,
                    colorResource(R.color.mykohls_registry_button_background_border)
                ),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = AppColors.buttonContentColor()),
                content = RegistrySingletons.buttonContent
            )
        }
    }
}

/**
 * Navigates only when ActivityUtils finds an activity for the Context, and otherwise does nothing.
 */
private fun openRegistryWeb(context: Context?) {
    if (ActivityUtils.getActivity(context!!) != null) {
        // The activity is cast to HomeActivity to reach openRegistryScreen, which is called here
        // with null.
        val activity = ActivityUtils.getActivity(context) as HomeActivity
        activity.openRegistryScreen(null)
        // Logs only after openRegistryScreen returns, tagged with WebRegistryFragment's simple
        // class name.
        AppLogger.logDebug(
            WebRegistryFragment::class.java.simpleName,
            "navToRegistryWebActivity"
        )
    }
}
