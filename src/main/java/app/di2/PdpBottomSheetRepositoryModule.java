/*
 * Builds the PdpBottomSheetRepository for Dagger by passing the bottom-sheet service, the session
 * repository and the cart item service to PdpRepositoryFactory.
 */
package app.di2;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository.PdpBottomSheetRepository;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice.PdpBottomSheetService;

public abstract class PdpBottomSheetRepositoryModule implements dagger.internal.Factory {

    public static PdpBottomSheetRepository providePdpBottomSheetRepository(PdpBottomSheetService pdpBottomSheetService, CheckUserSessionRepository checkUserSessionRepository, CartItemService cartItemService) {
        // Goes through the static INSTANCE field rather than an injected factory; a null
        // repository makes Dagger's check throw a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(PdpRepositoryFactory.INSTANCE.createRepository(pdpBottomSheetService, checkUserSessionRepository, cartItemService));
    }
}
