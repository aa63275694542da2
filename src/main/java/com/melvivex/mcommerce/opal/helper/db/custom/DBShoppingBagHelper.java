/*
 * Reads and writes the local shopping bag table through Room. It converts between ShoppingBag
 * rows, which hold quantity and flags as strings, and ShoppingBagVO or CartItems objects, and it
 * also stores the CnC cart cache and gift-to-parent links. Most methods use the field instance
 * from getDatabase, which runs queries on the caller's thread, so Room rejects those calls on the
 * main thread. getAllSyc, getItemsCountFromShoppingBag and getItem use the instance that allows
 * main-thread queries. getAll and getItemsCountFromShoppingBagAsync query on a new thread and
 * deliver the result through a Handler on the main looper.
 */
package com.melvivex.mcommerce.opal.helper.db.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.cart_and_checkout.Utils;
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartItems;
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.RegistryObject;
import com.melvivex.mcommerce.opal.framework.vo.ShoppingBagVO;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.AppDatabase;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.dao.ShoppingBagDao;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.CnCCartCache;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.ShoppingBag;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.roomhelper.QueryCallback;
import com.melvivex.mcommerce.opal.helper.error.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DBShoppingBagHelper {
    public static final String SKU_NOT_PRESENT = "-1";
    /**
     * Writes the gift-to-parent link when inserDataInBag finds a parent for a gift.
     */
    DBGiftParentBindHelper dbGiftParentBindHelper = new DBGiftParentBindHelper();
    /**
     * Instance from getDatabase, built without allowMainThreadQueries, so Room throws when a query
     * through it runs on the main thread.
     */
    private final AppDatabase appDatabase = AppDatabase.getDatabase(MelvivexPhoneApplication.getInstance());
    /**
     * Callback of the latest getAll call, shared by its worker thread and its Handler; it is set
     * to null after delivery, so a callback runs at most once, and a later getAll call replaces
     * one still pending.
     */
    private QueryCallback wrQueryCallback;

    public void clearCnCCache(){
       appDatabase.cncCartCacheDao().clearCache();
    }

    public void deleteAll() {
        appDatabase.shoppingBagDao().deleteTable();
    }

    /**
     * Loads the bag on a new thread and passes the list of ShoppingBagVO objects to onSuccess on
     * the main thread. arg1 is 0 for an empty or missing table and 1 otherwise, but both branches
     * hand message.obj on in the same way. obj is an empty list for an empty table and null when
     * the table is missing.
     */
    public void getAll(QueryCallback queryCallback) {
        this.wrQueryCallback = queryCallback;
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Object eventfulVOs = message.obj;
                if (message.arg1 == 0) {
                    if (wrQueryCallback != null) {
                        wrQueryCallback.onSuccess(eventfulVOs);
                        wrQueryCallback = null;
                    }
                } else {
                    if (wrQueryCallback != null) {
                        wrQueryCallback.onSuccess(eventfulVOs);
                        wrQueryCallback = null;
                    }
                }
            }
        };
        new Thread() {
            @SuppressWarnings("deprecation")
            public void run() {
                // Message.obtain hands back a cleared message, so a missing table leaves arg1 at 0
                // and obj null.
                Message message = Message.obtain();
                if (isTableExists(appDatabase, "ShoppingBag")) {
                    ShoppingBagDao shoppingBagDao = appDatabase.shoppingBagDao();
                    List<ShoppingBag> shoppingBagList = shoppingBagDao.fetchAllData();
                    if (shoppingBagList == null || shoppingBagList.size() == 0) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                    }
                    message.obj = getSBVOList(shoppingBagList);
                } else
                    message.obj = null;

                // If the callback was already cleared, no message is sent and nothing is
                // delivered.
                if (wrQueryCallback != null) {
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Returns raw rows rather than VOs, and null when the query throws, for example when called on
     * the main thread with this instance.
     */
    public List<ShoppingBag> getAllItems() {
        try {
            ShoppingBagDao shoppingBagDao = appDatabase.shoppingBagDao();
            List<ShoppingBag> shoppingBagList = shoppingBagDao.fetchAllData();
            return shoppingBagList;
        } catch (Exception ex) {
            AppLogger.logError(DBShoppingBagHelper.class.getSimpleName(), ex.getMessage());
            return null;
        }
    }

    /**
     * Synchronous read through the main-thread-capable instance. Only a fromTable equal to
     * ShoppingBag, ignoring case, yields rows. An empty bag throws AppException instead of
     * returning an empty list, and a missing table or any other name gives null.
     */
    public List<Object> getAllSyc(String fromTable) throws AppException {
        final AppDatabase appDatabase = AppDatabase.getDatabaseMTInstance(MelvivexPhoneApplication.getInstance());
        if (isTableExists(appDatabase, fromTable)) {
            if (fromTable.equalsIgnoreCase("ShoppingBag")) {
                ShoppingBagDao shoppingBagDao = appDatabase.shoppingBagDao();
                List<ShoppingBag> shoppingBag = shoppingBagDao.fetchAllData();
                if (shoppingBag == null || shoppingBag.size() == 0) {
                    throw new AppException("No rows obtained for: table: " + fromTable);
                } else
                    return getSBVOList(shoppingBag);
            }

            return null;
        }
        return null;
    }

    /**
     * Maps one row to a ShoppingBagVO. The quantity goes through Integer.parseInt, so a null or
     * non-numeric quantity string throws NumberFormatException.
     */
    private ShoppingBagVO getSBVO(ShoppingBag shoppingBag) {
        ShoppingBagVO shoppingBagVO = new ShoppingBagVO();
        shoppingBagVO.setSkuCode(shoppingBag.getSkuCode());
        shoppingBagVO.setQuantity(Integer.parseInt(shoppingBag.getQuantity()));
        shoppingBagVO.setWebId(shoppingBag.getWebId());
        shoppingBagVO.setbagItemId(shoppingBag.getItemIndex());
        shoppingBagVO.setIsGift(Boolean.parseBoolean(shoppingBag.getIsGift()));
        shoppingBagVO.setStoreNum(shoppingBag.getStoreId());
        shoppingBagVO.setTitle(shoppingBag.getProductTitle());
        shoppingBagVO.setSalePrice(shoppingBag.getSalePrice());
        shoppingBagVO.setLineCost(shoppingBag.getLineCost());
        shoppingBagVO.setItemType(shoppingBag.getItemType());
        shoppingBagVO.setIsSponsored(shoppingBag.getIsSponsored());
        AppLogger.logDebug("VOProcess", "storeNum" + shoppingBagVO.getStoreNum());
        // This check replaces the value set from Boolean.parseBoolean above: "1" gives true here
        // although parseBoolean gives false, and null, empty or "0" give false.
        String isGift = shoppingBag.getIsGift();
        // The gift flag may be stored as "1" or as "true"
        if (TextUtils.isEmpty(isGift) || !(isGift.equals("1") || isGift.equalsIgnoreCase("true")))
            shoppingBagVO.setIsGift(false);
        else shoppingBagVO.setIsGift(true);
        shoppingBagVO.setSynced(shoppingBag.getSyncFlag());
        return shoppingBagVO;
    }

    /**
     * Converts each row in order into a list of ShoppingBagVO elements typed as Object; an empty
     * input gives an empty list.
     */
    private List<Object> getSBVOList(List<ShoppingBag> shoppingBagList) {
        List<Object> shoppingBagVOList = new ArrayList<>();
        if (shoppingBagList.size() > 0) {
            for (int i = 0; i < shoppingBagList.size(); i++) {
                shoppingBagVOList.add(getSBVO(shoppingBagList.get(i)));
            }
        }
        return shoppingBagVOList;
    }

    /**
     * Returns true only when the DAO reports exactly 1 for the name. Any other value, or any
     * exception such as a main-thread query on an instance that disallows it, gives false.
     */
    private boolean isTableExists(AppDatabase appDatabase, String tableName) {
        try {
            ShoppingBagDao shoppingBagDao = appDatabase.shoppingBagDao();
            if (shoppingBagDao.isTableExists(tableName) == 1)
                return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Builds a row from a server cart item and inserts it. Because the insert sits in the finally
     * block, an exception while copying fields is swallowed and the row is still inserted with the
     * fields set before it. Fields whose source is null stay unset, isSponsored is always "0", and
     * the store comes from Utils.INSTANCE.getStoreNum().
     */
    private void performInsert(CartItems itemVO) {
        if (itemVO == null) {
            return;
        }
        ShoppingBag shoppingBag = new ShoppingBag();
        try {
            if (itemVO.getSkuId() != null) {
                shoppingBag.setSkuCode(itemVO.getSkuId());
            }
            // Stored as a decimal string, which getSBVO parses back with Integer.parseInt.
            shoppingBag.setQuantity(String.valueOf(itemVO.getQuantity()));
            shoppingBag.setItemIndex(itemVO.getCartItemId());
            if (itemVO.getProductId() != null) {
                shoppingBag.setWebId(itemVO.getProductId());
            }
            shoppingBag.setIsSponsored("0");
            Utils.INSTANCE.getStoreNum();
            shoppingBag.setStoreId(Utils.INSTANCE.getStoreNum());
            if (itemVO.getItemProperties() != null) {
                if (itemVO.getItemProperties().getProductTitle() != null) {
                    shoppingBag.setProductTitle(itemVO.getItemProperties().getProductTitle());
                }
            }
            if (itemVO.getItemPriceInfo() != null) {
                if (itemVO.getItemPriceInfo().getSaleUnitprice() != null) {
                    shoppingBag.setSalePrice(itemVO.getItemPriceInfo().getSaleUnitprice().toString());
                }
            }
            if (itemVO.getItemPriceInfo() != null) {
                if (itemVO.getItemPriceInfo().getRegularUnitPrice() != null) {
                    shoppingBag.setLineCost(itemVO.getItemPriceInfo().getRegularUnitPrice().toString());
                }
            }
            if (itemVO.getGiftInfo() != null) {
                // Written as "true" or "false"; with no gift info this field is left unset.
                shoppingBag.setIsGift(String.valueOf(itemVO.getGiftInfo().isGiftSelected()));
            }
            shoppingBag.setItemType(itemVO.getItemType());

        } catch (Exception e) {
        } finally {
            ShoppingBagDao shoppingBagDAO = appDatabase.shoppingBagDao();
            shoppingBagDAO.insertValue(shoppingBag);
        }
    }

    /**
     * Counts rows, not units: two rows with quantities 2 and 3 give 2. Any exception, including a
     * null list, gives 0.
     */
    public int getItemsCount() {
        int numberOfItems = 0;
        try {
            ShoppingBagDao shoppingBagDao = appDatabase.shoppingBagDao();
            List<ShoppingBag> shoppingBagList = shoppingBagDao.fetchAllData();
            numberOfItems = shoppingBagList.size();
        } catch (Exception ex) {
            AppLogger.logError(DBShoppingBagHelper.class.getSimpleName(), ex.getMessage());
        }
        return numberOfItems;
    }

    /**
     * Sums the quantities of the fetchDataForIndex rows on the main-thread-capable instance. Rows
     * holding "2" and "3" give 5, and no rows give 0. A non-numeric quantity throws
     * NumberFormatException to the caller.
     */
    public int getItemsCountFromShoppingBag() {
        final AppDatabase appDatabase = AppDatabase.getDatabaseMTInstance(MelvivexPhoneApplication.getInstance());
        ShoppingBagDao shoppingBagDao = appDatabase.shoppingBagDao();
        List<ShoppingBag> shoppingBag = shoppingBagDao.fetchDataForIndex();
        int count = 0;
        if (shoppingBag.size() > 0) {
            for (int i = 0; i < shoppingBag.size(); i++) {
                count += Integer.parseInt(shoppingBag.get(i).getQuantity());
            }
            return count;
        } else {
            return count;
        }
    }

    /**
     * Computes the same sum as getItemsCountFromShoppingBag, but on a new thread with the field
     * instance, and posts it to the main looper as a boxed Integer in message.obj. Unlike getAll,
     * the callback is captured per call, so overlapping calls each receive their own result.
     */
    public void getItemsCountFromShoppingBagAsync(final QueryCallback queryCallback) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Object countFromDB = message.obj;
                if (queryCallback != null) {
                    queryCallback.onSuccess(countFromDB);
                }
            }
        };
        new Thread() {
            @SuppressWarnings("deprecation")
            public void run() {
                Message message = Message.obtain();
                ShoppingBagDao shoppingBagDao = appDatabase.shoppingBagDao();
                List<ShoppingBag> shoppingBag = shoppingBagDao.fetchDataForIndex();
                int count = 0;
                if (shoppingBag.size() > 0) {
                    for (int i = 0; i < shoppingBag.size(); i++) {
                        count += Integer.parseInt(shoppingBag.get(i).getQuantity());
                    }
                }
                message.obj = count;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Clears both the bag and gift-parent tables, then inserts each server cart item. An
     * exception, such as a null item list, ends the loop silently and leaves only the items
     * inserted so far.
     */
    public void updateAll(CartJsonData shoppingBagVO) {
        try {
            appDatabase.shoppingBagDao().deleteTable();
            appDatabase.giftParentBindDao().deleteTable();

            for (CartItems shoppingBagItem : shoppingBagVO.getCartItems()) {
                performInsert(shoppingBagItem);

            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the bag with the items the web cart sent (ShoppingBagPlugin's SAVE_BAG), each with
     * its synced flag; the order payload's totals are stored by the caller. Runs on the caller's
     * thread, which must not be the main thread.
     */
    public void updateAll(List<ShoppingBagVO> shoppingBagList, JSONObject orderPayload) {
        // Unlike the CartJsonData overload, this one leaves the gift-parent table untouched, and a
        // null list leaves the bag empty.
        ShoppingBagDao shoppingBagDao = appDatabase.shoppingBagDao();
        shoppingBagDao.deleteTable();
        if (shoppingBagList == null) {
            return;
        }
        for (ShoppingBagVO vo : shoppingBagList) {
            ShoppingBag shoppingBag = new ShoppingBag();
            shoppingBag.setSkuCode(vo.getSkuCode());
            shoppingBag.setQuantity(String.valueOf(vo.getQuantity()));
            shoppingBag.setWebId(vo.getWebId());
            // itemIndex is the NOT NULL primary key of the table, so a missing bag item id is
            // stored as the empty string.
            shoppingBag.setItemIndex(vo.getbagItemId() != null ? vo.getbagItemId() : "");
            shoppingBag.setIsGift(String.valueOf(vo.getIsGift()));
            shoppingBag.setStoreId(vo.getStoreNum());
            shoppingBag.setSyncFlag(vo.isSynced());
            shoppingBag.setProductTitle(vo.getTitle());
            shoppingBag.setSalePrice(vo.getSalePrice());
            shoppingBag.setLineCost(vo.getLineCost());
            shoppingBag.setItemType(vo.getItemType());
            // Falls back to "0", the same sponsored value that performInsert and inserDataInBag
            // write.
            shoppingBag.setIsSponsored(vo.getIsSponsored() != null ? vo.getIsSponsored() : "0");
            shoppingBagDao.insertValue(shoppingBag);
        }
    }

    /** Sets the gift flag of the bag row with the item id; the number of rows changed, -1 on failure. */
    public long updateGift(boolean isGift, String itemIndex) {
        try {
            // Writes the flag as "true" or "false", strings that getSBVO reads back as a gift
            // flag.
            return appDatabase.shoppingBagDao().updateGift(String.valueOf(isGift), itemIndex);
        } catch (Exception ex) {
            AppLogger.logError(DBShoppingBagHelper.class.getSimpleName(), ex.getMessage());
            return -1;
        }
    }

    /** Deletes the bag row with the item id, on the caller's thread. */
    public void deleteItemSync(String itemIndex) {
        appDatabase.shoppingBagDao().deleteItemForItemIndex(itemIndex);
    }

    /** Empties the bag on the caller's thread. */
    public void deleteAllSync() {
        appDatabase.shoppingBagDao().deleteTable();
    }

    /** The bag row with the item id as the given VO type (ShoppingBagVO); null when there is none. */
    public <T> T getItem(String itemIndex, Class<T> voClass) {
        ShoppingBag shoppingBag = AppDatabase.getDatabaseMTInstance(MelvivexPhoneApplication.getInstance())
                .shoppingBagDao().getAllforIndex(itemIndex);
        // voClass.cast throws ClassCastException unless voClass is ShoppingBagVO or a supertype of
        // it.
        return shoppingBag == null ? null : voClass.cast(getSBVO(shoppingBag));
    }

    /** Rows not yet sent to the server cart (syncFlag "false"); 0 when the query fails. */
    public int getNonSyncedItemsCount() {
        try {
            // Counts the rows returned, not their summed quantities.
            return appDatabase.shoppingBagDao().fetchQntyForSyncFlag().size();
        } catch (Exception ex) {
            AppLogger.logError(DBShoppingBagHelper.class.getSimpleName(), ex.getMessage());
            return 0;
        }
    }

    /**
     * Saves one bag row: sku, quantity, product, the server's item id, gift flag, pickup store and
     * whether the row matches the server cart. A gift listed in giftParentMap under "webId-skuCode"
     * is linked to its parent product. The bag table keeps no registry, so registry is not stored.
     */
    public void inserDataInBag(String skuCode, int quantity, String webId, RegistryObject registry,
                               String itemId, boolean isGift, String storeNum, boolean synced,
                               HashMap<String, String> giftParentMap) {
        ShoppingBag shoppingBag = new ShoppingBag();
        shoppingBag.setSkuCode(skuCode);
        shoppingBag.setQuantity(String.valueOf(quantity));
        shoppingBag.setWebId(webId);
        shoppingBag.setItemIndex(itemId);
        shoppingBag.setIsGift(String.valueOf(isGift));
        shoppingBag.setStoreId(storeNum);
        shoppingBag.setSyncFlag(String.valueOf(synced));
        shoppingBag.setIsSponsored("0");
        appDatabase.shoppingBagDao().insertValue(shoppingBag);
        // The key joins webId and skuCode with a hyphen, so webId "W1" and skuCode "S9" look up
        // "W1-S9". The link is written only after the bag row is inserted.
        String parentWebId = giftParentMap == null ? null : giftParentMap.get(webId + "-" + skuCode);
        if (parentWebId != null) {
            dbGiftParentBindHelper.insertItems(skuCode, webId, parentWebId);
        }
    }

    public void saveCnCCache(CnCCartCache cnCCartCache){
        appDatabase.cncCartCacheDao().insertValue(cnCCartCache);
    }

    /**
     * Returns the first row from fetchData, or null when the list is null or empty.
     */
    public CnCCartCache getCnCCache(){
        List<CnCCartCache> cnCCartCache = appDatabase.cncCartCacheDao().fetchData();
        if (cnCCartCache != null && cnCCartCache.size() > 0){
            return cnCCartCache.get(0);
        }
        return null;
    }


}
