/*
 * Builds the repository implementation from its matching web service through the provider's
 * singleton INSTANCE. Unlike the other repository modules, it takes no session repository. A null
 * result throws a NullPointerException.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PromoteIQRepositoryImpl;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PromoteIQService;

import dagger.internal.Preconditions;

public abstract class PromoteIQRepositoryModule implements dagger.internal.Factory {

    public static PromoteIQRepositoryImpl providePromoteIQRepository(
        PromoteIQService promoteIQService
    ){
      PromoteIqRepositoryProvider provider = PromoteIqRepositoryProvider.INSTANCE;
      return Preconditions.checkNotNullFromProvides(provider.createPromoteIqRepository(promoteIQService));
    }
}
