/*
 * Static provider that has the given AddressServiceModule create an AddressService from Retrofit,
 * throwing a NullPointerException when the module returns null.
 */
package app.injection;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public abstract class AddressServiceFactory implements Factory {
    public static AddressService provideAddressService(AddressServiceModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideAddressService(retrofit));
    }
}
