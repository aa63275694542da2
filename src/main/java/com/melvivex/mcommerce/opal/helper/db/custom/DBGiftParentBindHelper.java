/*
 * Stores and reads links between a gift item and its parent item through the Room DAO for the
 * gift-parent table. Inserts and deletes run on the caller's thread against the database from
 * getDatabase. getAllSync instead opens the instance from getDatabaseMTInstance, checks that the
 * table exists, and converts each entity into a GiftParentBindVO.
 */
package com.melvivex.mcommerce.opal.helper.db.custom;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.GiftParentBindVO;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.AppDatabase;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.GiftParentBind;
import com.melvivex.mcommerce.opal.helper.error.AppException;

import java.util.ArrayList;
import java.util.List;

public class DBGiftParentBindHelper {

    private final AppDatabase appDatabase;

    public DBGiftParentBindHelper() {
        appDatabase = AppDatabase.getDatabase(MelvivexPhoneApplication.getInstance());

    }


    public void insertItems(String giftSkuCode, String giftWebId, String parentWebId) {
        appDatabase.giftParentBindDao().insertItems(new GiftParentBind(giftSkuCode, giftWebId, parentWebId));
    }

    public void deleteAll() {
        appDatabase.giftParentBindDao().deleteTable();
    }

    /**
     * With both ids, deletes the matching gift-parent pair. With only gwId, passes it to
     * deleteItemForSkuCode. With gwId null, nothing is deleted.
     */
    public void deleteItem(String gwId, String pwId) {
        if (gwId != null && pwId != null) {
            appDatabase.giftParentBindDao().deleteItemForParentID(gwId, pwId);
        } else if (gwId != null) {
            appDatabase.giftParentBindDao().deleteItemForSkuCode(gwId);
        }
    }


    private GiftParentBindVO getGPBVO(GiftParentBind giftParentBind) {

        GiftParentBindVO giftParentBindVO = new GiftParentBindVO();

        giftParentBindVO.setGiftSkuCode(giftParentBind.getGift_sku_code());
        giftParentBindVO.setGiftWebId(giftParentBind.getGift_web_id());
        giftParentBindVO.setParentWebId(giftParentBind.getParent_web_id());
        return giftParentBindVO;
    }

    /**
     * Returns true only when the DAO's count is at least 1. Any exception from the query is
     * swallowed and reported as false.
     */
    public boolean isTableExists(AppDatabase
                                         appDatabase) {

        boolean isTableExists = false;
        try {
            int count = appDatabase.giftParentBindDao().isTableExists();
            if (count >= 1) {
                isTableExists = true;
            }
        } catch (Exception e) {
        }
        return isTableExists;
    }

    /**
     * Returns null when the table check fails. Throws AppException when the table exists but has
     * no rows. Otherwise returns one value object per entity, in DAO order.
     */
    public List<Object> getAllSync(String tableName) throws AppException {

        AppDatabase appDatabase = AppDatabase.getDatabaseMTInstance(MelvivexPhoneApplication.getInstance());
        List<GiftParentBind> giftParentBindList = null;
        List<Object> list = null;
        boolean isTableExists = isTableExists(appDatabase);
        if (isTableExists) {
            giftParentBindList = appDatabase.giftParentBindDao().fetchAllData();

            // The do-while is entered only after this size check, so index 0 always exists.
            if (giftParentBindList != null && giftParentBindList.size() != 0) {
                list = new ArrayList<>();

                int i = 0;
                do {
                    list.add(getGPBVO(giftParentBindList.get(i)));
                } while (++i < giftParentBindList.size());

            } else {
                throw new AppException("No rows obtained for: table: " + tableName);
            }

        }

        return list;
    }
}
