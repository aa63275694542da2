/*
 * Fetches reward mini-tracker data, optionally serves it from a cache, and caches every result the
 * network returns. getRewardMiniTrackerData stores profileId and hasKCC in fields. It either
 * answers from a fresh cached tracker or asks TokenManager to check the token, with this
 * controller as the callback. onRefreshTokenSuccess builds the request from those fields and the
 * current auth tokens, then runs the adapter procedure. Results come back through onSuccess or
 * onFailure. Because the fields are overwritten on each call, the request uses the values from the
 * most recent call.
 */
package adapter;

import app.log.LogFacade;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.RewardMiniTrackerPO;
import com.melvivex.mcommerce.opal.common.util.RewardTrackerStore;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRewardMiniTrackerController;
import com.melvivex.mcommerce.opal.framework.listener.RewardMiniTrackerListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;

public class RewardMiniTrackerController extends AdapterListenerBase implements
		IRewardMiniTrackerController, IRefreshTokenListener {
	private RewardMiniTrackerListener listener;

	private boolean hasKCC;
	private String profileId;

	public RewardMiniTrackerController(RewardMiniTrackerListener listener) {
		this.listener = listener;
	}

	@Override
	public Error getPayloadError(IValueObject vo) {
		Error error = null;

		if (vo != null && vo instanceof RewardMiniTrackerVO) {
			RewardMiniTrackerVO rmtVO = (RewardMiniTrackerVO) vo;

			if (rmtVO.getErrors() != null && rmtVO.getErrors().size() > 0) {
				error = new Error(rmtVO.getErrors().get(0).getCode(), rmtVO
						.getErrors().get(0).getMessage(), ErrorType.ADAPTER_ERROR);
			}
		}

		return error;
	}

	@Override
	public void onFailure(Error e) {
		LogFacade.debug("RewardMiniTrackerControllerImpl", "Failure");

		if (listener != null) {
			listener.onRewardMiniTrackerFailure(e);
		}
	}

	@Override
	public void onSuccess(IValueObject vo) {
		if (vo instanceof RewardMiniTrackerVO) {
			RewardMiniTrackerVO trackerVO = (RewardMiniTrackerVO) vo;

			// The cache is updated before the listener is checked, so a result is stored even when
			// there is no listener.
			RewardTrackerStore.instance.saveTracker(trackerVO);

			LogFacade.debug("Success for RewardMiniTrackerControllerImpl", trackerVO.toString());

			if (listener != null) {
				listener.onRewardMiniTrackerSuccess(trackerVO);
			}
		}
	}

	/**
	 * Left empty, so a wallet error during the token check reaches no listener.
	 */
	@Override
	public void onWalletError(String walletMessage) {
	}

	@Override
	public void onRefreshTokenSuccess() {
		RewardMiniTrackerPO pageRequestPO = new RewardMiniTrackerPO();
		// Tokens are read now, after the refresh, so the request carries the refreshed values.
		pageRequestPO.setAuthTokens(MelvivexPhoneApplication.getInstance().getAuthComponent().getAuthTokens());

		RewardMiniTrackerPO.Payload payload = new RewardMiniTrackerPO.Payload();
		payload.setHasKCC(hasKCC);
		payload.setProfileId(profileId);

		pageRequestPO.setPayload(payload);

		RestAdapterProxy.getAdapterHelper(
				AdapterProcedure.REWARD_MINI_TRACKER, pageRequestPO, this)
				.perform();
	}

	@Override
	public void onRefreshTokenFailure(Error e) {
		LogFacade.debug("RewardMiniTrackerControllerImpl", "Failure");

		if (listener != null) {
			// The refresh error e is replaced by a plain AUTH_ERROR.
			listener.onRewardMiniTrackerFailure(new Error(ErrorType.AUTH_ERROR));
		}
	}

	@Override
	public void getRewardMiniTrackerData(String profileId, boolean hasKCC, boolean isCacheNeeded) {
		this.profileId = profileId;
		this.hasKCC = hasKCC;

		// The cache is checked only when the caller asks for it, and a stale tracker falls through
		// to a network fetch.
		if (isCacheNeeded) {
			RewardTrackerStore trackerStore = RewardTrackerStore.instance;

			if (trackerStore.isTrackerFresh()) {
				if (listener != null) {
					listener.onRewardMiniTrackerSuccess(trackerStore.getTracker());
				}

				// Returning here skips the token check and the network request entirely.
				return;
			}
		}

		TokenManager.getInstance().checkAndRefreshToken(this);
	}
}
