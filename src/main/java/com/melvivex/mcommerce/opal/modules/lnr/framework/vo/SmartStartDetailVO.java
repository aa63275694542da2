package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A smart-start list's details as the lists service returns them: the items the list suggests.
 */
public class SmartStartDetailVO implements Serializable {

    private ArrayList<ListItem> listItems;

    public ArrayList<ListItem> getListItems() {
        return listItems;
    }

    public void setListItems(ArrayList<ListItem> listItems) {
        this.listItems = listItems;
    }
}
