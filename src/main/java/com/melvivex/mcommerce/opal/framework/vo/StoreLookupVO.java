/*
 * Wraps a list of StoreItemLookupVO entries; the list is stored and returned by reference and
 * stays null until set.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

public class StoreLookupVO implements IValueObject
{

    private List<StoreItemLookupVO> lookupVOArrayList;

    public List<StoreItemLookupVO> getLookupVOArrayList()
    {
        return lookupVOArrayList;
    }

    public void setLookupVOArrayList(List<StoreItemLookupVO> lookupVOArrayList)
    {
        this.lookupVOArrayList = lookupVOArrayList;
    }

}
