package com.solvolia.nudetect.di.dagger.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solvolia.nudetect.data.remote.api.NDRestAPI
import com.solvolia.nudetect.data.remote.factory.RestAPIServiceFactory
import com.solvolia.nudetect.data.remote.model.InitResponse
import com.solvolia.nudetect.data.remote.source.InitResponseCreator
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Provides the REST client of the init call. The call's URL carries the server as its first path
 * part ({baseURL}), so the client's own base URL is only Retrofit's required placeholder (loopback).
 */
class NetworkModule {
    fun providesBaseUrl(): String = "http://127.0.0.1/"

    fun providesNDRestAPI(baseUrl: String, restAPIServiceFactory: RestAPIServiceFactory): NDRestAPI? =
        restAPIServiceFactory.create(baseUrl)

    fun providesGson(): Gson = GsonBuilder().registerTypeAdapter(InitResponse::class.java, InitResponseCreator()).create()

    /** Not initialised here: the REST service factory initialises both with the system trust store. */
    fun providesTrustManagerFactory(): TrustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

    fun providesSSLContext(): SSLContext = SSLContext.getInstance("TLS")
}
