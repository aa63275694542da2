/*
 * Builds a new Retrofit rather than deriving one from another instance. It decodes JSON with the
 * given Gson and sends requests through the given client. Its base URL comes from a string
 * resource, so changing the endpoint means editing that resource.
 */
package app.di3

import android.content.Context
import com.google.gson.Gson
import com.melvivex.mcommerce.opal.R
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class PromoteIqRetrofitProvider {
    fun createPromoteIqRetrofit(
        ctx: Context,
        okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(ctx.getString(R.string.promoteiq_conversion_base_url))
            .build()
    }
}
