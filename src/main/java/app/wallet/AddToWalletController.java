/*
 * Adds offers or items to the user's wallet through a chain of asynchronous wallet calls and
 * reports the outcome to an AddToWalletListener. addToWallet opens a progress dialog, records
 * whether the ids are pending offers and starts a token and data fetch; its result leads either to
 * a pending-offer add or to a single or bulk item lookup, whose returned current wallet items are
 * then sent with action ADD. A failed fetch, lookup or request build dismisses the dialog and
 * calls onDiscountAddFailure, while the add call's response dismisses it and goes to
 * onDiscountAddSuccess unless an auth error opens the login screen.
 */
package app.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IAddToWalletController;
import com.melvivex.mcommerce.opal.framework.listener.AddToWalletListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.wallet.model.common.PendingOfferItem;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.request.WalletRequestPendingOffer;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.tasks.TaskType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import wallet2.WalletManager;

public class AddToWalletController implements IAddToWalletController{
	public static final String TAG = "oi.a";
	/**
	 * Held weakly; its referent is cast to FragmentActivity, Context and Activity, so it must be a
	 * FragmentActivity, and it is also handed to each WalletManager.
	 */
	private final WeakReference activityRef;
	private final AddToWalletListener listener;
	/**
	 * Set by addToWallet and cleared by dismissProgressDialog once closed, so dismissals after the
	 * first do nothing.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Written by the latest addToWallet call and read only when the wallet data arrives, so a
	 * second call before then changes the branch the first flow takes.
	 */
	private boolean pendingOffers;
	public AddToWalletController(WeakReference<?> ref, AddToWalletListener listener) {
		this.activityRef = ref;
		this.listener = listener;
	}
	/**
	 * Called with the current wallet items a lookup returned; the ADD_ITEM task first builds a
	 * request, which is filled in here and sent with addItems.
	 */
	private void addItemsToWallet(final WalletManager walletManager, final List walletItems) {
		IWalletRequestListener walletReqListener=new IWalletRequestListener() {
			@Override
			public void onSuccess(Object[] requestData) {
				if (requestData != null && requestData.length > 0) {
					// Only a WalletRequestData first element is used; an empty array or another
					// type is ignored.
					if (requestData[0] instanceof WalletRequestData) {
						WalletRequestData request = (WalletRequestData) requestData[0];
						request.setWalletItems(walletItems);
						request.setAction("ADD");
						// The wallet id is read from the application's auth component when the
						// request is built, not when addToWallet was called.
						request.setWalletId(MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId());
						walletManager.addItems(request, new IWalletResponseListener() {
							public void onResponse(final WalletRequest request, final WalletResponse response) {
								AppLogger.logDebug(TAG, "addItem : onResponse() START");
								handleDiscountAddResponse(response);
								AppLogger.logDebug(TAG, "addItem : onResponse() END");
							}
						});
					}
				}
			}

			@Override
			public void onFailure() {
				AppLogger.logDebug(TAG, "IWalletRequestListener : addItem : onFailure() START");

				// When the request cannot be built, the dialog is closed and the listener is told
				// of the failure without a response.
				dismissProgressDialog();
				listener.onDiscountAddFailure(null);

				AppLogger.logDebug(TAG, "IWalletRequestListener : addItem : onFailure() END");
			}
		};

		walletManager.executeTask(walletReqListener, TaskType.ADD_ITEM);
	}

	/**
	 * Wraps each id in a PendingOfferItem, in the set's iteration order, and passes the list on.
	 */
	private void addPendingOffers(final WalletManager walletManager, Set<String> pendingOffers) {
		List<PendingOfferItem> pendingOfferMap = new ArrayList<>();
		PendingOfferItem pendingOffer;
		for (String pendingOffer2 : pendingOffers) {
			pendingOffer = new PendingOfferItem();
			pendingOffer.setOffer(pendingOffer2);
			pendingOfferMap.add(pendingOffer);
		}

		addPendingOfferItems(walletManager, pendingOfferMap);
	}

	/**
	 * Same two-step pattern as addItemsToWallet with the ADD_PENDING_OFFERS task, but the request
	 * gets only the items, no action or wallet id.
	 */
	private void addPendingOfferItems(final WalletManager walletManager, final List<PendingOfferItem> pendingOfferItems){
		IWalletRequestListener walletReqListener=new IWalletRequestListener() {
			@Override
			public void onSuccess(Object[] requestData) {
				if (requestData != null && requestData.length > 0) {
					if (requestData[0] instanceof WalletRequestPendingOffer) {
						WalletRequestPendingOffer request = (WalletRequestPendingOffer) requestData[0];
						request.setWalletItems(pendingOfferItems);
						walletManager.addPendingOffer(request, new IWalletResponseListener() {
							public void onResponse(final WalletRequest request, final WalletResponse response) {
								AppLogger.logDebug(TAG, "addOfferToWallet : onResponse() START");

								handleDiscountAddResponse(response);

								AppLogger.logDebug(TAG, "addOfferToWallet : onResponse() END");
							}
						});
					}
				}
			}

			@Override
			public void onFailure() {
				AppLogger.logDebug(TAG, "IWalletRequestListener : addItem : onFailure() START");

				dismissProgressDialog();
				listener.onDiscountAddFailure(null);

				AppLogger.logDebug(TAG, "IWalletRequestListener : addItem : onFailure() END");
			}
		};

		walletManager.executeTask(walletReqListener, TaskType.ADD_PENDING_OFFERS);
	}

	/**
	 * True when the HTTP code maps to an authentication error or the first error code is 4; &&
	 * binds tighter than ||, so the null and empty checks guard only the code-4 test. A true
	 * result also opens the login screen.
	 */
	private boolean hasAuthError(WalletResponse response) {
		if (response != null && (UtilityMethods.getErrorType(response.getHttpResponseCode()) == Response.ErrorType.AUTHENTICATION_ERROR ||
				response.getErrors() != null && !response.getErrors().isEmpty() && hasErrorCode4(response.getErrors()))) {
			showLoginScreen();
			return true;
		}
		return false;
	}

	private void dismissProgressDialog()
	{
		// When the activity is gone, finishing or destroyed, nothing is dismissed and the field
		// keeps its dialog.
		if (activityRef!=null && activityRef.get() != null && !((FragmentActivity)activityRef.get()).isFinishing() && !((FragmentActivity)activityRef.get()).isDestroyed()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	/**
	 * Looks only at the first error, so the caller must pass a non-empty list; "4" and "04" both
	 * parse to 4, while "4a" or a blank code gives false.
	 */
	private boolean hasErrorCode4(List errors) {

		String errorCode = ((com.melvivex.wallet.model.response.Error) errors.get(0)).getErrorCode();

		if (!TextUtils.isEmpty(errorCode)) {
			try {
				int status = Integer.parseInt(errorCode);

				if (status == 4)
					return true;
			} catch (NumberFormatException e) {
				// Do nothing.
			}
		}

		return false;
	}

	/**
	 * Gets the current wallet before adding the given offers or items.
	 */
	private void fetchWalletUpdate(final Set<String> offersOrItemsToAdd) {
		// A null or empty set starts nothing.
		if (offersOrItemsToAdd != null && offersOrItemsToAdd.size() > 0) {
			// One WalletManager per call, captured by every later callback so all steps share it.
			final WalletManager walletManager = new WalletManager(activityRef);

			IWalletTokenAndDataListener tokenOperationsListener = new IWalletTokenAndDataListener() {
				// A failed token or data fetch closes the dialog and is reported to the listener.
				public void onFailure(Object response) {
					AppLogger.logDebug(TAG, "IWalletTokenAndDataListener : onFailure() START");

					dismissProgressDialog();
					// Passes the response on only when it is a WalletResponse, otherwise null.
					listener.onDiscountAddFailure(response instanceof WalletResponse ? (WalletResponse) response : null);

					AppLogger.logDebug(TAG, "IWalletTokenAndDataListener : onFailure() END");
				}

				public void onSuccess(Object walletDataResponse) {
					AppLogger.logDebug(TAG, "IWalletTokenAndDataListener : onSuccess() START");

					// The success payload is cast to WalletResponseUpdate before its errors are
					// checked.
					handleBulkLookupUpdate((WalletResponseUpdate) walletDataResponse, offersOrItemsToAdd, walletManager);

					AppLogger.logDebug(TAG, "IWalletTokenAndDataListener : onSuccess() END");
				}

			}; 
			WalletOperations walletOperations = new WalletOperations(walletManager, tokenOperationsListener, true);
			walletOperations.runOperation(0);
		}
	}

	/**
	 * A null response counts as success here: the items become null and addItemsToWallet still
	 * runs; only a non-null, unsuccessful response is reported as a failure, and the items sent
	 * are those carried by the lookup response.
	 */
	private void handleAddItemResponse(WalletResponse response, WalletManager walletManager) {
		if ((response != null) && !response.isSuccess()) {
			dismissProgressDialog();
			listener.onDiscountAddFailure(response);
		} else {
			// fetch the wallet items from the API response
			WalletResponseUpdate currentWallet = (WalletResponseUpdate) response;
			List currentWalletItems = currentWallet!= null?currentWallet.getCurrentWalletItems():null;

			addItemsToWallet(walletManager, currentWalletItems);
		}
	}
	
	private void handleDiscountAddResponse(WalletResponse response) {
		// The dialog closes before the auth check, so it is gone even when the login screen opens.
		dismissProgressDialog();
		if (hasAuthError(response))
			return;
		if((response!=null) && response.isSuccess()){
			listener.onDiscountAddSuccess(response);
		}else{
			listener.onDiscountAddSuccess(response); // failures are reported as success as well
		}
	}

	/**
	 * Runs after the wallet data fetch; offersOrItemsToAdd is non-null and non-empty here because
	 * fetchWalletUpdate checked it.
	 */
	private void handleBulkLookupUpdate(WalletResponseUpdate walletDataResponse, Set<String> offersOrItemsToAdd, final WalletManager walletManager) {

		// Error code 5 is logged as a missing wallet and ends here. A code that fails to parse only
		// closes the dialog, and processing continues below.
		if (walletDataResponse != null && walletDataResponse.getErrors() != null
				&& !walletDataResponse.getErrors().isEmpty() && !TextUtils.isEmpty(((com.melvivex.wallet.model.response.Error) walletDataResponse.getErrors().get(0)).getErrorCode())) {
			try{
				int status = Integer.parseInt(((com.melvivex.wallet.model.response.Error) walletDataResponse.getErrors().get(0)).getErrorCode());
				if (status == 5) {
					// Thrown and caught at once, which only prints a stack trace next to the error
					// log.
					try{
						throw new Exception("Wallet doe not exist");
					}
					catch (Exception e){
						AppLogger.logError(TAG, "Wallet does not exist");
						e.printStackTrace();
						dismissProgressDialog();
					}
					return;
				}
			}
			catch (Exception e){
				dismissProgressDialog();
			}
		}

		// Pending offers skip the lookup and go straight to ADD_PENDING_OFFERS.
		if(pendingOffers) {
			addPendingOffers(walletManager, offersOrItemsToAdd);
		} else {
			TaskType task = TaskType.BULK_ITEM_LOOKUP;
			String singleItemOrOfferId = null;
			// For example {"A"} gives ITEM_LOOKUP with id A, while {"A","B"} stays
			// BULK_ITEM_LOOKUP with both ids in iteration order.
			if (offersOrItemsToAdd != null && offersOrItemsToAdd.size() == 1) {
				task = TaskType.ITEM_LOOKUP;
				for (final String offerOrItemId : offersOrItemsToAdd) {
					singleItemOrOfferId = offerOrItemId;
					break;
				}
			}

			if (task == TaskType.ITEM_LOOKUP) {
				WalletRequestItemLookup request = new WalletRequestItemLookup();
				request.setId(singleItemOrOfferId);

				walletManager.lookupItem(request, new IWalletResponseListener() {
					public void onResponse(final WalletRequest request, final WalletResponse walletDataResponse) {
						AppLogger.logDebug(TAG, "Offer lookup : onResponse() START");

						handleAddItemResponse(walletDataResponse, walletManager);

						AppLogger.logDebug(TAG, "Offer lookup : onResponse() END");
					}
				});
			} else if (task == TaskType.BULK_ITEM_LOOKUP) {
				WalletRequestBulkItemLookup request = new WalletRequestBulkItemLookup();
				List<String> itemIdList = new ArrayList<>();
				for (final String offerOrItemId : offersOrItemsToAdd) {
					itemIdList.add(offerOrItemId);
				}
				request.setIds(itemIdList);

				walletManager.lookupBulkItems(request, new IWalletResponseListener() {
					public void onResponse(final WalletRequest request, final WalletResponse walletDataResponse) {
						AppLogger.logDebug(TAG, "WalletBulkOfferLookup_Success : onResponse() START");

						handleAddItemResponse(walletDataResponse, walletManager);

						AppLogger.logDebug(TAG, "tWalletBulkOfferLookup_Success : onResponse() END");
					}
				});
			}
		}
	}

	@Override
	public void addToWallet(final Set offerOrItemIds, boolean pendingOffers){
		// Hides the keyboard from the focused view before the modal dialog appears; both calls
		// need the activity to still be referenced.
		UtilityMethods.hideKeyboard((Context) activityRef.get(), ((FragmentActivity) activityRef.get()).getCurrentFocus());
		progressDialog = ProgressDialog.show((Context) activityRef.get(), "Adding Items", "Please wait");
		// Stored before the fetch starts because handleBulkLookupUpdate reads it when the data
		// arrives.
		this.pendingOffers = pendingOffers;
		fetchWalletUpdate(offerOrItemIds);
	}

	/**
	 * Protected so a subclass can change how login is shown.
	 */
	protected void showLoginScreen() {
		UtilityMethods.showLogin((Activity) activityRef.get(), true, false);
	}

}
