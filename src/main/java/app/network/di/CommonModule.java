/*
 * Creates the shared pieces for HTTP clients: a default Gson, a disk cache, a cache directory
 * under the app's cache dir, and a logging interceptor that forwards its messages to AppLogger.
 */
package app.network.di;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

import java.io.File;

import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;

public class CommonModule {

    public Gson createGson(){
        return new GsonBuilder().create();
    }

    public Cache createCache(File file){
        // The size limit is 10,000,000 bytes, a decimal ten megabytes rather than 10 * 1024 *
        // 1024.
        return new Cache(file, 10*1000*1000);
    }

    public File createCacheDirectory(Context context) {
        File httpCacheDirectory = new File(context.getCacheDir(), "okhttp_cache");
        return httpCacheDirectory;
    }

    public HttpLoggingInterceptor createLoggingInterceptor(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                AppLogger.logDebug(HttpLoggingInterceptor.class.getName(), message);
            }
        });
        // BASIC logs only request and response lines, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }
}
