/*
 * Supplies the Gson built by CommonModule.createGson, throwing NullPointerException if it is null.
 */
package app.network.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class GsonFactory implements Factory<Gson> {

  public static Gson provideGson(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createGson());
  }
}
