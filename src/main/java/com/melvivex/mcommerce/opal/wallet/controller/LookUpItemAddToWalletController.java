/*
 * Looks up scanned barcodes against the wallet service and adds looked-up items to the user's
 * wallet, reporting results to an IWalletTokenAndDataListener. performWalletLookUp picks a gift
 * card or item lookup from the barcode array and hands it to the shared WalletManager.
 * addItemToWallet first has the manager build an add-item request through executeTask with
 * TaskType.ADD_ITEM, fills in items and wallet id, then runs the add operation, all through nested
 * callbacks.
 */
package com.melvivex.mcommerce.opal.wallet.controller;

import android.app.Activity;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener;
import com.melvivex.mcommerce.opal.wallet.manager.WalletManager;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestAddItem;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseData;
import com.melvivex.wallet.tasks.TaskType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * This controller is used to add an item to Wallet. <p>
 * 
 * Its does the following 
 * <ul>
 * <li>PerForm the Wallet LookUp's</li>
 * <li>Add Item to wallet</li>
 * </ul> 
 */
public class LookUpItemAddToWalletController  {

	private static final String LOG_TAG = LookUpItemAddToWalletController.class.getName();
	private WeakReference<Activity> mContext;
	private final WalletManager mWalletManager;

	/**
	 * The WalletManager is built once from this reference and shared by every call on the
	 * instance.
	 */
	public LookUpItemAddToWalletController(
			WeakReference<Activity> tempActivity) {
		this.mContext = tempActivity;
		mWalletManager = new WalletManager(mContext);
	}

	/**
	 * This method used for Wallet look up
	 * @param walletTokenAndDataListener
	 * @param barcodeString if the barcode does not follow the standard length then it treated as item look up.
	 */
	public void performWalletLookUp(
			final IWalletTokenAndDataListener walletTokenAndDataListener,
			String[] barcodeString) {

		// Stays null when barcodeString is null or empty, so neither lookup runs and the listener
		// is never called.
		TaskType taskType = null;

		if (barcodeString != null && barcodeString.length>0 ) {

			// A gift card needs a first entry longer than 15 characters and a non-null PIN in the
			// second slot; a 16-character code with a PIN goes to GIFTCARD_LOOKUP, while the same
			// code without a PIN, or a 12-character code, is treated as an item lookup.
			if(barcodeString[0] != null 
					&& barcodeString[0].length() > 15
					&& barcodeString.length>1
					&& barcodeString[1] != null) {
				taskType = TaskType.GIFTCARD_LOOKUP;
			} else {
				taskType = TaskType.ITEM_LOOKUP;
			}
		}

		if (taskType == TaskType.ITEM_LOOKUP) {

			// Create the wallet request values for Item Look up
			WalletRequestItemLookup walletRequestItemLookup = new WalletRequestItemLookup();
			walletRequestItemLookup.setId(barcodeString[0]);

			mWalletManager.performItemLookupOperation(
					walletRequestItemLookup, new IWalletResponseListener() {

						@Override
						public void onResponse(WalletRequest walletRequest,
								WalletResponse walletResponse) {
							Logger.debug(LOG_TAG, "Offer lookup : onResponse() START");
							// Only WalletResponseData reaches the listener; any other response,
							// including null, is dropped and neither onSuccess nor onFailure runs.
							if (walletResponse instanceof WalletResponseData) {
								WalletResponseData walletResponseData = (WalletResponseData) walletResponse;
								walletTokenAndDataListener
								.onSuccess(walletResponseData);
							} 
							Logger.debug(LOG_TAG, "Offer lookup : onResponse() END");
						}
					});
		} else if (taskType == TaskType.GIFTCARD_LOOKUP) {
			// Create the wallet request values for GiftCard Look Up.
			WalletRequestGiftCardLookup walletRequestGiftCardLookup = new WalletRequestGiftCardLookup();
			walletRequestGiftCardLookup.setGiftCardId(barcodeString[0]);
			// The PIN comes from the second array entry, which the selection above already checked
			// for null.
			walletRequestGiftCardLookup.setPin(barcodeString[1]);

			mWalletManager.performGiftCardLookupOperation(
					walletRequestGiftCardLookup, new IWalletResponseListener() {

						@Override
						public void onResponse(WalletRequest walletRequest,
								WalletResponse walletResponse) {
							Logger.debug(LOG_TAG, "Offer lookup : onResponse() START");
							if (walletResponse instanceof WalletResponseData) {
								WalletResponseData walletResponseData = (WalletResponseData) walletResponse;
								walletTokenAndDataListener
								.onSuccess(walletResponseData);
							} 
							Logger.debug(LOG_TAG, "Offer lookup : onResponse() END");
						}
					});
		}
	}

	/**
	 * This method is used to add items to the wallet
	 * @param walletTokenAndDataListener
	 * @param lookUpItem currently its used for GiftCard since it looks up first
	 * @param bulkLookUpResponseItem this value has the Item look up value. 
	 */
	public void addItemToWallet(
			final IWalletTokenAndDataListener walletTokenAndDataListener,final List<WalletItem> lookUpItem, final List<WalletItem> bulkLookUpResponseItem) {
		Logger.debug(LOG_TAG, " add items");
		mWalletManager.executeTask(new IWalletRequestListener() {

			@Override
			public void onSuccess(Object[] object) {
				// A null or empty result array falls through without calling either listener
				// method.
				if (object != null && object.length > 0) {
					if (object[0] instanceof WalletRequestAddItem) {
						WalletRequestAddItem walletAddItemRequest = (WalletRequestAddItem) object[0]; 
						// A non-empty lookUpItem takes priority; bulkLookUpResponseItem is used
						// otherwise, even when empty, and with neither list the listener gets
						// onFailure(null) and no add request is sent.
						if(lookUpItem!= null && !lookUpItem.isEmpty()){
							walletAddItemRequest.setWalletItems(lookUpItem);
						}else if(bulkLookUpResponseItem!= null){
							walletAddItemRequest.setWalletItems(bulkLookUpResponseItem);
						}else{
							walletTokenAndDataListener.onFailure(null);
							return;
						}
						// The wallet id is read from the authentication utilities when the request
						// is built, not when the controller was created.
						walletAddItemRequest.setWalletId(MelvivexPhoneApplication
								.getInstance().getAuthenticationUtils()
								.getWalletId());

						mWalletManager
						.performAddItemOperation(
								walletAddItemRequest,
								new IWalletResponseListener() {

									@Override
									public void onResponse(
											WalletRequest walletRequest,
											WalletResponse walletResponse) {
										Logger.debug(LOG_TAG, "addItem : onResponse() START");
										// This check passes for any non-null response, including
										// ones carrying errors, so onSuccess must inspect the
										// response itself; a null response calls nothing.
										if (walletResponse instanceof WalletResponse) {
											walletTokenAndDataListener
											.onSuccess(walletResponse);
										} 
										Logger.debug(LOG_TAG, "addItem : onResponse() END");
									}
								});
					} else {
						// Any other first element is passed through to onFailure for the caller to
						// interpret.
						walletTokenAndDataListener.onFailure(object[0]);
					}
				}

			}

			@Override
			public void onFailure() {
				Logger.debug(LOG_TAG, "IWalletRequestListener : addItem : onFailure() START");
				walletTokenAndDataListener.onFailure(null);
				Logger.debug(LOG_TAG, "IWalletRequestListener : addItem : onFailure() END");
			}
		}, TaskType.ADD_ITEM);
	}
}
