package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import com.melvivex.mcommerce.opal.modules.lnr.common.po.RegistryPO;

import java.io.Serializable;

/**
 * A registry as the list API answers it (response codes as in ResponseVO): its list part (id,
 * name, event date) and its registry properties.
 */
public class MyRegistryVO extends ResponseVO {

    private WishList wishList;

    public WishList getWishList() {
        return wishList;
    }

    public void setWishList(WishList wishList) {
        this.wishList = wishList;
    }

    /** The registry itself. */
    public static class WishList implements Serializable {
        private static final long serialVersionUID = 1L;

        private long listId;
        private String listName;
        private String listEventDate;
        private RegistryPO.RProperties registryProperties;

        public long getListId() {
            return listId;
        }

        public String getListName() {
            return listName;
        }

        public void setListName(String listName) {
            this.listName = listName;
        }

        public String getListEventDate() {
            return listEventDate;
        }

        public void setListEventDate(String listEventDate) {
            this.listEventDate = listEventDate;
        }

        public RegistryPO.RProperties getRegistryProperties() {
            return registryProperties;
        }
    }
}
