package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRewardMiniTrackerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies MSPRewardMiniTrackerService from RewardMiniTrackerModule using only a Retrofit, with no
 * separate OkHttpClient; a null result from the module throws NullPointerException.
 */
public abstract class RewardMiniTrackerServiceFactory implements Factory<MSPRewardMiniTrackerService> {

  public static MSPRewardMiniTrackerService provideRewardMiniTrackerService(
      RewardMiniTrackerModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createRewardMiniTrackerService(retrofit));
  }
}
