/*
 * Renders the checkout user card, showing either the known-user details or the unknown-user
 * sign-in component. It collects the known view model's user UI data as lifecycle-aware state, so
 * the card recomposes when that data changes. A 2 dp error-colored border marks information that
 * is incomplete for checkout; otherwise the border has zero width and is transparent. The card's
 * content then picks one of the two components from the profile fields.
 */
package app.userinfo.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import colors.AppShapes
import app.userinfo.known.KnownUserInfoCard
import app.userinfo.known.KnownUserInfoViewModel
import com.solraren.android.compose.norlavo.masking.applyMasking as b
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoComponent
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoViewModel

@Composable
fun UserInfoCard(
    knownUserInfoViewModel: KnownUserInfoViewModel,
    unknownUserInfoViewModel: UnknownUserInfoViewModel,
    onSignInButtonClick: () -> Unit,
    onEditIconClick: (field: String) -> Unit,
) {
    val userInfoState by knownUserInfoViewModel.userUIData.collectValueAsStateLifecycleAware()
    Card(
        modifier =
        Modifier
            .b(true)
            .fillMaxWidth()
            .padding(Dimens.start, Dimens.top, Dimens.end, Dimens.bottom),
        shape = AppShapes.shapes.medium,
        border =
        if (userInfoState.incompleteInformationForCheckout) {
            BorderStroke(2.dp, AppColors.error)
        } else {
            BorderStroke(0.dp, Color.Transparent)
        },
        elevation = Dimens.cardElevation,
    ) {
        // The known user card is shown only when first name, last name and e-mail are all present
        when {
            // A null profile makes this check true, so a missing profile also shows the
            // unknown-user component; for example, firstName "Ann" with lastName " " lands here.
            userInfoState.profile?.firstName.isNullOrBlank() || userInfoState.profile?.lastName.isNullOrBlank() -> {
                UnknownUserInfoComponent(unknownUserInfoViewModel, onSignInButtonClick, false)
            }
            // Reached only when both names are present; a blank or missing email still shows the
            // unknown-user component with the same arguments.
            userInfoState.profile?.emailId.isNullOrBlank() -> {
                UnknownUserInfoComponent(unknownUserInfoViewModel, onSignInButtonClick, false)
            }
            else -> KnownUserInfoCard(knownUserInfoViewModel, onEditIconClick)
        }
    }
}
