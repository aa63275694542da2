/*
 * Supplies an AddressRepository by passing the address web service and the session repository to
 * the shared AddressRepositoryProvider.INSTANCE. checkNotNullFromProvides returns the result
 * unchanged, or throws a NullPointerException if the provider returned null.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.AddressRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.AddressService;

import dagger.internal.Preconditions;

public abstract class AddressRepositoryModule implements dagger.internal.Factory {

  public static AddressRepository provideAddressRepository(
      AddressService service,
      CheckUserSessionRepository checkUserSessionRepository
  ) {
    AddressRepositoryProvider provider = AddressRepositoryProvider.INSTANCE;
    return Preconditions.checkNotNullFromProvides(provider.createAddressRepository(service, checkUserSessionRepository));
  }

}
