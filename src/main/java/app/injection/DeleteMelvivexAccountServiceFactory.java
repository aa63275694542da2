/*
 * Static provider that has the given DeleteMelvivexAccountServiceModule create a
 * DeleteMelvivexAccountService from a Retrofit instance, and throws a NullPointerException if the
 * module returns null.
 */
package app.injection;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.DeleteMelvivexAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public abstract class DeleteMelvivexAccountServiceFactory implements Factory {
    public static DeleteMelvivexAccountService provideDeleteMelvivexAccountService(DeleteMelvivexAccountServiceModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideDeleteMelvivexAccountService(retrofit));
    }
}
