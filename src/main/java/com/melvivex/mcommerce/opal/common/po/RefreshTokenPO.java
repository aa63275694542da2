/*
 * Pairs a listener waiting for a new token with an int code for the token kind. Equality looks
 * only at the listener, so two instances count as duplicates whenever they wrap the same listener.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;

public class RefreshTokenPO {
	/**
	 * Token kind codes for mTokenStatus: 0 for access, 1 for wallet, 2 for GR.
	 */
	public static int WALLET_TOKEN = 1;
	public static int GR_TOKEN = 2;
	public static int ACCESS_TOKEN = 0;
	private IRefreshTokenListener mRefreshTokenListener; // Listener waiting for new token

	private int mTokenStatus;

	public RefreshTokenPO(IRefreshTokenListener iRefreshTokenListener, int tokenStatus) {
		mRefreshTokenListener = iRefreshTokenListener;
		mTokenStatus = tokenStatus;
	}

	

	/**
	 * The token status is ignored here, so the same listener with statuses 0 and 1 compares equal.
	 * A null listener on this object throws NullPointerException.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof RefreshTokenPO){
			RefreshTokenPO refreshTokenPO = (RefreshTokenPO) obj;
			return mRefreshTokenListener.equals(refreshTokenPO.getRefreshTokenListener());
		}
		return false;

	}



	public IRefreshTokenListener getRefreshTokenListener() {
		return mRefreshTokenListener;
	}

	public int getTokenStatus() {
		return mTokenStatus;
	}

	public void setRefreshTokenListener(IRefreshTokenListener pRefreshTokenListener) {
		this.mRefreshTokenListener = pRefreshTokenListener;
	}

	public void setTokenStatus(int pTokenStatus) {
		this.mTokenStatus = pTokenStatus;
	}

}
