package app.userinfo.known

import androidx.lifecycle.ViewModel
import app.checkout.ui.UserUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The signed-in shopper's contact card in checkout. The profile is the one the last cart or
 * checkout response carried, as the use case maps it for signed-in users.
 */
class KnownUserInfoViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase
) : ViewModel() {

    val userUIData: StateFlow<UserUIData> = cartAndCheckoutUseCase.cobrandState.asStateFlow()
}
