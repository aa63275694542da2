/*
 * Draws the signed-in shopper's contact row from the view model's user state flow: a name line,
 * then email and phone lines when the profile has them, beside an edit icon. Tapping the icon
 * passes a fixed field key to onEditIconClick, and the caller decides what to open.
 */
package app.userinfo.known

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * The signed-in shopper's contact details in checkout: name, email and phone as the cart carries
 * them, with an edit icon that opens the contact form sheet (the same form guests fill in).
 */
@Composable
fun KnownUserInfoCard(
    knownUserInfoViewModel: KnownUserInfoViewModel,
    onEditIconClick: (field: String) -> Unit
) {
    // The flow is collected in a lifecycle-aware way and read on each recomposition, so a new
    // profile redraws the card; a null profile gives an empty name and no email or phone lines.
    val profile = knownUserInfoViewModel.userUIData.collectValueAsStateLifecycleAware().value.profile
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // listOfNotNull drops a missing part, so first "Jane" with a null last name shows
            // "Jane" with no trailing space.
            Text(
                text = listOfNotNull(profile?.firstName, profile?.lastName).joinToString(" "),
                fontWeight = FontWeight.Medium,
                style = InterFonts.melvivexInterTypography().subtitle2
            )
            profile?.emailId?.let { Text(text = it, style = InterFonts.melvivexInterTypography().body2) }
            profile?.userPhoneNumber?.let { Text(text = it, style = InterFonts.melvivexInterTypography().body2) }
        }
        // The key passed is the literal "UnknownUserInfoUserInfoCard", whatever the field; the
        // caller must match on that exact string.
        Image(
            painter = painterResource(R.drawable.ic_edit),
            contentDescription = "edit",
            modifier = Modifier.clickable { onEditIconClick("UnknownUserInfoUserInfoCard") }
        )
    }
}
