/*
 * Maps between Android database rows and the app's value objects, choosing the table by a name
 * compared case-insensitively. getVO and getVOList read a Cursor into one object or a list.
 * getContentValues goes the other way, turning a value object into ContentValues for a write. Each
 * public method dispatches to private per-table readers or writers, and an unknown name yields
 * null. The class holds no mutable state and is reached through the single instance from
 * getInstance, but how the cursor must be positioned first differs by table.
 */
package com.melvivex.mcommerce.opal.helper.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.vo.GiftParentBindVO;
import com.melvivex.mcommerce.opal.framework.vo.SearchPlacesVO;
import com.melvivex.mcommerce.opal.framework.vo.SearchSuggestionVO;
import com.melvivex.mcommerce.opal.framework.vo.ShoppingBagVO;
import com.melvivex.mcommerce.opal.framework.vo.TotalValueVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class VOProcessor {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final VOProcessor mVoProcessor = new VOProcessor();

    private VOProcessor() {
    }

    public static VOProcessor getInstance() {
        return mVoProcessor;
    }

    /**
     * For ShoppingBag and SearchPlaces the row at the cursor's current position is read without
     * moving it, so the caller must have positioned the cursor. SearchSuggestions and
     * PriceParameters move to the first row themselves and return null on an empty cursor.
     * PriceParameters returns a List of TotalValueVo rather than a single object, and
     * giftParentBind gives null here.
     */
    public Object getVO(String tableName, Cursor c) {

        if ("ShoppingBag".equalsIgnoreCase(tableName)) {
            return getSBVO(c);
        } else if ("SearchPlaces".equalsIgnoreCase(tableName)) {
            return getSPVO(c);
        } else if ("SearchSuggestions".equalsIgnoreCase(tableName)) {
            if (c.moveToFirst()) {
                return getSSVO(c);
            }
        } else if ("PriceParameters".equalsIgnoreCase(tableName)) {
            if (c.moveToFirst()) {
                return getTotalList(c);
            }
        }
        return null;
    }

    /**
     * ShoppingBag and SearchPlaces read from the current row onward, so the cursor must already
     * sit on a valid row. The other three tables rewind to the first row and give an empty list
     * for an empty cursor.
     */
    public List<Object> getVOList(String tableName, Cursor c) {
        if ("ShoppingBag".equalsIgnoreCase(tableName)) {
            return getSBVOList(c);
        } else if ("SearchPlaces".equalsIgnoreCase(tableName)) {
            return getSPVOList(c);
        } else if ("SearchSuggestions".equalsIgnoreCase(tableName)) {
            return getSSVOList(c);
        } else if ("giftParentBind".equalsIgnoreCase(tableName)) {
            return getGPBVOList(c);
        } else if ("PriceParameters".equalsIgnoreCase(tableName)) {
            return getTotalList(c);
        }
        return null;
    }

    private ShoppingBagVO getSBVO(Cursor c) {

        ShoppingBagVO shoppingBagVO = new ShoppingBagVO();
        shoppingBagVO.setSkuCode(c.getString(c.getColumnIndex("skuCode")));
        shoppingBagVO.setQuantity((c.getInt(c.getColumnIndex("quantity"))));
        shoppingBagVO.setWebId(c.getString(c.getColumnIndex("webId")));
        shoppingBagVO.setbagItemId(c.getString(c.getColumnIndex("itemIndex")));
        // This parse accepts only "true" in any case and is overwritten by the check below.
        shoppingBagVO.setIsGift(Boolean.parseBoolean(c.getString(c.getColumnIndex("isGift"))));
        shoppingBagVO.setStoreNum(c.getString(c.getColumnIndex("storeId")));
        shoppingBagVO.setItemType(c.getString(c.getColumnIndex("itemType")));
        shoppingBagVO.setTitle(c.getString(c.getColumnIndex("productTitle")));
        shoppingBagVO.setSalePrice(c.getString(c.getColumnIndex("salePrice")));
        shoppingBagVO.setLineCost(c.getString(c.getColumnIndex("lineCost")));
        AppLogger.logDebug("VOProcess", "storeNum" + shoppingBagVO.getStoreNum());
        String isGift = c.getString(c.getColumnIndex("isGift"));
        // Stored values "1" and "true" (any case) both count as a gift, so a row holding "1" ends
        // as a gift even though the parse above gave false; any other text gives false.
        if (isGift.equals("1") || isGift.equalsIgnoreCase("true")) {
            shoppingBagVO.setIsGift(true);
        } else {
            shoppingBagVO.setIsGift(false);
        }
        shoppingBagVO.setSynced((c.getString(c.getColumnIndex("syncFlag"))));
        return shoppingBagVO;
    }

    /**
     * The do-while reads the current row before the first moveToNext, so a cursor sitting on row 0
     * of 3 yields three items.
     */
    private List<Object> getSBVOList(Cursor c) {

        List<Object> list = new ArrayList<>();
        do {
            list.add(getSBVO(c));
        } while (c.moveToNext());

        return list;
    }

    /**
     * Rewinds to the first row, so the caller's cursor position does not matter.
     */
    private List<Object> getTotalList(Cursor c) {

        List<Object> list = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                list.add(getTotalValueVo(c));
            } while (c.moveToNext());

        }
        return list;
    }

    private TotalValueVo getTotalValueVo(Cursor c) {
        TotalValueVo totalValueVo = new TotalValueVo();
        totalValueVo.setCartSubTotalValue(c.getString(c.getColumnIndex("cartSubTotalValue")));
        totalValueVo.setCartTotalValue(c.getString(c.getColumnIndex("cartTotalValue")));
        totalValueVo.setShippingValue(c.getString(c.getColumnIndex("shippingValue")));
        totalValueVo.setDiscountValue(c.getString(c.getColumnIndex("discountValue")));
        totalValueVo.setTaxValue(c.getString(c.getColumnIndex("taxValue")));
        return totalValueVo;
    }

    private SearchPlacesVO getSPVO(Cursor c) {

        // Every place object gets Locale.US, whatever the device locale.
        SearchPlacesVO searchPlacesVO = new SearchPlacesVO(Locale.US);
        searchPlacesVO.setLocality(c.getString(c.getColumnIndex("city_name")));
        searchPlacesVO.setLongitude(c.getDouble(c.getColumnIndex("city_longitude")));
        searchPlacesVO.setLatitude(c.getDouble(c.getColumnIndex("city_latitude")));
        searchPlacesVO.setFeatureName(c.getString(c.getColumnIndex("city_featured_name")));


        return searchPlacesVO;
    }

    /**
     * Like getSBVOList, starts at the cursor's current row rather than rewinding.
     */
    private List<Object> getSPVOList(Cursor c) {

        List<Object> list = new ArrayList<>();
        do {
            list.add(getSPVO(c));
        } while (c.moveToNext());

        return list;
    }

    private SearchSuggestionVO getSSVO(Cursor c) {
        SearchSuggestionVO searchSuggestionVO = new SearchSuggestionVO();
        searchSuggestionVO.setSearchKeyword(c.getString(c.getColumnIndex("searchKeyword")));
        searchSuggestionVO.setSearchDateTime(c.getString(c.getColumnIndex("searchDateTime")));

        return searchSuggestionVO;
    }

    /**
     * Rewinds first, so an empty cursor gives an empty list.
     */
    private List<Object> getSSVOList(Cursor c) {
        List<Object> list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                list.add(getSSVO(c));
            } while (c.moveToNext());
        }
        return list;
    }


    /**
     * PriceParameters has no writer here and gives null, as do unknown names. valueVO must be the
     * type the table's writer casts to, or a ClassCastException is thrown.
     */
    public ContentValues getContentValues(String tableName, Object valueVO) {

        if ("ShoppingBag".equalsIgnoreCase(tableName)) {
            return getSBValues(valueVO);
        } else if ("SearchPlaces".equalsIgnoreCase(tableName)) {
            return getSPValues(valueVO);
        } else if ("SearchSuggestions".equalsIgnoreCase(tableName)) {
            return getSSValues(valueVO);
        } else if ("giftParentBind".equalsIgnoreCase(tableName)) {
            return getGPBValues(valueVO);
        }
        return null;
    }


    /**
     * Text columns are put only when non-null, so in an update those columns keep their stored
     * values instead of being nulled. quantity and itemIndex are always put. isGift is written as
     * its String.valueOf text, such as "true", which getSBVO reads back as a gift.
     */
    private ContentValues getSBValues(Object valueVO) {
        ContentValues values = new ContentValues();

        ShoppingBagVO shoppingBagVO = (ShoppingBagVO) valueVO;

        if (shoppingBagVO.getSkuCode() != null) {
            values.put("skuCode", shoppingBagVO.getSkuCode());
        }

        values.put("quantity", shoppingBagVO.getQuantity());
        values.put("itemIndex", shoppingBagVO.getbagItemId());

        if (shoppingBagVO.getWebId() != null) {
            values.put("webId", shoppingBagVO.getWebId());
        }

        if (shoppingBagVO.getStoreNum() != null) {
            values.put("storeId", shoppingBagVO.getStoreNum());
        }

        if (shoppingBagVO.getTitle() != null) {
            values.put("productTitle", shoppingBagVO.getTitle());
        }
        if (shoppingBagVO.getSalePrice() != null) {
            values.put("salePrice", shoppingBagVO.getSalePrice());
        }
        if (shoppingBagVO.getLineCost() != null) {
            values.put("lineCost", shoppingBagVO.getLineCost());
        }

        values.put("isGift", String.valueOf(shoppingBagVO.getIsGift()));
        values.put("syncFlag", String.valueOf(shoppingBagVO.isSynced()));
        return values;
    }

    private ContentValues getSPValues(Object valueVO) {
        ContentValues values = new ContentValues();
        SearchPlacesVO searchPlacesVO = (SearchPlacesVO) valueVO;

        String locality = searchPlacesVO.getLocality();

        // A null or empty locality falls back to the admin area, so locality "" with admin area
        // "Ontario" is stored as city_name "Ontario".
        if (locality == null || locality.length() == 0) {
            locality = searchPlacesVO.getAdminArea();
        }

        values.put("city_name", locality);
        values.put("city_longitude", searchPlacesVO.getLongitude());
        values.put("city_latitude", searchPlacesVO.getLatitude());
        values.put("city_featured_name", searchPlacesVO.getFeatureName());

        return values;
    }

    private ContentValues getSSValues(Object valueVO) {
        ContentValues values = new ContentValues();
        SearchSuggestionVO searchSuggestionVO = (SearchSuggestionVO) valueVO;

        values.put("searchKeyword", searchSuggestionVO.getSearchKeyword());
        values.put("searchDateTime", searchSuggestionVO.getSearchDateTime());

        return values;
    }

    /**
     * Writes the same three columns that getGPBVO reads back.
     */
    private ContentValues getGPBValues(Object valueVO) {

        ContentValues values = new ContentValues();
        GiftParentBindVO giftParentBindVO = (GiftParentBindVO) valueVO;

        values.put("gift_sku_code", giftParentBindVO.getGiftSkuCode());
        values.put("gift_web_id", giftParentBindVO.getGiftWebId());
        values.put("parent_web_id", giftParentBindVO.getParentWebId());

        return values;
    }

    private GiftParentBindVO getGPBVO(Cursor c) {

        GiftParentBindVO giftParentBindVO = new GiftParentBindVO();

        giftParentBindVO.setGiftSkuCode(c.getString(c.getColumnIndex("gift_sku_code")));
        giftParentBindVO.setGiftWebId(c.getString(c.getColumnIndex("gift_web_id")));
        giftParentBindVO.setParentWebId(c.getString(c.getColumnIndex("parent_web_id")));

        return giftParentBindVO;
    }

    /**
     * Rewinds first, so an empty cursor gives an empty list.
     */
    private List<Object> getGPBVOList(Cursor c) {
        List<Object> list = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                list.add(getGPBVO(c));
            } while (c.moveToNext());
        }

        return list;
    }

}
