/*
 * Builds UserInfoRepository instances for Dagger from a UserInfoService that the held provider
 * supplies on each get().
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.UserInfoService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserInfoRepository_Factory implements Factory<UserInfoRepository> {
    private final Provider<UserInfoService> userInfoServiceProvider;

    private UserInfoRepository_Factory(Provider<UserInfoService> userInfoServiceProvider) {
        this.userInfoServiceProvider = userInfoServiceProvider;
    }

    @Override
    public UserInfoRepository get() {
        // The provider is asked again each time and the result is always a new repository.
        return newInstance(userInfoServiceProvider.get());
    }

    public static UserInfoRepository_Factory create(Provider<UserInfoService> userInfoServiceProvider) {
        return new UserInfoRepository_Factory(userInfoServiceProvider);
    }

    /**
     * Static, so tests or other code holding a UserInfoService can build the repository directly.
     */
    public static UserInfoRepository newInstance(UserInfoService userInfoService) {
        return new UserInfoRepository(userInfoService);
    }
}
