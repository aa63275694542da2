package com.melvivex.mcommerce.opal.pmp.bridge

import app.msp.MspUrls
import com.melvivex.mcommerce.opal.pmp.di.NewPMPNetworkModule
import com.melvivex.mcommerce.opal.pmp.domain.ProductResponseMapper
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository
import com.melvivex.mcommerce.opal.pmp.model.repository.NewCatalogRepositoryImpl
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hands the PMP screens the catalog repository (one, built on first use against the MSP base URL)
 * and a fresh response mapper.
 */
object NewCatalogModule {

    private val catalogRepository: INewCatalogRepository by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(MspUrls.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        NewCatalogRepositoryImpl(NewPMPNetworkModule.provideNewCatalogApiService(retrofit), Dispatchers.IO)
    }

    fun getRepository(): INewCatalogRepository = catalogRepository

    fun getMapper(): ProductResponseMapper = DomainBridge.instance.createDomain()
}
