/*
 * Builds one SmartListProductDisplayData for each list item of a smart-start detail object,
 * keeping list order. The parent helper's setLnRDisplayData fills the shared fields of each entry,
 * and the results are collected into the inherited mDisplayDataList.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;

import com.melvivex.mcommerce.opal.framework.view.model.SmartListProductDisplayData;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.SmartStartDetailVO;

import java.util.ArrayList;
import java.util.Iterator;

public class SmartListProductDisplayDataHelper extends LNRProductDisplayDataHelper {
    private SmartStartDetailVO mSmartStartDetailVO;

    /**
     * The detail object must be non-null, because its list items are read and passed to the parent
     * constructor before anything else runs.
     */
    public SmartListProductDisplayDataHelper(SmartStartDetailVO smartStartDetailVO, Context context) {
        super(smartStartDetailVO.getListItems(), context);
        mSmartStartDetailVO = smartStartDetailVO;
    }

    /**
     * Implementation method for {@link LNRProductDisplayDataHelper#createProductDisplayData(boolean)}
     */
    @Override
    public ArrayList<SmartListProductDisplayData> createProductDisplayData(boolean isFromInStore) {
        // A new list is made on every call, so calling twice does not append the same items again.
        // The inherited field then points at the new list.
        mDisplayDataList = new ArrayList<>();
        // An empty item list skips the loop and returns an empty list.
        Iterator<ListItem> listIterator = mListItems.listIterator();
        while (listIterator.hasNext()) {
            com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem  listProduct = listIterator.next();

            SmartListProductDisplayData smartListDisplayData = new SmartListProductDisplayData();
            // Populating the common properties from the super method
            super.setLnRDisplayData(smartListDisplayData,listProduct);
            // Entries are added in iteration order, so index i of the result matches item i of the
            // list.
            mDisplayDataList.add(smartListDisplayData);
        }
       return mDisplayDataList;
    }

}
