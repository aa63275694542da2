/*
 * Supplies an HTTP client derived from the injected one by BiLinkAccountModule; a null result
 * throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ModuleClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideClient(BiLinkAccountModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(client));
  }
}
