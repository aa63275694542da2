// Stand-in for App Indexing's internal API entry (play-services-appindexing is not served by any registry here): its client never connects, so nothing is indexed and no Google service is called.
package com.google.android.gms.internal.icing;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.Proxy;

public final class zze {

    public static final Api<Api.ApiOptions.NoOptions> zzb = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    // Unlike the real client, this proxy never connects: boolean methods such as
                    // isConnected give false, int and long ones 0, String ones the API name, all
                    // others null.
                    return (Api.Client) Proxy.newProxyInstance(zze.class.getClassLoader(),
                            new Class<?>[] {Api.Client.class}, (proxy, method, args) -> {
                                Class<?> type = method.getReturnType();
                                if (method.getName().equals("equals")) return proxy == args[0];
                                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                                if (type == boolean.class) return false;
                                if (type == int.class) return 0;
                                if (type == long.class) return 0L;
                                return type == String.class ? "AppIndex.API" : null;
                            });
                }
            }, new Api.ClientKey<>());

    private zze() {
    }
}
