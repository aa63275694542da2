/*
 * Supplies a Hilt singleton purchase history service that Retrofit builds from the
 * account-qualified Retrofit instance, so injection sites in the application component share one
 * service object.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.di

import com.melvivex.mcommerce.opal.mykohls.myinfo.di.AccountNetworkQualifier
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice.PurchaseHistoryService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
abstract class PurchaseHistoryModule {


    companion object {
        @Singleton
        @Provides
        fun providesPurchaseHistoryService(@AccountNetworkQualifier retrofit: Retrofit): PurchaseHistoryService {
            // Retrofit generates the implementation from the interface's annotations and uses this
            // instance's base URL and converters.
            return retrofit.create(PurchaseHistoryService::class.java)
        }

    }
}
