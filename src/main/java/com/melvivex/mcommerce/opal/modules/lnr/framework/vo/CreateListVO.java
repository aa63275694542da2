package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;

/**
 * Outcome of creating or updating a list: the response code (see ResponseVO) and, on success, the
 * list as the server saved it.
 */
public class CreateListVO extends ResponseVO {

    private ListPO wishList;

    public ListPO getWishList() {
        return wishList;
    }

    public void setWishList(ListPO wishList) {
        this.wishList = wishList;
    }
}
