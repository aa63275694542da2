/*
 * Static provider that has the given UserInfoServiceModule create a UserInfoService from Retrofit,
 * throwing a NullPointerException on a null result.
 */
package app.injection;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.UserInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public abstract class UserInfoServiceFactory implements Factory {
    public static UserInfoService provideUserInfoService(UserInfoServiceModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserInfoService(retrofit));
    }
}
