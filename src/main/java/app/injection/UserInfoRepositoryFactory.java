/*
 * Static provider that builds a UserInfoRepository from a UserInfoService through the
 * UserInfoRepositoryModule singleton, not a passed-in module, and throws a NullPointerException on
 * null.
 */
package app.injection;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.UserInfoRepository;
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.UserInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserInfoRepositoryFactory implements Factory {
    public static UserInfoRepository provideUserInfoRepository(UserInfoService userInfoService) {
        return Preconditions.checkNotNullFromProvides(UserInfoRepositoryModule.INSTANCE.provideUserInfoRepository(userInfoService));
    }
}
