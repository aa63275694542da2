package com.melvivex.mcommerce.opal.wallet.controller;

import android.app.Activity;

import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener;
import com.melvivex.mcommerce.opal.wallet.manager.WalletManager;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseData;
import com.melvivex.wallet.tasks.TaskType;

import java.lang.ref.WeakReference;

/**
 * This controller is used to load the wallet data from server and pass it to
 * the given listener.
 */
public class GetWalletDataFromServerController {

	private static final String LOG_TAG = GetWalletDataFromServerController.class.getName();
	private WeakReference<Activity> mContext;
	private IWalletTokenAndDataListener mWalletGetDatFromServerListener;
	private final WalletManager mWalletManager;

	/**
	 * Constructor that assigns the context and the listener to the class
	 * variables and starts loading the wallet data
	 * 
	 * @param context
	 * @param walletGetDatFromServerListener
	 */
	public GetWalletDataFromServerController(WeakReference<Activity> context,
			IWalletTokenAndDataListener walletGetDatFromServerListener) {

		this.mContext = context;
		this.mWalletGetDatFromServerListener = walletGetDatFromServerListener;
		this.mWalletManager = new WalletManager(mContext);
		// The fetch starts inside the constructor, so the listener must be assigned before this
		// call.
		getWalletDataFromServer();
	}

	public GetWalletDataFromServerController(WalletManager walletManager,
			IWalletTokenAndDataListener walletGetDatFromServerListener) {

		// This constructor reuses the caller's WalletManager and leaves mContext null.
		this.mWalletGetDatFromServerListener = walletGetDatFromServerListener;
		this.mWalletManager = walletManager;
		getWalletDataFromServer();
	}

	/**
	 * This method uses IWalletRequestListener to get the
	 * walletdata(Token values) and gives the call back in the method
	 * onSuccess(Object[] object)
	 */
	private void getWalletDataFromServer() {

		mWalletManager.executeTask(new IWalletRequestListener() {

			@Override
			public void onSuccess(Object[] object) {
				Logger.debug(LOG_TAG, "IWalletRequestListener : onSuccess() START");
				if (object != null && object.length > 0) {
					// This is a two-stage fetch. The token task must yield a WalletRequestData
					// before the wallet data request is sent, and any other result is passed
					// unchanged to onFailure.
					if (object[0] instanceof WalletRequestData) {
						mWalletManager
						.getWalletDataFromServer(mGetWalletDataListener);
					} else {
						// do onFailure call back for the class who implemented
						// IWalletTokenAndDataListener
						mWalletGetDatFromServerListener
						.onFailure(object[0]);
					}
				} else {
					// A null or empty result counts as failure with a null payload.
					mWalletGetDatFromServerListener.onFailure(null);
				}
				Logger.debug(LOG_TAG, "IWalletRequestListener : onSuccess() END");
			}

			@Override
			public void onFailure() {
				Logger.debug(LOG_TAG, "IWalletRequestListener : onFailure() START");
				mWalletGetDatFromServerListener.onFailure(null);
				Logger.debug(LOG_TAG, "IWalletRequestListener : onFailure() END");
			}
		}, TaskType.GET_DATA_FROM_SERVER); //send a request to get wallet Token and other data

	}

	private IWalletResponseListener mGetWalletDataListener = new IWalletResponseListener() {
		@Override
		public void onResponse(WalletRequest walletRequest,
				WalletResponse walletResponse) {
			Logger.debug(LOG_TAG, "getWalletDataFromServer: onResponse() START");
			// A response that is not WalletResponseData, including null, is passed unchanged to
			// onFailure.
			if (walletResponse instanceof WalletResponseData) {
				WalletResponseData walletResponseData = (WalletResponseData) walletResponse;
				mWalletGetDatFromServerListener.onSuccess(walletResponseData);
			} else {
				mWalletGetDatFromServerListener.onFailure(walletResponse);
			}
			Logger.debug(LOG_TAG, "getWalletDataFromServer: onResponse() END");
		}
	};

}
