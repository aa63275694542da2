package com.melvivex.wallet;

import com.melvivex.wallet.cryptography.Cryptography;
import com.melvivex.wallet.interfaces.CacheInterface;
import com.melvivex.wallet.interfaces.NetworkInterface;
import com.melvivex.wallet.listener.ResponseListenerForTasks;
import com.melvivex.wallet.listener.ResponseListenerGiftCardLookup;
import com.melvivex.wallet.listener.ResponseListenerWalletAddItem;
import com.melvivex.wallet.listener.ResponseListenerWalletBulkItemLookup;
import com.melvivex.wallet.listener.ResponseListenerWalletData;
import com.melvivex.wallet.listener.ResponseListenerWalletDeleteItem;
import com.melvivex.wallet.listener.ResponseListenerWalletEstimatePrice;
import com.melvivex.wallet.listener.ResponseListenerWalletGetNotifications;
import com.melvivex.wallet.listener.ResponseListenerWalletItemLookup;
import com.melvivex.wallet.listener.ResponseListenerWalletSetNotifications;
import com.melvivex.wallet.listener.ResponseListenerWalletYourPrice;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestAddItem;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.request.WalletRequestDeleteItem;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.request.WalletRequestYourPrice;
import com.melvivex.wallet.model.response.Error;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseData;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.WalletResponseYourPriceVO;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.parser.JsonParser;
import com.melvivex.wallet.tasks.Task;
import com.melvivex.wallet.tasks.TaskFactory;
import com.melvivex.wallet.tasks.TaskType;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Wallet {

	public final static String LOG_TAG = "Wallet";
	public final static Level LOG_LEVEL = Level.INFO;

	// Password to generate the key
	private final static String PASSWORD = "CHANGE_ME_CACHE_PASSWORD";
	private final static String CACHE_DELIMITER = "_";

	private static final int THREAD_POOL_SHUTDOWN_TIMEOUT = 60;
	private static final int NUMBER_OF_WORKER_THREADS = 2;

	private static Logger sLogger = Logger.getLogger(LOG_TAG);
	private static Wallet sInstance = null;

	private TaskFactory mTaskFactory = null;
	private ExecutorService mThreadPool = null;
	private WalletConfiguration mWalletConfiguration = null;
	private NetworkInterface mNetworkInterface = null;
	private CacheInterface mCacheInterface = null;
	private Cryptography mCryptography = null;

	/**
	 * Private constructor. Wallet follows singleton pattern
	 */
	private Wallet() {
		sLogger.setLevel(LOG_LEVEL);
		sLogger.info("Wallet() START");
		mTaskFactory = new TaskFactory();
		// This one instance encrypts and decrypts every cache key and value, so all entries must
		// have been written with this password.
		mCryptography = new Cryptography(PASSWORD);
		// Two worker threads mean at most two requests run at once. Further tasks wait in the
		// pool's queue in submission order.
		mThreadPool = Executors.newFixedThreadPool(NUMBER_OF_WORKER_THREADS);
		sLogger.info("Wallet() END");
	}

	/**
	 * static method to get the instance of wallet.
	 * 
	 * @return instance of Wallet.
	 */
	public static synchronized Wallet getInstance() {
		if (sInstance == null) {
			sInstance = new Wallet();
		}
		return sInstance;
	}

	/**
	 * Generates a string key for the given wallet id to store it in cache
	 * 
	 * @param walletId
	 * @param suffix
	 * @return string
	 */
	private String generateCacheKey(String walletId, String suffix) {
		// For example, wallet id "W1" with suffix "WalletData" gives "W1_WalletData". A null or
		// empty wallet id yields null, which never matches any stored key.
		String cacheKey = null;
		if (null != walletId && !walletId.isEmpty()) {
			cacheKey = walletId + CACHE_DELIMITER + suffix;
		}
		return cacheKey;
	}

	/**
	 * Cancels all threads in the pool
	 */
	private void shutdownThreadPool() {
		sLogger.info("shutdownThreadPool() START");
		if (null != mThreadPool) {
			mThreadPool.shutdown();
			try {
				// Queued and running tasks get up to 60 seconds to finish. They are then
				// interrupted and get another 60 seconds. In the worst case this call blocks for
				// about 120 seconds.
				if (!mThreadPool.awaitTermination(
						THREAD_POOL_SHUTDOWN_TIMEOUT, TimeUnit.SECONDS)) {
					mThreadPool.shutdownNow();
					if (!mThreadPool.awaitTermination(
							THREAD_POOL_SHUTDOWN_TIMEOUT, TimeUnit.SECONDS)) {
						sLogger.info("Pool did not terminate");
					}
				}
			} catch (InterruptedException ex) {
				sLogger.severe(ex.getStackTrace().toString());
				mThreadPool.shutdownNow();
				// The interrupt flag is restored so the caller can still see that it was
				// interrupted.
				Thread.currentThread().interrupt();
			}
		} else {
			sLogger.info("mThreadPool is NULL");
		}
		sLogger.info("shutdownThreadPool() END");
	}

	/**
	 * Traverse the cache keys to find the cipher bytes of the key that matches
	 * the given one
	 * 
	 * @param key
	 * @return byte array, null if no key matches
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeySpecException
	 */
	private byte[] findKeyCipherBytes(String key) throws NoSuchPaddingException,
			InvalidKeyException, NoSuchAlgorithmException,
			IllegalBlockSizeException, BadPaddingException,
			InvalidAlgorithmParameterException, InvalidKeySpecException {
		sLogger.info("findKeyCipherBytes() START");
		byte[] keyCipherBytes = null;
		if (null != mCryptography && null != mCacheInterface) {
			byte[][] allKeysCipherBytes = mCacheInterface.getAllKeys();
			if (null != allKeysCipherBytes) {
				// A decrypt failure on any single stored key throws out of the whole search, even
				// if a later key would have matched.
				for (int i = 0; i < allKeysCipherBytes.length; ++i) {
					byte[] candidateCipherBytes = allKeysCipherBytes[i];
					// Cached keys are stored only in encrypted form, so a lookup has to decrypt
					// every stored key and compare it with the plain key. The cost grows with the
					// number of entries. The first match wins, and the comparison ignores case, so
					// wallet ids that differ only in case share one entry. A null key never
					// matches, because equalsIgnoreCase(null) is false, so the method returns
					// null.
					if (mCryptography.decrypt(candidateCipherBytes)
							.equalsIgnoreCase(key)) {
						// The stored cipher bytes are returned, not a fresh encryption of the key,
						// so get and flush receive exactly the bytes the cache holds.
						keyCipherBytes = candidateCipherBytes;
						break;
					}
				}
			}
		}
		sLogger.info("findKeyCipherBytes() END");
		return keyCipherBytes;
	}

	/**
	 * puts the key/value into cache
	 * 
	 * @param key
	 * @param value
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalBlockSizeException
	 * @throws IOException
	 * @throws BadPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeySpecException
	 */
	private boolean putIntoCache(String key, String value)
			throws NoSuchPaddingException, InvalidKeyException,
			NoSuchAlgorithmException, IllegalBlockSizeException, IOException,
			BadPaddingException, InvalidAlgorithmParameterException,
			InvalidKeySpecException {
		sLogger.info("putIntoCache START");
		boolean status = false;

		if (null != mCryptography && null != mCacheInterface && null != key
				&& null != value) {
			byte[] keyBytes = mCryptography.encrypt(key);
			byte[] valueBytes = mCryptography.encrypt(value);
			if (null != keyBytes && null != valueBytes) {
				status = mCacheInterface.put(keyBytes, valueBytes);
			}
		}
		sLogger.info("putIntoCache END");
		return status;
	}

	/**
	 * Retrieve the value stored in cache against the given key
	 * 
	 * @param keyCipherBytes key in cipher bytes
	 * @return value from the cache
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalBlockSizeException
	 * @throws IOException
	 * @throws BadPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeySpecException
	 */
	private String getFromCache(byte[] keyCipherBytes)
			throws NoSuchPaddingException, InvalidKeyException,
			NoSuchAlgorithmException, IllegalBlockSizeException, IOException,
			BadPaddingException, InvalidAlgorithmParameterException,
			InvalidKeySpecException {
		sLogger.info("getFromCache() START");
		byte[] valueBytes = mCacheInterface.get(keyCipherBytes);
		String plainValueText = null;
		if (null != valueBytes) {
			plainValueText = mCryptography.decrypt(valueBytes);
		}

		sLogger.info("getFromCache() END");
		return plainValueText;
	}

	/**
	 * checks if wallet data for and existing wallet id, if so, updates wallet
	 * items and adds to cache, creates a new entry otherwise
	 * 
	 * @param walletResponseUpdate
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws IllegalBlockSizeException
	 * @throws IOException
	 * @throws BadPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeySpecException
	 */
	private synchronized boolean updateCacheForWalletData(
			WalletResponseUpdate walletResponseUpdate)
			throws NoSuchPaddingException, InvalidKeyException,
			NoSuchAlgorithmException, IllegalBlockSizeException, IOException,
			BadPaddingException, InvalidAlgorithmParameterException,
			InvalidKeySpecException {
		sLogger.info("updateCache() START");
		boolean status = false;
		String key = generateCacheKey(walletResponseUpdate.getWalletId(),
				"WalletData");
		byte[] keyCipherBytes = findKeyCipherBytes(key);
		if (null != keyCipherBytes) {
			// Partial flush
			String response = getFromCache(keyCipherBytes);
			if (null != response) {
				JsonParser jsonParser = new JsonParser();
				WalletResponseData walletResponseData = (WalletResponseData) jsonParser
						.parse(TaskType.GET_DATA_FROM_SERVER, response);
				// Only the item list is replaced. Every other field of the cached wallet data
				// keeps its cached value.
				walletResponseData
						.setCurrentWalletItems(walletResponseUpdate
								.getCurrentItems());
				// The old entry is flushed before the merged value is put, so only one stored key
				// decrypts to this wallet's key. Otherwise findKeyCipherBytes could return either
				// of two entries. The flush status is overwritten by the put status. If toJson
				// returns null, the old entry is already gone and nothing replaces it.
				status = mCacheInterface.flush(keyCipherBytes);
				response = jsonParser.toJson(walletResponseData);
				if (null != response) {
					status = putIntoCache(key, response);
				}
			}
		} else {
			sLogger.info("Cache value does not exist");
			// With no cached entry, a record holding the wallet id and the current items from
			// this update is stored.
			WalletResponseData walletResponseData = new WalletResponseData();
			walletResponseData.setWalletId(walletResponseUpdate.getWalletId());
			walletResponseData.setCurrentWalletItems(walletResponseUpdate.getCurrentItems());
			status = putIntoCache(key,
					new JsonParser().toJson(walletResponseData));
		}
		sLogger.info("updateCache() END");
		return status;
	}

	/**
	 * Validates wallet parameters set from client prior to initialize
	 * 
	 * @return Error
	 */
	private Error validateWalletInitialization() {
		sLogger.info("validateWalletInitialization() START");
		Error error = null;
		// The configuration must exist and carry a non-empty URL. The network interface is checked
		// only after that, so only the first problem is reported.
		if (null == mWalletConfiguration || null == mWalletConfiguration.getUrl() || mWalletConfiguration.getUrl().isEmpty()) {
			error = new Error();
			error.setErrorCode("400");
			error.setMessage("Invalid wallet configuration");
		} else if (null == mNetworkInterface) {
			error = new Error();
			error.setErrorCode("400");
			error.setMessage("Invalid wallet network interface");           
		}
		sLogger.info("validateWalletInitialization() END");
		return error;
	}

	/**
	 * Validates wallet request parameters set from client
	 * 
	 * @param walletRequest
	 * @return Error
	 */
	private Error validateWalletRequest(WalletRequest walletRequest) {
		sLogger.info("validateWalletRequest() START");
		// Checks stop at the first failure, in this order: initialization, a non-null request, the
		// token, then the time stamp.
		Error error = validateWalletInitialization();
		if (null == error) {
			if (null != walletRequest) {
				if (null == walletRequest.getWalletToken() || walletRequest.getWalletToken().isEmpty()) {
					error = new Error();
					error.setErrorCode("400");
					error.setMessage("Invalid wallet token");
				} else if (null == walletRequest.getTimeStamp() || walletRequest.getTimeStamp().isEmpty()) {
					error = new Error();
					error.setErrorCode("400");
					error.setMessage("Invalid time stamp");
				}
			} else {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid input");
			}
		}
		sLogger.info("validateWalletRequest() END");
		return error;
	}

	/**
	 * Validates wallet request initiated for get wallet
	 * 
	 * @param walletRequestData
	 * @return error
	 */
	private Error validateWalletRequestData(WalletRequestData walletRequestData) {
		sLogger.info("validateWalletRequestData() START");
		Error error = validateWalletRequest(walletRequestData);
		if (null == error) {
			if (null == walletRequestData.getWalletId() || walletRequestData.getWalletId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet id");
			}
		}
		sLogger.info("validateWalletRequestData() END");
		return error;
	}

	/**
	 * Validates wallet request initiated for item look up
	 * 
	 * @param walletRequestItemLookup
	 * @return error
	 */
	private Error validateWalletRequestItemLookup(WalletRequestItemLookup walletRequestItemLookup) {
		sLogger.info("validateWalletRequestItemLookup() START");
		Error error = null;
		// Only the request and its item id are checked. Unlike validateWalletRequest, this does
		// not check the configuration, the network interface, the token or the time stamp.
		if (null == walletRequestItemLookup) {
			error = new Error();
			error.setErrorCode("400");
			error.setMessage("Invalid input");
		} else if (null == walletRequestItemLookup.getId() || walletRequestItemLookup.getId().isEmpty()) {
			error = new Error();
			error.setErrorCode("400");
			error.setMessage("Invalid wallet item id");
		}
		sLogger.info("validateWalletRequestItemLookup() END");
		return error;
	}

	/**
	 * Requires a non-empty list of ids. The configuration and token are not checked.
	 */
	private Error validateWalletRequestBulkItemLookup(WalletRequestBulkItemLookup walletRequestBulkItemLookup) {
		sLogger.info("validateWalletRequestBulkItemLookup() START");
		Error error = null;
		if (null == error && (null == walletRequestBulkItemLookup.getIds() || walletRequestBulkItemLookup.getIds().isEmpty())) {
			error = new Error();
			error.setErrorCode("400");
			error.setMessage("Invalid wallet bulk item ids");
			List<Error> errors = new ArrayList<Error>();
			errors.add(error);            
		}
		sLogger.info("validateWalletRequestBulkItemLookup() END");
		return error;
	}

	/**
	 * Validates wallet request initiated gift card look up
	 * 
	 * @param walletRequestGiftCardLookup
	 * @return error
	 */
	private Error validateWalletRequestGiftCardLookup(WalletRequestGiftCardLookup walletRequestGiftCardLookup) {
		sLogger.info("validateWalletRequestGiftCardLookup() START");
		Error error = null;
		// The gift card id is checked first and the pin second. Both must be non-empty, and the
		// configuration and token are not checked.
		if (null == walletRequestGiftCardLookup.getGiftCardId() || walletRequestGiftCardLookup.getGiftCardId().isEmpty()) {
			error = new Error();
			error.setErrorCode("400");
			error.setMessage("Invalid wallet gift card id");           
		} else if (null == walletRequestGiftCardLookup.getPin()
				|| walletRequestGiftCardLookup.getPin().isEmpty()) {
			error = new Error();
			error.setErrorCode("400");
			error.setMessage("Invalid wallet gift card id");
		}
		sLogger.info("validateWalletRequestGiftCardLookup() END");
		return error;
	}

	/**
	 * Validates wallet request initiated for add item
	 * 
	 * @param walletRequestAddItem
	 * @return error
	 */
	private Error validateWalletRequestAddItem(WalletRequestAddItem walletRequestAddItem) {
		sLogger.info("validateWalletRequestAddItem() START");
		Error error = validateWalletRequest(walletRequestAddItem);
		if (null == error) {
			if (null == walletRequestAddItem.getWalletId() || walletRequestAddItem.getWalletId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet id");
			} else if (null == walletRequestAddItem.getWalletItems() || walletRequestAddItem.getWalletItems().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet item");               
			}
		}
		sLogger.info("validateWalletRequestAddItem() END");
		return error;
	}

	/**
	 * Validates wallet request initiated for delete item
	 * 
	 * @param walletRequestDeleteItem
	 * @return error
	 */
	private Error validateWalletRequestDeleteItem(WalletRequestDeleteItem walletRequestDeleteItem) {
		sLogger.info("validateWalletRequestDeleteItem() START");
		Error error = validateWalletRequest(walletRequestDeleteItem);
		if (null == error) {
			if (null == walletRequestDeleteItem.getWalletId() || walletRequestDeleteItem.getWalletId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet id");           
			} else if (null == walletRequestDeleteItem.getItemId() || walletRequestDeleteItem.getItemId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet item");
			}
		}
		sLogger.info("validateWalletRequestDeleteItem() END");
		return error;
	}

	/**
	 * Validates wallet request initiated for get notifications
	 * 
	 * @param walletRequestGetNotifications
	 * @return error
	 */
	private Error validateWalletRequestGetNotifications(WalletRequestGetNotifications walletRequestGetNotifications) {
		sLogger.info("validateWalletRequestDeleteItem() START");
		Error error = validateWalletRequest(walletRequestGetNotifications);
		if (null == error) {
			if (null == walletRequestGetNotifications.getWalletId() || walletRequestGetNotifications.getWalletId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet id");
			} else if (null == walletRequestGetNotifications.getItemId() || walletRequestGetNotifications.getItemId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet item");
			}
		}
		sLogger.info("validateWalletRequestDeleteItem() END");
		return error;
	}

	/**
	 * Validates wallet request initiated for set notifications
	 * 
	 * @param walletRequestSetNotifications
	 * @return error
	 */
	private Error validateWalletRequestSetNotifications(WalletRequestSetNotifications walletRequestSetNotifications) {
		sLogger.info("validateWalletRequestSetNotifications() START");
		Error error = validateWalletRequest(walletRequestSetNotifications);
		if (null == error) {
			if (null == walletRequestSetNotifications.getWalletId() || walletRequestSetNotifications.getWalletId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet id");
			} else if (null == walletRequestSetNotifications.getItemId() || walletRequestSetNotifications.getItemId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet item");
			} else if (null == walletRequestSetNotifications.getNotificationInputs() || walletRequestSetNotifications.getNotificationInputs().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet notification input");
			}
		}
		sLogger.info("validateWalletRequestSetNotifications() END");
		return error;
	}

	/**
	 * Validates wallet request estimate price
	 * @param walletRequestEstimatePrice
	 * @return error
	 */
	private Error validateWalletRequestEstimatePrice(WalletRequestEstimatePrice walletRequestEstimatePrice) {
		sLogger.info("validateWalletRequestEstimatePrice() START");
		Error error = validateWalletRequest(walletRequestEstimatePrice);
		if (null == error) {
			if (null == walletRequestEstimatePrice.getWalletId() || walletRequestEstimatePrice.getWalletId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet id");
			} else if (null == walletRequestEstimatePrice.getPriceEstimateRequest()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet estimate price");
			} else if (null == walletRequestEstimatePrice.getPriceEstimateRequest().getPayload()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet estimate price payload");
			}
		}

		sLogger.info("validateWalletRequestEstimatePrice() END");
		return error;
	}

	/**
	 * Validates the wallet request initiated for your price
	 * @param walletRequestYourPrice
	 * @return error
	 */
	private Error validateWalletRequestYourPrice(WalletRequestYourPrice walletRequestYourPrice) {
		sLogger.info("validateWalletRequestYourPrice() START");
		Error error = validateWalletRequest(walletRequestYourPrice);
		if (null == error) {
			if (null == walletRequestYourPrice.getWalletId() || walletRequestYourPrice.getWalletId().isEmpty()) {
				error = new Error();
				error.setErrorCode("400");
				error.setMessage("Invalid wallet id");
			} else {

				// These four fields are rejected only when null. Unlike the wallet id, they are
				// not tested for emptiness.
				if (null == walletRequestYourPrice.getProductId()) {
					error = new Error();
					error.setErrorCode("400");
					error.setMessage("Invalid wallet your price parameter : Product Id");
				} else if (null == walletRequestYourPrice.getRegularPrice()) {
					error = new Error();
					error.setErrorCode("400");
					error.setMessage("Invalid wallet your price parameter : Regular price Id");
				} else if (null == walletRequestYourPrice.getSalePrice()) {
					error = new Error();
					error.setErrorCode("400");
					error.setMessage("Invalid wallet your price parameter : Sale price Id");
				} else if (null == walletRequestYourPrice.getSkuId()) {
					error = new Error();
					error.setErrorCode("400");
					error.setMessage("Invalid wallet your price parameter : SQU id");
				} 
			}
		}
		sLogger.info("validateWalletRequestYourPrice() END");
		return error;
	}

	/**
	 * Generates wallet response data for error objects
	 * 
	 * @param error
	 * @return walletResponseData
	 */
	private WalletResponseData generateWalletResponseDataForError(Error error) {
		WalletResponseData walletResponseData = new WalletResponseData();
		walletResponseData.setIsSuccess(false);
		// parseInt requires a numeric error code. Every code built in this class is "400", which
		// becomes 400.
		walletResponseData.setErrorCode(Integer.parseInt(error.getErrorCode()));
		walletResponseData.setMessage(error.getMessage());
		// The errors list always holds exactly the one error that also sets the code and message.
		List<Error> errors = new ArrayList<Error>();
		errors.add(error);
		walletResponseData.setErrors(errors);
		return walletResponseData;
	}

	/**
	 * Generates wallet Response for add/delete item
	 * 
	 * @param error
	 * @return walletResponseData
	 */
	private WalletResponseUpdate generateWalletResponseUpdateForError(Error error) {
		WalletResponseUpdate walletResponseUpdate = new WalletResponseUpdate();
		walletResponseUpdate.setIsSuccess(false);
		// This mirrors generateWalletResponseDataForError for the add and delete response type.
		walletResponseUpdate.setErrorCode(Integer.parseInt(error.getErrorCode()));
		walletResponseUpdate.setMessage(error.getMessage());
		List<Error> errors = new ArrayList<Error>();
		errors.add(error);
		walletResponseUpdate.setErrors(errors);
		return walletResponseUpdate;
	}

	/**
	 * Instance of response listener for tasks to process the results
	 * Different tasks process the data and call the respective result listeners
	 * For Data from cache/server, both result listeners are called. One calls
	 * the call-back provided by the client while the other calls the call-back
	 * provided by the wallet Shared value also can be updated
	 */
	private ResponseListenerForTasks mResponseListenerForTasks = new ResponseListenerForTasks() {

		@Override
		public void onResponseFromTaskGetWalletData(
				WalletRequestData walletRequestData,
				NetworkResponse networkResponse,
				WalletResponseData walletResponseData, Object userData) {
			sLogger.info("onResponseFromTaskGetWalletData() START");
			// The server payload is cached only for a cacheable request with HTTP 200, a non-null
			// payload and a successful parsed response. TaskWalletDataCache passes a null
			// networkResponse, so data read from the cache is never written back.
			if (null != walletRequestData && walletRequestData.isCacheable()
					&& null != mCacheInterface && null != networkResponse
					&& 200 == networkResponse.getHttpResponseCode()
					&& null != networkResponse.getPayload()
					&& null != walletResponseData
					&& walletResponseData.isSuccess()) {
				
				String cacheKey = generateCacheKey(
						walletRequestData.getWalletId(), "WalletData");
				try {
					synchronized (Wallet.this) {
						byte[] keyCipherBytes = findKeyCipherBytes(cacheKey);
						if (null != keyCipherBytes) {
							// The existing entry is removed first so that a single stored key matches
							// this wallet id. The raw payload is stored, not a re-serialized response.
							mCacheInterface.flush(keyCipherBytes);
						}
						boolean cacheStatus = putIntoCache(cacheKey,
								networkResponse.getPayload());
						sLogger.info("cacheStatus = " + cacheStatus);
					}
				} catch (NoSuchPaddingException | InvalidKeyException
						| NoSuchAlgorithmException | IllegalBlockSizeException
						| IOException | BadPaddingException
						| InvalidAlgorithmParameterException
						| InvalidKeySpecException exception) {
					// Cache failures do not stop delivery. The exception is attached to the
					// response and the client callback below still runs.
					sLogger.severe(exception.getMessage());
					walletResponseData.setException(exception);
				}
			}
			// The client callback travels as the untyped userData. It is called only if it is the
			// listener type that matches this task, so a null or mismatched listener silently
			// receives nothing. The same rule holds in every handler below.
			if (null != userData
					&& userData instanceof ResponseListenerWalletData) {
				((ResponseListenerWalletData) userData).onResponse(
						walletRequestData, walletResponseData);
			}
			sLogger.info("onResponseFromTaskGetWalletData() END");
		}

		@Override
		public void onResponseFromTaskWalletItemLookup(
				WalletRequestItemLookup walletRequestItemLookup,
				NetworkResponse networkResponse,
				WalletResponseData walletResponseData, Object userData) {
			sLogger.info("onResponseFromTaskWalletItemLookup() START");
			if (null != userData
					&& userData instanceof ResponseListenerWalletItemLookup) {
				((ResponseListenerWalletItemLookup) userData).onResponse(
						walletRequestItemLookup, walletResponseData);
			}
			sLogger.info("onResponseFromTaskWalletItemLookup() END");
		}

		@Override
		public void onResponseFromTaskWalletBulkItemLookup(
				WalletRequestBulkItemLookup walletRequestBulkItemLookup,
				NetworkResponse networkResponse,
				WalletResponseData walletResponseData, Object userData) {
			sLogger.info("onResponseFromTaskWalletBulkItemLookup() START");
			if (null != userData
					&& userData instanceof ResponseListenerWalletBulkItemLookup) {
				((ResponseListenerWalletBulkItemLookup) userData).onResponse(
						walletRequestBulkItemLookup, walletResponseData);
			}
			sLogger.info("onResponseFromTaskWalletBulkItemLookup() END");
		}

		@Override
		public void onResponseFromTaskWalletAddItem(
				WalletRequestAddItem walletRequestAddItem,
				NetworkResponse networkResponse,
				WalletResponseUpdate walletResponseUpdate, Object userData) {
			sLogger.info("onResponseFromTaskWalletAddItem() START");
			// Add and delete share the cache path. The cached wallet data takes the item list
			// returned by the server. Any other outcome leaves the cache untouched.
			if (null != walletRequestAddItem && walletRequestAddItem.isCacheable() && null != networkResponse && 200 == networkResponse.getHttpResponseCode() && null != networkResponse.getPayload() && null != walletResponseUpdate && walletResponseUpdate.isSuccess()) {
				try {
					boolean cacheStatus = updateCacheForWalletData(walletResponseUpdate);
					sLogger.info("cacheStatus = " + cacheStatus);
				} catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException | IllegalBlockSizeException | IOException | BadPaddingException | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
					sLogger.severe(exception.getMessage());
					walletResponseUpdate.setException(exception);
				}
			}
			if (null != userData && userData instanceof ResponseListenerWalletAddItem) {
				((ResponseListenerWalletAddItem) userData).onResponse(
						walletRequestAddItem, walletResponseUpdate);
			}
			sLogger.info("onResponseFromTaskWalletAddItem() END");
		}

		@Override
		public void onResponseFromTaskWalletDeleteItem(
				WalletRequestDeleteItem walletRequestDeleteItem,
				NetworkResponse networkResponse,
				WalletResponseUpdate walletResponseUpdate, Object userData) {
			sLogger.info("onResponseFromTaskWalletDeleteItem() START");
			if (null != walletRequestDeleteItem && walletRequestDeleteItem.isCacheable() && null != networkResponse && 200 == networkResponse.getHttpResponseCode() && null != networkResponse.getPayload() && null != walletResponseUpdate && walletResponseUpdate.isSuccess()) {
				try {
					boolean cacheStatus = updateCacheForWalletData(walletResponseUpdate);
					sLogger.info("cacheStatus = " + cacheStatus);
				} catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException | IllegalBlockSizeException | IOException | BadPaddingException | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
					sLogger.severe(exception.getMessage());
					walletResponseUpdate.setException(exception);
				}
			}
			if (null != userData && userData instanceof ResponseListenerWalletDeleteItem) {
				((ResponseListenerWalletDeleteItem) userData).onResponse(
						walletRequestDeleteItem, walletResponseUpdate);
			}
			sLogger.info("onResponseFromTaskWalletDeleteItem() END");
		}

		@Override
		public void onResponseFromTaskWalletGiftCardLookup(
				WalletRequestGiftCardLookup walletRequestGiftCardLookup,
				NetworkResponse networkResponse,
				WalletResponseData walletResponseData, Object userData) {
			sLogger.info("onResponseFromTaskWalletGiftCardLookup() START");
			if (null != userData
					&& userData instanceof ResponseListenerGiftCardLookup) {
				((ResponseListenerGiftCardLookup) userData).onResponse(
						walletRequestGiftCardLookup, walletResponseData);
			}
			sLogger.info("onResponseFromTaskWalletGiftCardLookup() END");
		}

		@Override
		public void onResponseFromTaskWalletGetNotifications(
				WalletRequestGetNotifications walletRequestGetNotifications,
				NetworkResponse networkResponse,
				WalletResponseGetNotification walletResponseGetNotification,
				Object userData) {
			sLogger.info("onResponseFromTaskWalletGetNotifications() START");
			if (null != userData
					&& userData instanceof ResponseListenerWalletGetNotifications) {
				((ResponseListenerWalletGetNotifications) userData).onResponse(
						walletRequestGetNotifications, walletResponseGetNotification);
			}
			sLogger.info("onResponseFromTaskWalletGetNotifications() END");
		}

		@Override
		public void onResponseFromTaskWalletSetNotifications(
				WalletRequestSetNotifications walletRequestSetNotifications,
				NetworkResponse networkResponse,
				WalletResponseSetNotification walletResponseSetNotification,
				Object userData) {
			sLogger.info("onResponseFromTaskWalletSetNotifications() START");
			if (null != userData
					&& userData instanceof ResponseListenerWalletSetNotifications) {
				((ResponseListenerWalletSetNotifications) userData).onResponse(
						walletRequestSetNotifications, walletResponseSetNotification);
			}
			sLogger.info("onResponseFromTaskWalletSetNotifications() END");
		}

		@Override
		public void onResponseFromTaskWalletEstimatePrice(
				WalletRequestEstimatePrice walletRequestEstimatePrice, 
				NetworkResponse networkResponse,
				WalletResponseEstimatePrice walletResponseEstimatePrice, Object userData) {
			sLogger.info("onResponseFromTaskWalletEstimatePrice() START");
			if (null != userData
					&& userData instanceof ResponseListenerWalletEstimatePrice) {
				((ResponseListenerWalletEstimatePrice) userData).onResponse(
						walletRequestEstimatePrice, walletResponseEstimatePrice);
			}
			sLogger.info("onResponseFromTaskWalletEstimatePrice() END");
		}

		@Override
		public void onResponseFromTaskWalletYourPrice(
				WalletRequestYourPrice walletRequestYourPrice, 
				NetworkResponse networkResponse,
				WalletResponseYourPriceVO walletResponseYouPrice, Object userData) {

			sLogger.info("onResponseFromTaskWalletYourPrice() START");
			if (null != userData
					&& userData instanceof ResponseListenerWalletYourPrice) {
				((ResponseListenerWalletYourPrice) userData).onResponse(
						walletRequestYourPrice, walletResponseYouPrice);
			}
			sLogger.info("onResponseFromTaskWalletYourPrice() END");

		}


	};

	/**
	 * Task to perform the following to fetch wallet data from cache 1. Decrypt
	 * the cache keys and find the key for the given wallet id 2. Get data from
	 * cache and decrypt the data 3. Parse it 4. Notify client through
	 * response listener
	 */
	private class TaskWalletDataCache implements Runnable {

		WalletRequestData mWalletRequestData = null;
		Object mUserData = null;

		/**
		 * Constructor to initialize the input variables
		 * 
		 * @param walletRequestData
		 * @param userData
		 */
		TaskWalletDataCache(WalletRequestData walletRequestData, Object userData) {
			mWalletRequestData = walletRequestData;
			mUserData = userData;
		}

		/**
		 * This is the Entry point for the thread
		 */
		public void run() {
			// This runs on a pool thread. Every cache read and decrypt happens off the caller's
			// thread.
			sLogger.info("run() START");
			// Without a cache interface, no callback is made at all, so the listener never hears
			// back.
			if (null != mCacheInterface) {
				sLogger.info("Going to fetch data from cache");
				String cacheKey = null;
				String data = null;
				// If no entry exists, the listener receives this freshly constructed response. It
				// is not marked as from the cache and carries no error.
				WalletResponseData walletResponseData = new WalletResponseData();
				cacheKey = generateCacheKey(mWalletRequestData.getWalletId(), "WalletData");
				if (null != cacheKey) {
					try {
						byte[] keyCipherBytes = findKeyCipherBytes(cacheKey);
						if (null != keyCipherBytes) {
							data = getFromCache(keyCipherBytes);
						}
					} catch (NoSuchPaddingException | InvalidKeyException | NoSuchAlgorithmException | IllegalBlockSizeException | IOException | BadPaddingException | InvalidAlgorithmParameterException | InvalidKeySpecException exception) {
						sLogger.severe(exception.getMessage());
						walletResponseData.setException(exception);
					}
				}
				if (null != data) {
					sLogger.info("Fetched data from cache");
					JsonParser jsonParser = new JsonParser();
					// The parse result replaces the response built above. If parsing returns null,
					// the listener receives null.
					walletResponseData = (WalletResponseData) jsonParser
							.parse(TaskType.GET_DATA_FROM_SERVER, data);
					if (null != walletResponseData) {
						sLogger.info("Successful parsed cache data");
						walletResponseData.setIsFromCache(true);
					}
				} else {
					sLogger.info("Data is not there in cache");
				}
				// The null network response keeps the listener from writing this data back into
				// the cache.
				mResponseListenerForTasks.onResponseFromTaskGetWalletData(mWalletRequestData, null, walletResponseData, mUserData);               
			}
			sLogger.info("run() END");
		}
	}

	/**
	 * Initializes the Wallet SDK by setting the configuration, the network
	 * interface and the cache interface
	 * @param walletConfiguration
	 * @param networkInterface
	 * @param cacheInterface
	 */
	public void initialize(WalletConfiguration walletConfiguration,
			NetworkInterface networkInterface, CacheInterface cacheInterface) {
		// Nothing is validated here. Each request validates the configuration and network
		// interface when it is made, so a missing piece shows up as a 400 on that request.
		sLogger.info("initializeThreadPool() START");
		mWalletConfiguration = walletConfiguration;
		mNetworkInterface = networkInterface;
		mCacheInterface = cacheInterface;
		sLogger.info("initializeThreadPool() END");
	}


	/**
	 * Gets the network interface set by client
	 * @return NetworkInterface
	 */
	public NetworkInterface getNetworkInterface() {
		return mNetworkInterface;
	}

	/**
	 * Sets the network interface to the specified one so that client can change/update the network interface
	 * @param networkInterface
	 */
	public void setNetworkInterface(NetworkInterface networkInterface) {
		// This replaces the interface for tasks created afterwards. Tasks already queued keep the
		// one they were created with.
		mNetworkInterface = networkInterface;
	}

	/**
	 * Gets the cache interface set by client
	 * @return CacheInterface
	 */
	public CacheInterface getCacheInterface() {
		return mCacheInterface;
	}

	/**
	 * Sets the cache interface to the specified one so that client can change/update the cache interface
	 * @param cacheInterface
	 */
	public void setCacheInterface(CacheInterface cacheInterface) {
		// The cache interface is read when each task runs or responds, so a swap also affects
		// requests already in flight.
		mCacheInterface = cacheInterface;
	}

	/**
	 * Does all the required clean up by shutting down the thread pool
	 */
	public void cleanup() {
		sLogger.info("cleanup() START");
		// The pool is not recreated. After cleanup, every request method that submits a task gets
		// the executor's rejection for the rest of the process, because the instance is a
		// singleton.
		shutdownThreadPool();
		sLogger.info("cleanup() END");
	}   

	/**
	 * Fetches the data from the server 
	 * Initiates a task to fetch the data from server
	 * Calls the client provided Response listener to deliver the response to the client
	 * Also notifies the shared listener to update the shared data if needed
	 * 
	 * @param walletRequestData
	 * @param responseListenerWalletData
	 * @return
	 */
	public boolean getWalletDataFromServer(WalletRequestData walletRequestData, ResponseListenerWalletData responseListenerWalletData) {
		sLogger.info("getWalletDataFromServer() START");
		boolean result = false;

		// A validation error is delivered synchronously on the caller's thread, and the method
		// returns false. Otherwise the listener is called later on a pool thread. The same pattern
		// holds for every request method below.
		Error error = validateWalletRequestData(walletRequestData);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseData walletResponseData = generateWalletResponseDataForError(error);
			if (null != responseListenerWalletData) {
				responseListenerWalletData.onResponse(walletRequestData, walletResponseData);
			}
		} else {
			// The network interface and configuration are captured when the task is created. A
			// later setNetworkInterface does not affect tasks that are already queued.
			Task task = mTaskFactory.getTask(TaskType.GET_DATA_FROM_SERVER, mWalletConfiguration,
					walletRequestData, mNetworkInterface, mResponseListenerForTasks,
					responseListenerWalletData);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("getWalletDataFromServer() END");
		}

		return result;
	}

	/**
	 * Fetches the data from the cache
	 * Initiates a task to fetch the data from cache
	 * Calls the client provided Response listener to deliver the response to the client
	 * Also notifies the shared listener to update the shared data if needed
	 * 
	 * @param walletRequestData
	 * @param responseListenerWalletData
	 * @return
	 */
	public boolean getWalletDataFromCache(WalletRequestData walletRequestData, ResponseListenerWalletData responseListenerWalletData) {
		sLogger.info("getWalletDataFromCache() START");
		boolean result = false;

		// Only the wallet id is checked here. The configuration, network interface, token and time
		// stamp are not required, so this works before initialize as long as a cache interface is
		// set.
		Error error = null;
		if (null == walletRequestData.getWalletId() || walletRequestData.getWalletId().isEmpty()) {
			error = new Error();
			error.setErrorCode("400");
			error.setMessage("Invalid wallet id");
		}
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseData walletResponseData = generateWalletResponseDataForError(error);
			if (null != responseListenerWalletData) {
				responseListenerWalletData.onResponse(walletRequestData, walletResponseData);
			}
		} else {
			TaskWalletDataCache taskWalletDataCache = new TaskWalletDataCache(walletRequestData, responseListenerWalletData);
			mThreadPool.execute(taskWalletDataCache);
			// True means the task was queued, not that data was found in the cache.
			result = true;
			sLogger.info("getWalletDataFromCache() END");
		}

		return result;
	}

	/**
	 * Performs a look up for a single item
	 * Initiates a task to performs a lookup
	 * Calls the client provided Response listener to deliver the response to the client
	 * 
	 * @param walletRequestItemLookup
	 * @param responseListenerWalletItemLookup
	 * @return
	 */
	public boolean getWalletLookup(WalletRequestItemLookup walletRequestItemLookup, ResponseListenerWalletItemLookup responseListenerWalletItemLookup) {
		sLogger.info("getWalletLookup() START");
		boolean result = false;

		Error error = validateWalletRequestItemLookup(walletRequestItemLookup);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseData walletResponseData = generateWalletResponseDataForError(error);
			if (null != responseListenerWalletItemLookup) {
				responseListenerWalletItemLookup.onResponse(walletRequestItemLookup, walletResponseData);
			}
		} else {
			Task task = mTaskFactory.getTask(TaskType.ITEM_LOOKUP, mWalletConfiguration, walletRequestItemLookup, mNetworkInterface, mResponseListenerForTasks, responseListenerWalletItemLookup);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("getWalletLookup() END");
		}

		return result;
	}

	/**
	 * Performs a look up for a several item in a single call
	 * Initiates a task to performs a bulk lookup 
	 * Calls the client provided Response listener to deliver the response to the client
	 * 
	 * @param walletRequestBulkItemLookup
	 * @param responseListenerWalletBulkItemLookup
	 * @return
	 */
	public boolean getWalletBulkItemLookup(WalletRequestBulkItemLookup walletRequestBulkItemLookup, ResponseListenerWalletBulkItemLookup responseListenerWalletBulkItemLookup) {
		sLogger.info("getWalletBulkItemLookup() START");
		boolean result = false;
		Error error = validateWalletRequestBulkItemLookup(walletRequestBulkItemLookup);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseData walletResponseData = generateWalletResponseDataForError(error);
			if (null != responseListenerWalletBulkItemLookup) {
				responseListenerWalletBulkItemLookup.onResponse(walletRequestBulkItemLookup, walletResponseData);
			}
		} else {
			Task task = mTaskFactory.getTask(TaskType.BULK_ITEM_LOOKUP, mWalletConfiguration, walletRequestBulkItemLookup, mNetworkInterface, mResponseListenerForTasks, responseListenerWalletBulkItemLookup);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("getWalletBulkItemLookup() END");
		}
		return result;
	}

	/**
	 * Performs a look up for a gift card
	 * Initiates a task to performs a look up 
	 * Calls the client provided Response listener to deliver the response to the client
	 * 
	 * @param walletRequestGiftCardLookup
	 * @param responseListenerGiftCardLookup
	 * @return
	 */
	public boolean getWalletGiftCardLookup(WalletRequestGiftCardLookup walletRequestGiftCardLookup, ResponseListenerGiftCardLookup responseListenerGiftCardLookup) {
		sLogger.info("getWalletGiftCardLookup() START");
		boolean result = false;
		Error error = validateWalletRequestGiftCardLookup(walletRequestGiftCardLookup);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseData walletResponseData = generateWalletResponseDataForError(error);
			if (null != responseListenerGiftCardLookup) {
				responseListenerGiftCardLookup.onResponse(walletRequestGiftCardLookup, walletResponseData);
			}
		} else {
			Task task = mTaskFactory.getTask(TaskType.GIFTCARD_LOOKUP, mWalletConfiguration, walletRequestGiftCardLookup, mNetworkInterface, mResponseListenerForTasks, responseListenerGiftCardLookup);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("getWalletGiftCardLookup() END");
		}
		return result;
	}

	/**
	 * Adds an item to the server
	 * Initiates a task to add an item to the server
	 * Calls the client provided Response listener to deliver the response to the client
	 * Also notifies the shared listener to update the shared data if needed
	 * 
	 * @param walletRequestAddItem
	 * @param responseListenerWalletAddItem
	 * @return
	 */
	public boolean addWalletItem(WalletRequestAddItem walletRequestAddItem, ResponseListenerWalletAddItem responseListenerWalletAddItem) {
		sLogger.info("addWalletItem() START");
		boolean result = false;
		Error error = validateWalletRequestAddItem(walletRequestAddItem);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseUpdate walletResponseUpdate = generateWalletResponseUpdateForError(error);
			if (null != responseListenerWalletAddItem) {
				responseListenerWalletAddItem.onResponse(walletRequestAddItem, walletResponseUpdate);
			}
		} else {
			Task task = mTaskFactory.getTask(TaskType.ADD_ITEM, mWalletConfiguration, walletRequestAddItem, mNetworkInterface, mResponseListenerForTasks, responseListenerWalletAddItem);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("addWalletItem() END");
		}
		return result;
	}

	/**
	 * Deletes an item from the server
	 * Initiates a task to delete an item from the server
	 * Calls the client provided Response listener to deliver the response to the client
	 * Also notifies the shared listener to update the shared data if needed
	 * 
	 * @param walletRequestDeleteItem
	 * @param responseListenerWalletDeleteItem
	 * @return
	 */
	public boolean deleteWalletItem(WalletRequestDeleteItem walletRequestDeleteItem, ResponseListenerWalletDeleteItem responseListenerWalletDeleteItem) {
		sLogger.info("deleteWalletItem() START");
		boolean result = false;
		Error error = validateWalletRequestDeleteItem(walletRequestDeleteItem);

		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseUpdate walletResponseUpdate = generateWalletResponseUpdateForError(error);
			if (null != responseListenerWalletDeleteItem) {
				responseListenerWalletDeleteItem.onResponse(walletRequestDeleteItem, walletResponseUpdate);
			}
		} else {
			Task task = mTaskFactory.getTask(TaskType.DELETE_ITEM, mWalletConfiguration, walletRequestDeleteItem, mNetworkInterface, mResponseListenerForTasks, responseListenerWalletDeleteItem);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("deleteWalletItem() END");

		}

		return result;
	}

	/**
	 * Fetches notifications for selected criteria 
	 * Initiates a task to fetch notifications from server
	 * Calls the client provided Response listener to deliver the response to the client
	 * 
	 * @param walletRequestGetNotifications
	 * @param responseListenerWalletGetNotifications
	 * @return
	 */
	public boolean getWalletNotifications(WalletRequestGetNotifications walletRequestGetNotifications, ResponseListenerWalletGetNotifications responseListenerWalletGetNotifications) {
		boolean result = false;
		sLogger.info("getWalletNotifications() START");

		Error error = validateWalletRequestGetNotifications(walletRequestGetNotifications);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseGetNotification walletResponseGetNotification = new WalletResponseGetNotification();
			walletResponseGetNotification.setIsSuccess(false);
			// The error code goes through parseInt, as in generateWalletResponseDataForError, so
			// it must be numeric.
			walletResponseGetNotification.setErrorCode(Integer.parseInt(error.getErrorCode()));
			walletResponseGetNotification.setMessage(error.getMessage());
			List<Error> errors = new ArrayList<>();
			errors.add(error);
			walletResponseGetNotification.setErrors(errors);
			if (null != responseListenerWalletGetNotifications) {
				responseListenerWalletGetNotifications.onResponse(walletRequestGetNotifications, walletResponseGetNotification);
			}
		} else {
			Task task = mTaskFactory.getTask(TaskType.GET_NOTIFICATIONS, mWalletConfiguration, walletRequestGetNotifications, mNetworkInterface, mResponseListenerForTasks, responseListenerWalletGetNotifications);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("getWalletNotifications() END");

		}
		return result;
	}

	/**
	 * Sets notifications for the given input
	 * Initiates a task to set notifications 
	 * Calls the client provided Response listener to deliver the response to the client
	 * 
	 * @param walletRequestSetNotifications
	 * @param responseListenerWalletSetNotifications
	 * @return
	 */
	public boolean setWalletNotifications(WalletRequestSetNotifications walletRequestSetNotifications, ResponseListenerWalletSetNotifications responseListenerWalletSetNotifications) {
		boolean result = false;
		sLogger.info("setWalletNotifications() START");

		Error error = validateWalletRequestSetNotifications(walletRequestSetNotifications);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseSetNotification walletResponseSetNotification = new WalletResponseSetNotification();
			walletResponseSetNotification.setIsSuccess(false);
			walletResponseSetNotification.setErrorCode(Integer.parseInt(error.getErrorCode()));
			walletResponseSetNotification.setMessage(error.getMessage());
			List<Error> errors = new ArrayList<>();
			errors.add(error);
			walletResponseSetNotification.setErrors(errors);
			if (null != responseListenerWalletSetNotifications) {
				responseListenerWalletSetNotifications.onResponse(walletRequestSetNotifications, walletResponseSetNotification);
			}
		} else {
			Task task = mTaskFactory.getTask(TaskType.SET_NOTIFICATIONS, mWalletConfiguration, walletRequestSetNotifications, mNetworkInterface, mResponseListenerForTasks, responseListenerWalletSetNotifications);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("setWalletNotifications() END");

		}
		return result;
	}

	/**
	 * get estimate price of an item
	 * Initiates a task to get estimate price 
	 * Calls the client provided Response listener to deliver the response to the client
	 * 
	 * @param walletRequestEstimatePrice
	 * @param responseListenerWalletEstimatePrice
	 * @return
	 */
	public boolean getWalletEstimatePrice(WalletRequestEstimatePrice walletRequestEstimatePrice, ResponseListenerWalletEstimatePrice responseListenerWalletEstimatePrice) {
		boolean result = false;
		sLogger.info("getWalletEstimatePrice() START");

		Error error = validateWalletRequestEstimatePrice(walletRequestEstimatePrice);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseEstimatePrice walletResponseEstimatePrice = new WalletResponseEstimatePrice();
			walletResponseEstimatePrice.setIsSuccess(false);
			walletResponseEstimatePrice.setErrorCode(Integer.parseInt(error.getErrorCode()));
			walletResponseEstimatePrice.setMessage(error.getMessage());
			List<Error> errors = new ArrayList<>();
			errors.add(error);
			walletResponseEstimatePrice.setErrors(errors);
			if (null != responseListenerWalletEstimatePrice) {
				responseListenerWalletEstimatePrice.onResponse(walletRequestEstimatePrice, walletResponseEstimatePrice);
			}
		} else {
			Task task = mTaskFactory.getTask(TaskType.ESTIMATE_PRICE, mWalletConfiguration, walletRequestEstimatePrice, mNetworkInterface, mResponseListenerForTasks, responseListenerWalletEstimatePrice);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("getWalletEstimatePrice() END");
		}
		return result;
	}

	/**
	 * get your price for a product
	 * Initiates a task to get your price 
	 * Calls the client provided Response listener to deliver the response to the client
	 * 
	 * @param walletRequestYourPrice
	 * @param responseListenerWalletYourPrice
	 * @return
	 */
	public boolean getWalletYourPrice(WalletRequestYourPrice walletRequestYourPrice, ResponseListenerWalletYourPrice responseListenerWalletYourPrice) {	    
		boolean result = false;
		sLogger.info("getWalletYourPrice() START");
		Error error = validateWalletRequestYourPrice(walletRequestYourPrice);
		if (error != null) {
			sLogger.info("Invalid input, abort and returning the error");
			WalletResponseYourPriceVO walletResponseYourPriceVO = new WalletResponseYourPriceVO();
			walletResponseYourPriceVO.setIsSuccess(false);
			walletResponseYourPriceVO.setErrorCode(Integer.parseInt(error.getErrorCode()));
			walletResponseYourPriceVO.setMessage(error.getMessage());
			List<Error> errors = new ArrayList<>();
			errors.add(error);
			walletResponseYourPriceVO.setErrors(errors);
			if (null != responseListenerWalletYourPrice) {
				responseListenerWalletYourPrice.onResponse(walletRequestYourPrice, walletResponseYourPriceVO);
			}
		} 
		else {
			Task task = mTaskFactory.getTask(TaskType.YOUR_PRICE, mWalletConfiguration, walletRequestYourPrice, mNetworkInterface, mResponseListenerForTasks, responseListenerWalletYourPrice);
			mThreadPool.execute(task);
			result = true;
			sLogger.info("getWalletYourPrice() END");
		}
		return result;
	}

	/**
	 * Removes the wallet entry from cache for the given wallet Id
	 * 
	 * @param walletId
	 * @return walletResponse
	 */
	public WalletResponse flushCacheForWalletId(String walletId) {
		boolean status = false;
		WalletResponse walletResponse = new WalletResponse();
		if (null != mCacheInterface) {
			// A null or empty wallet id produces a null key, which matches nothing, so isSuccess
			// is false.
			final String key = generateCacheKey(walletId, "WalletData");
			try {
				byte[] keyCipherBytes = findKeyCipherBytes(key);
				if (null != keyCipherBytes) {
					// Success reflects only the cache's flush result. A missing entry or a missing
					// cache interface reports false.
					status = mCacheInterface.flush(keyCipherBytes);
				}
			} catch (NoSuchPaddingException | NoSuchAlgorithmException |
					InvalidKeySpecException | InvalidAlgorithmParameterException |
					InvalidKeyException | BadPaddingException | IllegalBlockSizeException exception) {
				// Crypto failures during the key search are logged and reported as isSuccess
				// false.
				sLogger.severe(exception.getStackTrace().toString());
			}
		}
		walletResponse.setIsSuccess(status);
		return walletResponse;   
	}

	/**
	 * Removes all the wallet entries from cache
	 * 
	 * @return status
	 */
	public boolean flushAll() {
		boolean status = false;
		if (null != mCacheInterface) {
			// Without a cache interface this returns false and nothing is removed.
			status = mCacheInterface.flushAll();
		}
		return status;            
	}
  
}
