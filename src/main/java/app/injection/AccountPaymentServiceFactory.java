/*
 * Static provider that asks the given AccountPaymentModule to build an AccountPaymentService from
 * a Retrofit instance, throwing a NullPointerException if the module returns null.
 */
package app.injection;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountPaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public abstract class AccountPaymentServiceFactory implements Factory {
    public static AccountPaymentService provideAccountPaymentService(AccountPaymentModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountPaymentService(retrofit));
    }
}
