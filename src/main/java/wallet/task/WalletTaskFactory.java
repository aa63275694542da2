/*
 * Maps each TaskType to the WalletBaseTask subclass that handles it, casting the generic
 * WalletRequest to the request class that task expects. Tasks are only constructed here, not
 * started; each one is a Runnable that the caller must run. Several types share a class or a
 * request type, so the type alone does not always decide the network call made.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData;
import com.melvivex.wallet.model.request.WalletItemsGetRequestData;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.request.WalletRequestGCLookup;
import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.request.WalletRequestPendingOffer;
import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.request.WalletRequestYourPrice;
import com.melvivex.wallet.model.request.kccm.KccmAccountRequest;
import com.melvivex.wallet.model.request.kccm.KccmConfigRequest;
import com.melvivex.wallet.model.request.kccm.KccmDeLinkCardRequest;
import com.melvivex.wallet.model.request.kccm.KccmLinkCardRequest;
import com.melvivex.wallet.tasks.TaskType;

import wallet.kccm.KccmAccountInfoTask;
import wallet.kccm.KccmConfigTask;
import wallet.kccm.KccmDeLinkCardTask;
import wallet.kccm.KccmLinkCardTask;
import walletapi.NetworkInterface;

import callbacks.WalletResponseListener;

public class WalletTaskFactory {

	/**
	 * A request of the wrong class for the given type fails the cast with ClassCastException. A
	 * null request passes the cast, and for GetActiveCashTask and GetAddDeleteWalletTask the base
	 * constructor then throws NullPointerException. A null taskType makes the switch throw
	 * NullPointerException.
	 */
	public WalletBaseTask createTask(TaskType taskType, WalletConfiguration walletConfiguration, WalletRequest walletRequest, NetworkInterface networkInterface, WalletResponseListener listener, Object callbackData) {
		WalletBaseTask task;
		switch (taskType) {
		case GET_DATA_FROM_SERVER: {
			// GET_DATA_FROM_SERVER and V3_GET_ADD_DELETE_FROM_SERVER both expect
			// WalletItemsGetRequestData but create different task classes.
			task = new TaskGetWalletDataFromServer(walletConfiguration, (WalletItemsGetRequestData)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case ADD_ITEM: {
			task = new TaskWalletAddItem(walletConfiguration, (WalletItemsAddDeleteRequestData)walletRequest, networkInterface, listener, callbackData);
			break;
        }
		// Same task class and request cast as ADD_ITEM; the two types are not distinguished here.
		case ADD_ITEM_V3: {
			task = new TaskWalletAddItem(walletConfiguration, (WalletItemsAddDeleteRequestData)walletRequest, networkInterface, listener, callbackData);
			break;
        }
		case DELETE_ITEM: {
			task = new TaskWalletDeleteItem(walletConfiguration, (WalletItemsAddDeleteRequestData)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case ITEM_LOOKUP: {
			task = new ItemLookupTask(walletConfiguration, (WalletRequestItemLookup)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case BULK_ITEM_LOOKUP: {
			task = new TaskWalletBulkItemLookup(walletConfiguration, (WalletRequestBulkItemLookup)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case GET_NOTIFICATIONS: {
			task = new TaskWalletGetNotifications(walletConfiguration, (WalletRequestGetNotifications)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case SET_NOTIFICATIONS: {
			task = new SetNotificationsTask(walletConfiguration, (WalletRequestSetNotifications)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case ESTIMATE_PRICE: {
			task = new TaskWalletEstimatePrice(walletConfiguration, (WalletRequestEstimatePrice)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case YOUR_PRICE: {
			task = new YourPriceTask(walletConfiguration, (WalletRequestYourPrice)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		// GetAddDeleteWalletTask chooses among get, add and delete from the request's action
		// string, not from this type.
		case V3_GET_ADD_DELETE_FROM_SERVER: {
			task = new GetAddDeleteWalletTask(walletConfiguration, (WalletItemsGetRequestData)walletRequest, networkInterface, listener, callbackData);
			break;
		}	
		case V3_GET_DECRYPT_FROM_SERVER: {
			task = new GetWalletItemsTask(walletConfiguration, (WalletItemsGetRequestData)walletRequest, networkInterface, listener, callbackData);
			break;
		}	
		case GET_KCCM_CONFIG:{
			task = new KccmConfigTask(walletConfiguration,(KccmConfigRequest) walletRequest,networkInterface, listener,callbackData);
			break;
		}
		case GET_KCCM_ACCOUNT_INFO:{
			task = new KccmAccountInfoTask(walletConfiguration,(KccmAccountRequest) walletRequest,networkInterface,listener,callbackData);
			break;
		}
		case KCCM_LINK:{
			task = new KccmLinkCardTask(walletConfiguration,(KccmLinkCardRequest) walletRequest,networkInterface,listener,callbackData);
			break;
		}
		case KCCM_DELINK:{
			task = new KccmDeLinkCardTask(walletConfiguration,(KccmDeLinkCardRequest) walletRequest,networkInterface,listener,callbackData);
			break;
		}
		// Expects a WalletRequestData. The task sends a GET for cash information and replies
		// through onCashInfoResponse.
		case GET_ACTIVE_MELVIVEX_CASH:{
			task = new GetActiveCashTask(walletConfiguration,(WalletRequestData) walletRequest,networkInterface,listener,callbackData);
			break;
		}
		case ADD_PENDING_OFFERS:{
			task=new TaskWalletAddPendingOffers(walletConfiguration, (WalletRequestPendingOffer) walletRequest,networkInterface,listener,callbackData);
			break;
		}
		case GET_WALLET_SUMMARY: {
			// Like the two v3 types above, this case casts the request to
			// WalletItemsGetRequestData.
			task = new GetWalletSummaryTask(walletConfiguration, (WalletItemsGetRequestData)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case GET_GC_BALANCE: {
			task = new GetGiftCardBalanceTask(walletConfiguration, (WalletRequestGCLookup)walletRequest, networkInterface, listener, callbackData);
			break;
		}
		case    GIFTCARD_LOOKUP :
            task = new GiftCardLookupTask(walletConfiguration, (WalletRequestGiftCardLookup)walletRequest, networkInterface, listener, callbackData);
		break;

		default: {
			// Unlisted types return null, so callers must check for null before running the task.
			task = null;
		}
		}
		return task;
	}

}
