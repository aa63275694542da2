/*
 * Creates MSPRewardMiniTrackerService directly from the injected Retrofit, so it uses that
 * Retrofit's own client rather than a rebound one.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRewardMiniTrackerService;

import retrofit2.Retrofit;

public class RewardMiniTrackerModule {

    public MSPRewardMiniTrackerService createRewardMiniTrackerService(Retrofit retrofit){
        return retrofit.create(MSPRewardMiniTrackerService.class);
    }
}
