/*
 * Routes wallet requests from callers to background tasks and sends their results back through
 * caller-supplied callbacks, keeping an encrypted cache of wallet data along the way. Most public
 * request methods validate their input first; on failure they answer the callback at once with a
 * failed response and return false. Otherwise they ask the task factory for a task of the matching
 * TaskType, queue it on a two-thread pool and return true. Finished tasks report to the shared
 * responseListener, whose handlers may rewrite the cache entry for the wallet before forwarding
 * the result to a callback of the expected type. initialize must supply the configuration, network
 * interface and cache store on the single instance, because several validators reject a missing
 * configuration URL or network interface. Every cache key and value passes through one
 * Cryptography helper, and the listener's cache rewrites all hold the instance lock.
 */
package app.wallet3;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.common.WalletUtil;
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
import com.melvivex.wallet.model.response.WalletItemsResponseBody;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.WalletResponseYourPriceVO;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.model.response.kccm.KccmAccountResponse;
import com.melvivex.wallet.model.response.kccm.KccmConfigResponse;
import com.melvivex.wallet.model.response.kccm.KccmDeLinkCardResponse;
import com.melvivex.wallet.model.response.kccm.KccmLinkCardResponse;
import com.melvivex.wallet.tasks.TaskType;

import com.melvivex.wallet.cryptography.Cryptography;
import walletapi.CacheInterface;
import walletapi.NetworkInterface;
import callbacks.AddDeleteCallback;
import callbacks.AddItemCallback;
import callbacks.ActiveCacheCallback;
import callbacks.BulkItemLookupCallback;
import callbacks.EstimatePriceCallback;
import callbacks.GiftCardCallback;
import callbacks.ItemLookupCallback;
import callbacks.ItemsResponseCallback;
import callbacks.NotificationsCallback;
import callbacks.PendingOfferCallback;
import callbacks.SetNotificationsCallback;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;
import wallet.task.WalletBaseTask;
import wallet.task.WalletTaskFactory;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Every request method has the same shape: validate, answer an invalid request on the calling
 * thread before returning, otherwise queue a task and return. Validation failures therefore reach
 * the callback synchronously, while results of queued tasks arrive later through responseListener.
 */
public class WalletManager {

  /**
   * Applied to LOGGER in the constructor; being public and static, it can also be read outside
   * this class.
   */
  public final static Level LOG_LEVEL = Level.INFO;

  /**
   * One named logger shared by the manager, the nested task and the listener; all START/END traces
   * and cache failures are written here.
   */
  private static final Logger LOGGER = Logger.getLogger("Wallet");

  /**
   * Created lazily by getInstance. Because that getter is synchronized, threads racing on first
   * use still end up with a single instance.
   */
  private static WalletManager instance = null;

  /**
   * Built once in the constructor and reused for every request; it turns a TaskType plus the
   * request, configuration, network interface, listener and callback into a runnable
   * WalletBaseTask.
   */
  private WalletTaskFactory taskFactory = null;

  /**
   * Null until initialize runs. It is read when each task is created and by
   * validateWalletInitialization, which treats null or an empty URL as an invalid setup.
   */
  private WalletConfiguration configuration = null;

  /**
   * Null until initialize runs and handed to every task at creation; validateWalletInitialization
   * reports it missing only after the configuration check has passed.
   */
  private NetworkInterface networkInterface = null;

  /**
   * Optional encrypted key-value store. When it is null, reads, writes and removals are skipped:
   * FetchFromCacheTask does nothing, putIntoCache returns false and isCacheAvailable reports
   * false.
   */
  private CacheInterface cacheStore = null;

  /**
   * Fixed pool of two worker threads. Every factory task and every FetchFromCacheTask runs here,
   * so at most two run at once and later ones wait in the pool's queue.
   */
  private ExecutorService executor = null;

  /**
   * Encrypts each cache key and value before storage and decrypts them on lookup and read; it is
   * created once in the constructor and never replaced.
   */
  private Cryptography cryptoHelper = null;

  private WalletManager() {
    super();
    // Loggers are shared by name, so this level applies to every user of the "Wallet" logger in
    // the process, not just this class.
    LOGGER.setLevel(LOG_LEVEL);
    LOGGER.info("Wallet() START");
    taskFactory = new WalletTaskFactory();
    // Constructed with a fixed string argument; the same helper instance serves every encrypt and
    // decrypt call below.
    cryptoHelper = new Cryptography("WALLET_SECRET_PLACEHOLDER");
    int totalThreads = 2;
    // With two threads, a third request queued while two tasks are running waits until one of them
    // finishes.
    executor = Executors.newFixedThreadPool(totalThreads);
    LOGGER.info("Wallet() END");
  }

  public static synchronized WalletManager getInstance() {

      // The first call builds the manager; later calls return the same object. The constructor
      // does not call initialize, so a fresh instance has no configuration, network interface or
      // cache store.
      if (instance == null) {
          instance = new WalletManager();
      }
      return instance;
  }

  /**
   * To set the configuration, network interface and cache store used by the wallet tasks
   *
   * @param config
   * @param network
   * @param store
   */
  public void initialize(
      final WalletConfiguration config, final NetworkInterface network, final CacheInterface store) {
    LOGGER.info("initializeThreadPool() START");
    // Only stores the references; nothing is validated here. Tasks receive configuration and
    // network interface when they are created, so a later call to initialize affects only requests
    // made after it.
    configuration = config;
    this.networkInterface = network;
    this.cacheStore = store;
    LOGGER.info("initializeThreadPool() END");
  }

  /**
   * To get the active cash details of the wallet from network
   *
   * @param aRequestData
   * @return boolean indicates if the request has been dispatched
   */
  public boolean getActiveWalletCash(
      final WalletRequestData aRequestData, final ActiveCacheCallback callback) {
    LOGGER.info("getWalletDataFromServer() START");

    // Only the access token is checked here, not the configuration or network interface; a null or
    // empty token yields a 400 error.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestAccessToken(aRequestData);

    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      // createErrorUpdate parses the error's code string, so the validator's "400" becomes the
      // integer 400 on the failed update.
      final WalletResponseUpdate aResponseData = createErrorUpdate(error);

      // The callback is optional; with null, the caller learns of the rejection only from the
      // false return value.
      if (callback != null) {
        callback.onResponse(aRequestData, aResponseData);
      }

      return false;

    } else {

      // The task carries both responseListener and the callback. Among the listener's handlers,
      // onCashInfoResponse is the one that forwards to an ActiveCacheCallback.
      final WalletBaseTask task =
          taskFactory.createTask(TaskType.GET_ACTIVE_MELVIVEX_CASH, configuration, aRequestData, networkInterface, responseListener, callback);

      // execute returns at once and the task runs later on a pool thread, so the true returned
      // below means queued, not completed.
      executor.execute(task);

      LOGGER.info("getWalletDataFromServer() END");

      return true;
    }
  }

  /**
   * To get all the items of the wallet from network using this API Once response from network is
   * received, data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean fetchWalletData(
      final WalletItemsGetRequestData dispatchRequest,
      final ItemsResponseCallback aCallback,
      final Map pathParams) {
    LOGGER.info("getWalletDataFromServer() START");
    // validateWalletRequestData adds nothing of its own: it fails when the configuration, its URL
    // or the network interface is missing, or when the request is null.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestData(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      final WalletResponseUpdate aResponseData = createErrorUpdateFromError(error);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }
    // The path parameters go to WalletUtil, not onto the task, and this happens before the task is
    // created and queued.
    WalletUtil.Companion.setRequestParams(pathParams);
    // The only difference from fetchDecryptedWalletData is the TaskType chosen here; validation,
    // parameter handling and dispatch are the same.
    final WalletBaseTask task =
        taskFactory.createTask(TaskType.V3_GET_ADD_DELETE_FROM_SERVER, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("getWalletDataFromServer() END");
    return true;
  }

  /**
   * To get all the items of the wallet from network using this API Once response from network is
   * received, data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean fetchDecryptedWalletData(
          final WalletItemsGetRequestData dispatchRequest,
          final ItemsResponseCallback aCallback,
          final Map pathParams) {
    LOGGER.info("getWalletDataFromServer() START");
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestData(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      final WalletResponseUpdate aResponseData = createErrorUpdateFromError(error);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }
    // Same parameter handling as fetchWalletData, done before the task is created.
    WalletUtil.Companion.setRequestParams(pathParams);
    // Only this TaskType differs from fetchWalletData.
    final WalletBaseTask task =
        taskFactory.createTask(TaskType.V3_GET_DECRYPT_FROM_SERVER, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("getWalletDataFromServer() END");
    return true;
  }

  /**
   * To get all the items of the wallet from cache using this API Once response from cache is
   * received, data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean getWalletDataFromCache(
      final WalletItemsGetRequestData dispatchRequest, final ItemsResponseCallback aCallback) {
    LOGGER.info("getWalletDataFromCache() START");
    // No validation and no network use: the task works only from the cache store and sends what it
    // finds through responseListener to the callback.
    final FetchFromCacheTask task = new FetchFromCacheTask(dispatchRequest, aCallback);
    executor.execute(task);
    LOGGER.info("getWalletDataFromCache() END");
    // Always true, because here the work is only queued; whether cached data exists is reported
    // through the callback.
    return true;
  }

  /**
   * To get all the items of the wallet Summary
   *
   * @param walletRequestData
   */
  public void getSummary(
      final WalletRequestData walletRequestData, final ItemsResponseCallback callback) {
    LOGGER.info("getWalletSummary() START");
    // A missing or empty wallet id ends the call silently: no callback is invoked and, since the
    // method is void, nothing signals the rejection.
    if (walletRequestData.getmWalletId() == null || walletRequestData.getmWalletId().isEmpty()) {
      LOGGER.info("getWalletSummary() return END");
      return;
    }
    // Unlike most request methods, nothing checks configuration or network interface before this
    // task is created; the task receives them as they are.
    WalletBaseTask task =
        taskFactory.createTask(TaskType.GET_WALLET_SUMMARY, configuration, walletRequestData, networkInterface, responseListener, callback);
    executor.execute(task);
    LOGGER.info("getWalletSummary() END");
  }

  /**
   * To get the detail of a particular wallet item from network using this API Once response from
   * network is received, data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean getItemLookup(
      final WalletRequestItemLookup dispatchRequest, final ItemLookupCallback aCallback) {
    LOGGER.info("getWalletLookup() START");
    // This validator looks only at the request and its item id, not at the manager's setup; a null
    // request or a null or empty id yields a 400 error.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestItemLookup(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      final WalletResponseUpdate aResponseData = createErrorUpdate(error);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }
    final WalletBaseTask task =
        taskFactory.createTask(TaskType.ITEM_LOOKUP, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("getWalletLookup() END");
    return true;
  }

  /**
   * To get the detail of a particular wallet gift card from network using this API Once response
   * from network is received, data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean getGiftCardLookup(
      final WalletRequestGiftCardLookup dispatchRequest, final GiftCardCallback aCallback) {
    LOGGER.info("getWalletGiftCardLookup() START");

    // The gift card id is checked before the pin, and both must be non-null and non-empty for the
    // task to be queued.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestGiftCardLookup(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      final WalletResponseUpdate aResponseData = createErrorUpdate(error);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }

    final WalletBaseTask task =
        taskFactory.createTask(TaskType.GIFTCARD_LOOKUP, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("getWalletGiftCardLookup() END");
    return true;
  }

  /**
   * To get the detail of a list of wallet items from network using this API Once response from
   * network is received, data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean getBulkItemLookup(
      final WalletRequestBulkItemLookup dispatchRequest, final BulkItemLookupCallback aCallback) {
    LOGGER.info("getWalletBulkItemLookup() START");

    // Fails only when the id list is null or empty; a list with at least one id passes with no
    // further checks.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestBulkItemLookup(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      final WalletResponseUpdate aResponseData = createErrorUpdate(error);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }

    final WalletBaseTask task =
        taskFactory.createTask(TaskType.BULK_ITEM_LOOKUP, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("getWalletBulkItemLookup() END");
    return true;
  }

  /**
   * To get the price estimated for the offers and products of the request from network using this
   * API. Once response from network is received, data is returned in the callback; an invalid
   * request is answered at once with a failed estimate carrying the error.
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean getEstimatedPrice(
      final WalletRequestEstimatePrice dispatchRequest, final EstimatePriceCallback aCallback) {
    LOGGER.info("getEstimatedPrice() START");
    // Uses the generic checks: configuration with a URL, a network interface and a non-null
    // request.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequest(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      // The failure answer is built inline because EstimatePriceCallback takes a
      // WalletResponseEstimatePrice rather than a WalletResponseUpdate; its fields mirror
      // createErrorUpdate, with the code "400" parsed to 400.
      final WalletResponseEstimatePrice aResponseData = new WalletResponseEstimatePrice();
      aResponseData.setIsSuccess(false);
      aResponseData.setErrorCode(Integer.parseInt(error.getErrorCode()));
      aResponseData.setMessage(error.getMessage());
      final List<com.melvivex.wallet.model.response.Error> errors =
          new ArrayList<com.melvivex.wallet.model.response.Error>();
      errors.add(error);
      aResponseData.setErrors(errors);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }
    final WalletBaseTask task =
        taskFactory.createTask(TaskType.ESTIMATE_PRICE, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("getEstimatedPrice() END");
    return true;
  }

  /**
   * To get notifications associated to the wallet item from network using this API Once response
   * from network is received, data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean getNotifications(
      final WalletRequestGetNotifications dispatchRequest, final NotificationsCallback aCallback) {

    LOGGER.info("getWalletNotifications() START");

    // Fails at the first of these: invalid setup, null request, missing wallet id, missing item
    // id.
    final com.melvivex.wallet.model.response.Error error = validateWalletGetNotifications(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      // Built inline in the notification response type that NotificationsCallback expects, with
      // the same failure fields as the update helpers.
      final WalletResponseGetNotification aResponseDispatch = new WalletResponseGetNotification();
      aResponseDispatch.setIsSuccess(false);
      aResponseDispatch.setErrorCode(Integer.parseInt(error.getErrorCode()));
      aResponseDispatch.setMessage(error.getMessage());
      final List<com.melvivex.wallet.model.response.Error> errors = new ArrayList<>();
      errors.add(error);
      aResponseDispatch.setErrors(errors);

      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseDispatch);
      }
      return false;
    }

    final WalletBaseTask task =
        taskFactory.createTask(TaskType.GET_NOTIFICATIONS, configuration, dispatchRequest, networkInterface, responseListener, aCallback);

    executor.execute(task);

    LOGGER.info("getWalletNotifications() END");
    return true;
  }

  /**
   * To set notifications for the wallet item from the given notification inputs
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean setNotifications(
      final WalletRequestSetNotifications dispatchRequest, final SetNotificationsCallback aCallback) {

    LOGGER.info("setWalletNotifications() START");
    // Adds a third request rule after wallet id and item id: the notification inputs must be
    // non-null and non-empty.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestSetNotifications(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      // WalletResponseSetNotification is built here because SetNotificationsCallback takes that
      // type instead of a WalletResponseUpdate.
      final WalletResponseSetNotification aResponseDispatch = new WalletResponseSetNotification();
      aResponseDispatch.setIsSuccess(false);
      aResponseDispatch.setErrorCode(Integer.parseInt(error.getErrorCode()));
      aResponseDispatch.setMessage(error.getMessage());
      final List<com.melvivex.wallet.model.response.Error> errors = new ArrayList<>();
      errors.add(error);
      aResponseDispatch.setErrors(errors);

      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseDispatch);
      }
      return false;
    }
    final WalletBaseTask task =
        taskFactory.createTask(TaskType.SET_NOTIFICATIONS, configuration, dispatchRequest, networkInterface, responseListener, aCallback);

    executor.execute(task);

    LOGGER.info("setWalletNotifications() END");
    return true;
  }

  /**
   * To add item to the wallet using this API Once response from network is received, data is
   * returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean addItem(
      final WalletItemsAddDeleteRequestData dispatchRequest, final AddItemCallback aCallback) {
    LOGGER.info("addWalletItem() START");
    // Requires a non-empty wallet id on top of the generic checks; addItemSkipWalletIdCheck drops
    // only that wallet id rule.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestAddItem(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      final WalletResponseUpdate aResponseData = createErrorUpdateFromError(error);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }
    final WalletBaseTask task =
        taskFactory.createTask(TaskType.ADD_ITEM_V3, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("addWalletItem() END");
    return true;
  }

  /**
   * To add item to the wallet without requiring a wallet id using this API Once response from
   * network is received, data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean addItemSkipWalletIdCheck(
          final WalletItemsAddDeleteRequestData dispatchRequest, final AddItemCallback aCallback) {
    LOGGER.info("addWalletItem() START");
    // Runs only the generic checks, so a request with no wallet id is still queued.
    final com.melvivex.wallet.model.response.Error error = validateAddItemWithoutWalletId(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      final WalletResponseUpdate aResponseData = createErrorUpdateFromError(error);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }
    // Same ADD_ITEM_V3 task type as addItem; the two methods differ only in validation.
    final WalletBaseTask task =
            taskFactory.createTask(TaskType.ADD_ITEM_V3, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("addWalletItem() END");
    return true;
  }

  /**
   * To add pending offer item to the wallet using this API Once response from network is received,
   * data is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean addPendingOffer(
      final WalletRequestPendingOffer dispatchRequest, final PendingOfferCallback aCallback) {
    LOGGER.info("addWalletPendingOffer() START");

    // No validation at all: request, configuration and network interface go to the factory as they
    // are, and the method always returns true.
    final WalletBaseTask task =
        taskFactory.createTask(TaskType.ADD_PENDING_OFFERS, configuration, dispatchRequest, networkInterface, responseListener, aCallback);
    executor.execute(task);
    LOGGER.info("addWalletPendingOffer() END");
    return true;
  }

  /**
   * To delete an item from the wallet using this API. Once response from network is received, data
   * is returned in the callback
   *
   * @param dispatchRequest
   * @param aCallback
   * @return boolean indicates if the request has been dispatched
   */
  public boolean deleteItem(
      final WalletItemsAddDeleteRequestData dispatchRequest, final AddDeleteCallback aCallback) {
    LOGGER.info("deleteWalletItem() START");
    // Generic checks come first, then the wallet id, then the item id read through getId; the
    // first failure is the one reported.
    final com.melvivex.wallet.model.response.Error error = validateWalletRequestDeleteItem(dispatchRequest);
    if (error != null) {
      LOGGER.info("Invalid input, abort and returning the error");
      final WalletResponseUpdate aResponseData = createErrorUpdateFromError(error);
      if (aCallback != null) {
        aCallback.onResponse(dispatchRequest, aResponseData);
      }
      return false;
    }
    final WalletBaseTask task =
        taskFactory.createTask(TaskType.DELETE_ITEM, configuration, dispatchRequest, networkInterface, responseListener, aCallback);

    executor.execute(task);
    LOGGER.info("deleteWalletItem() END");
    return true;
  }

  /**
   * To check if the cache store is available
   *
   * @return boolean
   */
  public boolean isCacheAvailable() {
    // Delegates to the store's own availability check; with no store configured the answer is
    // false.
    if (cacheStore != null) {
      return cacheStore.isAvailable();
    }
    return false;
  }

  /**
   * To remove the cached data of the given wallet
   *
   * @param responseStatus wallet id whose cached data is removed
   * @return response whose success flag tells if the cached data was removed
   */
  public WalletResponse getCacheStatus(final String responseStatus) {
    final WalletResponse walletResponse = new WalletResponse();
    // Stays false unless a matching entry is found and the store reports that it removed it.
    boolean cacheStatus = false;
    if (cacheStore != null) {
      // Example: wallet id "w1" gives the key "w1_WalletData". A null or empty id gives a null
      // key, which no decrypted stored key equals, so nothing is removed and isSuccess is false.
      final String key = buildCacheKey(responseStatus, "WalletData");
      try {
        // Stored keys are ciphertext, so the entry is found by decrypting each stored key and
        // comparing, not by a direct lookup on this string.
        final byte[] keyBytes = findKeyCipherBytes(key);
        if (keyBytes != null) {
          cacheStatus = cacheStore.remove(keyBytes);
        }
      } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeySpecException
          | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException
          | IllegalBlockSizeException exception) {
        // Crypto failures are logged and not rethrown; the caller sees only isSuccess false.
        LOGGER.severe(exception.getStackTrace().toString());
      }
    }
    walletResponse.setIsSuccess(cacheStatus);
    return walletResponse;
  }

  /**
   * To replace the KCGC items of the given list with the replacement items
   *
   * @param itemList
   * @param replacementItems
   * @return List<WalletItem>
   */
  private List<WalletItem> mergeKcgcItems(
      final List<WalletItem> itemList, final List<WalletItem> replacementItems) {
    // WalletUtil picks the KCGC subset of itemList; removeAll then drops every element of itemList
    // equal to any element of that subset.
    final List<WalletItem> kcgcWalletItems =
        WalletUtil.getWalletKCGCData(itemList);
    // Replacements are added only when itemList had KCGC items. Example: [A, K1, K2] with subset
    // [K1, K2] and replacements [K3] becomes [A, K3]; [A, B] with an empty subset stays [A, B] and
    // the replacements are ignored.
    if (kcgcWalletItems != null && kcgcWalletItems.size() > 0) {
      itemList.removeAll(kcgcWalletItems);
      // Appended at the end, so replacement items do not take the positions of the removed ones.
      itemList.addAll(replacementItems);
    }
    // The list passed in is modified and returned itself; no copy is made, so the caller must pass
    // a mutable list and will see the change.
    return itemList;
  }

  /**
   * To validate if valid state is not there for wallet
   *
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletInitialization() {
    LOGGER.info("validateWalletInitialization() START");
    // Returns null when the setup is usable. The configuration is checked before the network
    // interface, so with both missing the message names the configuration.
    com.melvivex.wallet.model.response.Error anError = null;
    if (configuration == null
        || configuration.getUrl() == null
        || configuration.getUrl().isEmpty()) {
      anError = new com.melvivex.wallet.model.response.Error();
      anError.setErrorCode("400");
      anError.setMessage("Invalid wallet configuration");
    } else if (networkInterface == null) {
      anError = new com.melvivex.wallet.model.response.Error();
      anError.setErrorCode("400");
      anError.setMessage("Invalid wallet network interface");
    }
    LOGGER.info("validateWalletInitialization() END");
    return anError;
  }

  /**
   * To validations required for wallet
   *
   * @param baseRequest
   * @return
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequest(WalletRequest baseRequest) {
    LOGGER.info("validateWalletRequest() START");
    // Setup errors take precedence; the null-request test runs only when the setup passed, so the
    // first problem found is the one reported.
    com.melvivex.wallet.model.response.Error error = validateWalletInitialization();
    if (error == null && baseRequest == null) {
      error = new com.melvivex.wallet.model.response.Error();
      error.setErrorCode("400");
      error.setMessage("Invalid input");
    }
    LOGGER.info("validateWalletRequest() END");
    return error;
  }

  /**
   * To validations required for AddItem API
   *
   * @param addItemRequest
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequestAddItem(
      WalletItemsAddDeleteRequestData addItemRequest) {
    LOGGER.info("validateWalletRequestAddItem() START");
    com.melvivex.wallet.model.response.Error error = validateWalletRequest(addItemRequest);
    // The wallet id check runs only when the generic checks passed, which also guarantees
    // addItemRequest is non-null before its getter is called.
    if (error == null
        && (addItemRequest.getmWalletId() == null || addItemRequest.getmWalletId().isEmpty())) {
      error = new com.melvivex.wallet.model.response.Error();
      error.setErrorCode("400");
      error.setMessage("Invalid wallet id");
    }
    LOGGER.info("validateWalletRequestAddItem() END");
    return error;
  }

  /**
   * To validations required for AddItem API without wallet id check
   *
   * @param addItemRequest
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateAddItemWithoutWalletId(
          WalletItemsAddDeleteRequestData addItemRequest) {
    LOGGER.info("validateWalletRequestAddItem() START");
    // Gives exactly the result of validateWalletRequest for this request; no field of the request
    // is inspected.
    com.melvivex.wallet.model.response.Error error = validateWalletRequest(addItemRequest);
    LOGGER.info("validateWalletRequestAddItem() END");
    return error;
  }

  /**
   * To validations required for BulkItemLookup API
   *
   * @param walletRequestBulkItemLookup
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequestBulkItemLookup(
      WalletRequestBulkItemLookup walletRequestBulkItemLookup) {
    LOGGER.info("validateWalletRequestBulkItemLookup() START");
    com.melvivex.wallet.model.response.Error error = null;
    // Looks only at the id list; the manager's setup is not consulted by this validator.
    if (walletRequestBulkItemLookup.getIds() == null
        || walletRequestBulkItemLookup.getIds().isEmpty()) {
      error = new com.melvivex.wallet.model.response.Error();
      error.setErrorCode("400");
      error.setMessage("Invalid wallet bulk item ids");

      final List<com.melvivex.wallet.model.response.Error> errors =
          new ArrayList<com.melvivex.wallet.model.response.Error>();
      errors.add(error);
    }
    LOGGER.info("validateWalletRequestBulkItemLookup() END");
    return error;
  }

  /**
   * To validations required for GetWalletData API
   *
   * @param requestData
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequestData(
      WalletItemsGetRequestData requestData) {
    LOGGER.info("validateWalletRequestData() START");
    // Delegates entirely to the generic request checks.
    com.melvivex.wallet.model.response.Error error = validateWalletRequest(requestData);
    LOGGER.info("validateWalletRequestData() END");
    return error;
  }

  /**
   * To validate the access token of the request
   *
   * @param requestData
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequestAccessToken(
          WalletRequestData requestData) {
    LOGGER.info("validateWalletRequestData() START");
    com.melvivex.wallet.model.response.Error error = null;
    // The only check is a non-null, non-empty access token; setup state is not examined here.
    if (requestData.getmAccessToken() == null || requestData.getmAccessToken().isEmpty()) {
      error = new com.melvivex.wallet.model.response.Error();
      error.setErrorCode("400");
      error.setMessage("Invalid_Access_token");
    }
    return error;
  }

  /**
   * To validations required for DeleteItem API
   *
   * @param deleteItemRequest
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequestDeleteItem(
      WalletRequest deleteItemRequest) {
    LOGGER.info("validateWalletRequestDeleteItem() START");
    com.melvivex.wallet.model.response.Error error = validateWalletRequest(deleteItemRequest);
    // Nested under the null-error test, so getmWalletId and getId are read only on a request
    // already known to be non-null.
    if (error == null) {
      if (deleteItemRequest.getmWalletId() == null || deleteItemRequest.getmWalletId().isEmpty()) {
        error = new com.melvivex.wallet.model.response.Error();
        error.setErrorCode("400");
        error.setMessage("Invalid wallet id");

      } else if (deleteItemRequest.getId() == null || deleteItemRequest.getId().isEmpty()) {
        error = new com.melvivex.wallet.model.response.Error();
        error.setErrorCode("400");
        error.setMessage("Invalid wallet item");
      }
    }
    LOGGER.info("validateWalletRequestDeleteItem() END");
    return error;
  }

  /**
   * To validations required for GetWalletNotification API
   *
   * @param getWalletNotificationRequest
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletGetNotifications(
      WalletRequestGetNotifications getWalletNotificationRequest) {
    LOGGER.info("validateWalletRequestDeleteItem() START");
    com.melvivex.wallet.model.response.Error error = validateWalletRequest(getWalletNotificationRequest);
    // The wallet id is checked before the item id; a request missing both reports the wallet id.
    if (error == null) {
      if (getWalletNotificationRequest.getmWalletId() == null
          || getWalletNotificationRequest.getmWalletId().isEmpty()) {
        error = new com.melvivex.wallet.model.response.Error();
        error.setErrorCode("400");
        error.setMessage("Invalid wallet id");

      } else if (getWalletNotificationRequest.getItemId() == null
          || getWalletNotificationRequest.getItemId().isEmpty()) {
        error = new com.melvivex.wallet.model.response.Error();
        error.setErrorCode("400");
        error.setMessage("Invalid wallet item");
      }
    }
    LOGGER.info("validateWalletRequestDeleteItem() END");
    return error;
  }

  /**
   * To validations required for ItemLookup API
   *
   * @param requestItemLooup
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequestItemLookup(
      WalletRequestItemLookup requestItemLooup) {
    LOGGER.info("validateWalletRequestItemLookup() START");
    com.melvivex.wallet.model.response.Error error = null;
    // Null is tested first here because this validator does not start from the generic checks that
    // would rule it out.
    if (requestItemLooup == null) {
      error = new com.melvivex.wallet.model.response.Error();
      error.setErrorCode("400");
      error.setMessage("Invalid input");
    } else if (requestItemLooup.getId() == null || requestItemLooup.getId().isEmpty()) {
      error = new com.melvivex.wallet.model.response.Error();
      error.setErrorCode("400");
      error.setMessage("Invalid wallet item id");
    }
    LOGGER.info("validateWalletRequestItemLookup() END");
    return error;
  }

  /**
   * To validations required for GiftCardLookup API
   *
   * @param giftCardLookup
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequestGiftCardLookup(
      WalletRequestGiftCardLookup giftCardLookup) {
    LOGGER.info("validateWalletRequestGiftCardLookup() START");

    com.melvivex.wallet.model.response.Error error = null;
    // Id before pin: with both missing, the id check produces the error and the pin is never
    // examined.
    if (giftCardLookup.getGiftCardId() == null || giftCardLookup.getGiftCardId().isEmpty()) {
      error = new com.melvivex.wallet.model.response.Error();
      error.setErrorCode("400");
      error.setMessage("Invalid wallet gift card id");
    } else if (giftCardLookup.getPin() == null || giftCardLookup.getPin().isEmpty()) {
      error = new com.melvivex.wallet.model.response.Error();
      error.setErrorCode("400");
      error.setMessage("Invalid wallet gift card id");
    }
    LOGGER.info("validateWalletRequestGiftCardLookup() END");
    return error;
  }

  /**
   * To validations required for SetNotifications API
   *
   * @param setWalletNotificationRequest
   * @return Error
   */
  private com.melvivex.wallet.model.response.Error validateWalletRequestSetNotifications(
      WalletRequestSetNotifications setWalletNotificationRequest) {
    LOGGER.info("validateWalletRequestSetNotifications() START");
    com.melvivex.wallet.model.response.Error error = validateWalletRequest(setWalletNotificationRequest);
    // Three request rules in fixed order after the generic checks: wallet id, item id, then
    // notification inputs.
    if (error == null) {
      if (setWalletNotificationRequest.getmWalletId() == null
          || setWalletNotificationRequest.getmWalletId().isEmpty()) {
        error = new com.melvivex.wallet.model.response.Error();
        error.setErrorCode("400");
        error.setMessage("Invalid wallet id");
      } else if (setWalletNotificationRequest.getItemId() == null
          || setWalletNotificationRequest.getItemId().isEmpty()) {
        error = new com.melvivex.wallet.model.response.Error();
        error.setErrorCode("400");
        error.setMessage("Invalid wallet item");
      } else if (setWalletNotificationRequest.getNotificationInputs() == null
          || setWalletNotificationRequest.getNotificationInputs().isEmpty()) {
        error = new com.melvivex.wallet.model.response.Error();
        error.setErrorCode("400");
        error.setMessage("Invalid wallet notification input");
      }
    }
    LOGGER.info("validateWalletRequestSetNotifications() END");
    return error;
  }

  /**
   * To find the encrypted cache key matching the given key; when none matches, null is returned
   *
   * @param aKey
   * @return byte[] of cache key
   */
  private byte[] findKeyCipherBytes(final String aKey)
      throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
          IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException,
          InvalidKeySpecException {
    LOGGER.info("findKeyCipherBytes() START");
    byte[] keyCipher = null;
    // Without a helper or a store there is nothing to search, and null is returned.
    if (cryptoHelper != null && cacheStore != null) {
      // Each stored key is fetched and decrypted in turn, so the cost grows with the number of
      // cache entries, and an exception from one decryption aborts the whole search.
      final byte[][] keys = cacheStore.getAllKeys();
      if (keys != null) {
        for (int i = 0; i < keys.length; i++) {
          final String decryptedKey = cryptoHelper.decrypt(keys[i]);
          // Case is ignored: a stored key decrypting to "W1_WALLETDATA" matches "w1_WalletData". A
          // null aKey never matches, because equalsIgnoreCase(null) is false.
          if (decryptedKey.equalsIgnoreCase(aKey)) {
            keyCipher = keys[i];
            // Stops at the first match; if several stored keys decrypt to the same string, only
            // the earliest in the store's order is returned.
            break;
          }
        }
      }
    }
    LOGGER.info("findKeyCipherBytes() END");
    return keyCipher;
  }

  /**
   * To build the key used for cache
   *
   * @param walletId
   * @param aKeyString
   * @return string
   */
  private String buildCacheKey(final String walletId, final String aKeyString) {
    String key = null;
    // A null or empty wallet id gives null rather than a key such as "_WalletData", so no
    // per-wallet lookup or write can succeed for it.
    if (walletId != null && !walletId.isEmpty()) {
      // Example: wallet id "w1" with "WalletData" gives "w1_WalletData".
      key = walletId + "_" + aKeyString;
    }
    return key;
  }

  /**
   * To fetch cache vlaue based on the key
   *
   * @param keyCipher
   * @return String of cache item
   */
  private String readCacheValue(final byte[] keyCipher)
      throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
          IllegalBlockSizeException, IOException, BadPaddingException,
          InvalidAlgorithmParameterException, InvalidKeySpecException {
    LOGGER.info("getFromCache() START");
    byte[] valueCipher = null;
    String value = null;
    // The store is used without a null check; callers reach this only after findKeyCipherBytes
    // returned a key, which needs a store.
    valueCipher = cacheStore.get(keyCipher);
    // A key whose value is missing yields null instead of an exception.
    if (valueCipher != null) {
      value = cryptoHelper.decrypt(valueCipher);
    }
    LOGGER.info("getFromCache() END");
    return value;
  }

  /**
   * To post the value into the cache store
   *
   * @param aKey
   * @Param aValue
   * @return boolean
   */
  private boolean putIntoCache(final String aKey, final String aValue)
      throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
          IllegalBlockSizeException, IOException, BadPaddingException,
          InvalidAlgorithmParameterException, InvalidKeySpecException {
    LOGGER.info("putIntoCache START");
    boolean status = false;
    // A null key or value, or a missing helper or store, returns false without touching the store.
    if (cryptoHelper != null && cacheStore != null && aKey != null && aValue != null) {
      final byte[] encryptedKey = cryptoHelper.encrypt(aKey);
      final byte[] encryptedValue = cryptoHelper.encrypt(aValue);
      // Key and value are encrypted separately with the same helper, so the store holds only
      // ciphertext and reads must go through findKeyCipherBytes and readCacheValue.
      if (encryptedKey != null && encryptedValue != null) {
        // The result is the store's own success flag.
        status = cacheStore.put(encryptedKey, encryptedValue);
      }
    }
    LOGGER.info("putIntoCache END");
    return status;
  }

  /**
   * To update the existing cache store after every operation by replacing the stored data with the
   * given update, or by storing a new entry for the wallet when none exists
   *
   * @param aUpdate
   * @return
   */
  private synchronized boolean updateCache(final WalletResponseUpdate aUpdate)
      throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
          IllegalBlockSizeException, IOException, BadPaddingException,
          InvalidAlgorithmParameterException, InvalidKeySpecException {
    LOGGER.info("updateCache() START");
    boolean status = false;
    // Example: an update for wallet "w1" targets "w1_WalletData". With a null wallet id the key is
    // null, no stored key matches, and the write in the else branch returns false.
    final String key = buildCacheKey(aUpdate.getWalletId(), "WalletData");
    final byte[] keyCipher = findKeyCipherBytes(key);
    // With an existing entry, the old value is read only to check that it decrypts to something;
    // the new value is the full JSON of aUpdate, not a merge with the old data.
    if (keyCipher != null) {
      final String value = readCacheValue(keyCipher);
      // If the stored value reads back as null, neither removal nor write happens and the method
      // returns false.
      if (value != null) {

        final WalletJsonParser parser = new WalletJsonParser();
        aUpdate.setCurrentItems(aUpdate.getCurrentItems());
        aUpdate.setmItemTypeTotals(aUpdate.getmItemTypeTotals());

        // Update the Cache with new data
        status = cacheStore.remove(keyCipher);
        // Removal comes first, so two stored keys never decrypt to the same string. If JSON
        // conversion returns null, the returned status is that of the removal and the entry stays
        // deleted.
        final String updatedValue = parser.toJson(aUpdate);
        if (updatedValue != null) {
          // When the write runs, its result replaces the removal's status as the return value.
          status = putIntoCache(key, updatedValue);
        }
      }
    } else {
      // No entry yet: the whole update is stored as this wallet's first entry.
      LOGGER.info("Cache value does not exist");
      final WalletResponseUpdate newUpdate = new WalletResponseUpdate();
      newUpdate.setWalletId(aUpdate.getWalletId());
      final WalletJsonParser parser = new WalletJsonParser();
      final String updatedValue = parser.toJson(aUpdate);
      status = putIntoCache(key, updatedValue);
    }
    LOGGER.info("updateCache() END");
    return status;
  }

  /**
   * To merge a gift card update into the cached wallet data and store the result
   *
   * @param aUpdate
   * @return boolean
   */
  private synchronized boolean updateGiftCardCache(final WalletResponseUpdate aUpdate)
      throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
          IllegalBlockSizeException, IOException, BadPaddingException,
          InvalidAlgorithmParameterException, InvalidKeySpecException {
    LOGGER.info("updateCache() START");
    boolean status = false;
    final String key = buildCacheKey(aUpdate.getWalletId(), "WalletData");
    final byte[] keyCipher = findKeyCipherBytes(key);
    if (keyCipher != null) {
      final String cachedData = readCacheValue(keyCipher);
      if (cachedData != null) {

        final WalletJsonParser parser = new WalletJsonParser();
        // The stored JSON is parsed back into a WalletResponseUpdate so WalletUtil can combine it
        // with the incoming gift card data; unlike updateCache, the stored result depends on the
        // old entry.
        final WalletResponseUpdate original =
            (WalletResponseUpdate)
                parser.parseResponse(TaskType.WALLET_RESPONSE_UPDATE, cachedData);

        // getWalletGCUpdatedData takes the new update first and the cached one second; what it
        // returns is what gets stored.
        final WalletResponseUpdate update = WalletUtil.getWalletGCUpdatedData(aUpdate, original);

        // Update the Cache with new data
        status = cacheStore.remove(keyCipher);
        // Same remove-then-put order as updateCache, under the same instance lock.
        final String updatedValue = parser.toJson(update);
        if (updatedValue != null) {
          status = putIntoCache(key, updatedValue);
        }
      }
    } else {
      LOGGER.info("Cache value does not exist");
      new WalletResponseUpdate();
      throw new NullPointerException();
    }
    LOGGER.info("updateCache() END");
    return status;
  }

  /**
   * To FetchFromCacheTask which implemnts Runnable for fetching data from cache and updating the
   * callback
   */
  private class FetchFromCacheTask implements Runnable {

    /**
     * Request whose wallet id selects the cache entry to read.
     */
    WalletItemsGetRequestData request;
    /**
     * Held as Object and passed unchanged to the listener, which forwards only when it is an
     * ItemsResponseCallback.
     */
    Object callback;

    /**
     * To inject the required parameters into the task for fetching cache data from cache store
     *
     * @param requestToFetchFromCache
     * @param response
     */
    FetchFromCacheTask(
        final WalletItemsGetRequestData requestToFetchFromCache, final Object response) {
      super();
      // Only stores references; all reading happens in run on a pool thread.
      request = requestToFetchFromCache;
      callback = response;
    }

    @Override
    public void run() {
      LOGGER.info("run() START");
      // Without a store the task ends without calling the listener, so the callback is never
      // answered.
      if (cacheStore != null) {
        LOGGER.info("Going to fetch data from cache");
        String value = null;
        byte[] cipher = null;
        final String aWalletId = request.getmWalletId();
        final WalletItemsResponseBody aResponseData = new WalletItemsResponseBody();
        // Starts as an empty update so the callback still receives an object when nothing is
        // cached; it becomes null only if parsing returns null.
        WalletResponseUpdate responseDataModelUpdate = new WalletResponseUpdate();
        final String key = buildCacheKey(aWalletId, "WalletData");
        // A null key, from a null or empty wallet id, skips the lookup and leads to the empty
        // update being delivered.
        if (key != null) {
          try {

            cipher = findKeyCipherBytes(key);

            if (cipher != null) {
              value = readCacheValue(cipher);
            }
          } catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException
              | IllegalBlockSizeException | IOException | BadPaddingException
              | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
            // A crypto or I/O failure is logged; value stays null, so the empty update is what the
            // callback receives.
            LOGGER.severe(exception.getMessage());
            aResponseData.setException(exception);
          }
        }
        if (value != null) {
          LOGGER.info("Fetched data from cache");
          final WalletJsonParser parser = new WalletJsonParser();
          responseDataModelUpdate =
              (WalletResponseUpdate)
                  parser.parseResponse(TaskType.WALLET_RESPONSE_UPDATE, value);
          if (responseDataModelUpdate != null) {
            LOGGER.info("Successful parsed cache data");
            // Marks the result as cached, so a consumer can tell it apart from a fresh network
            // response.
            responseDataModelUpdate.setIsFromCache(true);
          }
        } else {
          LOGGER.info("Data is not there in cache");
        }

        // The network response is passed as null, so the listener's caching test fails and the
        // data is not written back; only the callback forwarding runs.
        responseListener.onGetWalletDataResponse(request, null, responseDataModelUpdate, callback);
      }
      LOGGER.info("run() END");
    }
  }

  /**
   * To Listener for capturing response from task execution as and when its completed
   */
  private final WalletResponseListener responseListener =
      new WalletResponseListener() {

        @Override
        public void onGetWalletDataResponse(
            final WalletItemsGetRequestData aRequest,
            final NetworkResponse aResponse,
            final WalletResponseUpdate aResponseData,
            final Object aCallback) {
          LOGGER.info("onResponseFromTaskGetWalletData() START");
          // Caching needs all of: a cacheable request with the details flag set, a store, HTTP 200
          // or 206, a payload and a successful parsed update. Any failed condition skips caching,
          // and the result still goes to the callback.
          if (aRequest != null
              && aRequest.isCacheable()
              && aRequest.isDetailsFlagSet()
              && cacheStore != null
              && aResponse != null
              && (aResponse.getHttpResponseCode() == 200 || aResponse.getHttpResponseCode() == 206)
              && aResponse.getPayload() != null
              && aResponseData != null
              && aResponseData.isSuccess()) {
            String value = null;
            // Keyed by the wallet id in the response, not the one in the request.
            final String key = buildCacheKey(aResponseData.getWalletId(), "WalletData");
            try {

              // Any existing entry for this wallet is removed before the new one is written, so
              // only one stored key decrypts to this wallet's key. The lookup in
              // findKeyCipherBytes stops at the first match, so that one entry is the one read
              // back. The stored value is the whole response, not a merge with the old entry.
              synchronized (WalletManager.this) {
                final byte[] cipher = findKeyCipherBytes(key);
                if (cipher != null) {
                  cacheStore.remove(cipher);
                }
                final WalletJsonParser parser = new WalletJsonParser();
                value = parser.toJson(aResponseData);
                final boolean cacheStatus = putIntoCache(key, value);
                LOGGER.info("cacheStatus = " + cacheStatus);
              }
            } catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException
                | IllegalBlockSizeException | IOException | BadPaddingException
                | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
              LOGGER.severe(exception.getMessage());
              // The exception is attached to the update, which is still delivered below, so the
              // caller can see that the cache write failed.
              aResponseData.setException(exception);
            }
          }

          // Forwarding happens whether or not caching ran; a null callback or one of any other
          // type receives nothing.
          if (aCallback instanceof ItemsResponseCallback) {
            final ItemsResponseCallback listener = (ItemsResponseCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskGetWalletData() END");
        }

        @Override
        public void onWalletItemsResponse(
            final WalletItemsGetRequestData aRequest,
            final NetworkResponse aResponse,
            final WalletResponseUpdate aResponseData,
            final Object aCallback) {
          // Forwards only; this handler never touches the cache.
          if (aCallback instanceof ItemsResponseCallback) {
            final ItemsResponseCallback listener = (ItemsResponseCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }
        }

        @Override
        public void onAddItemResponse(
                final WalletItemsAddDeleteRequestData aRequest,
                final NetworkResponse aResponse,
                final WalletResponseUpdate aResponseData,
                final Object aCallback) {
          LOGGER.info("onResponseFromTaskWalletAddItem() START");
          // Only HTTP 200 qualifies here, and neither the details flag nor the store is tested;
          // with no store, updateCache finds no key, its write returns false and nothing is
          // stored.
          if (aRequest != null
              && aRequest.isCacheable()
              && aResponse != null
              && aResponse.getHttpResponseCode() == 200
              && aResponse.getPayload() != null
              && aResponseData != null
              && aResponseData.isSuccess()) {
            try {
              // Updating cache only when no exceptions occured in the
              // last
              updateCache(aResponseData);
            } catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException
                | IllegalBlockSizeException | IOException | BadPaddingException
                | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
              LOGGER.severe(exception.getMessage());
              // The failure travels with the update to the callback instead of being thrown.
              aResponseData.setException(exception);
            }
          }

          // instanceof is false for null, so a null callback is skipped here without a separate
          // check.
          if (aCallback instanceof AddItemCallback) {
            final AddItemCallback listener = (AddItemCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletAddItem() END");
        }

        @Override
        public void onDeleteItemResponse(
            final WalletItemsAddDeleteRequestData aRequest,
            final NetworkResponse aResponse,
            final WalletResponseUpdate aResponseData,
            final Object aCallback) {
          LOGGER.info("onResponseFromTaskWalletDeleteItem() START");
          // Same conditions and cache path as adding: the update returned after deletion replaces
          // the stored entry for its wallet.
          if (aRequest != null
              && aRequest.isCacheable()
              && aResponse != null
              && aResponse.getHttpResponseCode() == 200
              && aResponse.getPayload() != null
              && aResponseData != null
              && aResponseData.isSuccess()) {
            try {
              // Updating cache only when no exceptions occured in the
              // last
              updateCache(aResponseData);
            } catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException
                | IllegalBlockSizeException | IOException | BadPaddingException
                | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
              LOGGER.severe(exception.getMessage());
              // The caller still gets the response, with the cache exception attached.
              aResponseData.setException(exception);
            }
          }

          if (aCallback instanceof AddDeleteCallback) {
            final AddDeleteCallback listener =
                (AddDeleteCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletDeleteItem() END");
        }

        @Override
        public void onItemLookupResponse(
            final WalletRequestItemLookup aRequest,
            final NetworkResponse aResponse,
            final WalletResponseUpdate aResponseData,
            final Object aCallback) {
          LOGGER.info("onResponseFromTaskWalletItemLookup() START");
          // Single-item lookups only forward; nothing is written to the cache.
          if (aCallback != null && aCallback instanceof ItemLookupCallback) {
            final ItemLookupCallback listener = (ItemLookupCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletItemLookup() END");
        }

        @Override
        public void onBulkItemLookupResponse(
            final WalletRequestBulkItemLookup aRequest,
            final NetworkResponse aResponse,
            final WalletResponseUpdate aResponseData,
            final Object aCallback) {
          LOGGER.info("onResponseFromTaskWalletBulkItemLookup() START");
          // Bulk lookups only forward to a BulkItemLookupCallback.
          if (aCallback != null && aCallback instanceof BulkItemLookupCallback) {
            final BulkItemLookupCallback listener =
                (BulkItemLookupCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletBulkItemLookup() END");
        }

        @Override
        public void onGiftCardLookupResponse(
            final WalletRequestGiftCardLookup aRequest,
            final NetworkResponse aResponse,
            final WalletResponseUpdate aResponseData,
            final Object aCallback) {
          LOGGER.info("onResponseFromTaskWalletGiftCardLookup() START");
          // Gift card lookups forward without caching; cache merging for gift cards is handled by
          // onGiftCardCacheResponse.
          if (aCallback != null && aCallback instanceof GiftCardCallback) {
            final GiftCardCallback listener = (GiftCardCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletGiftCardLookup() END");
        }

        @Override
        public void onGetNotificationsResponse(
            final WalletRequestGetNotifications aRequest,
            final NetworkResponse aResponse,
            final WalletResponseGetNotification aResponseData,
            final Object aCallback) {
          LOGGER.info("onResponseFromTaskWalletGetNotifications() START");
          // Notification reads are never cached; only a NotificationsCallback receives them.
          if (aCallback != null && aCallback instanceof NotificationsCallback) {
            final NotificationsCallback listener = (NotificationsCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletGetNotifications() END");
        }

        @Override
        public void onSetNotificationsResponse(
            final WalletRequestSetNotifications aRequest,
            final NetworkResponse aResponse,
            final WalletResponseSetNotification aResponseData,
            final Object aCallback) {
          LOGGER.info("onResponseFromTaskWalletSetNotifications() START");
          // Forwards the set result to a SetNotificationsCallback and nothing else.
          if (aCallback != null && aCallback instanceof SetNotificationsCallback) {
            final SetNotificationsCallback listener =
                (SetNotificationsCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletSetNotifications() END");
        }

        @Override
        public void onEstimatePriceResponse(WalletRequestEstimatePrice aRequest, NetworkResponse aResponse, WalletResponseEstimatePrice aResponseData, Object aCallback) {

          LOGGER.info("onResponseFromTaskWalletEstimatePrice() START");
          // Price estimates only forward; the cache is not involved.
          if (aCallback != null && aCallback instanceof EstimatePriceCallback) {
            final EstimatePriceCallback listener = (EstimatePriceCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() END");
        }

        @Override
        public void onPendingOfferResponse(WalletRequestPendingOffer aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback) {
          LOGGER.info("onResponseFromTaskWalletAddItem() START");
          // Same conditions as add and delete: cacheable request, HTTP 200, payload and success.
          // The returned update then replaces the stored entry through updateCache.
          if (aRequest != null
                  && aRequest.isCacheable()
                  && aResponse != null
                  && aResponse.getHttpResponseCode() == 200
                  && aResponse.getPayload() != null
                  && aResponseData != null
                  && aResponseData.isSuccess()) {
            try {
              // Updating cache only when no exceptions occured in the
              // last
              boolean cacheStatus = updateCache(aResponseData);
              // The cache status is only logged; the callback below is called whether the write
              // succeeded or not.
              LOGGER.info("cacheStatus = " + cacheStatus);
            } catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException
                | IllegalBlockSizeException | IOException | BadPaddingException
                | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
              LOGGER.severe(exception.getMessage());
              aResponseData.setException(exception);
            }
          }

          if (aCallback != null && aCallback instanceof PendingOfferCallback) {
            final PendingOfferCallback listener = (PendingOfferCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletAddItem() END");
        }

        @Override
        public void onKccmConfigResponse(KccmConfigRequest aRequest, NetworkResponse aResponse, KccmConfigResponse aResponseData, Object aCallback) {

          // Only logs: this handler neither caches nor invokes the callback, so no callback
          // receives this result.
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() START");
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() END");
        }

        @Override
        public void onKccmLinkCardResponse(KccmLinkCardRequest aRequest, NetworkResponse aResponse, KccmLinkCardResponse aResponseData, Object aCallback) {

          // Logging only; the callback is not invoked.
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() START");
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() END");
        }

        @Override
        public void onKccmDeLinkCardResponse(KccmDeLinkCardRequest aRequest, NetworkResponse aResponse, KccmDeLinkCardResponse aResponseData, Object aCallback) {

          // Logging only, with no cache change and no callback.
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() START");
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() END");
        }

        @Override
        public void onKccmAccountResponse(KccmAccountRequest aRequest, NetworkResponse aResponse, KccmAccountResponse aResponseData, Object aCallback) {

          // Logging only, like the other account-related handlers.
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() START");
          LOGGER.info("onResponseFromTaskWalletEstimatePrice() END");
        }

        @Override
        public void onYourPriceResponse(WalletRequestYourPrice aRequest, NetworkResponse aResponse, WalletResponseYourPriceVO aResponseData, Object aCallback) {
          // Logs and returns; the callback is not called.
          LOGGER.info("onResponseFromTaskWalletYourPrice() START");
          LOGGER.info("onResponseFromTaskWalletYourPrice() END");
        }

        @Override
        public void onGiftCardCacheResponse(final WalletRequestGCLookup aRequest, final NetworkResponse aResponse,
            final WalletResponseUpdate aResponseData, final Object aCallback) {
          // No response code or success check and no callback; the result is merged into the
          // cached entry, and checked crypto or I/O exceptions are only logged.
          try {
            updateGiftCardCache(aResponseData);
          } catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException
              | IllegalBlockSizeException | IOException | BadPaddingException
              | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
            LOGGER.severe(exception.getMessage());
          }
         }

        @Override
        public void onCashInfoResponse(WalletRequestData aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback) {
          LOGGER.info("onResponseFromTaskGetMelvivexCashInfo() START");
          // Forwards to an ActiveCacheCallback only; nothing is cached.
          if (aCallback != null && aCallback instanceof ActiveCacheCallback) {
            ActiveCacheCallback listener = (ActiveCacheCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskGetMelvivexCashInfo() END");
        }

        @Override
        public void onMergeWalletDataResponse(WalletItemsGetRequestData aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback) {
          // Only HTTP 200 qualifies here, unlike the 200-or-206 rule for plain data fetches.
          if (aRequest != null
                  && aRequest.isCacheable()
                  && aRequest.isDetailsFlagSet()
                  && cacheStore != null
                  && aResponse != null
                  && (aResponse.getHttpResponseCode() == 200)
                  && aResponse.getPayload() != null
                  && aResponseData != null
                  && aResponseData.isSuccess()) {
            try {

              // The request's own item list is the base. If it holds KCGC items, they are swapped
              // for the response's current items; otherwise the request list is kept unchanged and
              // the response items are dropped.
              List<WalletItem> requestItemsList = aRequest.getWalletItems();
              List<WalletItem> cachedItemList = aResponseData.getCurrentItems();
              // Merging comes before updateCache, so the stored entry and the object given to the
              // callback hold the same merged list. That list is the request's own list, modified
              // in place.
              aResponseData.setCurrentItems(mergeKcgcItems(requestItemsList, cachedItemList));

              // Updating cache only when no exceptions occured in the
              // last
              boolean cacheStatus = updateCache(aResponseData);
              LOGGER.info("cacheStatus = " + cacheStatus);
            } catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException
                | IllegalBlockSizeException | IOException | BadPaddingException
                | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
              LOGGER.severe(exception.getMessage());
              // The cache failure is attached to the response, which is still forwarded below.
              aResponseData.setException(exception);
            }
          }

          // Forwarding happens even when the merge and cache steps were skipped.
          if (aCallback != null && aCallback instanceof ItemsResponseCallback) {
            final ItemsResponseCallback listener = (ItemsResponseCallback) aCallback;
            listener.onResponse(aRequest, aResponseData);
          }

          LOGGER.info("onResponseFromTaskWalletAddItem() END");
          LOGGER.info("onResponseFromTaskGetWalletData() END");
        }
      };

  /**
   * To create an update response back to the caller in case of validation error before initiating
   * task execution
   *
   * @param error
   * @return WalletResponseUpdate
   */
  private WalletResponseUpdate createErrorUpdate(final com.melvivex.wallet.model.response.Error error) {
    WalletResponseUpdate aResponseData = null;
    // Used for the access token, item lookup, gift card and bulk lookup failures.
    aResponseData = new WalletResponseUpdate();
    aResponseData.setIsSuccess(false);
    // parseInt needs a numeric code; every validator here supplies "400", which becomes 400. A
    // non-numeric code would throw NumberFormatException before the callback is reached.
    aResponseData.setErrorCode(Integer.parseInt(error.getErrorCode()));
    aResponseData.setMessage(error.getMessage());
    final List<com.melvivex.wallet.model.response.Error> errors =
        new ArrayList<com.melvivex.wallet.model.response.Error>();
    // The single error is also kept as a one-element list, alongside the code and message copied
    // onto the update.
    errors.add(error);
    aResponseData.setErrors(errors);
    return aResponseData;
  }

  /**
   * To create a failed update response that carries the errorCode and errorMessage of the given
   * error
   *
   * @param error
   * @return WalletResponseUpdate
   */
  private WalletResponseUpdate createErrorUpdateFromError(
      final com.melvivex.wallet.model.response.Error error) {
    WalletResponseUpdate aResponseData = null;
    // Used for the data fetch, add and delete failures; the fields match createErrorUpdate:
    // success false, numeric code, message and a one-element error list.
    aResponseData = new WalletResponseUpdate();
    aResponseData.setIsSuccess(false);
    // The same parse applies: the validators' "400" becomes 400.
    aResponseData.setErrorCode(Integer.parseInt(error.getErrorCode()));
    aResponseData.setMessage(error.getMessage());
    final List<com.melvivex.wallet.model.response.Error> errors =
        new ArrayList<com.melvivex.wallet.model.response.Error>();
    errors.add(error);
    aResponseData.setErrors(errors);
    return aResponseData;
  }
}
