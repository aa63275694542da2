/*
 * Provides a TokenService built from the chat-qualified Retrofit, so token calls use the chat base
 * URL, headers and pinning. It also provides a PreferenceHelper for the given context.
 */
package com.melvivex.mcommerce.opal.ai_chat.di

import android.content.Context
import com.melvivex.mcommerce.opal.ai_chat.network.TokenService
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper
import retrofit2.Retrofit

class TokenServiceModule {

    fun provideTokenService(@ChatNetworkQualifier retrofit: Retrofit): TokenService {
        return retrofit.create(TokenService::class.java)
    }

    fun providePreferenceHelper(context: Context): PreferenceHelper {
        return PreferenceHelper(context)
    }

}
