package prequal;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.listener.PrequalEligibilityListener;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.PrequalEligibilityVO;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.prequal.listener.PrequalStatusListener;

import adapter.PrequalEligibilityController;

/**
 * Before a banner ad is requested, a signed-in user's card pre-qualification status is asked for
 * (when the feature is on), so that the segment it settles is in place for the ad request; the
 * listener is told once the answer, or a failure, is in. Guests and a disabled feature go on at
 * once.
 */
public class PrequalEligibilityFetcher {

	public void fetchEligibility(final PrequalStatusListener listener) {
		if (listener == null) {
			return;
		}
		ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
		boolean signedIn = MelvivexPhoneApplication.getInstance().getAuthComponent() != null
				&& MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn();
		if (config == null || !config.isFeaturePrequalificationEnabled() || !signedIn) {
			listener.onEligibiltyRetrival();
			return;
		}
		new PrequalEligibilityController(new PrequalEligibilityListener() {
			@Override
			public void onPrequalEligibilitySuccess(PrequalEligibilityVO response) {
				listener.onEligibiltyRetrival();
			}

			@Override
			public void onPrequalEligibilityFailure(Error error) {
				listener.onEligibiltyRetrival();
			}
		}).getPrequalEligibiltyStatus();
	}
}
