package com.melvivex.mcommerce.opal.wallet.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IAddToWalletController;
import com.melvivex.mcommerce.opal.framework.listener.AddToWalletListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener;
import com.melvivex.mcommerce.opal.wallet.manager.WalletManager;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestAddItem;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseData;
import com.melvivex.wallet.tasks.TaskType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Handles wallet related operations for both inStore coupon (during Item Lookup)
 * and online coupon
 */
public class AddToWalletController implements IAddToWalletController {

	public static final String LOG_TAG = AddToWalletController.class.getName();
	private WeakReference<Activity> mActivity;
	private ProgressDialog progressDialog;
	private AddToWalletListener mAddToWalletListener;
	private Context mContext;
	public AddToWalletController(WeakReference<Activity> mActivity,
			AddToWalletListener mAddToWalletListener, Context mContext) {
		this.mActivity = mActivity;
		this.mAddToWalletListener = mAddToWalletListener;
		this.mContext = mContext;
	}

	/**
	 * It adds an offer to wallet
	 * 
	 * @param offerData
	 *            offerIds which are decoded during scanning the barcode
	 */
	@Override
	public void addToWallet(Set<String> offerData) {
		// The weak reference must still hold the activity here, because getCurrentFocus is called
		// on it directly.
		UtilityMethods.hideKeyboard(mActivity.get(), mActivity.get()
				.getCurrentFocus());
		// This dialog is dismissed only through hideProgressDialog, on the fetch failure, error-code
		// 5, add-item failure and add-item response paths.
		progressDialog = ProgressDialog.show(mContext, "Adding Items",
				"Please wait");
		addInstoreItemToWallet(offerData);

	}

	private void addInstoreItemToWallet(final Set<String> offerData) {
		// A null or empty set starts no request, so nothing here dismisses the dialog.
		if (offerData != null && offerData.size() > 0) {
			// One WalletManager is shared by the data fetch and every later lookup and add step in
			// this chain. Constructing GetWalletDataFromServerController starts the fetch at once.
			final WalletManager walletManager = new WalletManager(mActivity);

			// we need to check weather wallet exists or not
			// call wallet get data then process the response to add items.
			new GetWalletDataFromServerController(walletManager,
					new IWalletTokenAndDataListener() {

						@Override
						public void onSuccess(WalletResponse walletResponse) {
							Logger.debug(
									LOG_TAG,
									"IWalletTokenAndDataListener : onSuccess() START");
							WalletResponseData walletResponseData = (WalletResponseData) walletResponse;
							processWalletResponseFromServer(
									walletResponseData, offerData,
									walletManager);
							Logger.debug(
									LOG_TAG,
									"IWalletTokenAndDataListener : onSuccess() END");
						}

						@Override
						public void onFailure(Object responseObj) {
							// A failed fetch dismisses the dialog and is reported to the listener.
							Logger.debug(
									LOG_TAG,
									"IWalletTokenAndDataListener : onFailure() START");
							hideProgressDialog();
							mAddToWalletListener
									.onDiscountAddFailure(responseObj instanceof WalletResponse ? (WalletResponse) responseObj
											: null);
							Logger.debug(
									LOG_TAG,
									"IWalletTokenAndDataListener : onFailure() END");
						}
					});

		}
	}

	private void processWalletResponseFromServer(
			WalletResponseData walletResponseData, Set<String> offerData,
			WalletManager walletManager) {
		if (walletResponseData != null
				&& walletResponseData.getErrors() != null
				&& !walletResponseData.getErrors().isEmpty()) {
			// Only the first error is checked, and its code must parse as an integer or parseInt
			// throws NumberFormatException.
			int errorCode = Integer.parseInt(((com.melvivex.wallet.model.response.Error) walletResponseData.getErrors()
					.get(0)).getErrorCode());
			// 5 = Wallet does not exists
			if (errorCode == 5) {
				// This branch logs, dismisses the dialog and returns, so the lookup below does
				// not run.
				try {
					Exception exception = new Exception("Wallet doe not exist");
					throw exception;
				} catch (Exception e) {
					Logger.error(LOG_TAG, "Wallet does not exist");
					e.printStackTrace();
					hideProgressDialog();
				}
				return;
			}
		}

		// here need to check weather to lookup few items or lookup by one item
		// single offer
		TaskType taskType = TaskType.BULK_ITEM_LOOKUP;
		String offerID = null;
		// check the offerData has single id or multiple id
		if (offerData != null && offerData.size() == 1) {
			taskType = TaskType.ITEM_LOOKUP;
			// get the item id
			Iterator<String> itr = offerData.iterator();
			while (itr.hasNext()) {
				offerID = itr.next();
				break;
			}
		}

		if (taskType == TaskType.ITEM_LOOKUP) {
			// convert request values into wallet request
			// perform the item lookup operation
			WalletRequestItemLookup walletRequest = new WalletRequestItemLookup();
			walletRequest.setId(offerID);
			walletManager.performItemLookupOperation(walletRequest,
					new IWalletResponseListener() {

						@Override
						public void onResponse(WalletRequest walletRequest,
								WalletResponse walletResponse) {
							Logger.debug(LOG_TAG, "Offer lookup : onResponse() START");
							processLookUpResponseAndAddItem(walletResponse,
									walletManager);
							Logger.debug(LOG_TAG, "Offer lookup : onResponse() END");
						}
					});
			// to look upBulk Offers and add to wallet
		} else if (taskType == TaskType.BULK_ITEM_LOOKUP) {
			WalletRequestBulkItemLookup walletRequestBulkItemLookup = new WalletRequestBulkItemLookup();
			List<String> offersList = new ArrayList<String>();
			// The bulk request takes a List, so the set is copied in its own iteration order.
			for (String string : offerData) {
				offersList.add(string);
			}
			walletRequestBulkItemLookup.setIds(offersList);
			walletManager.performBulkItemLookupOperation(
					walletRequestBulkItemLookup,
					new IWalletResponseListener() {

						@Override
						public void onResponse(WalletRequest walletRequest,
								WalletResponse walletResponse) {
							Logger.debug(
									LOG_TAG,
									"WalletBulkOfferLookup_Success : onResponse() START");
							// add it to wallet
							processLookUpResponseAndAddItem(walletResponse,
									walletManager);
							Logger.debug(
									LOG_TAG,
									"tWalletBulkOfferLookup_Success : onResponse() END");
						}
					});
		}
	}

	private void processLookUpResponseAndAddItem(WalletResponse walletResponse,
			WalletManager walletManager) {
		// 1. check weather walletresponse is success or not if not then show
		// failure message
		if (walletResponse != null && walletResponse.isSuccess()) {
			final WalletResponseData walletResponseData = (WalletResponseData) walletResponse;
			// proceed to add item to wallet
			walletManager.executeTask(new IWalletRequestListener() {

				@Override
				public void onSuccess(Object[] object) {
					// executeTask hands back the prepared add request in object[0]. Any other
					// result is ignored here and the dialog stays up.
					if (object != null && object.length > 0) {
						if (object[0] instanceof WalletRequestAddItem) {
							WalletRequestAddItem walletAddItemRequest = (WalletRequestAddItem) object[0];
							// The add request carries the items returned by the lookup and the
							// wallet ID held by the authentication utilities.
							walletAddItemRequest
									.setWalletItems(walletResponseData
											.getCurrentWalletItems());
							walletAddItemRequest
									.setWalletId(MelvivexPhoneApplication
											.getInstance()
											.getAuthenticationUtils()
											.getWalletId());

							walletManager
									.performAddItemOperation(
											walletAddItemRequest,
											new IWalletResponseListener() {

												@Override
												public void onResponse(
														WalletRequest walletRequest,
														WalletResponse walletResponse) {
													Logger.debug(
															LOG_TAG,
															"addItem : onResponse() START");
													processWalletAddItemResponse(walletResponse);
													Logger.debug(
															LOG_TAG,
															"addItem : onResponse() END");
												}
											});
						}
					}

				}

				@Override
				public void onFailure() {
					Logger.debug(
							LOG_TAG,
							"IWalletRequestListener : addItem : onFailure() START");
					hideProgressDialog();
					Logger.debug(
							LOG_TAG,
							"IWalletRequestListener : addItem : onFailure() END");
				}
			}, TaskType.ADD_ITEM);

		} else {
			// show error message
			hideProgressDialog();
			mAddToWalletListener.onDiscountAddFailure(walletResponse);
		}

	}

	private void processWalletAddItemResponse(WalletResponse walletResponse) {
		// The dialog is dismissed before the sign-in page or any listener is shown.
		hideProgressDialog();
		// On an authentication error the sign-in page opens and no listener is called. Otherwise
		// onDiscountAddSuccess or onDiscountAddFailure receives the response.
		boolean hasAuthenticationErrors = hasAuthenticationErrors(walletResponse);
		if (!hasAuthenticationErrors) {
			if (walletResponse != null && walletResponse.isSuccess()) {
				mAddToWalletListener.onDiscountAddSuccess(walletResponse);
			} else {
				mAddToWalletListener.onDiscountAddFailure(walletResponse);
			}
		}
	}

	private boolean hasAuthenticationErrors(WalletResponse walletResponse) {
		boolean returnValue = false;
		// An authentication error is either an HTTP code classed as AUTHENTICATION_ERROR or a
		// first error whose code is 4.
		if (walletResponse != null
				&& (UtilityMethods
						.getErrorTypeFromResponseCode(walletResponse
								.getHttpResponseCode()) == Response.ErrorType.AUTHENTICATION_ERROR
				|| (walletResponse.getErrors() != null
						&& !walletResponse.getErrors().isEmpty() && Integer
						.parseInt(((com.melvivex.wallet.model.response.Error) walletResponse.getErrors().get(0))
								.getErrorCode()) == 4))) {
			showSignInPage();
			returnValue = true;
		}
		return returnValue;
	}

	protected void showSignInPage() {

		// The account screen opens only when the context is an Activity; otherwise nothing
		// happens.
		if (mContext instanceof Activity ) {
			//Call Account
			UtilityMethods.openAccountActivity(mContext, true, false);
			
		} 

	}
	private void hideProgressDialog() {
		// Clearing the field makes later calls do nothing once the dialog has been dismissed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
